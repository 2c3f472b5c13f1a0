/*
 * A ScrollView whose scrolling can be switched off at run time through setEnableScrolling.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CustomScrollView extends ScrollView {

    public boolean enableScrolling = true;

    public CustomScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new LinkedHashMap<>();
    }

    /**
     * With scrolling off this returns false, so touches are not intercepted and children keep
     * receiving them.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        return this.enableScrolling ? super.onInterceptTouchEvent(ev) : false;
    }

    /**
     * With scrolling off the event is not handled here, so the view does not scroll.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        return this.enableScrolling ? super.onTouchEvent(ev) : false;
    }

    public final void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }
}
