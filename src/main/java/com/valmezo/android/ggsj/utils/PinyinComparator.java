package com.valmezo.android.ggsj.utils;

import com.valmezo.android.ggsj.bean.MenuDishBean;

import java.util.Comparator;

/**
 * Orders dishes by their sort letter (A-Z), with "#" (names not starting with a letter) last.
 */
public class PinyinComparator implements Comparator<MenuDishBean> {

    @Override
    public int compare(MenuDishBean o1, MenuDishBean o2) {
        String a = o1.getSortLetters();
        String b = o2.getSortLetters();
        if (a.equals(b)) {
            return 0;
        }
        if ("#".equals(a)) {
            return 1;
        }
        if ("#".equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }
}
