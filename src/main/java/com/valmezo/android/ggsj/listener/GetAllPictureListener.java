/*
 * Callback that receives a list of PicInfo items once fetching completes.
 */
package com.valmezo.android.ggsj.listener;

import com.valmezo.android.ggsj.bean.PicInfo;

import java.util.List;

public interface GetAllPictureListener {
    void getAllPictureComplete(List<PicInfo> list);
}
