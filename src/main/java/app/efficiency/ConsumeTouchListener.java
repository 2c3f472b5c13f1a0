/*
 * Touch listener whose onTouch returns true for every event, so any view it is set on swallows all
 * touches.
 */
package app.efficiency;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements android.view.View.OnTouchListener {
    public static final ConsumeTouchListener consumeTouch = new ConsumeTouchListener(0);
    public static final ConsumeTouchListener consumeTouchSecondary = new ConsumeTouchListener(1);

    /**
     * The mode argument is not stored, so both shared instances behave the same.
     */
    public ConsumeTouchListener(int mode) {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
