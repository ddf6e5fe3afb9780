/*
 * Stand-in for library AChartEngine (org.achartengine), written from this project's calls;
 * how the points of a line are marked: POINT leaves them unmarked, CIRCLE draws a round mark.
 */
package org.achartengine.chart;

public enum PointStyle {
    POINT, CIRCLE
}
