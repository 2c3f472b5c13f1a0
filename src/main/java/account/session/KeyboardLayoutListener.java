/*
 * On each layout pass, measures how much of the root view the visible window frame leaves out and
 * reports keyboard visibility when that state changes. It reads the density and the last reported
 * state from the KeyboardVisibilityDetector passed in and writes the new state back to it, so both
 * objects share that flag.
 */
package account.session;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final KeyboardVisibilityDetector detector;
    public final KeyboardVisibilityDetector.OnKeyboardVisibilityListener listener;

    public KeyboardLayoutListener(View rootView, KeyboardVisibilityDetector detector, KeyboardVisibilityDetector.OnKeyboardVisibilityListener listener) {
        this.rootView = rootView;
        this.detector = detector;
        this.listener = listener;
    }

    @Override
    public final void onGlobalLayout() {
        View rootView = this.rootView;
        KeyboardVisibilityDetector detector = this.detector;
        KeyboardVisibilityDetector.OnKeyboardVisibilityListener listener = this.listener;
        Intrinsics.checkNotNullParameter(rootView, "$rootView");
        Intrinsics.checkNotNullParameter(detector, "this$0");
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // hidden height in dp; more than 200 means the keyboard is shown
        float hiddenHeight = (rootView.getRootView().getHeight() - (rect.bottom - rect.top)) / detector.density;
        boolean visible;
        // With density 2.5, a 2400 px root and a 1400 px visible frame, 1000 / 2.5 gives 400 dp,
        // so the keyboard counts as shown.
        if (hiddenHeight > 200.0f) {
            visible = true;
        } else {
            visible = false;
        }
        // Reports the first state, then only changes; with a null listener nothing is reported and
        // the stored state stays as it was.
        if (listener != null && (detector.keyboardVisible == null || !Intrinsics.areEqual(Boolean.valueOf(visible), detector.keyboardVisible))) {
            detector.keyboardVisible = Boolean.valueOf(visible);
            listener.onVisibilityChanged(visible);
        }
    }
}
