package com.valmezo.android.ggsj.listener;

/**
 * 下载流水监听接口
 */
public interface DownOrderRecordListener {
    /**
     * 下载流水回调方法
     *
     * @param status 下载结果
     */
    void downOrderRecordListener(boolean status);
}
