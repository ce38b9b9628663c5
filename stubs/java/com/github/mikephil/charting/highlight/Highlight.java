// Stand-in for MPAndroidChart (not served by Maven Central): keeps what it is given, draws no chart.
// Only the parameter type of Chart.highlightValues.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
