/*
 * Shows no screen of its own: it checks whether the app already has a task with other than one
 * activity and, if not, starts WelcomeActivity; it finishes itself in both cases.
 */
package com.valmezo.android.ggsj.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

public class TranslateEmptyActivity extends Activity {

    private boolean isAppRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            // Any task whose activity count is not exactly one counts as the app already running.
            if (info.numActivities != 1) {
                isAppRunning = true;
                break;
            }
        }

        if (!isAppRunning) {
            startActivity(new Intent(this, WelcomeActivity.class));
        }

        finish();
    }
}
