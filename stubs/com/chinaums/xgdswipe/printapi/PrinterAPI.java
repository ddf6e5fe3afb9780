/*
 * Stand-in for the POS printer API's PrinterAPI (com.chinaums.xgdswipe.printapi), written from
 * this project's calls (unnamed/PrinterTemplateImpl implements it): renders an HTML receipt in
 * a WebView into a bitmap for the printer.
 */
package com.chinaums.xgdswipe.printapi;

import android.webkit.WebView;

public interface PrinterAPI {

    void setWebView(WebView webView);

    void getBitmap(String html, OnBitmapListener listener);
}
