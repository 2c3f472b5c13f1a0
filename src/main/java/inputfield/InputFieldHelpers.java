package inputfield;

import android.view.View;

import app.form.InputFieldController;
import app.success.ResourceUtils;

/**
 * Small helpers of the form's picker rows.
 */
public final class InputFieldHelpers {
    private InputFieldHelpers() {
    }

    /**
     * Makes the whole row open the picker through clickListener, and returns the text of the icon
     * resource shown at its end (message names it for the null check).
     */
    public static String bindIconText(InputFieldController controller, View.OnClickListener clickListener, int iconRes, String message) {
        controller.setClickAction(clickListener);
        return ResourceUtils.getString(iconRes, message);
    }
}
