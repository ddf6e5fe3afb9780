/*
 * Lets the user pick a tier to renew a hardware rental from a three-column grid and reports the
 * choice through Listener.onSure. The constructor stores its arguments and binds views with
 * ButterKnife. initView then marks which tiers are selectable and builds the adapter, and
 * initListener must come after it because it uses mAdapter. Tapping an available tier moves the
 * adapter's selection, onChecked (called by the adapter) rewrites the price on the confirm button,
 * and confirm passes on the chosen combo name with the upgrade flag that initView may have
 * changed.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.beach.adapter.ReletDialogAdapter;
import com.valmezo.android.ggsj.bean.RentCombo;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;

/**
 * 服务列表 续租
 */
public class ReletDialog extends Dialog implements ReletDialogAdapter.OnCheckedListener {
  @BindView(R.id.tv_notice)
  TextView tvNotice;
  @BindView(R.id.mRecyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_sure)
  TextView tvSure;

  private Context mContext;
  private Listener mListener;
  private String mGoodsId;          //硬件ID
  private int mNum;                 //续租数量
  private String mOldRentComboName; //原档位
  /**
   * "1" means upgrade and "0" downgrade; initView can switch "1" to "0", and that switched value
   * is what onChecked and onSure see.
   */
  private String mIsUpgrade;        //是否升级
  private int mTimeUnit, mValue;    //续租档位的时间单位和时长
  private int mDishPriceByFen;      //原来套餐的价格(分)
  private ReletDialogAdapter mAdapter;

  /**
   * @param context         上下文
   * @param oldRentComboName 已点套餐
   * @param isUpgrade     档位升降级, 1:升级,0:降级
   * @param dishPriceByFen    已点套餐的价格(分)
   * @param listener        实现接口，设置选择的监听
   */
  public ReletDialog(@NonNull Context context, @NonNull String goodsId, @NonNull int num,
                     @NonNull String oldRentComboName, @NonNull String isUpgrade, List<RentCombo.RentInfosBean.RentCombosBean> list,
                     @NonNull int timeUnit, @NonNull int value, int dishPriceByFen, @NonNull Listener listener) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.dialog_relet);

    mContext = context;
    mGoodsId = goodsId;
    mNum =  num;
    mOldRentComboName = oldRentComboName;
    mIsUpgrade = isUpgrade;
    mTimeUnit = timeUnit;
    mValue = value;
    mDishPriceByFen = dishPriceByFen;
    mListener = listener;

    ButterKnife.bind(this);
    initView(list);
    initListener();
  }

  private void initListener() {
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on unavailable tiers are ignored, and tapping the tier already selected skips the
        // refresh.
        boolean available = mAdapter.getItem(position).isAvailable();   //该档位是否可用
        if (available) {
          int selected = mAdapter.getSelected();
          if (selected != position) {
            mAdapter.setSelected(position);
            mAdapter.notifyDataSetChanged();
          }
        }
      }
    });
  }

  private void initView(List<RentCombo.RentInfosBean.RentCombosBean> list) {
    //续租界面 的租期限制
    if(!TextUtils.isEmpty(mOldRentComboName))
      tvNotice.setText("顾客已选购["+mOldRentComboName+"]，现可以升级到以下档位");
    mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
    if (list != null && list.size() > 0){
      // In upgrade mode a tier is selectable only when DateUtils.compare of its time unit and
      // length against the current tier's unit and length is positive.
      if ("1".equals(mIsUpgrade)) {  //档位升级，过去的档位不可选
        for (RentCombo.RentInfosBean.RentCombosBean bean : list) {
          int compare = DateUtils.compare(bean.getTimeUnit(), bean.getValue(), mTimeUnit, mValue);
          bean.setAvailable(compare > 0);
        }

        //若没有可升级的档位，全部可选并按降级处理
        int count = 0;
        for (RentCombo.RentInfosBean.RentCombosBean bean : list) {
          if (!bean.isAvailable())  count++;
        }
        // When no tier is available, upgrade falls back to downgrade: every tier becomes
        // selectable and mIsUpgrade turns to "0", so onChecked charges the full tier price.
        if (count == list.size()) {
          for (RentCombo.RentInfosBean.RentCombosBean bean : list) {
            bean.setAvailable(true);
          }
          mIsUpgrade = "0";
        }
      } else {  //档位降级
        for (RentCombo.RentInfosBean.RentCombosBean bean : list) {
          bean.setAvailable(true);
        }
      }
    }
    mAdapter = new ReletDialogAdapter(list);
    mAdapter.setOnCheckedListener(this);
    mRecyclerView.setAdapter(mAdapter);
  }

  @Override
  public void onChecked(int position) {
    // The total is in fen: a downgrade charges num times the tier price, and an upgrade charges
    // num times the difference from the old price. With num 2, tier price 5000 and old price 3000,
    // an upgrade gives 2*(5000-3000)=4000 and a downgrade gives 10000.
    int total = "0".equals(mIsUpgrade)
      ? (mNum * mAdapter.getItem(position).getPrice())
      :(mNum * (mAdapter.getItem(position).getPrice() - mDishPriceByFen));
    tvSure.setText("收款(￥" + OrderHelpUtils.formatTotal(total) + ")");
  }

  @OnClick({R.id.tv_cancel, R.id.tv_sure})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_cancel:
        dismiss();
        break;
      case R.id.tv_sure:
        int selected = mAdapter.getSelected();
        // A selection outside the list, such as a negative index when nothing is picked, shows a
        // toast and leaves the dialog open.
        if (selected < 0 || selected >= mAdapter.getItemCount())
          UITools.Toast("请选择档位");
        else {
          // The dialog is dismissed after a valid selection whether or not a listener is set.
          if(mListener != null) {
            String comboName = mAdapter.getItem(mAdapter.getSelected()).getComboName();
            mListener.onSure(mGoodsId, comboName, mNum, mOldRentComboName, mIsUpgrade);
          }
          dismiss();
        }
        break;
    }
  }

  public interface Listener {
    void onSure(String goodsId, String comboName, int num, String oldRentComboName, String isUpgrade);
  }

}
