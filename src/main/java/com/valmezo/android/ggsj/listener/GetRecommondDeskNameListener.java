/*
 * Callback with a status flag and DeskInfo lists grouped under string keys in a map.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.DeskInfo;

import java.util.List;
import java.util.Map;

public interface GetRecommondDeskNameListener {
    void getResult(boolean status, Map<String, List<DeskInfo>> deskInfoListMap);
}
