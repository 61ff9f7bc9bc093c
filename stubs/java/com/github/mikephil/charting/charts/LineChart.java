// Stand-in for the MPAndroidChart library (not served here): a plain View that draws LineData (line, fill, icons, axis lines, border, highlight) and reports touched points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View implements LineDataProvider {
    private LineData data;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private boolean drawBorders = false;
    private int borderColor = Color.BLACK;
    private float borderWidth = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
        // Starts with fixed offsets of 10 dp on each side, unlike MPAndroidChart, which works out
        // its offsets from axis labels, legend and description unless setViewPortOffsets is
        // called.
        float d = context.getResources().getDisplayMetrics().density;
        offsetLeft = offsetTop = offsetRight = offsetBottom = 10f * d;
    }

    @Override
    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return listener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }

    /** This chart draws no value labels, so there is no count to limit them by. */
    public void setMaxVisibleValueCount(int count) {
    }

    public void setDrawBorders(boolean enabled) { drawBorders = enabled; invalidate(); }
    public void setBorderColor(int color) { borderColor = color; invalidate(); }
    /**
     * Keeps the width in pixels, unlike the library, which takes it in dp and converts it.
     */
    public void setBorderWidth(float width) { borderWidth = width; invalidate(); }

    /** The ranges are taken from the data at each drawing, so a changed data set only needs a redraw. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /** Highlights the entry of that data set whose x is nearest to x, telling the listener if callListener. */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        Entry e = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSets().size()) {
            e = nearest(data.getDataSets().get(dataSetIndex), x);
        }
        highlight = e == null ? null : new Highlight(e.getX(), dataSetIndex);
        if (callListener && listener != null) {
            if (e == null) listener.onNothingSelected();
            else listener.onValueSelected(e, highlight);
        }
        invalidate();
    }

    private static Entry nearest(ILineDataSet set, float x) {
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        }
        return best;
    }

    /**
     * A tap only highlights the first data set's entry nearest in x, unlike MPAndroidChart, which
     * picks the point nearest the touch across all data sets and also drags and zooms by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getDataSets().isEmpty()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float[] r = ranges();
            float w = getWidth() - offsetLeft - offsetRight;
            float x = r[0] + (event.getX() - offsetLeft) / (w <= 0 ? 1 : w) * (r[1] - r[0]);
            highlightValue(x, 0, true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** xMin, xMax, yMin, yMax: the data's extent, the y range replaced by the left axis range where it is set. */
    private float[] ranges() {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        // No space is added around the data's y extent, unlike the library's y axes, which add 10
        // percent above and below by default.
        if (!Float.isNaN(axisLeft.getAxisMinimum())) yMin = axisLeft.getAxisMinimum();
        if (!Float.isNaN(axisLeft.getAxisMaximum())) yMax = axisLeft.getAxisMaximum();
        if (xMax <= xMin) xMax = xMin + 1;
        if (yMax <= yMin) yMax = yMin + 1;
        return new float[] {xMin, xMax, yMin, yMax};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = offsetLeft, top = offsetTop, right = getWidth() - offsetRight, bottom = getHeight() - offsetBottom;
        if (data == null || right <= left || bottom <= top) return;
        float[] r = ranges();
        float sx = (right - left) / (r[1] - r[0]), sy = (bottom - top) / (r[3] - r[2]);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(Color.GRAY);
        // Grid lines sit at fixed quarters of the drawing area, unlike the library, which draws
        // them at its axis label values.
        for (int i = 0; i <= 4; i++) {
            if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) canvas.drawLine(left + (right - left) * i / 4, top, left + (right - left) * i / 4, bottom, paint);
            if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(left, top + (bottom - top) * i / 4, right, top + (bottom - top) * i / 4, paint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawZeroLineEnabled() && r[2] <= 0 && r[3] >= 0) canvas.drawLine(left, bottom + r[2] * sy, right, bottom + r[2] * sy, paint);
        for (ILineDataSet set : data.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) continue;
            path.reset();
            float px = 0, py = 0;
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - r[0]) * sx, y = bottom - (e.getY() - r[2]) * sy;
                // The curve's control points sit at the horizontal midpoint of each segment rather
                // than following the library's cubic intensity of 0.2, so curves look different.
                if (i == 0) path.moveTo(x, y);
                else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                else path.lineTo(x, y);
                px = x;
                py = y;
            }
            if (set.isDrawFilledEnabled()) {
                float fill = set.getFillFormatter() == null ? r[2] : set.getFillFormatter().getFillLinePosition(set, this);
                float fy = bottom - (fill - r[2]) * sy;
                Path area = new Path(path);
                area.lineTo(px, fy);
                area.lineTo(left + (set.getEntryForIndex(0).getX() - r[0]) * sx, fy);
                area.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(area, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + (e.getX() - r[0]) * sx, y = bottom - (e.getY() - r[2]) * sy;
                // Circles take a fixed 4-pixel radius in the line colour with no hole, unlike the
                // library, which uses the data set's circle radius and colours and draws a hole by
                // default.
                if (set.isDrawCirclesEnabled()) canvas.drawCircle(x, y, 4f, paint);
                Drawable icon = e.getIcon();
                if (icon != null) {
                    int w = icon.getIntrinsicWidth() / 2, h = icon.getIntrinsicHeight() / 2;
                    icon.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
                    icon.draw(canvas);
                }
            }
            Entry he = highlight == null || data.getDataSets().indexOf(set) != highlight.getDataSetIndex() ? null : nearest(set, highlight.getX());
            if (he != null && set.isHighlightEnabled()) {
                float x = left + (he.getX() - r[0]) * sx, y = bottom - (he.getY() - r[2]) * sy;
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(set.getHighLightColor());
                paint.setStrokeWidth(set.getHighlightLineWidth());
                canvas.drawLine(x, top, x, bottom, paint);
                if (set.isHorizontalHighlightIndicatorEnabled()) canvas.drawLine(left, y, right, y, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(1f);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) canvas.drawLine(left, bottom, right, bottom, paint);
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(left, top, left, bottom, paint);
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) canvas.drawLine(right, top, right, bottom, paint);
        if (drawBorders) {
            paint.setColor(borderColor);
            paint.setStrokeWidth(borderWidth);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
