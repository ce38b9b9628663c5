/*
 * Builds a compound input row from an inflated layout: a title label, an EditText, an optional eye
 * button that switches password masking, and a clear button that empties the field. Each
 * constructor inflates the layout, then bindViews finds the child views, applyAttributes copies
 * XML attributes onto them, and initListeners wires the focus and text listeners. The steps run in
 * that order because the later ones read the views the earlier ones set. The focused flag, kept by
 * the focus listener, is shared with dispatchDraw, which paints the bottom line in the highlight
 * or normal color. Outside TextWatchers register with this view, and one internal watcher on the
 * EditText forwards each event to them.
 */
package com.telvebex.core.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvebex.core.R;
import com.telvebex.core.util.DisplayUtil;
import com.telvebex.core.util.StringUtil;

import java.util.ArrayList;

public class TitleEditText extends RelativeLayout {

    private Button eyeButton;
    private Button clearButton;

    /**
     * Insets in pixels cut from the left and right ends of the bottom line; both stay 0 when no
     * attributes are given.
     */
    private int linePaddingLeft;
    private int linePaddingRight;

    private TextView titleView;

    private EditText editText;

    private Paint linePaint;
    /**
     * Used while unfocused; the highlight color below is used while the EditText has focus. Both
     * are overwritten from attributes, and dispatchDraw picks one on every draw.
     */
    private int bottomBorderColor = 0xffcccccc;
    private int bottomBorderHighlightColor = 0xff888888;

    // has focus
    private boolean focused;
    /**
     * Stays false when the view is built without an AttributeSet, so no bottom line is drawn in
     * that case.
     */
    private boolean showBottomLine;
    // show or hide eye
    private boolean passwordVisible;

    /**
     * Created by addTextChangedListener on first use, so it is null until then; the forwarding
     * watcher checks for null before each loop.
     */
    private ArrayList<TextWatcher> textWatchers;

    public TitleEditText(final Context context) {
        // With a null AttributeSet, applyAttributes does nothing, so title, hint, input type and
        // bottom line keep the layout's or the fields' defaults.
        this(context, null);
    }

