/*
 * Shows the desk areas (TableGroupInfo) as a three-column grid and lets the user add, rename and
 * delete them through server calls. onCreate binds views, builds the delete and rename listeners,
 * then creates the adapter that receives them, so initListener must run before initView. Each
 * onResume reloads the groups through initData, which replaces the adapter's data. Add reloads the
 * full list once the server confirms, while rename and delete change the local TableGroupInfo or
 * list and only refresh the adapter.
 */
package com.valmezo.android.ggsj.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.DeskSettingAreaAdapter;
import com.valmezo.android.ggsj.bean.TableGroupInfo;
import com.valmezo.android.ggsj.bean.TableInfo;
import com.valmezo.android.ggsj.bean.TableList;
import com.valmezo.android.ggsj.dialog.AddDeskAreaDialog;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.GGSJHttpRequest;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌位区域
 */
public class CMCCBookingDeskAreaActivity extends BaseActivity {
      @BindView(R.id.rv_) RecyclerView rv;
      @BindView(R.id.btn_add)
      TextView btnAdd;
      private DeskSettingAreaAdapter deskSettingAreaAdapter;
      /**
       * Holds the list from the last successful getDeskList response; it is null until the first
       * response arrives, and delete removes entries from it.
       */
      private List<TableGroupInfo> deskGroupInfoList;
      /**
       * Both listeners are handed to the adapter in initView and receive the TableGroupInfo of the
       * item acted on.
       */
      private CommonListener deleteListener;
      private CommonListener updateListener;

