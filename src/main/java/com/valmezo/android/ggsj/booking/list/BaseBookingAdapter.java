/*
 * Binds each booking order to one list row: the contact name and phone, a line with arrival time,
 * party size and tables, the status text and icon, and the row's tap handlers. Name and phone text
 * go through setSpecifiedTextsColor when setMarkAndKey has turned marking on with a non-empty
 * keyword, which colours each literal occurrence of the keyword red. Taps on cancel and arrive are
 * passed to listeners the host sets, and a tap on the phone opens the dialer. The listener fields
 * and the mark and keyword pair are adapter-wide state that convert reads each time a row is
 * bound.
 */
package com.valmezo.android.ggsj.booking.list;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.booking.BookDeskInfo;
import com.valmezo.android.ggsj.bean.booking.BookOrderInfo;
import com.valmezo.android.ggsj.holder.BookingItemHolder;
import com.valmezo.android.ggsj.listener.CommonListener;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.Lists;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.List;
import java.util.regex.Pattern;

public class BaseBookingAdapter extends BaseQuickAdapter<BookOrderInfo, BookingItemHolder> {

    /**
     * Highlighting happens only when this is true and mKeyWord is non-empty; setMarkAndKey sets
     * both together.
     */
    private boolean mIsMark;
    private String mKeyWord;

    public BaseBookingAdapter() {
        super(R.layout.item_booking_list);
    }


