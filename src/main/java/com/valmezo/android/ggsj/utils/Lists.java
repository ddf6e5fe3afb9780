/*
 * Helpers that create array lists and test collections, treating null the same as empty.
 */
package com.valmezo.android.ggsj.utils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Small list helpers.
 */
public class Lists {

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }

    /** True for null or empty. */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        // This is the negation of isEmpty, so a null collection gives false.
        return !isEmpty(list);
    }
}
