/*
 * Checks the CalcUtils maximum that sizes the statistics charts, the top of the Y axis that
 * GraphUtils gives for a maximum, and the series it builds. yAxisTop reads the chart's private
 * renderer field by reflection to get that top. The series test calls getLineChartViewOfNum first
 * and then reads the dataset for the same legend, so the dataset check depends on that earlier
 * call.
 */
package com.valmezo.android.ggsj.utils;

import static org.junit.Assert.assertEquals;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.ui.NameAndValue;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The statistics charts: the largest value, the Y axis top it gives, and the series built. */
@RunWith(RobolectricTestRunner.class)
public class GraphUtilsTest {

    /**
     * The trailing spaces are part of the title, because series titles are compared with equals.
     */
    static final String THIS_WEEK = "近7天12/10-12/16   ";
    static final String LAST_WEEK = "上7天12/03-12/09";
    static final String[] LEGEND = {THIS_WEEK, LAST_WEEK, "历史"};

    /**
     * Arguments come in this-week and last-week pairs, one pair per day; an unpaired last value is
     * ignored.
     */
    static ArrayList<NameAndValue> week(int... thisAndLast) {
        ArrayList<NameAndValue> list = new ArrayList<>();
        for (int i = 0; i < thisAndLast.length / 2; i++) {
            NameAndValue v = new NameAndValue();
            v.setName("周" + (i + 1));
            v.setThisWeekValue(String.valueOf(thisAndLast[2 * i]));
            v.setLastWeekValue(String.valueOf(thisAndLast[2 * i + 1]));
            v.setHistoryValue("0");
            v.setThisweekTime(THIS_WEEK);
            v.setLastweekTime(LAST_WEEK);
            list.add(v);
        }
        return list;
    }

    /**
     * Builds a one-day chart with the given maximum and returns the Y axis top from the renderer.
     */
    static double yAxisTop(int maxNum) throws Exception {
        GraphicalView chart = (GraphicalView) GraphUtils.getLineChartViewOfNum(AppTestSupport.context(), week(1, 0),
                LEGEND, new Integer[]{1, 2, 3}, maxNum);
        Field f = GraphicalView.class.getDeclaredField("renderer");
        f.setAccessible(true);
        return ((XYMultipleSeriesRenderer) f.get(chart)).getYAxisMax();
    }

    @Test
    public void maxDataIsTheLargestWholeValueAndNeverBelowZero() {
        CalcUtils calc = new CalcUtils();
        // 12.9 is cut to the whole value 12.
        assertEquals(12, calc.getMaxData(new String[]{"3", "12.9", "0", "7"}));
        // Negative values, and an empty array, give 0.
        assertEquals(0, calc.getMaxData(new String[]{"-4", "-1"}));
        assertEquals(0, calc.getMaxData(new String[0]));
        // getMaxData2 keeps the fraction.
        assertEquals(12.9f, calc.getMaxData2(new String[]{"3", "12.9"}), 0.0001f);
    }

    @Test
    public void yAxisTopIsAMultipleOfSixAboveTheLargestValue() throws Exception {
        // In each case the top is a multiple of six above the maximum: 0 gives 6, 8 gives 12, 10
        // gives 18, 21 gives 24 and 100 gives 120.
        assertEquals(6, yAxisTop(0), 0);
        assertEquals(12, yAxisTop(8), 0);
        assertEquals(18, yAxisTop(10), 0);
        assertEquals(24, yAxisTop(21), 0);
        assertEquals(120, yAxisTop(100), 0);
    }

    @Test
    public void seriesFollowTheLegendWithOnePointADay() {
        // The six values make three days: this week 5, 7, 0 and last week 2, 3, 9.
        GraphUtils.getLineChartViewOfNum(AppTestSupport.context(), week(5, 2, 7, 3, 0, 9), LEGEND, new Integer[]{1, 2, 3}, 9);
        XYMultipleSeriesDataset data = GraphUtils.getXYMultipleSeriesDatasetOfNum(LEGEND);
        assertEquals(3, data.getSeriesCount());
        assertEquals(THIS_WEEK, data.getSeriesAt(0).getTitle());
        assertEquals(LAST_WEEK, data.getSeriesAt(1).getTitle());
        assertEquals("历史", data.getSeriesAt(2).getTitle());
        assertEquals(3, data.getSeriesAt(0).getItemCount());
        // Day 1 of this week is 7, and the third point of last week is 9, at x = 2, so x counts
        // days from 0.
        assertEquals(7, data.getSeriesAt(0).getY(1), 0);
        assertEquals(9, data.getSeriesAt(1).getY(2), 0);
        assertEquals(2, data.getSeriesAt(1).getX(2), 0);
    }
}
