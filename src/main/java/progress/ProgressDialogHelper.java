package progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The app's one shared loading dialog. Screens show it through show and dismiss it themselves by
 * reading and clearing the static dialog field.
 */
public final class ProgressDialogHelper {

    /**
     * The loader currently on screen, or null. Shared across the app.
     */
    public static Dialog dialog;

    private ProgressDialogHelper() {
    }

    /**
     * Shows a non-cancelable spinner over the given screen. A loader that is already showing is
     * kept, so repeated calls never stack dialogs. A finishing activity gets none.
     */
    public static void show(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Dialog current = dialog;
        if (current != null && current.isShowing()) {
            return;
        }
        Dialog loader = new Dialog(context);
        loader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loader.setContentView(new ProgressBar(context));
        Window window = loader.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loader.setCancelable(false);
        loader.setCanceledOnTouchOutside(false);
        dialog = loader;
        loader.show();
    }

    public static void showLoader(Context context) {
        show(context);
    }
}
