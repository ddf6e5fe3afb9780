/*
 * Stand-in for library AChartEngine (org.achartengine), written from this project's calls: the view
 * that draws a line chart. Inside the margins it draws the plot area, the axes, the grid lines,
 * the numeric and text labels of both axes, each series as a line in its renderer's colour with
 * its point marks and values, and a legend of the series titles in the bottom margin.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * Draws a line chart straight from the dataset and renderer it is given, fitting the axes to the
 * data unless the renderer sets them. Unlike AChartEngine's GraphicalView, which pans and zooms on
 * touch when the renderer allows it, this stub handles no touch events, so the chart never moves
 * or scales once drawn.
 */
public class GraphicalView extends View {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("#.##");

    /**
     * AChartEngine's GraphicalView is built from a chart object such as a line chart; this stub
     * takes the dataset and renderer instead and always draws them as lines.
     */
    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    private int seriesCount() {
        return Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] margins = renderer.getMargins();
        float left = margins[1];
        float top = margins[0];
        float right = getWidth() - margins[3];
        float bottom = getHeight() - margins[2];
        if (right <= left || bottom <= top) {
            return;
        }
        if (renderer.isApplyBackgroundColor()) {
            canvas.drawColor(renderer.getMarginsColor());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(left, top, right, bottom, paint);
        }

        // Axis ranges: the set ones, else the data's.
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int s = 0; s < seriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (!Double.isNaN(renderer.getXAxisMin())) minX = renderer.getXAxisMin();
        if (!Double.isNaN(renderer.getXAxisMax())) maxX = renderer.getXAxisMax();
        if (!Double.isNaN(renderer.getYAxisMin())) minY = renderer.getYAxisMin();
        if (!Double.isNaN(renderer.getYAxisMax())) maxY = renderer.getYAxisMax();
        if (minX == Double.MAX_VALUE || maxX <= minX) {
            minX = 0;
            maxX = Math.max(1, maxX);
        }
        if (minY == Double.MAX_VALUE || maxY <= minY) {
            minY = Math.min(0, minY == Double.MAX_VALUE ? 0 : minY);
            maxY = minY + 1;
        }
        float xScale = (float) ((right - left) / (maxX - minX));
        float yScale = (float) ((bottom - top) / (maxY - minY));

        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setStrokeWidth(1);

        // Y labels and the grid lines along the X axis.
        int yLabels = renderer.getYLabels();
        for (int i = 0; yLabels > 0 && i <= yLabels; i++) {
            double value = minY + (maxY - minY) * i / yLabels;
            float y = (float) (bottom - (value - minY) * yScale);
            drawYLabel(canvas, valueFormat.format(value), left, y);
            if (renderer.isShowGridX() && i > 0) {
                drawGridLine(canvas, left, y, right, y);
            }
        }
        for (Map.Entry<Double, String> label : renderer.getYTextLabels().entrySet()) {
            float y = (float) (bottom - (label.getKey() - minY) * yScale);
            if (y < top - 1 || y > bottom + 1) continue;
            drawYLabel(canvas, label.getValue(), left, y);
            if (renderer.isShowCustomTextGridY() && y < bottom) {
                drawGridLine(canvas, left, y, right, y);
            }
        }

        // X labels: the text labels when there are any, else numbers.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getXLabelsColor());
        paint.setTextAlign(Paint.Align.CENTER);
        float xLabelY = bottom + renderer.getLabelsTextSize() * 4 / 3;
        Map<Double, String> xText = renderer.getXTextLabels();
        if (!xText.isEmpty()) {
            for (Map.Entry<Double, String> label : xText.entrySet()) {
                float x = (float) (left + (label.getKey() - minX) * xScale);
                if (x < left - 1 || x > right + 1) continue;
                canvas.drawText(label.getValue(), x, xLabelY, paint);
            }
        } else {
            int xLabels = renderer.getXLabels();
            for (int i = 0; xLabels > 0 && i <= xLabels; i++) {
                double value = minX + (maxX - minX) * i / xLabels;
                float x = (float) (left + (value - minX) * xScale);
                canvas.drawText(valueFormat.format(value), x, xLabelY, paint);
            }
        }

