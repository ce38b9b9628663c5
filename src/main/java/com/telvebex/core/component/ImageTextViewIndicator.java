/*
 * Compound row view that inflates a fixed layout of icon, title, content text, clear button and
 * arrow into itself, then configures those children from XML attributes. Each constructor runs the
 * same sequence. It inflates, then bindViews looks up the children and wires the clear button,
 * then applyAttributes styles and positions them and sets the flags. Last, setupContent creates
 * the paint and keeps the clear button's visibility in step with the content text. dispatchDraw
 * adds an optional bottom line on top of the children.
 */
package com.telvebex.core.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvebex.core.R;
import com.telvebex.core.util.DisplayUtil;
import com.telvebex.core.util.StringUtil;

public class ImageTextViewIndicator extends RelativeLayout {

    private ImageView iconView;
    private ImageView arrowView;
    // 作为 edit 时的清除按钮
    private Button clearButton;
    private TextView titleView;
    private TextView contentView;

    // 是否显示底部边框
    private boolean showBottomLine;
    // 底部边框颜色
    private int bottomBorderColor = Color.LTGRAY;
    // 底部边框左侧间距
    private int bottomLinePaddingLeft;
    // 底部边框右侧间距
    private int bottomLinePaddingRight;

    private Paint paint;

    private boolean showClear;

    /**
     * With no attributes applyAttributes returns at once, so no style is applied and the inflated
     * layout's own settings remain. showClear and showBottomLine stay false, whereas with
     * attributes showBottomLine defaults to true.
     */
    public ImageTextViewIndicator(Context context) {
        this(context, null);
    }

