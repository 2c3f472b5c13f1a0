/*
 * Coordinator behavior that lifts its child above a snackbar while one is shown and puts the child
 * back once the snackbar is removed.
 */
package com.pelnelio.scm.application.widget.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

public final class BottomNavigationFABBehavior extends CoordinatorLayout.Behavior<View> {
    public BottomNavigationFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    // moves the child up by the snackbar's height; returns whether it moved
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (!(dependency instanceof Snackbar.SnackbarLayout)) {
            return false;
        }
        float oldTranslation = child.getTranslationY();
        Snackbar.SnackbarLayout snackBarLayout = (Snackbar.SnackbarLayout) dependency;
        float height = (float) snackBarLayout.getHeight();
        // Example: a snackbar 48 pixels tall at translation 0 moves the child to -48. While the
        // snackbar's own translation drops from 48 to 0, the child follows from 0 to -48.
        float newTranslation = snackBarLayout.getTranslationY() - height;
        child.setTranslationY(newTranslation);
        return (oldTranslation == newTranslation) ^ true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout coordinatorLayout, View child, View dependency) {
        // Resets to zero, not to whatever translation the child had before the snackbar appeared.
        child.setTranslationY(0.0f);
    }
}
