/*
 * Stand-in for library AChartEngine (org.achartengine), written from this project's calls;
 * how an X/Y chart is drawn: the axis ranges (unset ones follow the data), the number of
 * numeric labels on each axis, text labels at given X or Y values, label colours and alignment,
 * point size and the colour around the plot area.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.LinkedHashMap;
import java.util.Map;

public class XYMultipleSeriesRenderer extends DefaultRenderer {

    private int marginsColor = Color.TRANSPARENT;
    private float pointSize = 3;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private float yLabelsPadding;
    private float yLabelsVerticalPadding;
    private int yLabelsColor = Color.LTGRAY;
    private int xLabelsColor = Color.LTGRAY;
    private int yLabels = 5;
    private int xLabels = 5;
    private double xAxisMin = Double.NaN;
    private double xAxisMax = Double.NaN;
    private double yAxisMin = Double.NaN;
    private double yAxisMax = Double.NaN;
    private boolean showCustomTextGridY;
    private final Map<Double, String> xTextLabels = new LinkedHashMap<>();
    private final Map<Double, String> yTextLabels = new LinkedHashMap<>();

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        setPanEnabled(enabledX || enabledY);
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
        setZoomEnabled(enabledX || enabledY);
    }

    public float getPointSize() {
        return pointSize;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    /** The side of the plot that the Y axis of this scale stands on. */
    public Paint.Align getYAxisAlign(int scale) {
        return Paint.Align.LEFT;
    }

    public Paint.Align getYLabelsAlign() {
        return yLabelsAlign;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public float getYLabelsPadding() {
        return yLabelsPadding;
    }

    public void setYLabelsPadding(float padding) {
        yLabelsPadding = padding;
    }

    public float getYLabelsVerticalPadding() {
        return yLabelsVerticalPadding;
    }

    public void setYLabelsVerticalPadding(float padding) {
        yLabelsVerticalPadding = padding;
    }

    public int getYLabelsColor() {
        return yLabelsColor;
    }

    public void setYLabelsColor(int scale, int color) {
        yLabelsColor = color;
    }

    public int getXLabelsColor() {
        return xLabelsColor;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    /** How many steps the numeric Y labels divide the axis into; 0 for none. */
    public int getYLabels() {
        return yLabels;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    /** How many steps the numeric X labels divide the axis into; 0 for none. */
    public int getXLabels() {
        return xLabels;
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    /** A text written under the X axis at this X value, in place of the numeric labels. */
    public synchronized void addTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public synchronized Map<Double, String> getXTextLabels() {
        return new LinkedHashMap<>(xTextLabels);
    }

    /** A text written beside the Y axis at this Y value. */
    public synchronized void addYTextLabel(double y, String text) {
        yTextLabels.put(y, text);
    }

    public synchronized Map<Double, String> getYTextLabels() {
        return new LinkedHashMap<>(yTextLabels);
    }

    /** Grid lines along the X axis at each Y text label. */
    public boolean isShowCustomTextGridY() {
        return showCustomTextGridY;
    }

    public void setShowCustomTextGridY(boolean show) {
        showCustomTextGridY = show;
    }
}
