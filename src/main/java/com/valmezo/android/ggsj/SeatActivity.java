/*
 * Shows a seating screen where a desk name is typed into a hall field or a room field, or picked
 * from two grids of suggested desks. initView binds the views and listeners and collapses both
 * grids to zero height; initData then asks the server for the desk lists. The response fills each
 * grid, shows or hides its section, and sizes the grid from its item count. Tapping a desk,
 * touching a field or switching the radio buttons all go through changeBkg, which keeps the
 * hall/room radio state, the button icons and the input focus in step.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.adapter.GridAdapter;
import com.valmezo.android.ggsj.bean.DeskInfo;
import com.valmezo.android.ggsj.http.NewHttpReguest;
import com.valmezo.android.ggsj.listener.GetRecommondDeskNameListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;
import java.util.Map;

public class SeatActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnTouchListener{
	private TextView tvCustomerName,tvCustomerPhone,tvDishes,tvMoney,tvSeat;
	private EditText etHall, etRoom;
	private GridView gvCommentUseDesk, gvOtherDesk;
	private RadioButton rbHall, rbRoom;
	private GridAdapter mAdapter;
	private LinearLayout llCommentUseDesk, llOtherDesk;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seat);
		initView();
		initData();
	}

	private void initView(){
		tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
		tvCustomerPhone =(TextView) findViewById(R.id.tv_customer_phone);
		tvDishes = (TextView) findViewById(R.id.tv_dishes);
		tvMoney = (TextView) findViewById(R.id.tv_money);
		tvSeat = (TextView) findViewById(R.id.tv_seat);
		
		rbHall = (RadioButton)findViewById(R.id.rb_hall);
		rbRoom = (RadioButton) findViewById(R.id.rb_room);
		
		etHall = (EditText) findViewById(R.id.et_hall);
		etRoom = (EditText) findViewById(R.id.et_room);
		
		llCommentUseDesk = (LinearLayout) findViewById(R.id.ll_comment_use_desk);
		llOtherDesk = (LinearLayout) findViewById(R.id.ll_other_desk);
		
		gvCommentUseDesk = (GridView)findViewById(R.id.gv_comment_use_desk);
		gvOtherDesk = (GridView) findViewById(R.id.gv_other_desk);

		tvSeat.setOnClickListener(this);
		// The checked-change listener is attached to rbHall's parent, so it only reaches rbRoom if
		// both buttons share that RadioGroup.
		if(rbHall.getParent() instanceof RadioGroup){
			((RadioGroup) rbHall.getParent()).setOnCheckedChangeListener(this);
		}
		etHall.setOnTouchListener(this);
		etRoom.setOnTouchListener(this);
		
		// A zero height keeps each grid collapsed until getWords has data and sets the real
		// height.
		gvCommentUseDesk.getLayoutParams().height = 0;
		// Each column is 2/7 of the screen width, so a 1080 px screen gives 308 px columns; the
		// height calculation assumes three items per row.
		gvCommentUseDesk.setColumnWidth(ScreenUtils.
				getScreenWidth(this)*2/7);
		((View)gvCommentUseDesk.getParent()).invalidate();
		gvOtherDesk.getLayoutParams().height = 0;
		((View)gvOtherDesk.getParent()).invalidate();
		gvOtherDesk.setColumnWidth(ScreenUtils.
				getScreenWidth(this)*2/7);
	}
	
	private void initData(){
		title_txt.setText("入座");
        getWords();
	}
	private void getWords(){
		// The desks arrive through the listener; when isOk is false or the map is null, nothing on
		// screen changes and both grids stay at zero height.
		NewHttpReguest.getRecommendWords(this, null, new GetRecommondDeskNameListener() {
			
			@Override
			public void getResult(boolean isOk, Map<String, List<DeskInfo>> desks) {
				if(isOk){
					if(desks!=null){
						//常用桌位
						List<DeskInfo> commonDeskInfos = desks.get("commonDeskInfos");
						if(commonDeskInfos!=null&&commonDeskInfos.size()>0){
							llCommentUseDesk.setVisibility(LinearLayout.VISIBLE);
							// mAdapter is reassigned for the other-desk grid below, so when both
							// lists are present the field ends up holding that second adapter.
							mAdapter = new GridAdapter(SeatActivity.this, commonDeskInfos,new GridAdapter.OnDeskNameItemClickedListener(){
								
								@Override
								public void onDeskNameClick(String name,String deskType) {
									//桌位类型 1：房间 2：大厅 其他：大厅和房间都有
									if(deskType.equals("2")){//大厅
										changeBkg(1);
										etHall.setText(name);
										etRoom.setText("");
										etHall.setSelection(name.length());
									}else{
										if(deskType.equals("1")){//房间
											changeBkg(2);
											etHall.setText("");
											etRoom.setText(name);
											etRoom.setSelection(name.length());
										}else{//大厅和房间都有
											if(rbHall.isChecked()){
												etHall.setText(name);
												etHall.setSelection(name.length());
											}else if(rbRoom.isChecked()){
												etRoom.setText(name);
												etRoom.setSelection(name.length());
											}
										}
									}
								}
							});
							gvCommentUseDesk.setAdapter(mAdapter);
							// The height is set after the adapter so the grid grows to fit all
							// rows inside its scrolling parent.
							gvCommentUseDesk.
							getLayoutParams().height = getListViewHeightBasedOnChildren(commonDeskInfos.size());
							((View)gvCommentUseDesk.getParent()).invalidate();
						}else{
							llCommentUseDesk.setVisibility(LinearLayout.GONE);
						}
						//其他桌位
						List<DeskInfo> otherDeskInfos = desks.get("otherDeskInfos");
						if(otherDeskInfos!=null&&otherDeskInfos.size()>0){
							llOtherDesk.setVisibility(LinearLayout.VISIBLE);
							// Uses the same click rules as the common-desk grid.
							mAdapter = new GridAdapter(SeatActivity.this, otherDeskInfos,new GridAdapter.OnDeskNameItemClickedListener(){

								@Override
								public void onDeskNameClick(String name,String deskType) {
									//桌位类型 1：房间 2：大厅 其他：大厅和房间都有
									if(deskType.equals("2")){//大厅
										changeBkg(1);
										etHall.setText(name);
										etRoom.setText("");
										etHall.setSelection(name.length());
									}else{
										if(deskType.equals("1")){//房间
											changeBkg(2);
											etHall.setText("");
											etRoom.setText(name);
											etRoom.setSelection(name.length());
										}else{//大厅和房间都有
											if(rbHall.isChecked()){
												etHall.setText(name);
												etHall.setSelection(name.length());
											}else if(rbRoom.isChecked()){
												etRoom.setText(name);
												etRoom.setSelection(name.length());
											}
										}
									}
								}
								
							});
							gvOtherDesk.setAdapter(mAdapter);
							gvOtherDesk.
							getLayoutParams().height = getListViewHeightBasedOnChildren(otherDeskInfos.size());
							((View)gvOtherDesk.getParent()).invalidate();
						}else{
							llOtherDesk.setVisibility(LinearLayout.GONE);
						}
					}
				}
			}
		});
	}
	// 根据item个数和行数计算出整个gridview的高度
	public int getListViewHeightBasedOnChildren(int size) {
		int row_Num = 0;
		// 该方法只是简单的计算出listview的高度，没有考虑分割线等高度
		for(int i = 0 ; i<100 ;i ++){
			// Finds ceil(size/3): size 3 stops at i=0 with 1 row, and size 4 stops at i=1 with 2
			// rows. Size 0 still gives 1 row. Sizes above 300 leave row_Num at 0.
			if(size>= 3*i && 3*(i+1)>=size){
				row_Num = i+1;
				break;
			}
		}
		int item_height = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());// 算出每个条目的高度。
		int space =(int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());// 算出垂直分割的高度。
		// The trailing 40 is added in raw pixels, not converted from dp like the item and spacing
		// values.
		int parmViewGroupHeight = item_height * row_Num + space * row_Num+40;
		return parmViewGroupHeight;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch(checkedId){
		case R.id.rb_hall:
			// Fires both for user taps and when changeBkg checks a button itself.
			changeBkg(1);
			break;
		case R.id.rb_room:
			changeBkg(2);
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.et_hall:
			changeBkg(1);
			break;
		case R.id.et_room:
			changeBkg(2);
			break;
		}
		// Returning false lets the EditText still handle the touch normally, for example placing
		// the cursor and opening the keyboard.
		return false;
	}
/**
 * Type 1 selects hall and 2 selects room; any other value does nothing. setChecked can fire
 * onCheckedChanged, which calls back here with the same type. The repeat finds the button already
 * checked, so no further callback fires.
 */
private void changeBkg(int type){
	switch(type){
	case 1://大厅
		rbHall.setButtonDrawable(R.mipmap.desk_checked);
		rbRoom.setButtonDrawable(R.mipmap.desk_unchecked);
		rbHall.setChecked(true);
		rbRoom.setChecked(false);
		etHall.requestFocus();
		break;
	case 2://房间
		rbHall.setButtonDrawable(R.mipmap.desk_unchecked);
		rbRoom.setButtonDrawable(R.mipmap.desk_checked);
		rbHall.setChecked(false);
		rbRoom.setChecked(true);
		etRoom.requestFocus();
		break;
	}
}
}
