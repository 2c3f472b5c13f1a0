/*
 * Ignores every checkbox selection change, because its callback body is empty.
 */
package app.linkedaccounts2;

import app.account.model.FormField;
import app.dynamicform.CheckboxCellDelegate;

public final class CheckboxListener implements CheckboxCellDelegate.OnSelectionChangedListener {
    @Override
    public void onSelectionChanged(FormField formField) {
    }
}