    /**
     * Runs each time a row is bound. Rows are reused, so visibility is set on each pass instead of
     * relying on the layout defaults.
     */
    @Override
    protected void convert(BookingItemHolder holder, BookOrderInfo bookInfo) {
        //设置数据

        holder.layoutAction.setVisibility(View.INVISIBLE);


        // Without a contact name, the phone number moves into the name slot and the separate phone
        // view is hidden. With neither a name nor a phone, the name view is hidden too.
        if (TextUtils.isEmpty(bookInfo.getLinkmanName())) {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.tvTel.setVisibility(View.GONE);
            if (TextUtils.isEmpty(bookInfo.getLinkmanTel())) {
                holder.tvName.setVisibility(View.GONE);
            } else {
                holder.tvName.setVisibility(View.VISIBLE);
                // A phone shown in the name slot is highlighted without underline (isNumber
                // false), unlike the phone view below.
                if (mIsMark && !TextUtils.isEmpty(mKeyWord)) {
                    //使用自定义
                    setSpecifiedTextsColor(holder.tvName, bookInfo.getLinkmanTel(), mKeyWord, Color.parseColor("#FF0000"), false);
                } else {
                    holder.tvName.setText(bookInfo.getLinkmanTel());
                }
            }
        } else {
            holder.tvName.setVisibility(View.VISIBLE);
            // Gender 0 appends the title for a woman and 1 the title for a man; any other value
            // shows the bare name.
            if (bookInfo.getGender() == 0) {
                if (mIsMark && !TextUtils.isEmpty(mKeyWord)) {
                    //使用自定义
                    setSpecifiedTextsColor(holder.tvName, bookInfo.getLinkmanName() + "女士", mKeyWord, Color.parseColor("#FF0000"), false);
                } else {
                    holder.tvName.setText((bookInfo.getLinkmanName() + "女士"));
                }
            } else if (bookInfo.getGender() == 1) {
                if (mIsMark && !TextUtils.isEmpty(mKeyWord)) {
                    //使用自定义
                    setSpecifiedTextsColor(holder.tvName, bookInfo.getLinkmanName() + "先生", mKeyWord, Color.parseColor("#FF0000"), false);
                } else {
                    holder.tvName.setText((bookInfo.getLinkmanName() + "先生"));
                }


            } else {
                if (mIsMark && !TextUtils.isEmpty(mKeyWord)) {
                    //使用自定义
                    setSpecifiedTextsColor(holder.tvName, bookInfo.getLinkmanName() + "", mKeyWord, Color.parseColor("#FF0000"), false);
                } else {
                    holder.tvName.setText(("" + bookInfo.getLinkmanName()));
                }


            }
            // With a name present, the phone gets its own view, which is hidden when there is no
            // number.
            if (TextUtils.isEmpty(bookInfo.getLinkmanTel())) {
                holder.tvTel.setVisibility(View.GONE);
            } else {
                holder.tvTel.setVisibility(View.VISIBLE);
                // isNumber is true here, so both the plain and the keyword pieces are underlined,
                // like the unhighlighted branch.
                if (mIsMark && !TextUtils.isEmpty(mKeyWord)) {
                    //使用自定义
                    setSpecifiedTextsColor(holder.tvTel, bookInfo.getLinkmanTel(), mKeyWord, Color.parseColor("#FF0000"), true);
                } else {
                    // Plain phone: grey, size 17 and underlined, the same colour and size
                    // setSpecifiedTextsColor uses for non-keyword pieces.
                    holder.tvTel.setText(
                            new SimplifySpanBuild()
                                    .append(new SpecialTextUnit(bookInfo.getLinkmanTel(),
                                            ContextCompat.getColor(mContext, R.color.bg_95), 17)
                                            .showUnderline()
                                            .setGravity(holder.tvTel, 2))
                                    .build()
                    );
                }
            }

        }

        setBookingTimeNumDesk(holder.tvTimeNumDesk, bookInfo.getExpectedArriveTime(),
                bookInfo.getCount(), bookInfo.getResources());


        //预定状态
        holder.tvBookingStatus.setVisibility(View.VISIBLE);
        // The inline comments give the status codes as 0 not arrived, 1 arrived, 2 cancelled and 5
        // overdue.
        if ("0".equals(bookInfo.getReservedStatus())) {
            //未到店
            holder.tvBookingStatus.setTextColor(Color.parseColor("#FF4E38"));
            // A booking that has not arrived counts as overdue 30 minutes (30*60*1000 = 1,800,000
            // ms) after its expected arrival. For example, expected at 12:00, it shows overdue at
            // 12:31. Only inside that window are the action buttons made visible.
            if (System.currentTimeMillis() > (DateUtils.stringToLong(bookInfo.getExpectedArriveTime()) + (30 * 60 * 1000))) {
                holder.tvBookingStatus.setText("逾期未到");
                holder.ivBooking.setImageResource(R.mipmap.ico_book_not_to_time);
            } else {
                //显示操作按钮 更改状态
                holder.layoutAction.setVisibility(View.VISIBLE);
                holder.tvBookingStatus.setText("未到店");
                holder.ivBooking.setImageResource(R.mipmap.ico_book_not_arrived);
            }
        } else if ("1".equals(bookInfo.getReservedStatus())) {
            //已到
            holder.ivBooking.setImageResource(R.mipmap.ico_book_arrived);
            holder.tvBookingStatus.setTextColor(Color.parseColor("#969696"));
            // Arrived rows show the real start time. With no start time, the status view is hidden
            // but keeps its space (INVISIBLE).
            if (TextUtils.isEmpty(bookInfo.getStartTime())) {
                holder.tvBookingStatus.setVisibility(View.INVISIBLE);
            } else {
                holder.tvBookingStatus.setText(DateUtils.getMealTime(bookInfo.getStartTime()) + "到店");
            }
        } else if ("2".equals(bookInfo.getReservedStatus())) {
            //已取消
            holder.ivBooking.setImageResource(R.mipmap.ico_book_cancel);
            holder.tvBookingStatus.setTextColor(Color.parseColor("#969696"));
            holder.tvBookingStatus.setText("已取消");
        } else if ("5".equals(bookInfo.getReservedStatus())) {
            //逾期未到
            holder.tvBookingStatus.setTextColor(Color.parseColor("#FF4E38"));
            holder.tvBookingStatus.setText("逾期未到");
            holder.ivBooking.setImageResource(R.mipmap.ico_book_not_to_time);
        }


        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Cancel hands over only the order id, while arrive hands over the whole order. Each does
        // nothing if the host has not set its listener.
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOrderListener != null) {
                    cancelOrderListener.response(bookInfo.getOrderId());
                }
            }
        });
        holder.tvArrive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arriveShopListener != null) {
                    arriveShopListener.response(bookInfo);
                }
            }
        });

        // Dials whatever the tapped view displays. Joining it to "tel:" turns the spanned text
        // into its plain characters, so highlighting does not change the number. ACTION_DIAL fills
        // in the dialer without placing the call. NEW_TASK lets the start succeed when mContext is
        // not an Activity.
        holder.tvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                Intent intent = new Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:" + textView.getText()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Builds one spanned text. The meal time comes first, red once the expected time has passed
     * and grey otherwise. Party size follows when it is positive. When the login setting
     * distinguishes tables, a second line shows the table assignment.
     */
    private void setBookingTimeNumDesk(TextView timeNumDeskView, String time, int count, List<BookDeskInfo> bookDeskInfos) {
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
        simplifySpanBuild.append(new SpecialTextUnit(DateUtils.getMealTime(time) + "  ",
                System.currentTimeMillis() > DateUtils.stringToLong(time) ?
                        ContextCompat.getColor(mContext, R.color.color_red)
                        : ContextCompat.getColor(mContext, R.color.bg_56), 15)
                .setGravity(timeNumDeskView, 2));
        // A count of 0 or less leaves out the party-size piece.
        if (count > 0) {
            simplifySpanBuild.append(new SpecialTextUnit(count + "位", ContextCompat.getColor(mContext, R.color.bg_56), 15)
                    .setGravity(timeNumDeskView, 2));
        }


        // The table line is appended only under this login setting; otherwise the text stays a
        // single line.
        if (new LoginValueUtils().getIsDistinguishTable()) {
            simplifySpanBuild.append(new SpecialTextUnit("\n", ContextCompat.getColor(mContext, R.color.bg_56), 1)
                    .setGravity(timeNumDeskView, 2));
            if (Lists.isNotEmpty(bookDeskInfos)) {
                BookDeskInfo bookDeskInfo = bookDeskInfos.get(0);
                // With several tables, only the first is named, followed by a suffix meaning "and
                // other tables". For example, two desks show the first desk's label plus that
                // suffix.
                String deskStr = bookDeskInfos.size() > 1 ?
                        OrderHelpUtils.getDesk(bookDeskInfo.getCategoryId(), bookDeskInfo.getResourceNo()) + "...等几桌"
                        :
                        OrderHelpUtils.getDesk(bookDeskInfo.getCategoryId(), bookDeskInfo.getResourceNo());
                simplifySpanBuild.append(new SpecialTextUnit("已安排桌位:" + deskStr
                        , ContextCompat.getColor(mContext, R.color.bg_56), 14)
                        .setGravity(timeNumDeskView, 2));

            } else {
                // An empty or missing table list still shows a "no table arranged" line.
                simplifySpanBuild.append(new SpecialTextUnit("未安排桌位", ContextCompat.getColor(mContext, R.color.bg_56), 14)
                        .setGravity(timeNumDeskView, 2));
            }
        }


        timeNumDeskView.setText(simplifySpanBuild.build());

    }

    /**
     * Both listeners stay null until the host sets them; the click handlers check for null before
     * calling.
     */
    private CommonListener<String> cancelOrderListener;
    private CommonListener<BookOrderInfo> arriveShopListener;


    public void setCancelOrderListener(CommonListener<String> cancelOrderListener) {
        this.cancelOrderListener = cancelOrderListener;
    }

    public void setArriveShopListener(CommonListener<BookOrderInfo> arriveShopListener) {
        this.arriveShopListener = arriveShopListener;
    }

    /**
     * Only stores the values. Rows pick them up the next time they are bound, so the caller must
     * refresh the list for them to apply.
     */
    public void setMarkAndKey(boolean mIsMark, String mKeyWord) {
        this.mIsMark = mIsMark;
        this.mKeyWord = mKeyWord;
    }

    /**
     * 设置indexOfKey的颜色
     */
    public void setSpecifiedTextsColor(TextView describe, String text, String keyWord, int textColor, boolean isNumber) {
        // the keyword is matched literally, not as a regular expression
        String[] sourceStrArray = text.split(Pattern.quote(keyWord), -1);
        // Rebuilds the text from the split pieces with the keyword put back between them. The
        // pieces are grey and the keyword takes textColor.
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild();
        // With a limit of -1, String.split keeps leading and trailing empty pieces. Example: "12312"
        // split on "12" gives ["", "3", ""], so the loop appends "", 12, 3, 12, then "".
        if (sourceStrArray.length > 0) {
            for (int i = 0; i < sourceStrArray.length; i++) {
                //非关键字颜色
                SpecialTextUnit specialTextUnit = new SpecialTextUnit(
                        sourceStrArray[i],
                        ContextCompat.getColor(mContext, R.color.bg_95),
                        17).setGravity(describe, 2);
                // isNumber underlines both the plain and the keyword pieces, so a highlighted
                // phone matches the plain underlined one.
                if (isNumber) {
                    specialTextUnit.showUnderline();
                }
                simplifySpanBuild.append(specialTextUnit);
                // The keyword goes between pieces, never after the last one.
                if (i != sourceStrArray.length - 1) {
                    SpecialTextUnit desUnit = new SpecialTextUnit(keyWord, textColor, 17).setGravity(describe, 2);
                    if (isNumber) {
                        desUnit.showUnderline();
                    }
                    simplifySpanBuild.append(desUnit);
                }
            }

        }
        // Replaces the view's whole text with the rebuilt spans.
        describe.setText(simplifySpanBuild.build());
    }
}
