/*
 * Stand-in for library AChartEngine (org.achartengine), written from this project's calls;
 * a series of named values, kept by the statistics screens across a restart.
 */
package org.achartengine.model;

import java.io.Serializable;

public class CategorySeries implements Serializable {
}
