/*
 * Lets the user pick a path down a department tree, held as a flat list linked by parentId, and
 * reports that path. The horizontal top list shows the chosen path as crumbs, usually ending in a
 * TAG_1 placeholder. The vertical list shows the entries one level below the checked crumb. The
 * constructor runs initView before initData because dealData fills the adapters that initView
 * creates; when no list is passed, the tree is fetched asynchronously. Clicking a leaf, or the
 * TAG_2 row, hands the path to the CommonListener and dismisses; with no listener set, the dialog
 * stays open.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.adapter.ChooseDepartmentAdapter;
import com.valmezo.android.ggsj.adapter.ChooseDepartmentAdapter2;
import com.valmezo.android.ggsj.bean.Department;
import com.valmezo.android.ggsj.http.SubmitOrderAndGetDepartmentRequest;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressDialog extends Dialog{
    public static final String TAG_1 = "请选择";
    public static final String TAG_2 = "暂不选择";

    /**
     * Horizontal strip showing the chosen path; mRecyclerView2 holds the candidate entries for the
     * next choice.
     */
    @BindView(R.id.mRecyclerView1)
    RecyclerView mRecyclerView1;
    @BindView(R.id.mRecyclerView2)
    RecyclerView mRecyclerView2;

    private Context mContext;
    private ChooseDepartmentAdapter2 mTopAdapter = null;
    private ChooseDepartmentAdapter mAdapter = null;
    /**
     * Receives the chosen path. It must be set before the user finishes, since a leaf or TAG_2
     * click with no listener leaves the dialog open.
     */
    private CommonListener<List<Department>> mCommonListener;
    /**
     * Empty-state view shown in the lower list when the fetched tree comes back empty.
     */
    private View notDataView ;
    /**
     * 获取配送地址数据(专指配送)
     */
    private List<Department> mLists;


    public ChooseAddressDialog(@NonNull Context context, List<Department> selectedAddress, List<Department> departmentList) {
        super(context, R.style.ActionSheetDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_chooseaddress);

        ButterKnife.bind(this);
        mContext = context;
        // A null or empty list leaves mLists null, which makes initData fetch the tree instead.
        if (departmentList!=null&&departmentList.size()>0){
            mLists=departmentList;
        }
        initView();
        initData(selectedAddress);
        initListener();
    }

    public void setCommonListener(CommonListener<List<Department>> commonListener) {
        this.mCommonListener = commonListener;
    }

    /**
     * Uses the passed tree when there is one; otherwise it requests the tree and builds the lists
     * in the callback, so both lists stay empty until the request answers. A null response shows a
     * toast, and an empty one shows notDataView.
     */
    private void initData(List<Department> selectedAddress) {

        if (mLists!=null&&mLists.size()>0){
            dealData(selectedAddress);
        }else {
            //配送
            SubmitOrderAndGetDepartmentRequest.getDepartment(new CommonListener<List<Department>>() {
                @Override
                public void response(List<Department> response) {
                    if (response != null) {
                        if (response.size()>0){
                            mLists=response;
                            dealData(selectedAddress);
                        }else {
                            mAdapter.setEmptyView(notDataView);
                        }
                    } else {
                        UITools.Toast("获取配送信息失败，请重试");
                    }
                }
            }, null);
        }



    }

    /**
     * Builds both lists from the last entry of selectedAddress. Example: for a path A(id 1), B(id
     * 5, parentId 1), entries with parentId 5 fill the lower list and the crumbs become A, B, then
     * a TAG_1 placeholder whose parentId is 5. If no such entries exist, B's siblings (parentId 1)
     * are listed with B checked, and the crumbs end at B.
     */
    private void dealData(List<Department> selectedAddress) {
        boolean isHasSelected=false;
        if (selectedAddress != null && selectedAddress.size() > 0){
            isHasSelected = true;
        }
        List<Department> newData = new ArrayList<>();
        String id="";
        String parentId="";
        if (isHasSelected){
            id = selectedAddress.get(selectedAddress.size() - 1).getId();
            parentId = selectedAddress.get(selectedAddress.size() - 1).getParentId();
        }
        List<Department> mTopLists = new ArrayList<>();//上圈
        List<Department> mBigLists = new ArrayList<>();//中圈
        List<Department> mSmallLists = new ArrayList<>();//下圈
        // With no selection, the first element of mLists acts as the root, and only its direct
        // children are listed.
        for (Department toAddress : mLists) {
            if (!isHasSelected) {
                if (mLists.get(0).getId().equals(toAddress.getParentId())) {
                    newData.add(toAddress);
                }
            } else {
                if (id.equals(toAddress.getParentId())) {
                    mBigLists.add(toAddress);
                } else if (parentId.equals(toAddress.getParentId())) {
                    mSmallLists.add(toAddress);
                }
            }
        }
        if (!isHasSelected) {
            // Lone placeholder with null id and parentId; as the only crumb, it is already
            // checked, so clicking it is ignored.
            mTopLists.add(new Department(null, null, TAG_1));
        } else {
            mTopLists.addAll(selectedAddress);
            if (mBigLists.size() == 0) {
                newData.addAll(mSmallLists);
                for (int i = 0; i < newData.size(); i++) {
                    if (newData.get(i).getId().equals(id)) {
                        // This runs before setNewData; the index i refers to newData, which
                        // becomes the adapter's data below.
                        mAdapter.setCheckedPosition(i);
                    }
                }
            } else {
                mTopLists.add(new Department(null, id, TAG_1));
                newData.addAll(mBigLists);
                // At level 4 or deeper, a leading TAG_2 row lets the user stop at the current
                // crumb. The level must be numeric text, or parseInt throws.
                if (Integer.parseInt(selectedAddress.get(selectedAddress.size() - 1).getLevel()) >= 4) {
                    newData.add(0, new Department(null, null, TAG_2));
                }
            }
        }
        mAdapter.setNewData(newData);

        mTopAdapter.setNewData(mTopLists);
        // The last crumb, either the placeholder or the selected entry, is checked and scrolled
        // into view.
        mTopAdapter.setCheckedPosition(mTopLists.size() - 1);
        mRecyclerView1.setAdapter(mTopAdapter);
        mRecyclerView1.scrollToPosition(mTopAdapter.getItemCount() - 1);
    }

    private void initView() {
        // The top list scrolls horizontally and the lower list vertically. Only mRecyclerView2
        // gets its adapter here; mRecyclerView1 gets its adapter in dealData.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView1.setLayoutManager(manager);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(mContext));

        notDataView = LayoutInflater.from(mContext).inflate(R.layout.prompting_emptydata, (ViewGroup) mRecyclerView2.getParent(), false);
        mTopAdapter = new ChooseDepartmentAdapter2(null);
        mAdapter = new ChooseDepartmentAdapter(null);
        mRecyclerView2.setAdapter(mAdapter);
    }

    private void initListener() {
        mTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the crumb that is already checked does nothing.
                if (mTopAdapter.getCheckedPosition() == position) return;
                final Department data = mTopAdapter.getItem(position);
                // Re-lists the level this crumb was chosen from, meaning every entry that shares
                // its parentId. For a placeholder, whose parentId is the crumb before it, that
                // gives the children of that crumb.
                String parentId = data.getParentId();
                List<Department> needAddress = new ArrayList<>();
                for (Department toAddress : mLists) {
                    if (parentId.equals(toAddress.getParentId())) {
                        needAddress.add(toAddress);
                    }
                }
                // The reset comes first so that no row stays checked when nothing matches, as with
                // a placeholder, whose id is null.
                mAdapter.setCheckedPosition(-1);
                for (int i = 0; i < needAddress.size(); i++) {
                    if (needAddress.get(i).getId().equals(data.getId())) {
                        mAdapter.setCheckedPosition(i);
                    }
                }
                // The TAG_2 row is offered again only when the placeholder follows a crumb at
                // level 4 or deeper.
                if (TAG_1.equals(data.getName()) && position > 0) {
                    Department data1 = mTopAdapter.getItem(position - 1);
                    if (!TextUtils.isEmpty(data1.getLevel()) && Integer.parseInt(data1.getLevel()) >= 4) {
                        needAddress.add(0, new Department(null, null, TAG_2));
                    }

                }
                mAdapter.setNewData(needAddress);
                mTopAdapter.setCheckedPosition(position);
                // Crumbs after the clicked one stay in the top list; they are dropped only when a
                // lower entry is picked.
                mTopAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Department data = mAdapter.getItem(position);
                List<Department> newDatas = mTopAdapter.getData();
                // TAG_2 finishes at the previous crumb: the trailing placeholder is removed from
                // the top adapter's own list, and the rest is reported. This applies only when
                // more than one crumb exists; with no listener, the click is dropped and the
                // dialog stays open.
                if (TAG_2.equals(data.getName()) && newDatas.size() > 1) {
                    if (mCommonListener != null) {
                        newDatas.remove(newDatas.size() - 1);
                        mCommonListener.response(newDatas);
                        dismiss();
                    }
                    return;
                }
                // newDatas is the top adapter's live list, so the edits below change the crumbs
                // directly. If the position of the clicked entry's parent lies inside the path,
                // that crumb and every crumb after it are removed. For example, with size 3 and
                // ids 1, indices 2 and then 1 are removed; going from the end keeps the indices
                // valid.
                int ids = mTopAdapter.getPosition(data.getParentId());
                int size = newDatas.size();
                //如果点击的是之前的父级 则把之前的数据都删除掉
                if (ids < size) {
                    for (int i = size - 1; i >= ids; i--) {
                        newDatas.remove(i);
                    }
                }
                //选择点击的这个区域
                String parentId = data.getId();
                List<Department> needAddress = new ArrayList<>();
                for (Department toAddress : mLists) {
                    if (parentId.equals(toAddress.getParentId())) {
                        needAddress.add(toAddress);
                    }
                }
                // With children, the lower list moves one level down. The top list gains the
                // clicked entry plus a new placeholder whose parentId lets a later crumb click
                // re-list these children, and the checked crumb moves forward by one.
                if (needAddress.size() > 0) {
                    if (Integer.parseInt(data.getLevel()) >= 4) {
                        needAddress.add(0, new Department(null, null, TAG_2));
                    }
                    mAdapter.setCheckedPosition(-1);
                    mAdapter.setNewData(needAddress);

                    Department c = new Department(null, parentId, TAG_1);
                    mTopAdapter.setCheckedPosition(mTopAdapter.getCheckedPosition() + 1);
                    newDatas.add(data);
                    newDatas.add(c);

                } else {
                    //说明这是最后一个
                    newDatas.add(data);
                    // A leaf ends the selection: the full path, ending at this entry, is reported
                    // and the dialog closes.
                    if (mCommonListener != null) {
                        mCommonListener.response(newDatas);
                        dismiss();
                    }
                }
                mTopAdapter.notifyDataSetChanged();
                mRecyclerView1.scrollToPosition(mTopAdapter.getItemCount() - 1);
            }
        });
    }

    /**
     * Widens the window to the screen width after showing; a height of -1 is
     * WindowManager.LayoutParams.MATCH_PARENT.
     */
    @Override
    public void show() {
        super.show();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = ScreenUtils.getScreenWidth(mContext);
        p.height = -1;
        dialogWindow.setAttributes(p);

    }

    /**
     * Both the tv_space view and the close icon only dismiss, so the listener is not called.
     */
    @OnClick({R.id.tv_space, R.id.imv_close})
    public void onViewClicked() {
        dismiss();
    }
}
