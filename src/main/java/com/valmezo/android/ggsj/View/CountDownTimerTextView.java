/*
 * Shows a countdown for the non-member state of an OrderInfo. startCountDown works out the time
 * left from the order's countdown seconds minus the time since the bean was created, cancels any
 * earlier timer, and starts a CountDownTimer. That timer rewrites the text every second and calls
 * the listener with an empty string when it finishes. closeCountDown stops and drops the timer.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.valmezo.android.ggsj.bean.OrderInfo;
import com.valmezo.android.ggsj.listener.CommonListener;

/**
 * 非会员倒计时器
 *
 */
public class CountDownTimerTextView extends AppCompatTextView{
        private CountDownTimer timer;
        private OrderInfo info;
        private CommonListener<String> countDownListener;
        /**
         * Used both as the tick interval in milliseconds and as the least time left needed to
         * start.
         */
        public static final int EntMemberCountDownTime = 1000;
        public CountDownTimerTextView(Context context) {
            super(context);
        }

        public CountDownTimerTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CountDownTimerTextView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

    public void startCountDown(OrderInfo info){
        if(info == null){
            return;
        }
        this.info = info;

        // Cancels an earlier timer so that only one timer writes to the text.
        if(timer != null){
            timer.cancel();
        }

        // Elapsed time is cut to whole seconds before it is subtracted. For example, a 300s
        // countdown created 125,400ms ago gives (300 − 125) × 1000 = 175,000ms.
        long between = (info.getMembersCountDown() - (System.currentTimeMillis() - info.getCreateBeanTime())/1000)*1000;
            // With under one second left, the current text is left as it is; an earlier timer was
            // already cancelled above.
            if (between < EntMemberCountDownTime) {
                return;
            }
            setText("不是会员（" + formatTime((int) between / 1000) + "）");
            timer = new CountDownTimer(between, EntMemberCountDownTime) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The division drops the fraction. For example, 174,990ms gives 174s, shown as
                // "02:54".
                setText("不是会员(" + formatTime((int) millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                // The listener is read when the timer finishes, so one set after startCountDown is
                // still called.
                if(countDownListener != null){
                    countDownListener.response("");
                }
            }
        };
        if(timer != null){
            timer.start();        }

    }

    /**
     * Does nothing when no timer exists. Otherwise it cancels the timer and clears it, and the
     * text keeps its last value.
     */
    public void closeCountDown(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    public void setCountDownListener(CommonListener<String> listener){
        this.countDownListener = listener;
    }

    /**
     * 当s﹥0时
     */
    private String formatTime(int s) {
        // Builds "hh:mm:ss" when s is over 3600, otherwise "mm:ss". For example, 3725 gives hour
        // 1, remainder 125, minute 2 and second 5, so "01:02:05"; 175 gives "02:55".
        StringBuffer sb = new StringBuffer();

        /**时、分、秒**/
        int hour = 0;
        int minute = 0;
        int second = 0;
        //秒
        int count = s % 3600;
        if (s > 3600) {
            hour = s / 3600;
            if (count != 0) {
                if (count >= 60) {
                    minute = count / 60;
                    if (count % 60 != 0) {
                        second = count % 60;
                    }
                } else {
                    second = count;
                }
            }
        } else {
            minute = s / 60;
            if (s % 60 != 0) {
                second = s % 60;
            }
        }

        if (hour > 0) {
            if (hour < 10) {
                sb.append("0" + hour + ":");
            } else {
                sb.append(hour + ":");
            }
        }
        // For non-negative s, minute and second are never negative, so both are always added, each
        // padded to two digits.
        if (minute >= 0) {
            if (minute < 10) {
                sb.append("0" + minute + ":");
            } else {
                sb.append(minute + ":");
            }
        }
        if (second >= 0) {
            if (second < 10) {
                sb.append("0" + second);
            } else {
                sb.append(second);
            }
        }

        return sb.toString();
    }
}
