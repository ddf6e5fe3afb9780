/*
 * Builds, in code, a vertical centered placeholder for screens with nothing to show: an image, a
 * description line and a clickable action label. Each constructor creates the three children only
 * outside the layout editor, so editor previews stay empty. Callers fill it through
 * setEmptyMessage, which hides any part given a zero image or empty text. They also register a
 * listener, which the action label calls on click.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmezo.android.ggsj.R;

public class EmptyViewLinear extends LinearLayout {
	private ImageView empty_imageView;
	private TextView empty_describe_txt;
	private TextView describe_operation;

	private LayoutParams  image_params;
	private LayoutParams  describe_params;
	private LayoutParams  operation_params;
	private OnOperationListener  listener;
	private LayoutParams params = null;
	private String desripte;
	private int imageId;
	private String operation;
	private float density;
	
	private AttributeSet set;
	
	public EmptyViewLinear(Context context) {
		super(context);
		if(!isInEditMode()){
			initView(context);
		}
	}
	public EmptyViewLinear(Context context,AttributeSet attrs) {
		
		super(context,attrs);
		set = attrs;
		if(!isInEditMode()){
			initView(context);
		}
		
	}
	
	public EmptyViewLinear(Context context,AttributeSet attrs,int defStyle) {
		
		super(context,attrs,defStyle);
		set = attrs;
		if(!isInEditMode()){
			initView(context);
		}
		
	}
	
	/**
	 * Density is read first because all three child builders scale their sizes from it. The
	 * existing params are reused when present, and they must be LinearLayout params or the cast
	 * fails.
	 */
	private void initView(Context context){
		
		// Density is kept as it is, so at 1.5 the 90-unit image is 135 px.
		density = context.getResources().getDisplayMetrics().density;
		
		//获得父控件的布局参数
		params = (android.widget.LinearLayout.LayoutParams) getLayoutParams();
		if(params == null){
			params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
		}
		
		//设置布局居中
		params.gravity = Gravity.CENTER;
		setGravity(Gravity.CENTER);
		
		setLayoutParams(params);
		
		setOrientation(LinearLayout.VERTICAL);
		
		image_params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		describe_params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		operation_params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// This call order sets the child order from top to bottom: image, description, action.
		initImageView(context);
		initDescripte(context);
		initOPeration(context);
		
	}
	
	private void initImageView(Context context){
		
		empty_imageView = new ImageView(context);
		image_params.width = Math.round(density*90);
		image_params.height = Math.round(density*90);
		empty_imageView.setScaleType(ScaleType.CENTER_CROP);
		image_params.gravity=Gravity.CENTER;
		empty_imageView.setLayoutParams(image_params);
		
		addView(empty_imageView);
	}
	
	private void initDescripte(Context context){
		empty_describe_txt = new TextView(context);
		empty_describe_txt.setGravity(Gravity.CENTER);
		// The margin is 10 units scaled by density, so it is 20 px at density 2.
		describe_params.topMargin=Math.round(density*10);
		empty_describe_txt.setLayoutParams(describe_params);
		addView(empty_describe_txt);
		
		describe_params = (LayoutParams) empty_describe_txt.getLayoutParams();
		if(describe_params == null){
			describe_params = new LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		}
		params.gravity = Gravity.CENTER;
		empty_describe_txt.setLayoutParams(describe_params);
	}
	
	private void initOPeration(Context context){
		describe_operation = new TextView(context);
		// The action label is 190 by 30 units, which at density 2 is 380 by 60 px, with a 20 px
		// top margin.
		operation_params.width = Math.round(density*190);
		operation_params.height = Math.round(density*30);
		operation_params.topMargin=Math.round(density*10);
		operation_params.gravity=Gravity.CENTER;
		describe_operation.setGravity(Gravity.CENTER);
		describe_operation.setClickable(true);
		describe_operation.setLayoutParams(operation_params);
		describe_operation.setBackgroundResource(R.drawable.view_operation_selector);
		
		addView(describe_operation);
		
		// The listener is read at click time, so it may be set after construction; when none is
		// set, a click does nothing.
		describe_operation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onOperation();
				}
					
			}
		});
	}
	
	/**
	 * Replaces any earlier listener; passing null turns the action click into a no-op.
	 */
	public void setOnOPerationListener(OnOperationListener listener){
		this.listener = listener;
	}
	
	public interface OnOperationListener{
		public void onOperation();
	}
	
	/**
	 * Both strings must be non-null because equals is called on them. Hiding goes one way only: a
	 * later call with an image or text sets it but leaves an already hidden view gone. For
	 * example, (0, "No orders", "") shows only the description.
	 */
	public void setEmptyMessage(int imageId,String descripte,String operation) {
		if(imageId == 0)
			empty_imageView.setVisibility(View.GONE);
		if(descripte.equals("")){
			empty_describe_txt.setVisibility(View.GONE);
		}
		if(operation.equals("")){
			describe_operation.setVisibility(View.GONE);
		}
		empty_imageView.setImageResource(imageId);
		empty_describe_txt.setText(descripte);
		describe_operation.setText(operation);
	}
	
	/**
	 * Only changes fields of the shared params object so the view fills its parent, centered; no
	 * view method is called here.
	 */
	public void setBackGroundColor(int colorId){
		//设置布局居中
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.CENTER;
	}
	
}
