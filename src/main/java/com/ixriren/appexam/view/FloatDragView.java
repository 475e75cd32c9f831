/*
 * Each move shifts the view's bounds by the raw-coordinate delta since the previous event, clamps
 * the result inside the parent, and stores the position as top-start margins.
 */
package com.ixriren.appexam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮视频容器，拖动范围限制在父布局内
 */
public class FloatDragView extends FrameLayout {

    private float lastX;
    private float lastY;

    public FloatDragView(Context context) {
        super(context);
    }

    public FloatDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming the down event is what makes the following move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) getParent();
                // Raw screen coordinates are used because the view itself moves under the finger,
                // which would shift view-relative coordinates.
                int left = clamp(getLeft() + (int) (event.getRawX() - lastX), parent.getWidth() - getWidth());
                int top = clamp(getTop() + (int) (event.getRawY() - lastY), parent.getHeight() - getHeight());
                lastX = event.getRawX();
                lastY = event.getRawY();
                layout(left, top, left + getWidth(), top + getHeight());
                // 记到布局参数里，重新布局后位置不变
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
                // The cast requires the parent to be a FrameLayout; top-start gravity makes the
                // margins offsets from the parent's top-left corner.
                lp.gravity = Gravity.TOP | Gravity.START;
                lp.setMargins(left, top, 0, 0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * With a parent 1000 wide and a view 300 wide, max is 700, so 750 becomes 700 and -20 becomes
     * 0; a view wider than its parent stays at 0.
     */
    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, Math.max(0, max)));
    }
}
