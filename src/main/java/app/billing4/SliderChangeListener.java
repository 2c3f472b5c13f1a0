/*
 * Shared, stateless slider change listener; its single instance can be attached to any slider and
 * leaves every value change without effect.
 */
package app.billing4;

import com.google.android.material.slider.Slider;

public final class SliderChangeListener implements Slider.OnChangeListener {
    public static final SliderChangeListener INSTANCE = new SliderChangeListener();

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        // Value changes are ignored.
    }
}
