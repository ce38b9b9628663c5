/*
 * Animates every number in the view's current text from zero up to its value. dance snapshots the
 * text, pulls out the numbers and turns the text into a template with a placeholder for each
 * number, then starts an ObjectAnimator on the "factor" property. Each frame calls setFactor,
 * which scales every number and rebuilds the text, so dance must run before setFactor.
 */
package com.telvebex.core.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.telvebex.core.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DancingNumberView extends AppCompatTextView {

    private int duration;
    private String originalText;
    private ArrayList<Float> values;
    private String template;
    private float[] scaledValues;
    private float factor;

    /**
     * Default format shows whole numbers. A dnv_format attribute or setFormat replaces it, and
     * String.format applies it to each scaled value.
     */
    private String format = "%.0f";

    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DancingNumberView);
        duration = typedArray.getInteger(R.styleable.DancingNumberView_dnv_duration, 1500);
        if (typedArray.hasValue(R.styleable.DancingNumberView_dnv_format)) {
            format = typedArray.getString(R.styleable.DancingNumberView_dnv_format);
        }
        typedArray.recycle();

    }

    public void dance() {
        originalText = getText().toString();
        values = new ArrayList<>();
        // Only unsigned digits with an optional decimal part match. A minus sign stays in the
        // template as text, so "-5" animates from "-0" up to "-5".
        Pattern pattern = Pattern.compile("\\d+(\\.\\d+)?");
        Matcher matcher = pattern.matcher(originalText);
        while (matcher.find()) {
            values.add(Float.parseFloat(matcher.group()));
        }
        // 数字替换为占位符，动画时逐个填回
        template = originalText.replaceAll("\\d+(\\.\\d+)?", "@@@");
        scaledValues = new float[values.size()];

        // The property name is resolved by reflection to setFactor and getFactor, so renaming
        // those methods stops the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "factor", 0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public float getFactor() {
        return factor;
    }

    public void setFactor(float factor) {
        String temp = template;
        this.factor = factor;
        // Example: text "12.5 of 40" gives values 12.5 and 40 and template "@@@ of @@@". At factor
        // 0.5 the format "%.0f" yields "6 of 20", and replaceFirst fills the placeholders from
        // left to right.
        for (int i = 0; i < scaledValues.length; i++) {
            scaledValues[i] = values.get(i) * factor;
            temp = temp.replaceFirst("@@@", String.format(format, scaledValues[i]));
        }
        setText(temp);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

}
