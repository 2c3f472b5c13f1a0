/*
 * Feeds each change of the search text into the dialog adapter's filter, so the list is filtered
 * as the user types. Submitting does nothing further and is reported as handled.
 */
package app.address;

import androidx.appcompat.widget.SearchView;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ItemSelectionDialogFragment owner;

    public SearchQueryListener(ItemSelectionDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        OptionItemAdapter optionItemAdapter = this.owner.itemAdapter;
        if (optionItemAdapter != null) {
            // Android's Filter works off the main thread and publishes its results later, so the
            // list updates after this returns.
            optionItemAdapter.getFilter().filter(str);
            return true;
        }
        // An unset itemAdapter throws UninitializedPropertyAccessException, so the dialog must set
        // it before the search text can change.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("itemAdapter");
        throw null;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        return true;
    }
}
