package com.valmezo.android.ggsj.helper;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the open activities that register themselves, so that all of them can be finished at once.
 */
public class ActivityHelper {
    private static ActivityHelper instance;
    private final List<Activity> activityList = new LinkedList<Activity>();

    private ActivityHelper() {
    }

    public static synchronized ActivityHelper getInstance() {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * Finishes every registered activity and forgets them.
     */
    public void exit() {
        for (Activity activity : new LinkedList<Activity>(activityList)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
