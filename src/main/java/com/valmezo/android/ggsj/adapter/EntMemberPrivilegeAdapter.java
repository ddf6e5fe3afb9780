/*
 * Lists privilege options sorted by price, plus a last row where a custom price can be typed, and
 * lets the user select one row. setDetails() prepares the list and selects the first row.
 * getView() renders each row from three shared values: the selection index, the do-not-confirm
 * flag and the typed price. Each click changes one of these values and calls
 * notifyDataSetChanged() to redraw all rows. Callers read the outcome through
 * getCurrentCheckedPisition(), isDoNotConfirm() and getInputPrice().
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.bean.PrivilegeDetail;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EntMemberPrivilegeAdapter extends BaseAdapter {
    private Context context;
    private List<PrivilegeDetail> details;
    /**
     * Index of the selected row, where -1 means nothing is selected. setDetails() sets it to 0,
     * and the last index is the custom price row.
     */
    private int currentCheckedPisition = -1;

    /**
     * Toggled by tapping the do-not-confirm area of the selected privilege row, and reset to false
     * by clickLay() whenever the selection changes.
     */
    private boolean isDoNotConfirm = false;
    /**
     * Text last typed in the custom price field. It is kept here because row views are recycled
     * and the field is refilled from this value on every redraw.
     */
    private String inputPrice = "";
    /**
     * When false, the do-not-confirm toggle stays hidden even on the selected row.
     */
    private boolean isHasUserPhone=false;





    public EntMemberPrivilegeAdapter(Context context) {
        this.context = context;

    }

    public int getCurrentCheckedPisition() {
        return currentCheckedPisition;
    }


    public boolean isDoNotConfirm() {
        return isDoNotConfirm;
    }

    /**
     * Returns -1 when nothing was typed; otherwise it parses the text through BigDecimal, so
     * "12.5" gives 12.5.
     */
    public double getInputPrice() {
        if (inputPrice.equals("")) {
            return -1;
        }
        BigDecimal decimal=new BigDecimal(inputPrice);
        return decimal.doubleValue() ;
    }
    public void setIsHasUserPhone(boolean isHasUserPhone){
        this.isHasUserPhone=isHasUserPhone;
    }

    /**
     * Changes and keeps the given list itself. A trailing "more" entry is removed, the rest is
     * sorted, and a "more" entry is appended again so the list ends with the sentinel that
     * getView() renders as the custom price row. A null list becomes a new list holding only that
     * sentinel.
     */
    public void setDetails(List<PrivilegeDetail> details) {
        if(details==null){
            details=new ArrayList<>();
        }
        if (details.size() > 0) {
            if (details.get(details.size() - 1).getId().equals("more")) {
                details.remove(details.size() - 1);
            }
            // Sorts by new_total_price from highest to lowest, because the comparator returns 1
            // when the first value is smaller. A missing or non-numeric price parses to negative
            // infinity and sinks to the end, so "30", "abc", "12.5" sorts to 30, 12.5, abc.
            Collections.sort(details, new Comparator<PrivilegeDetail>() {
                       @Override
                        public int compare(PrivilegeDetail o1, PrivilegeDetail o2) {
                           double value1, value2;
                           try {
                               value1 = Double.parseDouble(o1.getNew_total_price());
                           }catch (Exception e){
                               value1 = Double.NEGATIVE_INFINITY;
                           }
                           try {
                               value2 = Double.parseDouble(o2.getNew_total_price());
                           }catch (Exception e){
                               value2 = Double.NEGATIVE_INFINITY;
                           }

                           int result = 0;
                           if (value1 == value2){
                               result = 0;
                           }else if (value1 < value2){
                               result =  1;
                           }else {
                               result =  -1;
                           }

                           return result;
                       }

                   }
            );
        }
        // Appends the sentinel unless the sorted list already ends with one, which keeps the
        // custom price row last.
        if (details.size() == 0 || (details.size() > 0 && !details.get(details.size() - 1).getId().equals("more"))) {
            PrivilegeDetail detail = new PrivilegeDetail();
            detail.setId("more");
            details.add(detail);

        }

        this.details = details;

        // Row 0 is the highest-priced privilege, or the custom price row when the list held only
        // the sentinel.
        currentCheckedPisition = 0;

    }

    @Override
    public int getCount() {
        return details != null ? details.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return details != null ? details.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ent_member_privilege, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The last row is the "more" sentinel; it hides the privilege details and shows only the
        // price input.
        if (position == details.size() - 1) {
            holder.llEntMemberPrivilege.setVisibility(View.GONE);
            holder.llInputPrice.setVisibility(View.VISIBLE);
            // This runs while the previous watcher, if any, is still attached; that watcher only
            // writes the restored text back into inputPrice.
            setCheckedLay(position, holder.iv2, holder.etInputPrice, holder.etInputPrice);
            // A recycled row keeps its old watcher, so the old one is removed before the new one
            // is added. Otherwise watchers would pile up and every edit would run all of them.
            holder.etInputPrice.removeTextChangedListener(holder.priceWatcher);
            holder.priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Keeps at most two decimals. For "12.345" the digits after the dot number
                        // 6-1-2=3, so the text is cut to "12.34" and the cursor moves to its end.
                        // setText() fires this watcher again with the shortened text, which then
                        // passes the checks.
                        if(s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString()
                                        .subSequence(0,
                                                s.toString().indexOf(".") + 3);
                                holder.etInputPrice.setText(s);
                                holder.etInputPrice.setSelection(s.length());
                            }
                        }
                        // A lone "." becomes "0." with the cursor after the dot.
                        if(s.toString().trim().substring(0).equals(".")){
                            s= "0"+s;
                            holder.etInputPrice.setText(s);
                            holder.etInputPrice.setSelection(2);
                        }


                        // A leading zero may only be followed by a dot, so "07" is reset to "0"
                        // while "0.5" is kept.
                        if (s.toString().startsWith("0")
                                && s.toString().trim().length()>1) {
                            if(!s.toString().substring(1,2).equals(".")){
                                holder.etInputPrice.setText(s.subSequence(0, 1));
                                holder.etInputPrice.setSelection(1);
                            }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the final text, including the corrections made above, for
                    // getInputPrice() and for refilling the field on redraw.
                    inputPrice = s.toString();
                }
            };
            holder.etInputPrice.addTextChangedListener(holder.priceWatcher);
            holder.llInputPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLay(position);
                }
            });
        } else {
            holder.llEntMemberPrivilege.setVisibility(View.VISIBLE);
            holder.llInputPrice.setVisibility(View.GONE);

            PrivilegeDetail detail = details.get(position);
            holder.tvPrivilege.setText(detail.getPrivilege_name());
            // An empty price shows nothing. Otherwise the string is parsed by BigDecimal and
            // formatted by OrderHelpUtils.formatTotal, behind a yuan sign.
            if (!TextUtils.isEmpty(detail.getNew_total_price())){
                BigDecimal d=new BigDecimal(detail.getNew_total_price());
                holder.tvPrivilegePrice.setText("￥"+OrderHelpUtils.formatTotal(d.doubleValue()));
            } else {
                holder.tvPrivilegePrice.setText("");
            }
            // On privilege rows, iv1 is the check icon, the do-not-confirm layout is the area
            // shown on selection, and iv3 shows the flag's state.
            setCheckedLay(position, holder.iv1, holder.llDoNotConfirm, holder.iv3);

            holder.llEntMemberPrivilege.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLay(position);
                }
            });
            holder.llDoNotConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag and redraws, so iv3 switches between the yes and no icons.
                    isDoNotConfirm = !isDoNotConfirm;
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

    /**
     * Tapping the selected row again clears the selection to -1, and tapping another row selects
     * it. In both cases the do-not-confirm flag is reset to false.
     */
    private void clickLay(int currentCheckedPisition) {
        isDoNotConfirm = false;
        if (this.currentCheckedPisition == currentCheckedPisition) {
            this.currentCheckedPisition = -1;
        } else {
            this.currentCheckedPisition = currentCheckedPisition;
        }
        notifyDataSetChanged();
    }

    /**
     * Draws one row's checked state. The selected row gets the checked background on checkView. If
     * contentView is an EditText (the custom row, where layView is that same field), the field is
     * shown, focused and refilled from inputPrice with the cursor at the end. If contentView is an
     * ImageView, the do-not-confirm layout is shown only when isHasUserPhone is set, and iv3
     * reflects isDoNotConfirm. Unselected rows get the normal background and hide layView.
     */
    private void setCheckedLay(int position, View checkView, View layView,
                               View contentView) {
        if (position == currentCheckedPisition) {
            checkView.setBackgroundResource(R.mipmap.icon_gou_2);
            if (contentView instanceof EditText) {
                layView.setVisibility(View.VISIBLE);
                ((EditText) contentView).requestFocus();
                ((EditText) contentView).setText(inputPrice);
                try {
                    ((EditText) contentView).setSelection(inputPrice.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (contentView instanceof ImageView) {
                if(isHasUserPhone) {
                    layView.setVisibility(View.VISIBLE);
                    if (isDoNotConfirm) {
                        ((ImageView) contentView).setImageResource(R.mipmap.icon_yes);
                    } else {
                        ((ImageView) contentView).setImageResource(R.mipmap.icon_no);
                    }
                }else {
                    layView.setVisibility(View.GONE);
                }
            }
        } else {
            checkView.setBackgroundResource(R.mipmap.table_compartment_normal);
            layView.setVisibility(View.GONE);
        }
    }

    class ViewHolder {

        @BindView(R.id.tv_privilege)
        TextView tvPrivilege;
        @BindView(R.id.iv_1)
        ImageView iv1;
        @BindView(R.id.tv_privilege_price)
        TextView tvPrivilegePrice;
        @BindView(R.id.ll_do_not_confirm)
        LinearLayout llDoNotConfirm;
        @BindView(R.id.ll_ent_member_privilege)
        LinearLayout llEntMemberPrivilege;
        @BindView(R.id.iv_2)
        ImageView iv2;
        @BindView(R.id.iv_3)
        ImageView iv3;
        @BindView(R.id.et_input_price)
        EditText etInputPrice;
        /**
         * Not bound by ButterKnife. It holds the watcher currently attached to etInputPrice, so
         * getView() can detach it when the row is reused.
         */
        TextWatcher priceWatcher;
        @BindView(R.id.ll_input_price)
        LinearLayout llInputPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
