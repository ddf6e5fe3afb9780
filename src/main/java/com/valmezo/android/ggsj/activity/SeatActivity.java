/*
 * Builds a seating screen where the user picks a hall or room table and types or taps its number.
 * initView binds the views and wires the radio group and both edit boxes to this activity. It also
 * collapses the two desk grids to zero height. initData then sets the title and requests
 * recommended desk names. When the reply arrives, each non-empty list gets its own GridAdapter and
 * its grid is resized to fit its rows, while a tap on a desk writes its number into the hall or
 * room box. changeBkg keeps the radio buttons, their icons and input focus in step.
 */
package com.valmezo.android.ggsj.activity;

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

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.GridAdapter;
import com.valmezo.android.ggsj.bean.DeskInfo;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.GetRecommondDeskNameListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.List;
import java.util.Map;

public class SeatActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener, View.OnTouchListener{
    private TextView tvCustomerName;
    private TextView tvCustomerPhone;
    private TextView tvDishes;
    private TextView tvMoney;
    private TextView tvSeat;
    private RadioButton rbHall;
    private RadioButton rbRoom;
    private EditText etHall;
    private EditText etRoom;
    private LinearLayout llCommentUseDesk;
    private LinearLayout llOtherDesk;
    private GridView gvCommentUseDesk;
    private GridView gvOtherDesk;
    /**
     * Reassigned for each desk list that arrives, so after a reply with both lists it holds the
     * adapter of the other-desk grid.
     */
    private GridAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat);

        initView();
        initData();
    }
    /**
     * Must run before initData, since the network callback and changeBkg use the views bound here.
     */
    private void initView(){
        tvCustomerName = (TextView)findViewById(R.id.tv_customer_name);
        tvCustomerPhone = (TextView)findViewById(R.id.tv_customer_phone);
        tvDishes = (TextView)findViewById(R.id.tv_dishes);
        tvMoney = (TextView)findViewById(R.id.tv_money);
        tvSeat = (TextView)findViewById(R.id.tv_seat);
        rbHall = (RadioButton) findViewById(R.id.rb_hall);
        rbRoom = (RadioButton) findViewById(R.id.rb_room);
        etHall = (EditText) findViewById(R.id.et_hall);
        etRoom = (EditText) findViewById(R.id.et_room);
        llCommentUseDesk = (LinearLayout) findViewById(R.id.ll_comment_use_desk);
        llOtherDesk = (LinearLayout) findViewById(R.id.ll_other_desk);
        gvCommentUseDesk = (GridView)findViewById(R.id.gv_comment_use_desk);
        gvOtherDesk = (GridView)findViewById(R.id.gv_other_desk);
        tvSeat.setOnClickListener(this);
        // The listener is attached only when the hall button's parent really is a RadioGroup, so a
        // different layout skips it instead of failing the cast.
        if (rbHall.getParent() instanceof RadioGroup) {
            ((RadioGroup) rbHall.getParent()).setOnCheckedChangeListener(this);
        }
        etHall.setOnTouchListener(this);
        etRoom.setOnTouchListener(this);
        // The grids start at zero height so they take no space until getWords has a list to size
        // them for; the parent is invalidated so the new params are drawn.
        gvCommentUseDesk.getLayoutParams().height = 0;
        // Column width is two sevenths of the screen width in integer pixels, e.g. 1080 * 2 / 7 =
        // 308, so three such columns fit across the screen.
        gvCommentUseDesk.setColumnWidth(ScreenUtils.getScreenWidth(this)*2/7);
        ((View)gvCommentUseDesk.getParent()).invalidate();
        gvOtherDesk.getLayoutParams().height = 0;
        ((View) gvOtherDesk.getParent()).invalidate();
        gvOtherDesk.setColumnWidth(ScreenUtils.getScreenWidth(this)*2/7);
    }
    private void initData(){
        title_txt.setText("入座");
        getWords();
    }
    /**
     * Requests recommended desk names with a null first argument; the listener fills the
     * "commonDeskInfos" and "otherDeskInfos" sections independently, so one may show while the
     * other is hidden.
     */
    private void getWords(){
        GGSJHttpRequest.getRecommendWords(null,new GetRecommondDeskNameListener() {
            @Override
            public void getResult(boolean success, Map<String, List<DeskInfo>> map) {
                // On failure or a null map nothing is changed, leaving both grids at the zero
                // height set in initView.
                if(success&&map != null){
                    List<DeskInfo> deskInfos = map.get("commonDeskInfos");
                    if(deskInfos!= null && deskInfos.size()>0){

                        llCommentUseDesk.setVisibility(View.VISIBLE);
                        // Type "2" selects the hall side through changeBkg(1) and clears the room
                        // box, and type "1" does the reverse through changeBkg(2). Any other type
                        // fills whichever box is already checked and leaves the other box as it
                        // is. The cursor is placed after the inserted text.
                        mAdapter = new GridAdapter(SeatActivity.this, deskInfos, new GridAdapter.OnDeskNameItemClickedListener() {
                            @Override
                            public void onDeskNameClick(String detailNo, String detailType) {
                                // 第二个参数：1代表包厢，2代表大厅，其他值代表都可以
                                if(detailType.equals("2")){
                                    changeBkg(1);
                                    etHall.setText(detailNo);
                                    etRoom.setText("");
                                    etHall.setSelection(detailNo.length());
                                } else if(detailType.equals("1")){
                                    changeBkg(2);
                                    etHall.setText("");
                                    etRoom.setText(detailNo);
                                    etRoom.setSelection(detailNo.length());
                                } else{
                                    if(rbHall.isChecked()){
                                        etHall.setText(detailNo);
                                        etHall.setSelection(detailNo.length());
                                    } else if(rbRoom.isChecked()){
                                        etRoom.setText(detailNo);
                                        etRoom.setSelection(detailNo.length());
                                    }
                                }
                            }
                        });
                        gvCommentUseDesk.setAdapter(mAdapter);
                        gvCommentUseDesk.getLayoutParams().height = getListViewHeightBasedOnChildren(deskInfos.size());
                        ((View) gvCommentUseDesk.getParent()).invalidate();
                    } else {
                        llCommentUseDesk.setVisibility(View.GONE);
                    }

                    // Same handling and tap behaviour as the common list, applied to the second
                    // list in the map.
                    deskInfos = map.get("otherDeskInfos");
                    if(deskInfos!= null && deskInfos.size()>0){
                        llOtherDesk.setVisibility(View.VISIBLE);
                        mAdapter = new GridAdapter(SeatActivity.this, deskInfos, new GridAdapter.OnDeskNameItemClickedListener() {
                            @Override
                            public void onDeskNameClick(String detailNo, String detailType) {
                                // 第二个参数：1代表包厢，2代表大厅，其他值代表都可以
                                if(detailType.equals("2")){
                                    changeBkg(1);
                                    etHall.setText(detailNo);
                                    etRoom.setText("");
                                    etHall.setSelection(detailNo.length());
                                } else if(detailType.equals("1")){
                                    changeBkg(2);
                                    etHall.setText("");
                                    etRoom.setText(detailNo);
                                    etRoom.setSelection(detailNo.length());
                                } else{
                                    if(rbHall.isChecked()){
                                        etHall.setText(detailNo);
                                        etHall.setSelection(detailNo.length());
                                    } else if(rbRoom.isChecked()){
                                        etRoom.setText(detailNo);
                                        etRoom.setSelection(detailNo.length());
                                    }
                                }
                            }
                        });
                        gvOtherDesk.setAdapter(mAdapter);
                        gvOtherDesk.getLayoutParams().height = getListViewHeightBasedOnChildren(deskInfos.size());
                        ((View) gvOtherDesk.getParent()).invalidate();
                    } else {
                        llOtherDesk.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    /**
     * Computes a pixel height for a grid of itemSize items in three columns: a fixed 40 pixels
     * plus 40dp and 4dp of spacing per row. The loop picks the first i with 3i <= itemSize <=
     * 3(i+1), so 0 to 3 items give 1 row, 4 to 6 give 2 and 7 give 3. Above 300 no i matches and
     * rows stays 0. At density 2, 5 items give 40 + 2*80 + 2*8 = 216 pixels.
     */
    public int getListViewHeightBasedOnChildren(int itemSize) {
        int rows = 0;
        for(int i=0;i<100;i++){
            if((itemSize>=i*3)&&(itemSize<=(i+1)*3)){
                rows = i+1;
                break;
            }
        }
        int itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.getResources().getDisplayMetrics()); // 每个实体item的高度为40dp
        int decoration = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.getResources().getDisplayMetrics()); //itemDecoration的高度
        // This starting 40 is in raw pixels, not converted from dp like the two values above.
        int totalHeight = 40; // 高度冗余空间
        totalHeight += itemHeight*rows;
        totalHeight += decoration*rows;
        return totalHeight;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_seat:

                break;
        }
    }

    /**
     * Maps the checked radio id to changeBkg, so picking a side in the radio group also moves
     * focus to that side's edit box.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i){
            case R.id.rb_hall:
                changeBkg(1);
                break;
            case R.id.rb_room:
                changeBkg(2);
                break;
        }
    }

    /**
     * Touching a box selects its side before typing.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch(view.getId()){
            case R.id.et_hall:
                changeBkg(1);
                break;
            case R.id.et_room:
                changeBkg(2);
                break;
        }
        // Returning false leaves the event to the EditText, so its normal focus and cursor
        // handling still runs.
        return false;
    }
    /**
     * Type 1 marks the hall and type 2 the room: it swaps the checked and unchecked icons, sets
     * both checked states explicitly and focuses that side's box. Any other value changes nothing.
     */
    private void changeBkg(int type){
        switch (type){
            case 1:
                rbHall.setButtonDrawable(R.mipmap.desk_checked);
                rbRoom.setButtonDrawable(R.mipmap.desk_unchecked);
                rbHall.setChecked(true);
                rbRoom.setChecked(false);
                etHall.requestFocus();
                break;
            case 2:
                rbHall.setButtonDrawable(R.mipmap.desk_unchecked);
                rbRoom.setButtonDrawable(R.mipmap.desk_checked);
                rbHall.setChecked(false);
                rbRoom.setChecked(true);
                etRoom.requestFocus();
                break;
        }
    }
}
