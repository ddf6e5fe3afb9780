/*
 * Shows one member-level settings object's open-card coupons and birthday coupons as a single
 * RecyclerView list of coupon cards. setData flattens the two coupon lists into memberTicketInfos
 * with the open-card coupons first. It also keeps the settings object, and binding reads that
 * object to tell from a row's position which group the row belongs to and to build its
 * member-level label. Tapping the delete icon hands a confirmation text and the coupon rule id to
 * a DeleteCouponListener. Tapping the card opens GiveTicketActivity with the coupon, its group and
 * the from value. setData has to run before rows bind, because binding dereferences the stored
 * settings object.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.GiveTicketActivity;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberLevelsSettingInfo;
import com.valmezo.android.ggsj.bean.MemberTicketInfo;

import java.util.ArrayList;
import java.util.List;

public class MemberVipTicketAdapter extends RecyclerView.Adapter<MemberVipTicketAdapter.ViewHolder> {

  private Context context;

  /**
   * Stays null until setData runs. Binding reads it to count the open-card coupons and to list the
   * member levels.
   */
  private MemberLevelsSettingInfo memberLevelsSettingInfo;

  /**
   * Positions in the adapter index this list: open-card coupons come first, then birthday coupons.
   */
  private List<MemberTicketInfo> memberTicketInfos = new ArrayList<>();

  /**
   * May be null, in which case a tap on the delete icon does nothing.
   */
  private DeleteCouponListener deleteListener;

  // 0: only visible member levels are counted
  private int from;

  public MemberVipTicketAdapter(Context context, int from) {
    this.context = context;
    // Besides filtering levels in getShowName, from is also passed to GiveTicketActivity as the
    // "from" extra.
    this.from = from;
  }

  public void setData(MemberLevelsSettingInfo memberLevelsSettingInfo) {
    this.memberLevelsSettingInfo = memberLevelsSettingInfo;
    // The list is cleared first so that calling setData again replaces the rows instead of
    // appending to them.
    memberTicketInfos.clear();
    if (memberLevelsSettingInfo.getOpenCardCoupon() != null && memberLevelsSettingInfo
        .getOpenCardCoupon().size() > 0) {
      memberTicketInfos.addAll(memberLevelsSettingInfo.getOpenCardCoupon());
    }
    if (memberLevelsSettingInfo.getBirthdayCoupon() != null && memberLevelsSettingInfo
        .getBirthdayCoupon().size() > 0) {
      memberTicketInfos.addAll(memberLevelsSettingInfo.getBirthdayCoupon());
    }
  }

  public void setDeleteListener(DeleteCouponListener listener) {
    this.deleteListener = listener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context)
        .inflate(R.layout.item_member_vip_ticket, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    final MemberTicketInfo ticketInfo = memberTicketInfos.get(position);
    int ticketType;//0 开卡赠卷  1 生日赠卷
    // The group is inferred from the position. With 3 open-card coupons, positions 0 to 2 satisfy
    // position+1 <= 3 and are open-card rows, and position 3 onward are birthday rows. With no
    // open-card coupons, every row is a birthday row.
    if (memberLevelsSettingInfo.getOpenCardCoupon() == null || memberLevelsSettingInfo
        .getOpenCardCoupon().size() == 0) {
      ticketType = 1;
    } else {
      if (position + 1 <= memberLevelsSettingInfo.getOpenCardCoupon().size()) {
        ticketType = 0;
      } else {
        ticketType = 1;
      }
    }
    final String name = getShowName(ticketInfo.getLevelIds(), ticketType);
    holder.tvName.setText(name);
    // The condition string "0" means any spend qualifies. Any other value is shown as a threshold,
    // so "50" becomes "满50元可用".
    if ("0".equals(ticketInfo.getCondition())) {
      holder.tvTicketCondition.setText("任意消费可用");
    } else {
      holder.tvTicketCondition.setText("满" + ticketInfo.getCondition() + "元可用");
    }
    holder.tvTicketLimit.setText(getShowLimitStr(ticketInfo));
    holder.tvTicketDeadLine.setText("收到券后" + ticketInfo.getDeadlineDay() + "天内有效");
    // Only couponType 1 is shown as a cash voucher, in yellow with the amount followed by 元. Every
    // other type is shown as a discount coupon, in green followed by 折.
    if (ticketInfo.getCouponType() == 1) {
      holder.llTicket.setBackgroundResource(R.mipmap.member_vip_ticket_yellow);
      holder.tvMoney.setTextColor(0xffffa800);
      holder.tvMoney.setText(ticketInfo.getDiscount() + "元");

      holder.tvTicketType.setTextColor(0xffffa800);
      holder.tvTicketType.setText("代金券");
    } else {
      holder.llTicket.setBackgroundResource(R.mipmap.member_vip_ticket_green);
      holder.tvMoney.setTextColor(0xff29a61f);
      holder.tvMoney.setText(ticketInfo.getDiscount() + "折");

      holder.tvTicketType.setTextColor(0xff29a61f);
      holder.tvTicketType.setText("折扣券");
    }
    // ticketType is assigned in branches, so a final copy is made for the click listeners below to
    // capture.
    final int finalTicketType = ticketType;
    holder.ivDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (deleteListener != null) {
          deleteListener
              .delete(position, getDeleteShowStr(name, finalTicketType), finalTicketType,
                  ticketInfo.getCouponRuleId());
        }
      }
    });
    holder.llTicket.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The intent is built on the application context but started from the adapter's context.
        Intent intent = new Intent(GlobalContext.getInstance(), GiveTicketActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("type", 1);
        intent.putExtra("ticketInfo", ticketInfo);
        intent.putExtra("ticketType", finalTicketType);
        context.startActivity(intent);
      }
    });
  }

  /**
   * Every name from getShowName ends with a four-character suffix ("开卡赠券" or "生日赠券"). The
   * substring removes that suffix, so "所有会员开卡赠券" leaves "所有会员" before the group-specific wording
   * is added.
   */
  private String getDeleteShowStr(String name, int ticketType) {
    StringBuffer sb = new StringBuffer();
    sb.append("删除后，");
    sb.append(name.substring(0, name.length() - 4));
    if (ticketType == 0) {
      sb.append("开卡后");
    } else {
      sb.append("过生日前");
    }
    sb.append("将不能获得专享券，已发出的券仍然有效，您确定要删除吗？");
    return sb.toString();
  }

  /**
   * The text starts with "/". Time type 0, 1 or 2 appends a meal restriction, and any other value
   * appends nothing. A weekend or holiday flag of 0 means not usable, and when both flags are 1
   * nothing is added. For example, time type 1 with weekend 0 and holiday 1 gives "/仅午餐可用、周末不可用".
   */
  private String getShowLimitStr(MemberTicketInfo ticketInfo) {
    StringBuffer sb = new StringBuffer("/");
    if (ticketInfo.getPrivilegeTimeType() == 0) {
      sb.append("全天可用");
    } else if (ticketInfo.getPrivilegeTimeType() == 1) {
      sb.append("仅午餐可用");
    } else if (ticketInfo.getPrivilegeTimeType() == 2) {
      sb.append("仅晚餐可用");
    }
    int weekendUse = ticketInfo.getIsWeekendUse();
    int holidayUse = ticketInfo.getIsHolidayUse();
    if (weekendUse == 0 && holidayUse == 0) { //周末、法定节假日不可用
      sb.append("、周末、法定节假日不可用");
    } else if (weekendUse == 0 && holidayUse == 1) {//周末不可用
      sb.append("、周末不可用");
    } else if (weekendUse == 1 && holidayUse == 0) {//法定节假日不可用
      sb.append("、法定节假日不可用");
    }
    return sb.toString();
  }

  /**
   * Builds the row title as a level label followed by a group suffix. When from is 0, only levels
   * with visible == 1 are candidates; otherwise every member level is.
   */
  private String getShowName(List<String> levelIds, int ticketType) {
    StringBuffer sb = new StringBuffer();
    List<MemberLevelInfo> list = new ArrayList<>();
    if (from == 0) {
      for (MemberLevelInfo info : memberLevelsSettingInfo.getMemberLevel()) {
        if (info.getVisible() == 1) {
          list.add(info);
        }
      }
    } else {
      list.addAll(memberLevelsSettingInfo.getMemberLevel());
    }
    // The label is "所有会员" only when levelIds has as many entries as there are candidate levels
    // and every candidate level id is among them.
    boolean allLevels = levelIds.size() == list.size();
    for (MemberLevelInfo levelInfo : list) {
      if (!levelIds.contains(levelInfo.getLevelId())) {
        allLevels = false;
      }
    }
    if (allLevels) {
      sb.append("所有会员");
    } else {
      // Lists level names in levelIds order, joined with "、". Ids that match no candidate are
      // skipped. For ids [a, b] against candidates a 金卡, b 银卡 and c, the result is "金卡、银卡",
      // followed by the suffix below.
      for (String id : levelIds) {
        for (MemberLevelInfo levelInfo : list) {
          if (id.equals(levelInfo.getLevelId())) {
            sb.append(levelInfo.getLevelName() + "、");
            break;
          }
        }
      }
      // Removes the trailing "、". If no id matched, the label stays empty and the title is just
      // the suffix.
      if (sb.length() > 0) {
        sb.delete(sb.length() - 1, sb.length());
      }
    }
    // getDeleteShowStr relies on both suffixes being exactly four characters long.
    if (ticketType == 0) {
      sb.append("开卡赠券");
    } else {
      sb.append("生日赠券");
    }
    return sb.toString();
  }

  @Override
  public int getItemCount() {
    return memberTicketInfos == null ? 0 : memberTicketInfos.size();
  }

  /**
   * The fields are filled by ButterKnife.bind through
   * MemberVipTicketAdapter$ViewHolder_ViewBinding when the holder is constructed.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_ticket_type)
    TextView tvTicketType;
    @BindView(R.id.tv_ticket_condition)
    TextView tvTicketCondition;
    @BindView(R.id.tv_ticket_limit)
    TextView tvTicketLimit;
    @BindView(R.id.tv_ticket_dead_line)
    TextView tvTicketDeadLine;
    @BindView(R.id.ll_ticket)
    LinearLayout llTicket;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;


    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Receives the bound position, the confirmation text, the group (0 for open-card, 1 for
   * birthday) and the coupon rule id. The adapter does not remove the row itself.
   */
  public interface DeleteCouponListener {

    void delete(int position, String msg, int ticketType, String couponRuleId);
  }
}
