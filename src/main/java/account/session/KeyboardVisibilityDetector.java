/*
 * Holds the screen density and the last reported keyboard state that KeyboardLayoutListener uses;
 * the constructor creates that listener with the same view and listener but does not attach it to
 * any ViewTreeObserver.
 */
package account.session;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardVisibilityDetector {
    public OnKeyboardVisibilityListener listener;
    /**
     * null until the first report, so the first layout pass always notifies.
     */
    public Boolean keyboardVisible;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public float density = 1.0f;
    public View rootView;


    public KeyboardVisibilityDetector(Context context, View parentView, OnKeyboardVisibilityListener listener) {
        this.layoutListener = new KeyboardLayoutListener(parentView, this, listener);
        this.rootView = parentView;
        this.density = context.getResources().getDisplayMetrics().density;
        this.listener = listener;
    }



    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}
