/*
 * Watches the footprint search field and, when its text becomes blank, restores the map and list
 * child fragments. If the fragment has filtered locations, both children receive that list; if
 * not, both are refreshed. Text that is not blank does nothing here, because the search runs on
 * the editor action in SearchEditorActionListener.
 */
package app.footprint;

import android.text.Editable;
import android.text.TextWatcher;

import account.session.StringHelpersKt;

import java.util.Collection;

public final class SearchTextWatcher implements TextWatcher {

    public final FootPrintFragment fragment;

    @Override 
    public void afterTextChanged(Editable editable) {
    }

    @Override 
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override 
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String text;
        // A null sequence, or one whose toString gives null, is treated as empty text and so
        // counts as blank.
        if (charSequence == null || (text = charSequence.toString()) == null) {
            text = "";
        }
        // Only text that StringHelpersKt.isBlank judges blank triggers the reset; the other two
        // callbacks do nothing.
        if (StringHelpersKt.isBlank(text)) {
            Collection
                    collection = this.fragment.filteredLocations;
            // With no filtered locations, both children refresh; a missing map or list fragment is
            // skipped without affecting the other.
            if (collection == null || collection.isEmpty()) {
                FootPrintMapFragment fragment = this.fragment.mapFragment;
                if (fragment != null) {
                    fragment.refreshMap();
                }
                FootPrintListFragment footPrintListFragment = this.fragment.listFragment;
                if (footPrintListFragment != null) {
                    footPrintListFragment.refreshList();
                    return;
                }
                return;
            }
            // Filtered locations take priority, so clearing the search goes back to the filtered
            // set and not to the full list.
            FootPrintMapFragment fragment2 = this.fragment.mapFragment;
            if (fragment2 != null) {
                fragment2.applySearchResults(this.fragment.filteredLocations);
            }
            FootPrintListFragment footPrintListFragment2 = this.fragment.listFragment;
            if (footPrintListFragment2 != null) {
                FootPrintFragment fragment3 = this.fragment;
                footPrintListFragment2.updateList(fragment3.filteredLocations);
                return;
            }
            return;
        }
    }

    public SearchTextWatcher(FootPrintFragment footPrintFragment) {
        this.fragment = footPrintFragment;
    }
}
