/*
 * Holds the app's custom permission name as a string constant, nested in a `permission` class.
 */
package com.valmezo.android.ggsj;

public final class Manifest {
    public static final class permission {
        /**
         * 小米推送使用的权限
         */
        public static final String MIPUSH_RECEIVE = "com.valmezo.android.ggsj.permission.MIPUSH_RECEIVE";
    }
}
