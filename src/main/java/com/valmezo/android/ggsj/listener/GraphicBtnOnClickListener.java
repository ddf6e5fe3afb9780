package com.valmezo.android.ggsj.listener;

/**
 * 图文消息回复界面按钮点击回调接口
 */
public interface GraphicBtnOnClickListener {
    /**
     * 图文消息回复界面按钮点击回调方法
     *
     * @param graphicId 点击的图文消息ID
     */
    void graphicOnClick(String graphicId);
}
