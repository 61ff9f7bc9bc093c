// Stand-in for the MPAndroidChart library (not served here): an axis of a chart, its range and which of its lines are drawn.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    boolean drawAxisLine = true;
    boolean drawGridLines = true;
    private Float axisMinimum;
    private Float axisMaximum;

    /** This chart draws no axis labels, so there is nothing to switch. */
    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /** This chart draws no limit lines, so there is nothing to order. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    /** Grid lines are always drawn behind the data here. */
    public void setDrawGridLinesBehindData(boolean enabled) {
    }

    /** The lowest value shown; NaN until set (the data's lowest value is used then). */
    public float getAxisMinimum() {
        return axisMinimum == null ? Float.NaN : axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** The highest value shown; NaN until set (the data's highest value is used then). */
    public float getAxisMaximum() {
        return axisMaximum == null ? Float.NaN : axisMaximum;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }
}
