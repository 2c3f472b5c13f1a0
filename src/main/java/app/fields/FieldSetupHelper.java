package app.fields;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import app.form.InputFieldController;
import app.success.ResourceUtils;

/**
 * Helpers for setting up the chooser fields of the message forms.
 */
public final class FieldSetupHelper {
    private FieldSetupHelper() {
    }

    /**
     * Makes the field open its chooser through clickListener and returns the text of the icon
     * resource shown at its end (message names it for the null check).
     */
    public static String setPrimaryButton(InputFieldController controller, View.OnClickListener clickListener, int iconRes, String message) {
        controller.setClickAction(clickListener);
        return ResourceUtils.getString(iconRes, message);
    }

    /**
     * An empty TypedValue for resolving a theme attribute of context.
     */
    public static TypedValue newTypedValue(Context context) {
        return new TypedValue();
    }
}
