/*
 * A crop widget that layers a zoomable image view under a border overlay of the same size. The
 * constructor builds both children, converts the 20 dp padding to pixels and gives the same value
 * to both, so the image bounds and the drawn frame agree. setImageResource loads a scaled-down
 * bitmap from a file path into the zoom view. clip asks that view for the cropped bitmap.
 */
package me.iwf.photopicker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.utils.FileUtils;

public class ClipImageLayout extends RelativeLayout {
  private ClipZoomImageView mZoomImageView;
  private ClipImageBorderView mClipImageView;

  /**
   * 图片的内边距
   */
  private int mHorizontalPadding = 20;

  public ClipImageLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    mZoomImageView = new ClipZoomImageView(context);
    // The border view is added after the image view, so it is drawn on top of the image.
    mClipImageView = new ClipImageBorderView(context);

    android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // A placeholder that shows until setImageResource succeeds. It stays if loading fails.
    mZoomImageView.setImageResource(R.mipmap.gugu_img);

    this.addView(mZoomImageView, lp);
    this.addView(mClipImageView, lp);

    // Converts dp to pixels for the screen density. For example, 20 dp at density 3.0 gives 60 px,
    // and the cast drops any fraction.
    mHorizontalPadding = (int) TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            mHorizontalPadding, getResources().getDisplayMetrics());

    mZoomImageView.setHorizontalPadding(mHorizontalPadding);
    mClipImageView.setHorizontalPadding(mHorizontalPadding);
  }

  /**
   * 记录截图区域的水平内边距
   *
   * @param mHorizontalPadding the mHorizontalPadding to set
   */
  public void setHorizontalPadding(int mHorizontalPadding) {
    // Only the stored field changes here. The child views keep the padding they were given in the
    // constructor.
    this.mHorizontalPadding = mHorizontalPadding;
  }

  /**
   * 裁切图片
   */
  public Bitmap clip() {
    return mZoomImageView.clip();
  }

  public void setImageResource(String resId) {
    try {
      // 拿到bitmap
      Bitmap bitmap = FileUtils.getSmallBitmap(GlobalContext.getInstance(),resId);
      mZoomImageView.setImageBitmap(bitmap);
    } catch (Exception e) {
      e.printStackTrace();
      // A decode failure leaves the current image in place and asks the runtime to run garbage
      // collection.
      System.gc();
    }
  }
}