    public ImageTextViewIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The children must be inflated before bindViews looks them up, and bindViews must run
        // before applyAttributes, which uses every child field. setupContent comes last because it
        // reads showClear as set by applyAttributes.
        LayoutInflater.from(context).inflate(R.layout.component_image_text_view_indicator, this,
                true);
        bindViews();
        applyAttributes(context, attrs);
        setupContent();
    }

    public ImageTextViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.component_image_text_view_indicator, this,
                true);
        bindViews();
        applyAttributes(context, attrs);
        setupContent();
    }

    public ImageTextViewIndicator(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        LayoutInflater.from(context).inflate(R.layout.component_image_text_view_indicator, this,
                true);
        bindViews();
        applyAttributes(context, attrs);
        setupContent();
    }

    /**
     * The inner views are exposed so callers can change them directly, for example to attach
     * listeners or apply styles beyond the attributes.
     */
    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getContentTextView() {
        return contentView;
    }

    public ImageView getIconImageView() {
        return iconView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Drawing in dispatchDraw after super puts the line over the children, and dispatchDraw runs
     * even when the layout draws no background of its own.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (showBottomLine) {
            paint.setColor(bottomBorderColor);
            // The line sits on the last pixel row. For a 400 px wide view with 16 px padding on
            // each side it runs from x 16 to x 367.
            canvas.drawLine(0 + bottomLinePaddingLeft, getHeight() - 1, getWidth() - 1 -
                    bottomLinePaddingRight, getHeight() - 1, paint);
        }
    }

    /** 设置 view 中的内容 */
    private void setupContent() {
        // With STROKE style and the default stroke width of zero, the paint draws a one-pixel
        // hairline.
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(bottomBorderColor);

        // 当是 edit 时（显示清除按钮时）初始化时清除按钮的状态
        if (showClear) {
            int len = contentView.getText().toString().length();

            // INVISIBLE rather than GONE keeps the button's space, so the content does not shift
            // when text is typed or cleared.
            clearButton.setVisibility(len > 0 ? VISIBLE : INVISIBLE);
        }

        // 当是 edit 时（显示清除按钮时）确定清除按钮显示状态
        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is added in every mode but does nothing unless showClear is set. It
                // also fires when setContent or the clear button changes the text.
                if (showClear) {
                    int len = contentView.getText().toString().length();

                    clearButton.setVisibility(len > 0 ? VISIBLE : INVISIBLE);
                }
            }
        });
    }

    /** Apply xml's custom and common attributes */
    private void applyAttributes(Context context, AttributeSet attrs) {
        if (attrs == null)
            return;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
                .ImageTextViewIndicator);
        TypedArray shareAttrs = context.obtainStyledAttributes(attrs, R.styleable.ShareAttrs);
        if (typedArray == null || shareAttrs == null)
            return;


        // region 文字标题的相关属性初始化
        titleView.setTextColor(shareAttrs.getColor(R.styleable.ShareAttrs_titleColor, Color
                .BLACK));
        titleView.setText(shareAttrs.getString(R.styleable.ShareAttrs_title));
        // getDimension returns pixels, hence the pixel unit. Without a titleSize, the value 15
        // passed through DisplayUtil.sp2px is used.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, shareAttrs
                .getDimension(R.styleable.ShareAttrs_titleSize, DisplayUtil.sp2px(getContext(),
                        15)));
        // Width is changed only when titleWidth is set to a non-zero size; otherwise the layout's
        // own width stays.
        if (shareAttrs.getDimensionPixelSize(R.styleable.ShareAttrs_titleWidth, 0) != 0) {
            titleView.setWidth(shareAttrs.getDimensionPixelSize(R.styleable.ShareAttrs_titleWidth,
                    60));
        }
        // endregion

        // region 文字内容的相关属性初始化
        contentView.setTextColor(shareAttrs.getColor(R.styleable.ShareAttrs_contentColor, Color
                .BLACK));
        contentView.setText(shareAttrs.getString(R.styleable.ShareAttrs_content));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, shareAttrs
                .getDimension(R.styleable.ShareAttrs_contentSize, DisplayUtil.sp2px(getContext(),
                        15)));
        // endregion

        // region 图标相关处理
        if (!typedArray.getBoolean(R.styleable.ImageTextViewIndicator_showIcon, false)) {
            // 如果不显示图标则移除并设置标题布局属性从左开始
            iconView.setVisibility(GONE);
            // With the icon GONE, the title is pinned to the parent's left edge. showIcon defaults
            // to false, so this path is taken unless the attribute enables the icon.
            RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams) titleView
                    .getLayoutParams();
            titleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleView.setLayoutParams(titleParam);
        } else {
            // 如果显示图标则根据属性设置大小和背景
            ViewGroup.LayoutParams iconParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            iconParams.width = typedArray.getDimensionPixelSize(R.styleable
                    .ImageTextViewIndicator_iconWidth, 0);
            iconParams.height = typedArray.getDimensionPixelSize(R.styleable
                    .ImageTextViewIndicator_iconHeight, 0);
            // The icon is resized only when both iconWidth and iconHeight are non-zero. The new
            // LayoutParams object only holds the two values; the icon's existing params are the
            // ones changed.
            if (iconParams.width != 0 && iconParams.height != 0) {
                iconView.getLayoutParams().width = iconParams.width;
                iconView.getLayoutParams().height = iconParams.height;
            }

            int resourceId = typedArray.getResourceId(R.styleable
                    .ImageTextViewIndicator_iconBackground, 0);
            // An unset iconBackground gives id 0, and setBackgroundResource(0) clears the
            // background.
            iconView.setBackgroundResource(resourceId);
        }
        // endregion

        // region 设置右侧显示相关处理（显示清除按钮或显示图片指示箭头）
        boolean showIndicator = typedArray.getBoolean(R.styleable
                .ImageTextViewIndicator_showIndicator, true);
        showClear = typedArray.getBoolean(R.styleable
                .ImageTextViewIndicator_showClear, false);
        // showIndicator defaults to true and showClear to false, which gives four cases. Neither
        // shown hides both and pins the content right. Clear only pins the clear button right.
        // Arrow only hides the clear button and places the content left of the arrow. Both shown
        // leaves the layout's own rules in place.
        if (!showIndicator) {
            // 如果不显示图片指示箭头则移除
            arrowView.setVisibility(GONE);

            if (!showClear) {
                // 如果不显示清除按钮则移除
                clearButton.setVisibility(GONE);

                // 文本内容布局居右
                RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams)
                        contentView.getLayoutParams();
                tvParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                contentView.setLayoutParams(tvParams);
            } else {
                // 显示清除按钮时清除按钮居右
                RelativeLayout.LayoutParams btnParams = (RelativeLayout.LayoutParams)
                        clearButton.getLayoutParams();
                btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                clearButton.setLayoutParams(btnParams);
            }
        } else {
            // 如果显示图片指示箭头
            if (!showClear) {
                // 如果不显示清除按钮
                // 移除清除按钮
                clearButton.setVisibility(GONE);

                // 文本内容布局位于图片指示箭头左侧
                RelativeLayout.LayoutParams etParams = (RelativeLayout.LayoutParams)
                        contentView.getLayoutParams();
                etParams.addRule(RelativeLayout.LEFT_OF, R.id.imgArrow);
                contentView.setLayoutParams(etParams);
            }
        }
        // endregion

        // region 标题居左还是居右属性设置
        int align = shareAttrs.getInteger(R.styleable.ShareAttrs_titleGravity, 1);
        // titleGravity defaults to 1. A value of 0 aligns left and any other value aligns right.
        // contentGravity below defaults to 0, which aligns left.
        if (align == 0) {
            //居左
            titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            //居右
            titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        // endregion

        // region 文字内容居左还是居右属性设置
        align = shareAttrs.getInteger(R.styleable.ShareAttrs_contentGravity, 0);
        if (align == 0) {
            //居左
            contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            //居右
            contentView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        // endregion

        // region 其他的属性设置

        // 设置显示为 edit 时的提示信息
        contentView.setHint(shareAttrs.getString(R.styleable.ShareAttrs_contentHint));

        // 底部边框颜色
        bottomBorderColor = shareAttrs
                .getColor(R.styleable.ShareAttrs_bottomBorderColor, Color.LTGRAY);

        // 是否显示底部边框
        showBottomLine = shareAttrs.getBoolean(R.styleable.ShareAttrs_showBottomLine, true);

        // 底部边框左侧间距
        bottomLinePaddingLeft = shareAttrs.getDimensionPixelSize(R.styleable
                .ShareAttrs_bottomLinePaddingLeft, 0);

        // 底部边框右侧间距
        bottomLinePaddingRight = shareAttrs.getDimensionPixelSize(R.styleable
                .ShareAttrs_bottomLinePaddingRight, 0);
        // endregion

        typedArray.recycle();
        shareAttrs.recycle();
    }

    /** 绑定 view */
    private void bindViews() {
        // These ids must exist in the inflated layout, since every later step uses these fields
        // without null checks.
        titleView = findViewById(R.id.tvTitle);
        iconView = findViewById(R.id.imgIcon);
        contentView = findViewById(R.id.tvDetail);
        arrowView = findViewById(R.id.imgArrow);

        clearButton = findViewById(R.id.btnRightClear);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the text watcher, which hides this button again when
                // showClear is set.
                contentView.setText(StringUtil.emptyString());
            }
        });
    }

}
