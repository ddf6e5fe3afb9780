package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.FlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A group of choice tags (the values of one dish property). In single-select mode one tag is
 * checked at a time; a cancelable group lets a tap on the checked tag clear it. In multi-select mode
 * each tap toggles a tag and the checked values are joined with "|". Each tap is reported with the
 * group and its checked text ("" when nothing is checked). disableTags greys out values that
 * cannot be chosen.
 */
public class TagGroup extends FlowLayout {

    /** Told after a tap with the group's checked text: one value, "a|b" or "". */
    public interface OnTagClickListener {
        void onTagClick(TagGroup tagGroup, String checkedTagStr);
    }

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_CHECKED = 0xFF32B16C;
    private static final int COLOR_DISABLED = 0xFFCCCCCC;

    private boolean multiselect;
    private boolean isCancelable;
    private OnTagClickListener onTagClickListener;
    private final List<String> tags = new ArrayList<>();
    private final List<Boolean> checked = new ArrayList<>();
    private Set<String> disabled;

    public TagGroup(Context context) {
        super(context);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<String> tagList) {
        tags.clear();
        checked.clear();
        removeAllViews();
        if (tagList == null) {
            return;
        }
        for (int i = 0; i < tagList.size(); i++) {
            tags.add(tagList.get(i));
            checked.add(false);
            addView(createTagView(i));
        }
        refresh();
    }

    private TextView createTagView(final int index) {
        TextView tv = new TextView(getContext());
        tv.setText(tags.get(index));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setPadding(dp(14), dp(6), dp(14), dp(6));
        MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dp(5), dp(10), dp(5));
        tv.setLayoutParams(lp);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagTapped(index);
            }
        });
        return tv;
    }

    private void onTagTapped(int index) {
        if (disabled != null && disabled.contains(tags.get(index))) {
            return;
        }
        if (multiselect) {
            checked.set(index, !checked.get(index));
        } else if (checked.get(index)) {
            if (!isCancelable) {
                return;
            }
            checked.set(index, false);
        } else {
            for (int i = 0; i < checked.size(); i++) {
                checked.set(i, i == index);
            }
        }
        refresh();
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(this, getCheckedTagsStr());
        }
    }

    private void refresh() {
        for (int i = 0; i < getChildCount() && i < tags.size(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean off = disabled != null && disabled.contains(tags.get(i));
            boolean on = checked.get(i);
            int color = off ? COLOR_DISABLED : (on ? COLOR_CHECKED : COLOR_NORMAL);
            tv.setTextColor(color);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(3));
            bg.setStroke(Math.max(1, dp(1)), color);
            bg.setColor(0xFFFFFFFF);
            tv.setBackground(bg);
            tv.setEnabled(!off);
        }
    }

    /** Checks the tag at position alone; -1 (or any position outside the list) checks none. */
    public void setCheckTag(int position) {
        for (int i = 0; i < checked.size(); i++) {
            checked.set(i, i == position);
        }
        refresh();
    }

    /** Checks the tags named in checkedStr, values joined with "|". */
    public void setMultiSelectCheckTag(String checkedStr) {
        List<String> values = new ArrayList<>();
        if (!TextUtils.isEmpty(checkedStr)) {
            for (String value : checkedStr.split("\\|")) {
                values.add(value);
            }
        }
        for (int i = 0; i < tags.size(); i++) {
            checked.set(i, values.contains(tags.get(i)));
        }
        refresh();
    }

    /** The checked values joined with "|", in tag order; "" when none is checked. */
    public String getCheckedTagsStr() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            if (checked.get(i)) {
                if (sb.length() > 0) {
                    sb.append("|");
                }
                sb.append(tags.get(i));
            }
        }
        return sb.toString();
    }

    /** Greys out and blocks the named values; null enables every tag again. */
    public void disableTags(Set<String> disableSet) {
        this.disabled = disableSet;
        refresh();
    }

    public void setMultiselect(boolean multiselect) {
        this.multiselect = multiselect;
    }

    public boolean isMultiselect() {
        return multiselect;
    }

    public void setIsCancelable(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