        // Axes.
        paint.setColor(renderer.getAxesColor());
        paint.setStrokeWidth(1);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        // Series.
        canvas.save();
        canvas.clipRect(left - renderer.getPointSize() * 2, top - renderer.getLabelsTextSize() * 2,
                right + renderer.getPointSize() * 2, bottom + renderer.getPointSize() * 2);
        for (int s = 0; s < seriesCount(); s++) {
            drawSeries(canvas, dataset.getSeriesAt(s), renderer.getSeriesRendererAt(s),
                    left, bottom, minX, minY, xScale, yScale);
        }
        canvas.restore();

        drawLegend(canvas, left, right);
    }

    private void drawYLabel(Canvas canvas, String text, float axisX, float y) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getYLabelsColor());
        paint.setTextAlign(renderer.getYLabelsAlign());
        float x = renderer.getYLabelsAlign() == Paint.Align.RIGHT ? axisX - renderer.getYLabelsPadding()
                : renderer.getYLabelsAlign() == Paint.Align.LEFT ? axisX + renderer.getYLabelsPadding() : axisX;
        canvas.drawText(text, x, y + renderer.getLabelsTextSize() / 3 - renderer.getYLabelsVerticalPadding(), paint);
    }

    private void drawGridLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        paint.setColor(renderer.getGridColor());
        paint.setStrokeWidth(1);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private void drawSeries(Canvas canvas, XYSeries series, SimpleSeriesRenderer seriesRenderer,
                            float left, float bottom, double minX, double minY, float xScale, float yScale) {
        int count = series.getItemCount();
        if (count == 0) return;
        XYSeriesRenderer lineRenderer = seriesRenderer instanceof XYSeriesRenderer ? (XYSeriesRenderer) seriesRenderer : null;
        float[] xs = new float[count];
        float[] ys = new float[count];
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            xs[i] = (float) (left + (series.getX(i) - minX) * xScale);
            ys[i] = (float) (bottom - (series.getY(i) - minY) * yScale);
            if (i == 0) path.moveTo(xs[i], ys[i]);
            else path.lineTo(xs[i], ys[i]);
        }
        paint.setColor(seriesRenderer.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineRenderer != null ? lineRenderer.getLineWidth() : 1);
        canvas.drawPath(path, paint);

        if (lineRenderer != null && lineRenderer.getPointStyle() == PointStyle.CIRCLE) {
            paint.setStyle(lineRenderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(lineRenderer.getPointStrokeWidth());
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(xs[i], ys[i], renderer.getPointSize(), paint);
            }
        }

        if (seriesRenderer.isDisplayChartValues()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(seriesRenderer.getChartValuesTextSize());
            float lastX = -Float.MAX_VALUE;
            for (int i = 0; i < count; i++) {
                if (xs[i] - lastX < seriesRenderer.getDisplayChartValuesDistance() && i != count - 1) continue;
                canvas.drawText(valueFormat.format(series.getY(i)), xs[i],
                        ys[i] - seriesRenderer.getChartValuesSpacing(), paint);
                lastX = xs[i];
            }
            paint.setTextSize(renderer.getLabelsTextSize());
        }
    }

    private void drawLegend(Canvas canvas, float left, float right) {
        int count = seriesCount();
        if (count == 0) return;
        float textSize = renderer.getLegendTextSize();
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);
        float y = getHeight() - textSize / 2;
        float x = left;
        for (int s = 0; s < count; s++) {
            String title = dataset.getSeriesAt(s).getTitle();
            title = title == null ? "" : title;
            paint.setColor(renderer.getSeriesRendererAt(s).getColor());
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(textSize / 5);
            canvas.drawLine(x, y - textSize / 3, x + textSize, y - textSize / 3, paint);
            canvas.drawText(title, x + textSize * 1.4f, y, paint);
            x += textSize * 2.4f + paint.measureText(title);
            if (x > right) break;
        }
        paint.setTextSize(renderer.getLabelsTextSize());
    }
}
