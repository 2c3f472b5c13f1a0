/*
 * Touch listener that stores a mode and switches on it in onTouch, but every branch returns true.
 * Each of the three shared instances therefore consumes every touch it receives.
 */
package app.efficiency;

import android.view.MotionEvent;
import android.view.View;

import app.demandresponse.EfficiencyRecommendationFragment;

public final class TouchFilterListener implements android.view.View.OnTouchListener {
    public static final TouchFilterListener consumeTouchMode = new TouchFilterListener(0);
    public static final TouchFilterListener consumeTouchModeSecondary = new TouchFilterListener(1);
    public static final TouchFilterListener blockTouchMode = new TouchFilterListener(2);
    private final int mode;

    public TouchFilterListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Modes 0 and 1 take the first case, and any other value, such as 2 for blockTouchMode,
        // takes the default; both report the event as handled.
        switch (this.mode) {
            case 0: case 1:
                return true;
            default: {
                int index = EfficiencyRecommendationFragment.DEFAULT_INDEX;
                return true;
            }
        }
    }
}
