/*
 * Confirmation callback carrying a form string and an int index.
 */
package com.valmezo.android.ggsj.listener;

public interface DismissMembershipListBg {
    void onOk(String form,int index);
}
