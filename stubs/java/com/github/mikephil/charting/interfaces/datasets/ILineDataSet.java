// Stand-in for the MPAndroidChart library (not served here): what LineChart reads of a line data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;

public interface ILineDataSet {
    int getEntryCount();
    Entry getEntryForIndex(int index);
    LineDataSet.Mode getMode();
    int getColor();
    float getLineWidth();
    boolean isDrawCirclesEnabled();
    boolean isDrawFilledEnabled();
    int getFillColor();
    int getFillAlpha();
    IFillFormatter getFillFormatter();
    boolean isHighlightEnabled();
    boolean isHorizontalHighlightIndicatorEnabled();
    int getHighLightColor();
    float getHighlightLineWidth();
}
