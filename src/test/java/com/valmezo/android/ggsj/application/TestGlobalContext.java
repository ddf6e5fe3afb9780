package com.valmezo.android.ggsj.application;

/**
 * The application the tests run (robolectric.properties names it): the program's own, except that
 * an uncaught error is printed instead of ending the process through the crash handler, which
 * would end the whole test run with it.
 */
public class TestGlobalContext extends GlobalContext {
    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
