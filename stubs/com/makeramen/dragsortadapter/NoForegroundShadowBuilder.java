/*
 * Stand-in for library DragSortAdapter (com.makeramen.dragsortadapter), written from this
 * project's calls: draws a dragged row as it looks, without its foreground (such as a pressed
 * highlight), held at the point where the finger touched it.
 */
package com.makeramen.dragsortadapter;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class NoForegroundShadowBuilder extends View.DragShadowBuilder {

    private final Point touchPoint;

    public NoForegroundShadowBuilder(View view, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        View view = getView();
        outShadowSize.set(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
        outShadowTouchPoint.set(touchPoint.x, touchPoint.y);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        View view = getView();
        Drawable foreground = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            foreground = view.getForeground();
            view.setForeground(null);
        }
        view.draw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setForeground(foreground);
        }
    }
}
