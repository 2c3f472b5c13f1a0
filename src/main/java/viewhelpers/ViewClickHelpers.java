package viewhelpers;

import android.view.View;

import app.form.InputFieldController;
import app.success.ResourceUtils;

/**
 * Click wiring of the form's selector rows.
 */
public final class ViewClickHelpers {
    private ViewClickHelpers() {
    }

    /**
     * Sets the row's click action and returns the text of the end icon resource (message names it
     * for the null check).
     */
    public static String setClickListenerAndGetString(InputFieldController controller, View.OnClickListener clickListener, int iconRes, String message) {
        controller.setClickAction(clickListener);
        return ResourceUtils.getString(iconRes, message);
    }
}
