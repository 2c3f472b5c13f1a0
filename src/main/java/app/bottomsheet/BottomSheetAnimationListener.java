package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.shape.MaterialShapeDrawable;

public class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener{

    public final BottomSheetBehavior behavior;
    /**
     * The sheet's background shape, whose corner interpolation follows the animation; the
     * behavior keeps its own private, so whoever builds the sheet's background sets it here.
     */
    public MaterialShapeDrawable shapeDrawable;

    public BottomSheetAnimationListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes a float-valued animator; an int or object animator would throw
        // ClassCastException here.
        float value = (float) animation.getAnimatedValue();
        MaterialShapeDrawable listener = this.shapeDrawable;
        // The callback is optional; with none set, animation frames are ignored.
        if (listener != null) {
            listener.setInterpolation(value);
        }
    }
}
