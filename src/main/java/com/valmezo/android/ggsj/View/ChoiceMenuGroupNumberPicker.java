/*
 * Replaces NumberPicker's wheel drawing with its own. Every child passed to any addView overload
 * goes through updateView, which gives an EditText black text at a fixed size. Each onDraw first
 * calls getMyValue, which uses reflection to copy the superclass's private drawing state into
 * same-named fields here. It then draws the wheel: the middle slot at mTextSize and every other
 * slot at mOtherTextSize. Last, it draws two 2-pixel dividers in mDividerColor. The setters only
 * store values, so changes show up on the next draw.
 */
package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * 类描述：自定义滚轮view
 */

public class ChoiceMenuGroupNumberPicker extends NumberPicker {

    /**
     * Kept so that sp2px can read the display's scaledDensity when sizes are converted during
     * drawing.
     */
    private Context mContext;

    //字体大小
    private int mTextSize = 20;
    /**
     * Size in sp for every wheel slot except the middle one. It is converted with sp2px and
     * applied to the paint on each onDraw pass.
     */
    private int mOtherTextSize = 12;
    //线的颜色
    private String mDividerColor = "#000000";

    /**
     * Only stores the value. It affects the middle wheel slot from the next onDraw; the input
     * EditText keeps the fixed size set in updateView.
     */
    public void setmTextSize(int mTextSize) {
        this.mTextSize = mTextSize;
    }

    public void setmOtherTextSize(int mOtherTextSize) {
        this.mOtherTextSize = mOtherTextSize;
    }

    /**
     * Parsed with Color.parseColor on each draw of the dividers, so it must be a colour string
     * that method accepts, such as "#000000".
     */
    public void setmDividerColor(String mDividerColor) {
        this.mDividerColor = mDividerColor;
    }

