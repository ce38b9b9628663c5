// Stand-in for MPAndroidChart (not served by Maven Central): keeps what it is given, draws no chart.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        Linear, EaseInOutQuad, EaseInOutBack
    }
}
