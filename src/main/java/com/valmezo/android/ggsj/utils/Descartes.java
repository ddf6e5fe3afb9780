package com.valmezo.android.ggsj.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Cartesian product of several value lists.
 */
public class Descartes {

    /**
     * Adds to result every combination that takes one value from each list of dimValue, from
     * index layer on, appended to curList. Call with layer 0 and an empty curList.
     */
    public static void recursive(List<List<String>> dimValue, List<List<String>> result, int layer, ArrayList<String> curList) {
        if (layer >= dimValue.size()) {
            if (!curList.isEmpty()) {
                result.add(curList);
            }
            return;
        }
        for (String value : dimValue.get(layer)) {
            ArrayList<String> list = new ArrayList<String>(curList);
            list.add(value);
            recursive(dimValue, result, layer + 1, list);
        }
    }
}
