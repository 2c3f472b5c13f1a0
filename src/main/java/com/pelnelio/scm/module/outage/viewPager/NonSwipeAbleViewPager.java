/*
 * A ViewPager that ignores touch input unless swipeEnabled is set, and that pages with a fixed
 * scroll duration. swipeEnabled starts false, so swiping stays off until setSwipeEnable(true).
 * Page changes made from code still work. The constructor uses reflection to replace the pager's
 * scroller, stored in the field "z", with FixedSpeedScroller.
 */
package com.pelnelio.scm.module.outage.viewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

public class NonSwipeAbleViewPager extends ViewPager {
    public boolean swipeEnabled;

    // Scrolls pages with a fixed duration regardless of the requested one
    public final class FixedSpeedScroller extends Scroller {

        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int i10, int i11, int i12, int i13, int i14) {
            // The requested duration is ignored. A scroll asked to take 600 ms still takes 350 ms.
            super.startScroll(i10, i11, i12, i13, 350);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When swiping is off, the && skips the superclass call and returns false, so the pager
        // never takes touches away from its children.
        return this.swipeEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.swipeEnabled && super.onTouchEvent(motionEvent);
    }

    public final void setSwipeEnable(boolean z10) {
        this.swipeEnabled = z10;
    }

    public NonSwipeAbleViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new LinkedHashMap<>();
        // Swap the pager's internal scroller for one with a fixed duration
        try {
            // If the field is missing or cannot be set, the exception is printed and the pager
            // keeps its default scroller and timing.
            Field declaredField = ViewPager.class.getDeclaredField("z");
            declaredField.setAccessible(true);
            declaredField.set(this, new FixedSpeedScroller(getContext()));
        } catch (Exception e10) {
            e10.printStackTrace();
        }
    }
}
