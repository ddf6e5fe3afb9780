/*
 * Builds AChartEngine line-chart views for two data sets: weekly values per label, and monthly
 * averages shown as percentages. Each view method stores its list in a static field, sizes the Y
 * axis from maxNum, sets the X labels, then calls its dataset builder, which reads that same
 * static field to make one series per matching legend name. Renderers are added in legend order,
 * with colors taken by the same index, so series and renderers pair by position. The dataset
 * builders depend on the view method having run first; called alone, they use whatever list was
 * stored last.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.valmezo.android.ggsj.ui.MonthAverageNV;
import com.valmezo.android.ggsj.ui.NameAndValue;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphUtils {
	private static GraphUtils graph = null;
	/**
	 * Last list passed to getLineChartViewOfNum, read back by getXYMultipleSeriesDatasetOfNum.
	 */
	private static ArrayList<NameAndValue> valueList = new ArrayList<NameAndValue>();
	/**
	 * Last list passed to getLineChartViewOfMouthAverage, read back by
	 * getXYMultipleSeriesMouthOfAverage.
	 */
	private static ArrayList<MonthAverageNV> mouthValueList = new ArrayList<MonthAverageNV>();
	/**
	 * Lazily creates one shared object; every other member is static, so the instance carries no
	 * state of its own.
	 */
	public static GraphUtils getInstance(){
		if(graph ==null){
			graph = new GraphUtils();
		}
		return graph;
	}
	public static View getLineChartViewOfNum(Context context, List<NameAndValue> nameAndValues
												, String []legenName, Integer[]colors, int maxNum){
		
		// The cast needs the caller to pass an ArrayList; storing it statically is how the dataset
		// builder below gets the data.
		valueList = (ArrayList<NameAndValue>) nameAndValues;
		
		//设定基本背景属性
		XYMultipleSeriesRenderer xyRender = new XYMultipleSeriesRenderer();
		xyRender.setBackgroundColor(Color.WHITE);
		xyRender.setApplyBackgroundColor(true);  
		xyRender.setMarginsColor(Color.WHITE);
		xyRender.setPanEnabled(false, false);    //设定是否可以滚动
		xyRender.setZoomEnabled(false,false);
		xyRender.setLabelsTextSize(ScreenUtils.dip2px(context, 10));
		xyRender.setMargins(new int[] {
				ScreenUtils.dip2px(context, 30), ScreenUtils.dip2px(context, 30),
				ScreenUtils.dip2px(context, 40), ScreenUtils.dip2px(context, 40) });// 上左下右
		xyRender.setGridColor(Color.parseColor("#b5b5b5"));
		xyRender.setLegendTextSize(ScreenUtils.dip2px(context, 12));
		xyRender.setPointSize(5.0f);
		xyRender.setYLabelsAlign(xyRender.getYAxisAlign(0));
		xyRender.setYLabelsPadding(ScreenUtils.dip2px(context, 2));
		xyRender.setYLabelsVerticalPadding(-ScreenUtils.dip2px(context, 2));
		xyRender.setYLabelsColor(0, Color.parseColor("#b5b5b5"));
		xyRender.setXLabelsColor(Color.parseColor("#b5b5b5"));
		xyRender.setYLabels(6);
		xyRender.setXLabels(6);
		xyRender.setShowGrid(false);
		xyRender.setShowGridX(true);
		xyRender.setYAxisMin(0);
		// Y maximum is always a multiple of 6 so six label steps divide it evenly: maxNum 0 gives
		// 6; maxNum 25 (25%6=1) gives (4+1)*6=30; maxNum 23 (23%6=5, avg 3) gives 5*6=30; maxNum
		// 100 (100%6=4, avg 16 > 10) gives 18*6 + 2*6 = 120.
		int max;
		if(maxNum ==0){
			max = 6;
		}else{
			if(maxNum%6 >3){
				int avg = (maxNum/6);
				if(avg > 10){
					max = (avg + 2) * 6 + (maxNum/50) * 6;					 
				}else{
					max = (avg + 2) * 6;
				}
			}else{
				int columnCount = (maxNum/6)+1;
				max = columnCount*6 + (maxNum/50) * 6;
			}
		}
		
		xyRender.setYAxisMax(max);
		// Range -0.2 to 6.4 frames x indices 0 to 6, leaving a small gap at each edge.
		xyRender.setXAxisMin(-0.2);
		xyRender.setXAxisMax(6.4);
		xyRender.setPanEnabled(false);
		xyRender.setAxesColor(Color.parseColor("#b5b5b5"));
		xyRender.setYLabelsAlign(Paint.Align.RIGHT);  //设置对齐
		//设定x轴标签
		for(int i=0; i<valueList.size(); i++){
			xyRender.addTextLabel(i, valueList.get(i).getName());
		}
		// Must come after valueList is assigned above, since the builder reads that field.
		XYMultipleSeriesDataset dataset = getXYMultipleSeriesDatasetOfNum(legenName);
		// colors needs at least as many entries as legenName.
		for (int i = 0; i < legenName.length; i++) {
			//获得曲线，并设置曲线显示的属性
			XYSeriesRenderer lineRenderer = new XYSeriesRenderer();
			lineRenderer.setColor(colors[i]);
			lineRenderer.setLineWidth(ScreenUtils.dip2px(context, 1.5f));
			lineRenderer.setChartValuesTextSize(ScreenUtils.dip2px(context, 12));
			lineRenderer.setDisplayChartValuesDistance(30);
			// The third legend (index 2) is drawn as a plain line with no value text or filled
			// circles.
			if(i==2){				
				lineRenderer.setDisplayChartValues(false);    //设置是否在折点处显示数值
				lineRenderer.setPointStyle(PointStyle.POINT);//圆点  
			}else{
				lineRenderer.setDisplayChartValues(true);    //设置是否在折点处显示数值
				lineRenderer.setPointStyle(PointStyle.CIRCLE);//圆点  
				lineRenderer.setChartValuesSpacing(ScreenUtils.dip2px(context, 7));
				lineRenderer.setFillPoints(true);
				lineRenderer.setPointStrokeWidth(ScreenUtils.dip2px(context, 3));
			}
			//将设置好的该折线加入到多曲线渲染器中  
			xyRender.addSeriesRenderer(lineRenderer);
	    }
		return ChartFactory.getLineChartView(context, dataset, xyRender);
	}
	/**
	 * Compares each legend name with entry 0's last-week time, entry 0's this-week time, or the
	 * fixed history label, and builds a series from that value of every entry with x set to the
	 * entry's index. A name that matches none adds no series, and an empty valueList fails on
	 * get(0).
	 */
	public static XYMultipleSeriesDataset getXYMultipleSeriesDatasetOfNum(
			String[] legenName) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYSeries xyseries = null;
		for (int j = 0; j < legenName.length; j++) {
			if(valueList.get(0).getLastweekTime().equals(legenName[j])){
				xyseries = new XYSeries(valueList.get(0).getLastweekTime());
			    for(int i=0; i<valueList.size(); i++){
				    // Double.valueOf(i + "") yields the index itself, e.g. entry 2 is plotted at x
				    // = 2.0.
				    xyseries.add(Double.valueOf(i + ""), Double.valueOf(valueList.get(i).getLastWeekValue()));
			    }	
			    dataset.addSeries(xyseries);
			}else if(valueList.get(0).getThisweekTime().equals(legenName[j])){
				xyseries = new XYSeries(valueList.get(0).getThisweekTime());
			    for(int i=0; i<valueList.size(); i++){
				    xyseries.add(Double.valueOf(i + ""), Double.valueOf(valueList.get(i).getThisWeekValue()));
			    }
			    dataset.addSeries(xyseries);
			}else if("历史".equals(legenName[j])){
				xyseries = new XYSeries("历史");
			    for(int i=0; i<valueList.size(); i++){
				    xyseries.add(Double.valueOf(i + ""), Double.valueOf(valueList.get(i).getHistoryValue()));
			    }
			    dataset.addSeries(xyseries);
			}	
	    }
		return dataset;
	}
	
	
	/*
	 * 
	 * 以下代码为折线图之验券率
	 * 
	 * */
	public static XYMultipleSeriesDataset getXYMultipleSeriesMouthOfAverage(
			String[] legenName, String mouthPercent) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		XYSeries xyseries = null;
		for(int j=0; j < legenName.length; j++){
			if(mouthValueList.get(0).getStatus().equals(legenName[j])){
				xyseries = new XYSeries(mouthValueList.get(0).getStatus());
			    for(int i=0; i<mouthValueList.size(); i++){
				    xyseries.add(Double.valueOf(i + ""), Double.valueOf(mouthValueList.get(i).getMouthAverage()));
			    }	
			    dataset.addSeries(xyseries);
			}else if(("历史验券率(" +  mouthPercent +"%)").equals(legenName[j])){
				xyseries = new XYSeries("历史验券率(" + mouthPercent + "%)");
			    for(int i=0; i<mouthValueList.size(); i++){
				    xyseries.add(Double.valueOf(i + ""), Double.valueOf(mouthValueList.get(i).getHistoryValue()));
			    }
			    dataset.addSeries(xyseries);
			}	
	    }
		return dataset;
	}
	/**
	 * Same layout as the weekly chart, but with twelve X positions and Y labels written as
	 * percentages.
	 */
	public static View getLineChartViewOfMouthAverage(Context context, List<MonthAverageNV> nameAndValues
			, String []legenName, Integer[]colors, int maxNum, String mouthPercent){
		mouthValueList = (ArrayList<MonthAverageNV>) nameAndValues;
		//设定基本背景属性
		XYMultipleSeriesRenderer xyRender = new XYMultipleSeriesRenderer();
		xyRender.setBackgroundColor(Color.WHITE);
		xyRender.setApplyBackgroundColor(true);  
		xyRender.setMarginsColor(Color.WHITE);
		xyRender.setPanEnabled(false, false);    //设定是否可以滚动
		xyRender.setZoomEnabled(false,false);
		xyRender.setLabelsTextSize(ScreenUtils.dip2px(context, 10));
		xyRender.setMargins(new int[] {
				ScreenUtils.dip2px(context, 30), ScreenUtils.dip2px(context, 30),
				ScreenUtils.dip2px(context, 40), ScreenUtils.dip2px(context, 40) });// 上左下右
		xyRender.setGridColor(Color.parseColor("#b5b5b5"));
		xyRender.setLegendTextSize(ScreenUtils.dip2px(context, 12));
		xyRender.setPointSize(5.0f);
		xyRender.setYLabelsAlign(xyRender.getYAxisAlign(0));
		xyRender.setYLabelsColor(0, Color.parseColor("#b5b5b5"));
		xyRender.setXLabelsColor(Color.parseColor("#b5b5b5"));
		xyRender.setYLabels(6);
		xyRender.setXLabels(12);
		xyRender.setShowGrid(false);
		xyRender.setShowGridX(true);
		xyRender.setYAxisMin(0);
		int max;
		if(maxNum ==0){
			max = 6;
		}else{
			if(maxNum%6 >3){
				int avg = (maxNum/6);
				if(avg > 10){
					max = (avg + 2) * 6 + (maxNum/50) * 6;					 
				}else{
					max = (avg + 2) * 6;
				}
			}else{
				int columnCount = (maxNum/6)+1;
				max = columnCount*6 + (maxNum/50) * 6;
			}
		}
		xyRender.setYAxisMax(max);
		// Y轴自定义百分比刻度
		int width = max/6;
		for (int j = 0; j <= 6; j++) {
			int point = j * width;
			xyRender.addYTextLabel(point, point + "%");
		}
		// Turns off the numeric Y labels so only the percent labels added above show.
		xyRender.setYLabels(0);
		xyRender.setShowCustomTextGridY(true);
		xyRender.setXAxisMin(-0.2);
		// Frames x indices 0 to 11, one per month.
		xyRender.setXAxisMax(11.5);
		xyRender.setYLabelsPadding(ScreenUtils.dip2px(context, 2));
		xyRender.setYLabelsVerticalPadding(-ScreenUtils.dip2px(context, 2));
		xyRender.setPanEnabled(false);
		xyRender.setAxesColor(Color.parseColor("#b5b5b5"));
		xyRender.setYLabelsAlign(Paint.Align.RIGHT);  //设置对齐
		//设定x轴标签
		for(int i=0; i<mouthValueList.size(); i++){
			xyRender.addTextLabel(i, mouthValueList.get(i).getxName());
		}
		// Runs after mouthValueList is assigned, since the builder reads that field.
		XYMultipleSeriesDataset dataset = getXYMultipleSeriesMouthOfAverage(legenName, mouthPercent);
		for (int i = 0; i < legenName.length; i++) {
			//获得曲线，并设置曲线显示的属性
			XYSeriesRenderer lineRenderer = new XYSeriesRenderer();
			lineRenderer.setColor(colors[i]);
			lineRenderer.setLineWidth(ScreenUtils.dip2px(context, 1.5f));
			lineRenderer.setChartValuesTextSize(ScreenUtils.dip2px(context, 12));
			lineRenderer.setDisplayChartValuesDistance(30);
			// The second legend (index 1) is drawn as a plain line without value text, but with
			// its end points shown.
			if(i==1){				
				lineRenderer.setDisplayChartValues(false);    //设置是否在折点处显示数值
				lineRenderer.setPointStyle(PointStyle.POINT);//圆点
				lineRenderer.setDisplayBoundingPoints(true);
			}else{
				lineRenderer.setDisplayChartValues(true);    //设置是否在折点处显示数值
				lineRenderer.setPointStyle(PointStyle.CIRCLE);//圆点
				lineRenderer.setChartValuesSpacing(ScreenUtils.dip2px(context, 7));
				lineRenderer.setFillPoints(true);
				lineRenderer.setPointStrokeWidth(ScreenUtils.dip2px(context, 3));
			}
			//将设置好的该折线加入到多曲线渲染器中  
			xyRender.addSeriesRenderer(lineRenderer);
	    }
		return ChartFactory.getLineChartView(context, dataset, xyRender);
	}
}
