/*
 * Renders an HTML print template in a WebView and hands the result to a listener as a bitmap.
 * getBitmap loads the HTML. When the page finishes, it waits 500 ms, stores the view width, the
 * content height and a captured Picture in fields, then starts PrintBitmapTask. That task draws
 * the Picture into a bitmap off the main thread and delivers it in onPostExecute. setWebView must
 * be called first, because getBitmap uses the stored view. getInstance keeps one shared instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chinaums.xgdswipe.printapi.OnBitmapListener;
import com.chinaums.xgdswipe.printapi.PrinterAPI;

public class PrinterTemplateImpl implements PrinterAPI {
    /**
     * Set on each valid getBitmap call. A second call before the first finishes replaces it, so
     * both results go to the latest listener.
     */
    private OnBitmapListener listener;
    private WebView webView = null;
    /**
     * The last delivered bitmap, kept only so that recycle can free it.
     */
    private Bitmap bitmap;

    /**
     * The fallback size, used when the view width or the content height is zero.
     */
    private int minWidth;
    private int minHeight;

    private int width;
    private int height;
    private Picture picture;

    private static PrinterAPI instance;

    public PrinterTemplateImpl(int minWidth, int minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        Log.i("PrinterTemplateImpl", "minWidth= " + minWidth + ",minHeight= " + minHeight);
    }

    @Override
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void getBitmap(String html, OnBitmapListener listener) {
        // Null or empty HTML answers the listener with null at once. Without a listener, nothing
        // happens.
        if (listener == null || TextUtils.isEmpty(html)) {
            if (listener != null) {
                listener.onReceivePrintBitmap(null);
            }
            return;
        }
        this.listener = listener;
        // The asset base URL lets relative links in the template resolve to files under the app's
        // assets.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        webView.setDrawingCacheEnabled(true);
        // The client is set after the load starts, and it is replaced on every call.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                // 延迟等待页面渲染完成后再截图
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView = view;
                        width = webView.getWidth();
                        height = webView.getContentHeight();
                        picture = webView.capturePicture();
                        new PrintBitmapTask().execute();
                    }
                }, 500);
            }
        });
    }

    class PrintBitmapTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap result = null;
            try {
                int w = width;
                int h = height;
                Log.d("PrinterTemplateImpl", "picture.getWidth=" + picture.getWidth());
                Log.d("PrinterTemplateImpl", "picture.getWidth=" + picture.getHeight());
                Log.d("PrinterTemplateImpl", "doInBackground(), after computer width=" + w);
                Log.d("PrinterTemplateImpl", "doInBackground(), after computer height=" + h);
                // Example: width 384 with content height 0 falls back to minWidth by minHeight,
                // because creating a zero-sized bitmap would throw.
                if (w != 0 && h != 0) {
                    Log.d("PrinterTemplateImpl", "width= " + w + ",height= " + h);
                    result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                } else {
                    result = Bitmap.createBitmap(minWidth, minHeight, Bitmap.Config.ARGB_8888);
                }

                Canvas canvas = new Canvas(result);
                // The Picture is drawn at the canvas origin, so any content beyond the bitmap's
                // size is cut off.
                picture.draw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the listener is not called at all, because onPostExecute skips a null
                // result.
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            Log.d("PrinterTemplateImpl", "onPostExecute(), result = " + result);
            if (result != null) {
                // Frees the bitmap from the previous delivery before this one is stored.
                recycle(); // 强制回收上一次的Bitmap
                bitmap = result;
                if (bitmap != null) {
                    listener.onReceivePrintBitmap(bitmap);
                    // The bitmap is recycled right after the callback returns. The listener must
                    // finish using it, or copy it, inside onReceivePrintBitmap.
                    recycle(); // 回收本次用过的Bitmap
                }
            }
        }
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            LogHelper.log("PrinterTemplateImpl", "回收图片");
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The sizes matter only
     * on the first call; later calls return that instance unchanged.
     */
    public synchronized static PrinterAPI getInstance(int minWidth, int minHeight) {
        if (instance == null) {
            instance = new PrinterTemplateImpl(minWidth, minHeight);
        }
        return instance;
    }
}
