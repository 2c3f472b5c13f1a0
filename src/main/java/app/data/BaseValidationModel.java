package app.data;

import android.content.Context;

/**
 * A selectable item's data that must pass validation before the selection is accepted.
 */
public interface BaseValidationModel {
    boolean isValid(Context context);
}
