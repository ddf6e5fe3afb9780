/*
 * Stand-in for library AChartEngine (org.achartengine), written from this project's calls;
 * how one series is drawn: its colour and whether (and how) its values are written at its points.
 */
package org.achartengine.renderer;

import java.io.Serializable;

public class SimpleSeriesRenderer implements Serializable {

    private int color = 0xFF0000FF;
    private boolean displayChartValues;
    private float chartValuesTextSize = 10;
    private int displayChartValuesDistance = 100;
    private float chartValuesSpacing = 5;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    public float getChartValuesTextSize() {
        return chartValuesTextSize;
    }

    public void setChartValuesTextSize(float textSize) {
        chartValuesTextSize = textSize;
    }

    /** Least distance in pixels between two written values; closer ones are left out. */
    public int getDisplayChartValuesDistance() {
        return displayChartValuesDistance;
    }

    public void setDisplayChartValuesDistance(int distance) {
        displayChartValuesDistance = distance;
    }

    /** Gap in pixels between a point and its written value. */
    public float getChartValuesSpacing() {
        return chartValuesSpacing;
    }

    public void setChartValuesSpacing(float spacing) {
        chartValuesSpacing = spacing;
    }

    /** Every point is drawn (the lines are clipped at the plot's edge), so this changes nothing. */
    public void setDisplayBoundingPoints(boolean display) {
    }
}
