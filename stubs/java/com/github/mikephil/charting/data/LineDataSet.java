// Stand-in for the MPAndroidChart library (not served here): a list of entries with how their line, fill and highlight are drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    /**
     * Only two modes exist here, unlike MPAndroidChart, which also has STEPPED and
     * HORIZONTAL_BEZIER.
     */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> entries;
    private Mode mode = Mode.LINEAR;
    private int color = Color.BLUE;
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private boolean drawFilled = false;
    private int fillColor = Color.BLUE;
    private int fillAlpha = 85;
    private IFillFormatter fillFormatter;
    private boolean drawHighlight = true;
    private boolean drawHorizontalHighlight = true;
    private int highLightColor = Color.BLACK;
    private float highlightLineWidth = 0.5f;

    /** The label is for a legend, which this chart does not draw. */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    @Override public int getEntryCount() { return entries.size(); }
    @Override public Entry getEntryForIndex(int index) { return entries.get(index); }

    @Override public Mode getMode() { return mode; }
    public void setMode(Mode mode) { this.mode = mode; }
    @Override public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    @Override public float getLineWidth() { return lineWidth; }
    /**
     * Stores the width as given, unlike the library, which clamps it to 0 to 10 and converts it
     * from dp to pixels.
     */
    public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
    @Override public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    /** This chart draws no value labels, so there is nothing to switch. */
    public void setDrawValues(boolean enabled) { }
    @Override public boolean isDrawFilledEnabled() { return drawFilled; }
    public void setDrawFilled(boolean enabled) { drawFilled = enabled; }
    @Override public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; }
    @Override public int getFillAlpha() { return fillAlpha; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    /**
     * Null until set in this stub, so LineChart then fills down to the lowest shown y, unlike the
     * library, which starts with a DefaultFillFormatter.
     */
    @Override public IFillFormatter getFillFormatter() { return fillFormatter; }
    public void setFillFormatter(IFillFormatter formatter) { fillFormatter = formatter; }
    @Override public boolean isHighlightEnabled() { return drawHighlight; }
    public void setDrawHighlightIndicators(boolean enabled) { drawHighlight = enabled; drawHorizontalHighlight = enabled; }
    @Override public boolean isHorizontalHighlightIndicatorEnabled() { return drawHorizontalHighlight; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlight = enabled; }
    @Override public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }
    @Override public float getHighlightLineWidth() { return highlightLineWidth; }
    public void setHighlightLineWidth(float width) { highlightLineWidth = width; }
}
