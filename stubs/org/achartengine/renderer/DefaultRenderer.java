/*
 * Stand-in for library AChartEngine (org.achartengine), written from this project's calls;
 * how a chart as a whole is drawn: background, margins, text sizes, axes, grid, and the renderers
 * of its series in series order.
 */
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer implements Serializable {

    private int backgroundColor;
    private boolean applyBackgroundColor;
    private float labelsTextSize = 10;
    private float legendTextSize = 12;
    private int axesColor = 0xFFB5B5B5;
    private int gridColor = 0x33B5B5B5;
    private boolean showGridX;
    private int[] margins = {20, 30, 10, 20};
    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsTextSize(float textSize) {
        labelsTextSize = textSize;
    }

    public float getLegendTextSize() {
        return legendTextSize;
    }

    public void setLegendTextSize(float textSize) {
        legendTextSize = textSize;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    /** Shows or hides the grid lines (the chart draws only those along the X axis). */
    public void setShowGrid(boolean showGrid) {
        showGridX = showGrid;
    }

    /** Grid lines running along the X axis, one at each Y label. */
    public void setShowGridX(boolean showGrid) {
        showGridX = showGrid;
    }

    public boolean isShowGridX() {
        return showGridX;
    }

    /** The chart is drawn as it is and never pans, so this changes nothing. */
    public void setPanEnabled(boolean enabled) {
    }

    /** The chart is drawn as it is and never zooms, so this changes nothing. */
    public void setZoomEnabled(boolean enabled) {
    }

    /** Margins in pixels: top, left, bottom, right. */
    public int[] getMargins() {
        return margins;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }
}
