package account.session;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Recomputes keyboard visibility on every layout pass and tells the listener only when it changes.
 */
public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View $rootView;
    public final KeyboardVisibilityDetector this$0;
    public final KeyboardVisibilityDetector.OnKeyboardVisibilityListener $listener;

    public KeyboardLayoutListener(View rootView, KeyboardVisibilityDetector detector, KeyboardVisibilityDetector.OnKeyboardVisibilityListener listener) {
        this.$rootView = rootView;
        this.this$0 = detector;
        this.$listener = listener;
    }

    @Override
    public final void onGlobalLayout() {
        View $rootView = this.$rootView;
        KeyboardVisibilityDetector this$0 = this.this$0;
        KeyboardVisibilityDetector.OnKeyboardVisibilityListener listener = this.$listener;
        Intrinsics.checkNotNullParameter($rootView, "$rootView");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Rect rect = new Rect();
        $rootView.getWindowVisibleDisplayFrame(rect);
        // hidden height in dp; more than 200 means the keyboard is shown
        float hiddenHeight = ($rootView.getRootView().getHeight() - (rect.bottom - rect.top)) / this$0.density;
        boolean visible;
        if (hiddenHeight > 200.0f) {
            visible = true;
        } else {
            visible = false;
        }
        // keyboardVisible starts null, so the first pass always reports; with a null listener
        // nothing is stored.
        if (listener != null && (this$0.keyboardVisible == null || !Intrinsics.areEqual(Boolean.valueOf(visible), this$0.keyboardVisible))) {
            this$0.keyboardVisible = Boolean.valueOf(visible);
            listener.onVisibilityChanged(visible);
        }
    }
}