      @Override protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_cmccbooking_deskarea);
          // ButterKnife.bind must follow setContentView so the ids exist, and initListener must
          // precede initView so the adapter gets non-null listeners.
          ButterKnife.bind(this);
          initListener();
          initView();

      }

      private void initListener() {
          deleteListener = new CommonListener() {
              @Override public void response(Object object) {
                  TableGroupInfo groupInfo = (TableGroupInfo) object;
                  // Any desk with status 1001 or 1004 stops the loop and shows the refusal dialog.
                  // A null or empty desk list skips the loop and goes straight to the confirm
                  // dialog. For example, a group whose desks have statuses 1002 and 1004 is
                  // blocked at the second desk.
                  if (groupInfo.getDeskList() != null && groupInfo.getDeskList().size() > 0) {
                      for (TableInfo tableInfo : groupInfo.getDeskList()) {
                          if (tableInfo.getStatus() == 1001 ||
                              tableInfo.getStatus() == 1004) { //桌位正在使用，不能删除
                              showCannotDeleteDeskArea();
                              return;

                          }
                      }
                  }
                  //无桌位或空桌可以进行删除操作
                  showDeleteDialog(groupInfo);
              }
          };

          updateListener = new CommonListener() {
              @Override public void response(Object object) {
                  //修改桌位区域名称
                  TableGroupInfo info = (TableGroupInfo) object;
                  LinearLayout editLayout = (LinearLayout) LayoutInflater.from(
                      CMCCBookingDeskAreaActivity.this).inflate(R.layout.dialog_add_desk_area, null);
                  // The dialog layout is inflated fresh for each rename, so the EditText starts
                  // from the group's current name, not from text left by an earlier dialog.
                  EditText tvDeskAreaName = (EditText) editLayout.findViewById(R.id.tv_desk_area_name);
                  SpannableString ss = new SpannableString("请输入桌位区域名称，如大厅、包间");//定义hint的值
                  AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);//设置字体大小 true表示单位是dp
                  ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  tvDeskAreaName.setHint(ss);
                  tvDeskAreaName.setText(info.getName());
                  // Filters are set after setText, so an existing name longer than 8 characters is
                  // kept as it is; only later edits are capped at 8.
                  tvDeskAreaName.setFilters(
                      new InputFilter[] { new InputFilter.LengthFilter(8) });
                  // Places the cursor after the last character of the current name, so typing
                  // appends to it.
                  tvDeskAreaName.setSelection(info.getName().length());

                  // setMargins takes pixels, not dp.
                  LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                  layoutParams.setMargins(24, 74, 24, 0);
                  editLayout.setLayoutParams(layoutParams);
                  final AddDeskAreaDialog addDeskAreaDialog =
                      new AddDeskAreaDialog(CMCCBookingDeskAreaActivity.this, "编辑桌位区域", "取消",
                          Color.DKGRAY, CMCCBookingDeskAreaActivity.this.getResources()
                          .getDrawable(R.drawable.selector_btn_white), "确定", Color.WHITE,
                          CMCCBookingDeskAreaActivity.this.getResources()
                              .getDrawable(R.drawable.button_rect_blue_selector), editLayout);
                  // Only the value "RIGHT" saves; any other value just dismisses. An empty name
                  // shows a toast and returns before dismiss, so the dialog stays open for another
                  // try.
                  addDeskAreaDialog.setClickListener(new CommonListener() {
                      @Override public void response(Object object) {
                          String position = (String) object;
                          if ("RIGHT".equals(position)) {
                              final String addName = tvDeskAreaName.getText().toString();
                              if (TextUtils.isEmpty(addName)) {
                                  UITools.Toast("请输入桌位区域名称，如大厅、包间!");
                                  return;
                              } else {
                                  // The dialog is dismissed right after the request starts,
                                  // without waiting for the reply. On a non-null response the same
                                  // TableGroupInfo object is renamed in place and the adapter
                                  // redrawn, with no reload from the server; a null response
                                  // leaves the old name.
                                  GGSJHttpRequest.updateDeskGroup(info.getId(), addName,CMCCBookingDeskAreaActivity.this, new CommonListener() {
                                      @Override public void response(Object obj) {
                                          if (null != obj) {
                                              info.setName(addName);
                                              deskSettingAreaAdapter.notifyDataSetChanged();
                                          }
                                      }
                                  });
                              }
                          }
                          addDeskAreaDialog.dismiss();
                      }
                  });
                  addDeskAreaDialog.show();

              }
          };
      }

      private void showCannotDeleteDeskArea(){
          //桌位区域中有正在使用的桌位，目前不能删除，请于桌位空闲时再试
          CommonDialog.clickListener listener = new CommonDialog.clickListener() {
              @Override public void clickSure(String msg) {

              }
          };

          CommonDialog commonDialog =
              new CommonDialog(this, listener, "提示","该桌位区域中有正在使用的桌位，\n目前不能删除，请于桌位空闲时再试!","知道了",-14509313);
          commonDialog.show();
      }

      private void showDeleteDialog(final TableGroupInfo groupInfo){
          CommonDialog.clickListener listener = new CommonDialog.clickListener() {
              @Override public void clickSure(String msg) {
                  // Only a msg of "0" starts the delete; any other value leaves the group
                  // untouched.
                  if ("0".equals(msg)) {
                      //确认删除
                      GGSJHttpRequest.deleteDeskGroup(groupInfo.getId(), CMCCBookingDeskAreaActivity.this, new CommonListener() {
                          @Override public void response(Object obj) {
                              if (null != obj) {
                                  // On a non-null response the group is removed from the list last
                                  // loaded by initData and the adapter is redrawn; the list is not
                                  // fetched from the server again.
                                  deskGroupInfoList.remove(groupInfo);
                                  deskSettingAreaAdapter.notifyDataSetChanged();
                              }
                          }
                      });

                  }
              }
          };
          // The message counts the group's desks and shows 0 when the desk list is null.
          CommonDialog commonDialog =
              new CommonDialog(this, listener, "提示", groupInfo.getName()+"包含"+(groupInfo.getDeskList() == null ? 0 : groupInfo.getDeskList().size())+"个桌位，确定删除该桌位区域？","确认删除","我再想想");
          commonDialog.show();
      }

      @Override protected void onResume() {
          // initData runs on every resume, including the first one after onCreate, so the grid is
          // filled from the server each time the screen returns to the front.
          initData();
          super.onResume();
      }

      @Override protected void onPause() {
          super.onPause();
      }

      private void initView() {
          this.setTitle("桌位区域");
          back_img.setVisibility(View.VISIBLE);
          more_img.setVisibility(View.GONE);
          // The adapter starts with an empty list so the grid can render before the first server
          // response.
          deskSettingAreaAdapter =
              new DeskSettingAreaAdapter(this, new ArrayList<TableGroupInfo>());
          deskSettingAreaAdapter.setListener(deleteListener, updateListener);
          rv.setAdapter(deskSettingAreaAdapter);
          //每行显示3个
          rv.setLayoutManager(new GridLayoutManager(this, 3));
          //设置条目之间的间隔
          rv.addItemDecoration(new RecyclerView.ItemDecoration() {
              @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                  RecyclerView.State state) {
                  // Every item gets 18 px below it. Position modulo 3 gives the column: positions
                  // 0, 3 and 6 start a row and get no left gap, while 1, 2, 4 and 5 get 18 px,
                  // which makes two 18 px gaps in each row of three.
                  outRect.bottom = 18;

                  if (parent.getChildLayoutPosition(view) % 3 == 0) {
                      //一行的第一个
                      outRect.left = 0;
                  } else {
                      //不是一行的第一个，则是中间的间隔
                      outRect.left = 18;
                  }
              }
          });
      }

      private void initData() {
          GGSJHttpRequest.getDeskList(CMCCBookingDeskAreaActivity.this,new CommonListener() {
              @Override public void response(Object object) {
                  // A null response leaves the grid showing what it already had, which may be the
                  // empty initial list.
                  if (object != null) {
                      TableList tableList = (TableList) object;
                      deskGroupInfoList = tableList.getGroupList();
                      deskSettingAreaAdapter.setDeskAreaInfos(deskGroupInfoList);
                      deskSettingAreaAdapter.notifyDataSetChanged();
                  }
              }
          });
      }

      /**
       * Builds the same dialog as rename, but with no preset name or cursor placement. A
       * successful add reloads the full list through initData instead of inserting the new group
       * locally.
       */
      @OnClick(R.id.btn_add) public void addDeskArea() {
          LinearLayout addLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_add_desk_area, null);
          final EditText tvDeskAreaName = (EditText) addLayout.findViewById(R.id.tv_desk_area_name);
          SpannableString ss =new SpannableString("请输入桌位区域名称，如大厅、包间");//定义hint的值
          AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16,true);//设置字体大小 true表示单位是dp
          ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          tvDeskAreaName.setHint(ss);
          //设置桌位最大长度
          tvDeskAreaName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

          LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
          layoutParams.setMargins(24, 74, 24, 0);
          addLayout.setLayoutParams(layoutParams);
          final AddDeskAreaDialog addDeskAreaDialog = new AddDeskAreaDialog(this, "添加桌位区域", "取消", Color.DKGRAY,
              getResources().getDrawable(R.drawable.selector_btn_white), "确定", Color.WHITE,
              getResources().getDrawable(R.drawable.button_rect_blue_selector), addLayout);
          addDeskAreaDialog.setClickListener(new CommonListener(){

              @Override public void response(Object object) {
                  String position = (String)object;
                  if("RIGHT".equals(position)){
                      final String addName = tvDeskAreaName.getText().toString();
                      if(TextUtils.isEmpty(addName)) {
                          UITools.Toast("请输入桌位区域名称，如大厅、包间!");
                          return;
                      }
                      else {
                          // The dialog is dismissed as soon as the request starts; a null response
                          // adds nothing and shows no message here.
                          GGSJHttpRequest.addDeskGroup(addName, CMCCBookingDeskAreaActivity.this, new CommonListener(){

                              @Override public void response(Object object) {
                                  if(null != object) {
                                      initData();
                                  }
                              }
                          });
                      }
                  }
                  addDeskAreaDialog.dismiss();
              }
          });
          addDeskAreaDialog.show();
      }
  }
