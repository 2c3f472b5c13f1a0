package app.billing4;

import com.google.android.material.slider.BaseOnChangeListener;

/**
 * Shared no-op listener; slider changes, including user drags, trigger nothing.
 */
public final class SliderChangeListener implements BaseOnChangeListener {
    public static final SliderChangeListener INSTANCE = new SliderChangeListener();

    @Override
    public final void onValueChange(Object slider, float value, boolean fromUser) {
        // Value changes are ignored.
    }
}
