/*
 * Callback with a download result flag and the number of records downloaded.
 */
package com.valmezo.android.ggsj.listener;

public interface DownloadReturnRecordListener {
    void downloadResult(boolean result, int downLoadRecordNum);
}
