/*
 * Lays out member labels as tappable TextViews in a FlowLayout and keeps the checked names in a
 * list apart from the views. setTags and setmContext rebuild every child, and refresh then
 * restyles the tag views from checkedTags, so a checked name survives a rebuild while it is still
 * among the tags. A tap toggles the name, restyles the tags and tells the click listener. The
 * optional trailing input passes its trimmed text to the IsubmitLabel on done or Enter and clears
 * itself; it does not add a tag itself.
 */
package com.valmezo.android.ggsj.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valmezo.android.ggsj.View.FlowLayout;
import com.valmezo.android.ggsj.activity.EditLabelActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Member labels shown as tags that a tap checks or unchecks. getCheckedTags joins the checked
 * names with commas, each followed by one. After setmContext the group also ends with an input
 * tag: the name typed there is handed to the IsubmitLabel when the keyboard's done key is pressed.
 */
public class TagGroupLabel extends FlowLayout {

    /** Told the tag that was tapped. */
    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private static final int COLOR_NORMAL = 0xFF666666;
    private static final int COLOR_CHECKED = 0xFF32B16C;

    /**
     * Non-empty names in the order given; duplicates are kept.
     */
    private final List<String> tags = new ArrayList<>();
    /**
     * Checked names, matched to tags by value rather than by view.
     */
    private final List<String> checkedTags = new ArrayList<>();
    private OnTagClickListener onTagClickListener;
    private EditLabelActivity.IsubmitLabel isubmitLabel;
    /**
     * Whether this is set decides if rebuild appends the input field.
     */
    private Context mContext;

    public TagGroupLabel(Context context) {
        super(context);
    }

    public TagGroupLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gives the group the context its input tag is made with, and shows that input tag. */
    public void setmContext(Context context) {
        this.mContext = context;
        // Rebuilds at once so the input appears after the tags already shown.
        rebuild();
    }

    public void setIsubmitLabel(EditLabelActivity.IsubmitLabel isubmitLabel) {
        this.isubmitLabel = isubmitLabel;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setTags(List<String> tagList) {
        tags.clear();
        if (tagList != null) {
            for (String tag : tagList) {
                // Null and empty names are dropped here, so they never become tags.
                if (!TextUtils.isEmpty(tag)) {
                    tags.add(tag);
                }
            }
        }
        // Forgets checks on names that are no longer tags, so getCheckedTags cannot report them.
        checkedTags.retainAll(tags);
        rebuild();
    }

    public void setTags(String... tagArray) {
        // A null array becomes a null list, which clears the tags.
        setTags(tagArray == null ? null : Arrays.asList(tagArray));
    }

    public String[] getTags() {
        return tags.toArray(new String[tags.size()]);
    }

    /** Checks the listed tags that the group holds; the others are unchecked. */
    public void setCheckedTags(List<String> checkedList) {
        checkedTags.clear();
        if (checkedList != null) {
            // Walks the tags rather than the given list, so unknown names are ignored and order
            // follows the tags.
            for (String tag : tags) {
                if (checkedList.contains(tag)) {
                    checkedTags.add(tag);
                }
            }
        }
        refresh();
    }

    /** The checked names in tag order, each followed by a comma ("a,b,"); "" when none. */
    public String getCheckedTags() {
        StringBuilder sb = new StringBuilder();
        for (String tag : tags) {
            if (checkedTags.contains(tag)) {
                // Example: tags a, b, c with c and a checked gives "a,c,".
                sb.append(tag).append(",");
            }
        }
        return sb.toString();
    }

    private void rebuild() {
        removeAllViews();
        // Equal names share one checked entry, so tapping either copy toggles both.
        for (final String tag : tags) {
            TextView tv = new TextView(getContext());
            tv.setText(tag);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(dp(12), dp(6), dp(12), dp(6));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedTags.contains(tag)) {
                        checkedTags.remove(tag);
                    } else {
                        checkedTags.add(tag);
                    }
                    refresh();
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag);
                    }
                }
            });
            addView(tv, tagParams());
        }
        if (mContext != null) {
            // Built with mContext, not the view's own context.
            final EditText input = new EditText(mContext);
            input.setSingleLine();
            input.setHint("添加标签");
            input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            input.setImeOptions(EditorInfo.IME_ACTION_DONE);
            input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The IME sends the done action with a null event; a hardware Enter arrives as
                    // a key-down event.
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // The trimmed text may be empty and is still passed on.
                        String label = input.getText().toString().trim();
                        // Cleared before the callback, so the field is empty whatever the callback
                        // does.
                        input.setText("");
                        if (isubmitLabel != null) {
                            isubmitLabel.onOk(label);
                        }
                        // Consuming the action keeps the editor from handling it further.
                        return true;
                    }
                    return false;
                }
            });
            addView(input, tagParams());
        }
        refresh();
    }

    private MarginLayoutParams tagParams() {
        MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dp(5), dp(10), dp(5));
        return lp;
    }

    private void refresh() {
        // Bounded by the tag count, so the trailing input, also a TextView, keeps its own look.
        for (int i = 0; i < getChildCount() && i < tags.size(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean on = checkedTags.contains(tags.get(i));
            int color = on ? COLOR_CHECKED : COLOR_NORMAL;
            tv.setTextColor(color);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(3));
            // At least 1px, so the border stays visible where 1dp rounds down to 0.
            bg.setStroke(Math.max(1, dp(1)), color);
            bg.setColor(0xFFFFFFFF);
            tv.setBackground(bg);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
