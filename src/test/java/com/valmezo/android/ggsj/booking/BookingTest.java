/*
 * Drives the booking screens end to end under Robolectric. Each test logs in through
 * AppTestSupport, moves from screen to screen with AppTestSupport.next, types into views, and uses
 * waitFor until the back end's answers appear on screen. The helpers click, pickDay and the three
 * find overloads work on view trees, because targets such as calendar cells and menu entries are
 * known only by their text. click drains the main looper after every tap, so work posted by one
 * tap has run before the next step. The 2000dp-tall qualifier gives lists room to lay out more
 * rows as real child views for texts and find to see.
 */
package com.valmezo.android.ggsj.booking;

import static com.valmezo.android.ggsj.AppTestSupport.texts;
import static com.valmezo.android.ggsj.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmezo.android.ggsj.AppTestSupport;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.BookActivity;
import com.valmezo.android.ggsj.activity.CMCCBookingActivity;
import com.valmezo.android.ggsj.activity.CMCCBookingDeskAreaActivity;
import com.valmezo.android.ggsj.activity.CMCCBookingEditRemindSmsActivity;
import com.valmezo.android.ggsj.activity.CMCCBookingSettingActivity;
import com.valmezo.android.ggsj.booking.add.EditBookingActivity;
import com.valmezo.android.ggsj.booking.search.SearchBookingFragment;
import com.valmezo.android.ggsj.dialog.AddDeskAreaDialog;
import com.valmezo.android.ggsj.dialog.CalendarDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The boss of a company of the booking package ("8") lands on the booking home screen right after
 * logging in. From there the boss opens the bookings, adds one for tomorrow's lunch on the
 * new-booking screen (name, phone, party size, day from the calendar, time from the time
 * buckets) and finds it in tomorrow's lunch list, picked from the booking calendar. In the booking
 * settings the boss edits the reminder SMS; the settings opened again show the new text. On the
 * table areas, also opened from the booking home's more menu, the boss adds an area through the
 * add button's dialog and finds it in the list. The booking home of a ward-ordering company
 * counts today's bookings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BookingTest {

    /**
     * Performs the click synchronously, then runs everything queued on the main looper. Dialogs or
     * screens that the listener posted therefore exist by the time the caller looks for them.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through
    }

    /**
     * Depth-first search, in child index order, for the first TextView whose whole text equals the
     * given text and that has a click listener. A matching label without a listener is passed
     * over, so a plain label with the same text as a tappable cell is never returned. Returns null
     * when nothing matches, and click(null) then throws a NullPointerException.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the day in the calendar dialog now showing, paging to its month first when needed. */
    static void pickDay(Calendar day) {
        // The dialog's decor view is searched by text rather than by id, because day cells carry
        // no ids of their own.
        View root = AppTestSupport.shownDialog(CalendarDialog.class).getWindow().getDecorView();
        // Only the month field is compared with today's. A day in another month pages forward
        // exactly once with the ">" button, for example tomorrow when today is the last day of a
        // month. A change of year, from December to January, also differs in month and takes the
        // same single page.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            click(find(root, ">"));
        }
        TextView cell = find(root, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        // A plain day cell's text is just its number. A day shown with a marker has the number, a
        // line break and a bullet as its text, so that form is tried when the plain one is not
        // found.
        if (cell == null) {
            cell = find(root, day.get(Calendar.DAY_OF_MONTH) + "\n•");
        }
        click(cell);
    }

    @Test
    public void aBookingAddedForTomorrowsLunchShowsInThatDaysLunchList() throws Exception {
        // The booking is created through the UI and then checked three ways: it is absent from
        // today's list, present in tomorrow's list, and found by a search on part of its phone
        // number.
        CMCCBookingActivity home = AppTestSupport.logInToBookingHome("13910000001");
        click(home.findViewById(R.id.ll_left_top));
        BookingActivity bookings = AppTestSupport.next(home, BookingActivity.class);

        click(bookings.findViewById(R.id.more_img));
        EditBookingActivity edit = AppTestSupport.next(bookings, EditBookingActivity.class);
        ((EditText) edit.findViewById(R.id.edtName)).setText("王");
        ((EditText) edit.findViewById(R.id.edtTel)).setText("13700002222");
        // The party size starts at 0 here. Three taps up and one down give 0 + 3 − 1 = 2, which
        // also exercises both buttons before the count is read.
        click(edit.findViewById(R.id.ivAdd));
        click(edit.findViewById(R.id.ivAdd));
        click(edit.findViewById(R.id.ivAdd));
        click(edit.findViewById(R.id.ivReduce));
        assertEquals("2", ((TextView) edit.findViewById(R.id.tvPeopleNum)).getText().toString());

        // Calendar.add rolls over the month and the year, so tomorrow is a correct date even on
        // the last day of a month. pickDay then pages the calendar forward to reach it.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        click(edit.findViewById(R.id.tvDate));
        pickDay(tomorrow);
        // the times to choose from come with the screen's first load
        AppTestSupport.settle();
        click(edit.findViewById(R.id.tvTime));
        Dialog times = ShadowDialog.getLatestDialog();
        ListView list = (ListView) find(times.getWindow().getDecorView(), ListView.class);
        // Walks the time dialog's adapter by position until the item equals "12:00". The matching
        // position is then used both as the position and as the id of the simulated item click.
        int noon = 0;
        while (!"12:00".equals(list.getAdapter().getItem(noon))) {
            noon++;
        }
        // A null view is passed because the list's item-click listener works from the position
        // alone. The screen then writes the chosen time into tvTime, which the next line reads.
        list.performItemClick(null, noon, noon);
        assertEquals("12:00", ((TextView) edit.findViewById(R.id.tvTime)).getText().toString());

        // The edit screen finishing is the sign that the save call returned. The success toast is
        // read only after that point.
        click(edit.findViewById(R.id.tvSure));
        waitFor("the booking to be saved", edit::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Today's lunch list does not hold it; tomorrow's does.
        assertFalse(texts(bookings).contains("王先生"));
        // Tomorrow is picked on the bookings screen's own calendar, which reloads that day's list
        // asynchronously; hence the waitFor that follows.
        click(bookings.findViewById(R.id.tvDate));
        pickDay(tomorrow);
        waitFor("tomorrow's lunch bookings", () -> texts(bookings).contains("王先生"));
        assertTrue(texts(bookings).toString(), texts(bookings).contains("13700002222"));

        // The search page finds it by part of the phone number.
        click(bookings.findViewById(R.id.edtSearch));
        View search = bookings.getSupportFragmentManager().findFragmentByTag(SearchBookingFragment.class.getSimpleName()).getView();
        ((EditText) search.findViewById(R.id.edtSearch)).setText("2222");
        click(search.findViewById(R.id.ivSearch));
        // All three conditions must hold together: the name is on screen, the empty view is
        // hidden, and the adapter has exactly one row. A search that also matched other bookings
        // would therefore fail.
        waitFor("the search result", () -> texts(bookings).contains("王先生") && search.findViewById(R.id.emptyView).getVisibility() != View.VISIBLE
                && ((android.support.v7.widget.RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
    }

    /** Opens the screen of the booking home screen's more-menu entry with the given text. */
    public static <T extends Activity> T openFromMenu(CMCCBookingActivity home, String entryText, Class<T> screen) {
        // Tapping more_img shows a PopupWindow. The latest popup recorded by the application's
        // shadow is taken as that menu.
        click(home.findViewById(R.id.more_img));
        PopupWindow menu = shadowOf(home.getApplication()).getLatestPopupWindow();
        View root = menu.getContentView();
        // The popup's content view is measured and laid out by hand, 480 px wide and at most 2000
        // px tall, so its tree has sizes before it is searched and clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // The entry's label may not carry the click listener itself. The loop climbs through its
        // parents to the first view that does, usually the menu row.
        View entry = find(root, TextView.class, entryText);
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        click(entry);
        return AppTestSupport.next(home, screen);
    }

    /**
     * Works like the two-argument find, but matches on type and text without requiring a click
     * listener. Because of the cast, type must be TextView or a subclass of it.
     */
    static View find(View v, Class<?> type, String text) {
        if (type.isInstance(v) && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    @Test
    public void theReminderSmsEditedInTheSettingsIsShownThere() throws Exception {
        CMCCBookingActivity home = AppTestSupport.logInToBookingHome("13910000002");
        CMCCBookingSettingActivity settings = openFromMenu(home, "预订设置", CMCCBookingSettingActivity.class);
        TextView remind = (TextView) settings.findViewById(R.id.remind_sms_edit);
        // Waits until the back end's SMS texts have filled the field, so the tap is made on a
        // loaded screen.
        waitFor("the booking SMS texts", () -> remind.getText().toString().contains("预订的"));
        click(remind);
        CMCCBookingEditRemindSmsActivity edit = AppTestSupport.next(settings, CMCCBookingEditRemindSmsActivity.class);
        ((EditText) edit.findViewById(R.id.success_sms_edit)).setText("$顾客姓名$您好，请准时到店");
        click(edit.findViewById(R.id.sure_tv));
        // The save is asynchronous, so its success toast is polled for instead of being read once.
        waitFor("the save", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // The settings screen is opened anew from the same home screen. The text it then shows
        // comes from a fresh load, not from the edit screen that was just left.
        CMCCBookingSettingActivity again = openFromMenu(home, "预订设置", CMCCBookingSettingActivity.class);
        TextView remindAgain = (TextView) again.findViewById(R.id.remind_sms_edit);
        waitFor("the new reminder", () -> remindAgain.getText().toString().equals("$顾客姓名$您好，请准时到店"));
    }

    @Test
    public void anAreaAddedOnTheTableAreasScreenShowsInItsList() throws Exception {
        CMCCBookingActivity home = AppTestSupport.logInToBookingHome("13910000011");
        CMCCBookingDeskAreaActivity areas = openFromMenu(home, "桌位区域设置", CMCCBookingDeskAreaActivity.class);
        // The add button shows an AddDeskAreaDialog. Its right_tv button submits the typed name,
        // and the area list refreshes asynchronously, hence the waitFor that follows.
        click(areas.findViewById(R.id.btn_add));
        AddDeskAreaDialog add = AppTestSupport.shownDialog(AddDeskAreaDialog.class);
        ((EditText) add.findViewById(R.id.tv_desk_area_name)).setText("大厅");
        click(add.findViewById(R.id.right_tv));
        waitFor("the new area in the list", () -> texts(areas).contains("大厅"));
    }

    @Test
    public void theBookingHomeCountsTodaysBookings() throws Exception {
        String phone = "13910000003";
        AppTestSupport.pointAppAtServer();
        // a ward-ordering company (product 3) with one booking for tonight
        String ent = AppTestSupport.get("_standin/company?phone=" + phone + "&productVersionId=3&orderMode=3")
                .replaceAll("(?s).*\"entId\":\"?([0-9]+).*", "$1");
        // The arrival time is 23:30 on today's date, so the booking falls later on the same day
        // for a run at any earlier hour.
        String tonight = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " 23:30:00";
        // The arrival time is URL-encoded in GBK, the charset these back-end calls are sent in
        // throughout the tests.
        AppTestSupport.get("web/catering/saveOrderByEnt.action?entId=" + ent + "&linkmanName=Li&linkmanTel=13700003333&count=2&expectedArriveTime="
                + java.net.URLEncoder.encode(tonight, "GBK"));
        BookActivity home = AppTestSupport.logInTo(BookActivity.class, phone);
        TextView booked = (TextView) home.findViewById(R.id.tv_today_book_count);
        // Exactly one booking is counted for today, and the trade count stays at 0 because no
        // order was placed.
        waitFor("today's figures", () -> "1".equals(booked.getText().toString()));
        assertEquals("0", ((TextView) home.findViewById(R.id.tv_trade_count)).getText().toString());
    }

    /**
     * Returns the first view of the given type in depth-first order, the starting view included.
     * It is used to reach the ListView inside the time dialog.
     */
    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