    public ChoiceMenuGroupNumberPicker(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public ChoiceMenuGroupNumberPicker(Context context) {
        super(context);
        mContext = context;
    }

    public ChoiceMenuGroupNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * The three addView overrides all call super first and then style the child. The child is
     * styled whichever overload is used to attach it.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index,
                        android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    /**
     * 设置输入框的字体大小和颜色
     * @param view
     */
    private void updateView(View view) {
        // Only EditText children are changed. setTextSize(float) takes sp units, so this is 20sp
        // whatever mTextSize holds.
        if (view instanceof EditText) {
            ((EditText) view).setTextSize(20);
            ((EditText) view).setTextColor(Color.BLACK);
        }
    }

    ////////////////////////////////////////////处理滚轮上下线//////////////////////////////////////////////////

    private int mLeft;
    private int mRight;
    /**
     * This view typed as NumberPicker. Field.get reads the superclass's private fields from this
     * same instance through it.
     */
    NumberPicker picker = ChoiceMenuGroupNumberPicker.this;
    private int mBottom;

    /**
     * The fields below mirror private NumberPicker fields of the same names. They are snapshots,
     * refreshed by getMyValue at the start of every onDraw rather than kept live.
     */
    private Paint mSelectorWheelPaint;
    private int mSelectorElementHeight;
    private SparseArray<String> mSelectorIndexToStringCache;
    private int[] mSelectorIndices;
    private boolean mHasSelectorWheel;
    private int mCurrentScrollOffset;
    private EditText mInputText;
    private boolean mHideWheelUntilFocused;
    private int mScrollState;
    private int mTopSelectionDividerTop;
    private int mBottomSelectionDividerBottom;
    private Drawable mSelectionDivider;

    // 通过反射读取 NumberPicker 的私有字段
    private void getMyValue(){
        // Only mLeft and mRight feed into onDraw: the centre x and the right edge of the dividers.
        mLeft = super.getLeft();
        mRight = super.getRight();
        mBottom = super.getBottom();
        // getDeclaredFields returns only NumberPicker's own fields. Each loop below stops at the
        // first name match; if no field matches, the mirror keeps its earlier value.
        Field[] fields = NumberPicker.class.getDeclaredFields();
        for (Field f : fields) {
            // Needed before Field.get because these superclass fields are private.
            f.setAccessible(true);
            if(f.getName().equals("mSelectorWheelPaint")) {
                try {
                    mSelectorWheelPaint = (Paint) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if(f.getName().equals("mSelectorElementHeight")) {
                try {
                    // Field.get returns primitive int fields boxed as Integer, so the cast unboxes
                    // them. Boolean fields are handled the same way further down.
                    mSelectorElementHeight = (Integer) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if(f.getName().equals("mCurrentScrollOffset")) {
                try {
                    mCurrentScrollOffset = (Integer) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field f : fields) {
            f.setAccessible(true);
            if(f.getName().equals("mInputText")) {
                try {
                    mInputText = (EditText) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);
            if(f.getName().equals("mSelectorIndexToStringCache")) {
                try {
                    mSelectorIndexToStringCache = (SparseArray<String>) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);
            if(f.getName().equals("mSelectorIndices")) {
                try {
                    mSelectorIndices = (int[]) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);
            if(f.getName().equals("mHasSelectorWheel")) {
                try {
                    mHasSelectorWheel = (Boolean) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);
            if(f.getName().equals("mHideWheelUntilFocused")) {
                try {
                    mHideWheelUntilFocused = (Boolean) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);
            if(f.getName().equals("mScrollState")) {
                try {
                    mScrollState = (Integer) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);
            if(f.getName().equals("mTopSelectionDividerTop")) {
                try {
                    mTopSelectionDividerTop = (Integer) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);
            if(f.getName().equals("mBottomSelectionDividerBottom")) {
                try {
                    mBottomSelectionDividerBottom = (Integer) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        for (Field f : fields) {
            f.setAccessible(true);
            if(f.getName().equals("mSelectionDivider")) {
                try {
                    mSelectionDivider = (Drawable) f.get(picker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Must run first so the paint, the indices and the scroll offset match the current frame
        // before anything is drawn.
        getMyValue();
        // This is the superclass's own Paint object, so the black colour also stays on it for the
        // superclass's drawing.
        mSelectorWheelPaint.setColor(Color.BLACK);
        // With no selector wheel, the default drawing is used and none of the custom styling below
        // applies.
        if (!mHasSelectorWheel) {
            super.onDraw(canvas);
            return;
        }
        // When the wheel hides until focused, the side slots and the dividers are drawn only while
        // the view has focus.
        final boolean showSelectorWheel = mHideWheelUntilFocused ? hasFocus() : true;
        // Integer division happens before the float conversion. For example, mLeft 0 and mRight
        // 301 give x = 150.0.
        float x = (mRight - mLeft) / 2;
        // y is the baseline of the first slot and grows by one element height per slot. For
        // example, offset -40 with height 60 gives baselines -40, 20 and 80.
        float y = mCurrentScrollOffset;

        // draw the selector wheel
        int[] selectorIndices = mSelectorIndices;
        // Slot 1 is treated as the selected middle entry. It is drawn at mTextSize sp and every
        // other slot at mOtherTextSize sp.
        for (int i = 0; i < selectorIndices.length; i++) {
            int selectorIndex = selectorIndices[i];
            String scrollSelectorValue = mSelectorIndexToStringCache.get(selectorIndex);
            // Do not draw the middle item if input is visible since the input
            // covers the middle item.
            if(i!=1){
                // The text size is set before the draw decision, so a slot's size depends only on
                // its index.
                mSelectorWheelPaint.setTextSize(sp2px(mOtherTextSize));
            }else{
                mSelectorWheelPaint.setTextSize(sp2px(mTextSize));
            }
            // Side slots are drawn only when the wheel is shown. The middle slot is drawn only
            // while the input EditText is not visible, because the EditText covers that position
            // otherwise.
            if ((showSelectorWheel && i != 1) ||
                    (i == 1 && mInputText.getVisibility() != VISIBLE)) {
                Rect b = new Rect();
                mSelectorWheelPaint.getTextBounds(scrollSelectorValue, 0,
                        scrollSelectorValue.length(), b);
                canvas.drawText(scrollSelectorValue, x, y, mSelectorWheelPaint);
            }
            // Advanced even for slots that were skipped, so spacing stays at one element height
            // per slot.
            y += mSelectorElementHeight;
        }

        // draw the selection dividers
        if (showSelectorWheel && mSelectionDivider != null) {
            //线的样式，与颜色

            mSelectionDivider=new ColorDrawable(Color.parseColor(mDividerColor));
            // draw the top divider
            int topOfTopDivider = mTopSelectionDividerTop;
            // Runs only when the superclass has a divider drawable; that drawable is replaced by a
            // ColorDrawable in mDividerColor. The top divider is 2px tall and starts at
            // mTopSelectionDividerTop; for example, 100 gives the span 100–102.
            int bottomOfTopDivider = topOfTopDivider + 2;
            mSelectionDivider.setBounds(0, topOfTopDivider, mRight,
                    bottomOfTopDivider);
            mSelectionDivider.draw(canvas);

            // draw the bottom divider
            int bottomOfBottomDivider = mBottomSelectionDividerBottom;
            // The bottom divider ends at mBottomSelectionDividerBottom and is 2px tall; for
            // example, 200 gives 198–200. Both dividers reuse the same drawable with new bounds.
            int topOfBottomDivider = bottomOfBottomDivider - 2;
            mSelectionDivider.setBounds(0,
                    topOfBottomDivider, mRight, bottomOfBottomDivider);
            mSelectionDivider.draw(canvas);
        }
    }

    /**
     * Multiplies by scaledDensity and adds 0.5 before truncating, which rounds positive values.
     * For example, 12sp at 2.0 gives 24.5, which becomes 24.
     */
    private int sp2px(int spValue) {
        float fontScale = mContext.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
