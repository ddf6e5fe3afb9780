/*
 * Builds a bottom-sheet list of arrival times from booking time buckets and reports the one the
 * user taps. The constructor uses toMinutes to expand each bucket into half-hour "HH:mm" strings,
 * then lays out a title over a ListView backed by that list and pins the window to the bottom edge
 * at full width. The listener field is read only when an item is tapped, so setListener can be
 * called after construction, as long as it happens before the tap.
 */
package com.valmezo.android.ggsj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valmezo.android.ggsj.bean.booking.BookTime;
import com.valmezo.android.ggsj.listener.CommonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the arrival time of a booking: a list, at the bottom of the screen, of the half hours
 * ("HH:mm") from each time bucket's begin to its end. The tapped time goes to the listener and
 * the dialog closes.
 */
public class NewSelectTimeDialogInAddBooking extends Dialog {

    /**
     * Spacing between offered times, in minutes.
     */
    private static final int STEP_MINUTES = 30;

    private CommonListener<String> listener;

    public NewSelectTimeDialogInAddBooking(Context context, List<BookTime> bookTimes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final List<String> times = new ArrayList<>();
        // A null list leaves times empty, so the dialog shows its title over an empty list.
        if (bookTimes != null) {
            for (BookTime bookTime : bookTimes) {
                int begin = toMinutes(bookTime.getBeginTime());
                int end = toMinutes(bookTime.getEndTime());
                // A bucket whose begin or end does not parse is skipped whole.
                if (begin < 0 || end < 0) {
                    continue;
                }
                // The end is inclusive, and a begin after the end adds nothing. Example: 11:00 to
                // 12:15 gives 660 to 735 minutes, so 11:00, 11:30 and 12:00 are offered; 750 is
                // past 735.
                for (int m = begin; m <= end; m += STEP_MINUTES) {
                    String time = String.format("%02d:%02d", m / 60, m % 60);
                    // Overlapping buckets repeat times, and only the first copy is kept, so the
                    // list follows bucket order and is not sorted.
                    if (!times.contains(time)) {
                        times.add(time);
                    }
                }
            }
        }

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("选择就餐时间");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(0xFF333333);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        title.setPadding(0, pad, 0, pad);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, times));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the listener runs. The position indexes times directly
                // because the adapter shows that same list.
                dismiss();
                if (listener != null) {
                    listener.response(times.get(position));
                }
            }
        });
        // The list is half the screen height whatever the number of times, and it scrolls if they
        // do not fit.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 2));
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // The window background is transparent, so only root's white background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Told the chosen time, "HH:mm". */
    public NewSelectTimeDialogInAddBooking setListener(CommonListener<String> listener) {
        this.listener = listener;
        return this;
    }

    /** "HH:mm" (or "HH:mm:ss") as minutes after midnight; -1 when it does not parse. */
    private static int toMinutes(String time) {
        if (time == null) {
            return -1;
        }
        // Splits on colons and ignores seconds, so "09:30:00" gives 9 * 60 + 30 = 570.
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
