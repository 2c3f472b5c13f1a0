/*
 * Connects an address suggestion list to an input field. A picked suggestion is stored as the
 * presenter's pending address and bound at once. When the field later loses focus, the pending
 * address's normalized text is written into the field and the pending address is cleared.
 */
package app.dynamicform;

import android.text.Editable;

import autocomplete.SuggestionListener;
import app.form.InputFieldController;
import app.account.model2.SeparatorNormalizer;

/**
 * @see AutocompleteAdapterDelegate.MyAdapterDelegateModule
 */
public final class ItemListener implements SuggestionListener {

    public final AutocompleteAdapterDelegate.MyAdapterDelegateModule presenter;
    public final InputFieldController view;

    public ItemListener(AutocompleteAdapterDelegate.MyAdapterDelegateModule presenter, InputFieldController view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public boolean onSuggestionSelected(Editable editable, Object item) {
        SeparatorNormalizer selected = (SeparatorNormalizer) item;
        // A null selection is ignored, but true is still returned.
        if (selected != null) {
            AutocompleteAdapterDelegate.MyAdapterDelegateModule presenter = this.presenter;
            presenter.setAddress(selected);
            presenter.bindAddress(selected);
        }
        return true;
    }

    @Override
    public void onFocusChanged(boolean isFocused) {
        // Only a focus loss with a pending address has an effect here. Clearing the address
        // afterwards means its text is written once per selection.
        if (!isFocused && presenter.getAddress() != null) {
            SeparatorNormalizer item = presenter.getAddress();
            if (item != null && view != null) {
                view.inputLayout.setText(item.normalizeSeparators());
            }
            presenter.setAddress(null);
        }
    }
}
