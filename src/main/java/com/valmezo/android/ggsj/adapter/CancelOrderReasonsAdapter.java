/*
 * Shows a single-choice list of cancel reasons, each row with its text and a chosen or not-chosen
 * icon, where the last row also takes free text. The isChooseReason array, indexed by position,
 * drives both getView and getCancelOrderReason; callers change it and pass it back through
 * setIsChooseReason to redraw. Text typed in the last row is capped at 15 characters and cached in
 * otherReason, which getCancelOrderReason returns when that row is chosen.
 */
package com.valmezo.android.ggsj.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmezo.android.ggsj.R;

import java.util.List;

public class CancelOrderReasonsAdapter extends BaseAdapter {
    private List<String> reasons;
    private Context context;
    /**
     * One flag per reason, in the same order; getView and getCancelOrderReason index it by
     * position, so its length must match reasons.
     */
    private boolean[] isChooseReason;
    private String otherReason;

    private String cancelOrderReason;

    public CancelOrderReasonsAdapter(List<String> reasons, Context context) {
        this.reasons = reasons;
        this.context = context;
        isChooseReason = new boolean[reasons.size()];
        // The first reason starts out chosen; an empty reasons list makes this write throw
        // ArrayIndexOutOfBoundsException.
        isChooseReason[0] = true;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live array, so caller writes change the adapter's state directly, though rows
     * redraw only on the next bind.
     */
    public boolean[] getIsChooseReason() {
        return isChooseReason;
    }

    /**
     * The new array needs one entry per reason; notifyDataSetChanged rebinds the visible rows so
     * icons and the EditText follow it.
     */
    public void setIsChooseReason(boolean[] isChooseReason) {
        this.isChooseReason = isChooseReason;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cancel_order_reasons, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (MyViewHolder)convertView.getTag();
        }
        holder.reasonTextView.setText(reasons.get(position));
        if (isChooseReason[position]) {
            holder.isChooseImageView.setImageResource(R.mipmap.is_choosed);
        }else {
            holder.isChooseImageView.setImageResource(R.mipmap.is_not_choosed);
        }
        // Only the last row, and only while chosen, shows the EditText, focuses it with the cursor
        // at the start and asks for the keyboard; every other bind hides the keyboard and removes
        // the field from layout.
        if (position == reasons.size() - 1 && isChooseReason[reasons.size()-1]) {
            holder.otherReasonsEditText.setVisibility(View.VISIBLE);
            holder.otherReasonsEditText.requestFocus();
            holder.otherReasonsEditText.setSelection(0);
            InputMethodManager imm = (InputMethodManager) holder.otherReasonsEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(holder.otherReasonsEditText, 2);
        }else {
            InputMethodManager manager = (InputMethodManager) holder.otherReasonsEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(holder.otherReasonsEditText.getWindowToken(), 0);
            holder.otherReasonsEditText.setVisibility(View.INVISIBLE);
            holder.otherReasonsEditText.setVisibility(View.GONE);
        }
        final MyViewHolder finalHolder = holder;

        // Dropping the holder's previous watcher first keeps a recycled row from stacking one more
        // watcher per bind.
        holder.otherReasonsEditText.removeTextChangedListener(holder.otherReasonsWatcher);
        holder.otherReasonsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A 16th character shows a toast ("at most 15 characters") and cuts the text back
                // to 15 with the cursor at the end; setText re-enters this method with 15
                // characters, which passes.
                if (s.toString().length()>15) {
                    Toast.makeText(context,"最多15个字",Toast.LENGTH_SHORT).show();
                    finalHolder.otherReasonsEditText.setText(s.subSequence(0, 15));
                    finalHolder.otherReasonsEditText.setSelection(15);
                }
                otherReason = finalHolder.otherReasonsEditText.getText().toString().trim();
            }
        };
        holder.otherReasonsEditText.addTextChangedListener(holder.otherReasonsWatcher);
        return convertView;
    }

    /**
     * Keeps the text of the last chosen position: the fixed reason, or otherReason for the final
     * row. With no flag set the previous result is returned, null on the first call.
     */
    public String getCancelOrderReason() {
        for (int i = 0; i < reasons.size(); i++) {
            if (isChooseReason[i]) {
                if (i != reasons.size()-1) {
                    cancelOrderReason = reasons.get(i);
                }else if(i == reasons.size()-1)
                {
                    cancelOrderReason = otherReason;
                }
            }
        }
        return cancelOrderReason;
    }

    /**
     * Keeps the row's views and the watcher now attached to its EditText so getView can replace
     * it.
     */
    class MyViewHolder {
        private TextView reasonTextView;
        private ImageView isChooseImageView;
        private EditText otherReasonsEditText;
        private LinearLayout layout;
        private TextWatcher otherReasonsWatcher;
        public MyViewHolder(View rootView) {
            this.otherReasonsEditText = (EditText) rootView.findViewById(R.id.edittext_other_reasons);
            this.reasonTextView = (TextView) rootView.findViewById(R.id.textview_reason_item);
            this.isChooseImageView = (ImageView) rootView.findViewById(R.id.imageview_ischoose_reason);
            this.layout = (LinearLayout) rootView.findViewById(R.id.layout_show_reasons);
        }
    }
}
