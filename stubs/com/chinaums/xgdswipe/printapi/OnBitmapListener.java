/*
 * Stand-in for the POS printer API's OnBitmapListener (com.chinaums.xgdswipe.printapi), written
 * from this project's calls (unnamed/PrinterTemplateImpl): receives the bitmap rendered for
 * printing, or null when nothing was rendered.
 */
package com.chinaums.xgdswipe.printapi;

import android.graphics.Bitmap;

public interface OnBitmapListener {
    void onReceivePrintBitmap(Bitmap bitmap);
}
