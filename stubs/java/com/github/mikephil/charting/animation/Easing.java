// Stand-in for MPAndroidChart (not served): easing curves for the chart's reveal animation.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Holds only three curves; the library's Easing has many more.
 */
public final class Easing {
    private Easing() {
    }

    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction Linear = input -> input;

    public static final EasingFunction EaseInQuad = input -> input * input;

    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return t * t / 2f;
        }
        t -= 1f;
        return -(t * (t - 2f) - 1f) / 2f;
    };
}
