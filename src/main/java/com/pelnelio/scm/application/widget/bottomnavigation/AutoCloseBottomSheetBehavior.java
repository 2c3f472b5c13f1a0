/*
 * Bottom sheet behavior that calls a close listener when a touch starts outside the expanded
 * sheet. It can also switch off all of the sheet's own touch and nested scroll handling. Each
 * gesture override forwards to the base behavior only while interactionEnabled is true, which the
 * constructor sets. The outside-touch check runs before that gate, so the listener still fires
 * while interaction is off.
 */
package com.pelnelio.scm.application.widget.bottomnavigation;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class AutoCloseBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    public OnAutoCloseListener closeListener;
    public boolean interactionEnabled;

    public interface OnAutoCloseListener {
        void onClose();
    }

    public AutoCloseBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.interactionEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // a touch down outside the expanded sheet notifies the close listener
        if (event.getAction() == 0 && getState() == 3) {
            Rect rect = new Rect();
            child.getGlobalVisibleRect(rect);
            // Raw coordinates are screen positions, which match the global visible rect of the
            // sheet.
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                OnAutoCloseListener onAutoCloseListener = this.closeListener;
                if (onAutoCloseListener != null) {
                    onAutoCloseListener.onClose();
                }
            }
        }
        if (this.interactionEnabled) {
            return super.onInterceptTouchEvent(parent, child, event);
        }
        // Returning false means the behavior does not take over the event.
        return false;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout parent, V child, View target, float velocityX, float velocityY) {
        if (this.interactionEnabled) {
            return super.onNestedPreFling(parent, child, target, velocityX, velocityY);
        }
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, V child, View target, int dx, int dy, int[] consumed, int type) {
        // While interaction is off, consumed stays untouched, so the nested scrolling child keeps
        // the full scroll delta.
        if (this.interactionEnabled) {
            super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, V child, View directTargetChild, View target, int axes, int type) {
        boolean z = false;
        if (!this.interactionEnabled) {
            return false;
        }
        // reset the nested scroll tracking (the base class does it) and accept only vertical scrolling
        super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
        // Example: axes 2 leaves z false, and the flip below turns it true; axes without bit 2,
        // such as 1, end false.
        if ((axes & 2) == 0) {
            z = true;
        }
        z ^= true;
        return z;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, V child, View target, int type) {
        if (this.interactionEnabled) {
            super.onStopNestedScroll(parent, child, target, type);
        }
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // While interaction is off, drags on the sheet neither move it nor settle it.
        if (this.interactionEnabled) {
            return super.onTouchEvent(parent, child, event);
        }
        return false;
    }
}
