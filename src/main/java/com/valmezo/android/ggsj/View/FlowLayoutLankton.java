package com.valmezo.android.ggsj.View;

import android.content.Context;
import android.util.AttributeSet;

/** A flow layout for views added in code: they wrap onto new lines like FlowLayout's. */
public class FlowLayoutLankton extends FlowLayout {

    public FlowLayoutLankton(Context context) {
        super(context);
    }

    public FlowLayoutLankton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
