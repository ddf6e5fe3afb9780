package com.valmezo.android.ggsj.application;

import com.valmezo.android.ggsj.AppTestSupport;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The application the tests run (robolectric.properties names it): the program's own, except that
 * an uncaught error is printed instead of ending the process through the crash handler, which
 * would end the whole test run with it; after each test it lets the app's open requests answer
 * and forgets a pop-up left showing.
 */
public class TestGlobalContext extends GlobalContext implements TestLifecycleApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppTestSupport.settle();
        // A pop-up still showing when a test ends goes with the test's windows, never through the
        // dismiss that clears this flag; left set, it would keep the next test's pop-ups away.
        isShow = false;
    }
}
