/*
 * Checkbox selection listener that does nothing, so ticking a checkbox in a registration step
 * triggers no rebuild of the form.
 */
package app.registration2;

import app.account.model.FormField;
import app.dynamicform.CheckboxCellDelegate;

public final class NoOpCheckboxListener implements CheckboxCellDelegate.OnSelectionChangedListener {

    // Ignores checkbox selection changes.
    @Override
    public void onSelectionChanged(FormField field) {
    }
}
