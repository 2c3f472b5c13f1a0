package app.common;

import android.view.View;

/**
 * Shared retry action of a snackbar that is not bound to any screen: tapping it only closes the
 * snackbar, which the snackbar does by itself.
 */
public final class DefaultRetryAction implements View.OnClickListener {
    public static final DefaultRetryAction INSTANCE = new DefaultRetryAction();

    private DefaultRetryAction() {
    }

    @Override
    public void onClick(View view) {
    }
}