    public TitleEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's children become children of this RelativeLayout
        // and findViewById in bindViews can reach them.
        LayoutInflater.from(context).inflate(R.layout.component_title_edit_text, this, true);
        bindViews();
        applyAttributes(context, attrs);
        initListeners();
    }

    public TitleEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.component_title_edit_text, this, true);
        bindViews();
        applyAttributes(context, attrs);
        initListeners();
    }

    public TitleEditText(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.component_title_edit_text, this, true);
        bindViews();
        applyAttributes(context, attrs);
        initListeners();
    }

    private void initListeners() {

        // The paint is created after applyAttributes, so its first color is already the attribute
        // value; dispatchDraw sets the color again on each draw anyway.
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(bottomBorderColor);

        // Seeds the flag from the current state, since the focus listener only reports later
        // changes.
        focused = editText.isFocused();

        // The clear button starts visible whenever applyAttributes put initial content in the
        // field, whatever the focus; the listeners take over afterwards.
        clearButton.setVisibility(editText.getText().toString().length() > 0 ? VISIBLE : INVISIBLE);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean gotFocus) {
                focused = gotFocus;
                // The clear button shows only while focused with non-empty text; losing focus
                // always hides it, even when text is present.
                if (focused) {
                    clearButton.setVisibility(editText.getText().toString().length() > 0 ? VISIBLE : INVISIBLE);
                } else {
                    clearButton.setVisibility(INVISIBLE);
                }
            }
        });
        // This is the one watcher registered on the EditText; watchers added through this class
        // are called from here in registration order. applyAttributes set the initial content
        // before this line, so that setText forwarded no events.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (textWatchers != null) {
                    int size = textWatchers.size();
                    for (int index = 0; index < size; index++) {
                        textWatchers.get(index).beforeTextChanged(charSequence, start, count, after);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (textWatchers != null) {
                    int size = textWatchers.size();
                    for (int index = 0; index < size; index++) {
                        textWatchers.get(index).onTextChanged(charSequence, start, before, count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is updated before forwarding, so watchers already see it
                // matching the new text; while unfocused it is left as it is.
                if (focused) {
                    clearButton.setVisibility(editText.getText().toString().length() > 0 ? VISIBLE : INVISIBLE);
                }
                if (textWatchers != null) {
                    int size = textWatchers.size();
                    for (int index = 0; index < size; index++) {
                        textWatchers.get(index).afterTextChanged(editable);
                    }
                }
            }
        });
    }

    /**
     * Reads two styleables, TitleEditText for the password, eye and highlight options and
     * ShareAttrs for the rest; nothing is applied unless both arrays are obtained.
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleEditText);
            TypedArray shareAttrs = context.obtainStyledAttributes(attrs, R.styleable.ShareAttrs);

            if (typedArray != null && shareAttrs != null) {

                titleView.setTextColor(shareAttrs.getColor(R.styleable.ShareAttrs_titleColor, Color.BLACK));
                titleView.setText(shareAttrs.getString(R.styleable.ShareAttrs_title));
                // Pixel units are used because getDimension already returns pixels; without the
                // attribute, the value from DisplayUtil.sp2px for 15f is used.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, shareAttrs.getDimension(R.styleable.ShareAttrs_titleSize, DisplayUtil.sp2px(getContext(), 15f)));
                // The width is set only when the attribute is present and non-zero; otherwise the
                // layout's width stands.
                if (shareAttrs.getDimensionPixelSize(R.styleable.ShareAttrs_titleWidth, 0) != 0) {
                    titleView.setWidth(shareAttrs.getDimensionPixelSize(R.styleable.ShareAttrs_titleWidth, 60));
                }

                editText.setText(shareAttrs.getString(R.styleable.ShareAttrs_content));
                editText.setHint(shareAttrs.getString(R.styleable.ShareAttrs_contentHint));
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, shareAttrs.getDimension(R.styleable.ShareAttrs_contentSize, DisplayUtil.sp2px(getContext(), 15f)));
                editText.setTextColor(shareAttrs.getColor(R.styleable.ShareAttrs_contentColor, Color.BLACK));

                // The password variation comes only from this attribute; the eye button later
                // swaps transformation methods without touching the input type.
                if (typedArray.getBoolean(R.styleable.TitleEditText_isPasswordContent, false)) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                // When the eye is hidden, which is the default, it becomes GONE and the clear
                // button is anchored to the parent's right edge to take its place.
                if (!typedArray.getBoolean(R.styleable.TitleEditText_showEye, false)) {

                    eyeButton.setVisibility(GONE);

                    LayoutParams clearButtonLp = (LayoutParams) clearButton.getLayoutParams();
                    clearButtonLp.addRule(ALIGN_PARENT_RIGHT);
                    clearButton.setLayoutParams(clearButtonLp);
                }

                // titleGravity defaults to 1, so titles are right-aligned unless the value is 0;
                // any non-zero value also means right.
                if (shareAttrs.getInteger(R.styleable.ShareAttrs_titleGravity, 1) == 0) {
                    titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }

                // contentGravity defaults to 0, so content is left-aligned unless a non-zero value
                // is given.
                if (shareAttrs.getInteger(R.styleable.ShareAttrs_contentGravity, 0) == 0) {
                    editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }

                bottomBorderColor = shareAttrs.getColor(R.styleable.ShareAttrs_bottomBorderColor, 0xffcccccc);
                bottomBorderHighlightColor = typedArray.getColor(R.styleable.TitleEditText_bottomBorderHighlightColor, 0xff888888);
                showBottomLine = shareAttrs.getBoolean(R.styleable.ShareAttrs_showBottomLine, true);

                linePaddingLeft = shareAttrs.getDimensionPixelSize(R.styleable.ShareAttrs_bottomLinePaddingLeft, 0);
                linePaddingRight = shareAttrs.getDimensionPixelSize(R.styleable.ShareAttrs_bottomLinePaddingRight, 0);

                // Places the caret after any initial content instead of at its start.
                if (editText.getText().length() > 0) {
                    setCursorToEnd();
                }

                typedArray.recycle();
                shareAttrs.recycle();
            }
        }
    }

    private void bindViews() {

        titleView = findViewById(R.id.tvTitle);

        editText = findViewById(R.id.edtContent);

        eyeButton = findViewById(R.id.btnRightEye);

        clearButton = findViewById(R.id.btnRightClear);

        eyeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleEye();
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clearContent();
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns the EditText's live Editable, so edits to it change the field directly.
     */
    public Editable getText() {
        return editText.getText();
    }

    public void setText(String content) {
        editText.setText(content);
    }

    /**
     * Replaces the whole input type, so a password variation set from attributes is dropped.
     */
    public void setDecimalKeyboard() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * passwordVisible starts false, so the first call shows plain text with the open-eye
     * background and the second masks it again with the closed-eye background.
     */
    public void toggleEye() {

        passwordVisible = !passwordVisible;

        if (passwordVisible) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeButton.setBackgroundResource(R.drawable.bg_eye_open);
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeButton.setBackgroundResource(R.drawable.bg_eye_close);
        }

        // Puts the caret back at the end after the transformation changes.
        setCursorToEnd();
    }

    public void clearContent() {
        // Goes through setText, so the forwarding watcher runs and, while focused, hides the clear
        // button because the text is now empty.
        editText.setText(StringUtil.emptyString());
    }

    public void setCursorToEnd() {
        if (editText.getText().toString().length() > 0) {
            Editable editable = editText.getText();
            Selection.setSelection(editable, editable.length());
        }
    }

    /**
     * Only blocks focus and hides the cursor; setText still changes the content, and no method
     * here turns focus back on.
     */
    public void setReadOnly() {
        editText.setCursorVisible(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * Duplicates are kept, so a watcher added twice is called twice per event.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {

        if (textWatchers == null) {
            textWatchers = new ArrayList<>();
        }

        textWatchers.add(textWatcher);
    }

    public void removeTextChangedListener(TextWatcher textWatcher) {

        if (textWatchers != null) {
            // Removes only the first match, so a watcher added twice needs two removals.
            int i = textWatchers.indexOf(textWatcher);
            if (i >= 0) {
                textWatchers.remove(i);
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        // Drawing after the children puts the line on top of them.
        super.dispatchDraw(canvas);
        if (showBottomLine) {
            if (focused) {
                linePaint.setColor(bottomBorderHighlightColor);
            } else {
                linePaint.setColor(bottomBorderColor);
            }
            // The line lies on the last pixel row, getHeight() - 1, from linePaddingLeft to
            // getWidth() - 1 - linePaddingRight; a 300 px wide view with 16 px insets spans x 16
            // to 283.
            canvas.drawLine(0 + linePaddingLeft, getHeight() - 1, getWidth() - 1 - linePaddingRight, getHeight() - 1, linePaint);
        }
    }
}
