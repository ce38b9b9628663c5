/*
 * Robolectric tests for the custom views TitleEditText, ImageTextViewIndicator and
 * DancingNumberView, built from the app's layouts, from built attribute sets and in code. Two
 * helpers reduce view state to short strings: shown gives one letter per view's visibility, and
 * bottomLine records each line a view draws at 300x48. Each assertion can then compare one compact
 * summary. All tests share one activity, set up for each test instance.
 */
package com.telvebex.core.component;

import static android.text.InputType.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.os.Looper;
import android.text.*;
import android.text.method.PasswordTransformationMethod;
import android.view.*;
import android.widget.*;

import com.telvebex.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** V, I or G: visible, invisible, gone. */
	static String shown(View... views) {
		String shown = "";
		// Android's VISIBLE, INVISIBLE and GONE are 0, 4 and 8, so dividing by 4 picks index 0, 1
		// or 2; an invisible clear button and a gone eye give "IG".
		for (View view : views) shown += "VIG".charAt(view.getVisibility() / 4);
		return shown;
	}

	/** Colour and ends of the lines a 300x48 view draws. */
	static String bottomLine(View view) {
		StringBuilder drawn = new StringBuilder();
		view.layout(0, 0, 300, 48);
		view.draw(new Canvas() {
			public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
				drawn.append(Integer.toHexString(paint.getColor())).append(" ").append(x0 + "-" + x1 + "@" + y0);
			}
		});
		return drawn.toString();
	}

	@Test
	public void titleEditTextFromTheLoginLayout() {
		activity.setContentView(com.telvebex.zhushou.R.layout.activity_login);
		TitleEditText pwd = activity.findViewById(R.id.edtUserPwd), user = activity.findViewById(R.id.edtUserId);
		EditText edit = pwd.getEditText();
		View eye = pwd.findViewById(R.id.btnRightEye), clear = pwd.findViewById(R.id.btnRightClear);
		assertEquals("密码 请输入密码", ((TextView) pwd.findViewById(R.id.tvTitle)).getText() + " " + edit.getHint());
		assertEquals(TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, edit.getInputType());
		// The password field shows its eye button, while the user id field's eye is gone.
		assertEquals("VG", shown(eye, user.findViewById(R.id.btnRightEye)));
		StringBuilder seen = new StringBuilder();
		pwd.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			public void onTextChanged(CharSequence s, int start, int before, int count) { }

			public void afterTextChanged(Editable s) { seen.append(s).append(','); }
		});
		pwd.setText("abc");
		// Without focus the clear button stays invisible even when there is text, and the bottom
		// line has the unfocused colour.
		assertEquals("I ffcccccc 0.0-299.0@47.0", shown(clear) + " " + bottomLine(pwd));
		edit.requestFocus();
		assertEquals("V", shown(clear));
		// Each click toggles the transformation, so two clicks return to the masked password.
		eye.performClick();
		assertFalse(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
		eye.performClick();
		assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
		// Once the field has focus, the line colour changes from ffcccccc to ff888888.
		assertEquals("ff888888 0.0-299.0@47.0", bottomLine(pwd));
		clear.performClick();
		assertEquals("I", shown(clear) + pwd.getText());
		// The watcher may fire more than once for "abc", but clearing must end with a single empty
		// entry; the pattern allows exactly that.
		assertTrue(seen.toString(), seen.toString().matches("(abc,)+,"));
	}

	@Test
	public void indicatorsFromTheProfileLayout() {
		View profile = LayoutInflater.from(activity).inflate(com.telvebex.zhushou.R.layout.fragment_profile, null);
		ImageTextViewIndicator account = profile.findViewById(R.id.itvAccount);
		ImageTextViewIndicator pwd = profile.findViewById(R.id.itvChangePwd);
		assertEquals("账号", account.getTitleTextView().getText().toString());
		assertEquals("GVGG", shown(account.findViewById(R.id.imgArrow), pwd.findViewById(R.id.imgArrow),
				pwd.findViewById(R.id.btnRightClear), pwd.getIconImageView()));
	}

	@Test
	public void indicatorWithIconAndClearButton() {
		// Attributes are given as strings: "40px" and "30px" set the icon's layout size, and
		// bottomLinePaddingLeft of 16px moves the line's start to 16.0.
		ImageTextViewIndicator row = new ImageTextViewIndicator(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.showIcon, "true").addAttribute(R.attr.iconWidth, "40px")
				.addAttribute(R.attr.iconHeight, "30px").addAttribute(R.attr.showIndicator, "false")
				.addAttribute(R.attr.showClear, "true").addAttribute(R.attr.content, "abc")
				.addAttribute(R.attr.bottomLinePaddingLeft, "16px").build());
		View clear = row.findViewById(R.id.btnRightClear), icon = row.getIconImageView();
		ViewGroup.LayoutParams size = icon.getLayoutParams();
		assertEquals("VGV 40x30", shown(icon, row.findViewById(R.id.imgArrow), clear) + " " + size.width + "x" + size.height);
		// Clearing hides the clear button and empties the content; setting new content shows the
		// button again.
		clear.performClick();
		assertEquals("I", shown(clear) + row.getContentTextView().getText());
		row.setContent("x");
		assertEquals("V", shown(clear));
		assertEquals("ffcccccc 16.0-299.0@47.0", bottomLine(row));
	}

	@Test
	public void viewsMadeInCode() {
		TitleEditText edit = new TitleEditText(activity);
		edit.setText("abc");
		ImageTextViewIndicator row = new ImageTextViewIndicator(activity);
		row.setTitle("t");
		assertEquals("abc t", edit.getText() + " " + row.getTitleTextView().getText());
	}

	@Test
	public void dancingNumbersCountUp() {
		// dnv_format "%.1f" is applied to every number found in the text, which is why 200 is
		// shown as 200.0.
		DancingNumberView view = new DancingNumberView(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.dnv_duration, "1000").addAttribute(R.attr.dnv_format, "%.1f").build());
		view.setText("共 200 件 3.5 元");
		// dance first resets each number to 0.0 while keeping the other text, then counts up on
		// the main looper; idling 1500 ms, past the 1000 ms duration, leaves the final values.
		view.dance();
		assertEquals("共 0.0 件 0.0 元 1000", view.getText() + " " + view.getDuration());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("共 200.0 件 3.5 元", view.getText().toString());
	}
}
