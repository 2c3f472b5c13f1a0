package ui2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import account.session.AppUtils;

/**
 * Shows the app's blocking loader over an activity. BaseActivity.dismissDialog closes it.
 */
public final class UiHelper {

    /**
     * A loader already showing is closed first, so at most one is up.
     */
    public static void showLoader(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog current = AppUtils.currentDialog;
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(new ProgressBar(activity));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        AppUtils.currentDialog = dialog;
    }
}
