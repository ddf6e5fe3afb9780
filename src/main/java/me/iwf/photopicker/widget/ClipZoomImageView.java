/*
 * Holds the photo being framed and positions it through an image matrix. initMatrix fits the photo
 * to the frame once there is both a drawable and a laid-out size. onTouchEvent feeds the scale
 * detector and drags the photo, and both onScale and the drag end with checkBorder before the
 * matrix is applied. clip() then reads what is drawn, so the crop matches the drawn frame only
 * while the padding here equals ClipImageBorderView's.
 */
package me.iwf.photopicker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The photo being cropped: it can be moved with one finger and zoomed with two, and it always
 * covers the square frame (as wide as the view less the horizontal padding on each side, centred
 * vertically). clip() returns the part of the photo inside that square.
 */
public class ClipZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Zoom limit as a multiple of mInitScale, not of the photo's own size.
     */
    private static final float MAX_SCALE = 4.0f;

    /**
     * Holds the photo's position; each change is a postTranslate or postScale on it followed by
     * setImageMatrix.
     */
    private final Matrix mScaleMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private final ScaleGestureDetector mScaleGestureDetector;
    private int mHorizontalPadding;
    private float mInitScale = 1.0f;
    /**
     * Keeps later layouts from resetting the user's zoom and position; cleared when a new bitmap
     * is set.
     */
    private boolean mInitialized;
    private float mLastX;
    private float mLastY;
    /**
     * Pointer count of the last event; a change means the averaged touch point jumps, so the last
     * point is reset.
     */
    private int mLastPointerCount;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes setImageMatrix decide where the photo is drawn.
        setScaleType(ScaleType.MATRIX);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.mHorizontalPadding = horizontalPadding;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Cleared before initMatrix so the new photo gets fitted; if the view has no size yet,
        // initMatrix returns and onLayout fits it later.
        mInitialized = false;
        requestLayout();
        initMatrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        initMatrix();
    }

    private int frameSide() {
        return getWidth() - 2 * mHorizontalPadding;
    }

    /** Scales the photo so it just covers the frame and centres it. */
    private void initMatrix() {
        Drawable d = getDrawable();
        if (mInitialized || d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        int side = frameSide();
        // The larger ratio makes both sides at least as long as the frame's side. A 4000×3000
        // photo with a 960 px frame gives max(0.24, 0.32) = 0.32, so it shows at 1280×960.
        mInitScale = Math.max(side * 1.0f / dw, side * 1.0f / dh);
        mScaleMatrix.reset();
        // The photo is first centred in the view, then scaled about the view's centre so that it
        // stays centred.
        mScaleMatrix.postTranslate((getWidth() - dw) / 2f, (getHeight() - dh) / 2f);
        mScaleMatrix.postScale(mInitScale, mInitScale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(mScaleMatrix);
        mInitialized = true;
    }

    private float getScale() {
        mScaleMatrix.getValues(mMatrixValues);
        // Only uniform scales and translations are ever applied, so the X scale is the overall
        // scale.
        return mMatrixValues[Matrix.MSCALE_X];
    }

    private RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // Maps the photo's bounds into view coordinates; without a drawable the rect stays
            // empty.
            mScaleMatrix.mapRect(rect);
        }
        return rect;
    }

    /** Moves the photo back so that it covers the frame on every side. */
    private void checkBorder() {
        RectF rect = getMatrixRectF();
        int side = frameSide();
        float frameLeft = mHorizontalPadding;
        float frameRight = getWidth() - mHorizontalPadding;
        float frameTop = (getHeight() - side) / 2f;
        float frameBottom = frameTop + side;
        float dx = 0;
        float dy = 0;
        // If the photo's left edge is inside the frame it is pulled left to the frame edge;
        // otherwise the right edge is checked. With the frame's left at 60 and the photo's left at
        // 100, dx is -40.
        if (rect.left > frameLeft) {
            dx = frameLeft - rect.left;
        } else if (rect.right < frameRight) {
            dx = frameRight - rect.right;
        }
        if (rect.top > frameTop) {
            dy = frameTop - rect.top;
        } else if (rect.bottom < frameBottom) {
            dy = frameBottom - rect.bottom;
        }
        mScaleMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float scale = getScale();
        float factor = detector.getScaleFactor();
        // Keeps the resulting scale between mInitScale and 4 × mInitScale. At scale 0.32 with an
        // initial scale of 0.32, a pinch factor of 0.8 becomes 1.0, and zooming in stops at 1.28.
        if (scale * factor < mInitScale) {
            factor = mInitScale / scale;
        } else if (scale * factor > mInitScale * MAX_SCALE) {
            factor = mInitScale * MAX_SCALE / scale;
        }
        mScaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        // Zooming out about an off-centre point can uncover the frame, so the photo is moved back
        // before it is drawn.
        checkBorder();
        setImageMatrix(mScaleMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the drag below uses the average of all pointers, so
        // two fingers also pan while they pinch.
        mScaleGestureDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // Adding or lifting a finger moves the average point; resetting it here keeps that from
        // showing as a jump.
        if (pointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
        }
        mLastPointerCount = pointerCount;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getDrawable() != null) {
                    mScaleMatrix.postTranslate(x - mLastX, y - mLastY);
                    checkBorder();
                    setImageMatrix(mScaleMatrix);
                }
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero makes the first event of the next gesture reset the last point.
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /** The part of the photo inside the square frame, at the size it is shown. */
    public Bitmap clip() {
        // Renders the whole view, with the photo at its current matrix, into a bitmap of the
        // view's size.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        int side = frameSide();
        // Cuts the frame's square out of that bitmap; the result is side × side view pixels
        // (960×960 in the example above), not the photo's own resolution.
        return Bitmap.createBitmap(bitmap, mHorizontalPadding, (getHeight() - side) / 2, side, side);
    }
}
