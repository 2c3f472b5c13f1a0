package app.address;

import androidx.appcompat.widget.SearchView;

public final class SearchQueryListener implements SearchView.m_2 {
    public final ItemSelectionDialogFragment owner;

    public SearchQueryListener(ItemSelectionDialogFragment owner) {
        this.owner = owner;
    }

    /**
     * Hands the query text to the adapter's filter. The adapter must be assigned before any query
     * arrives.
     */
    @Override
    public boolean a(String str) {
        OptionItemAdapter optionItemAdapter = this.owner.itemAdapter;
        if (optionItemAdapter != null) {
            optionItemAdapter.filter.filter(str);
            return true;
        }
        m7.e_2.x("itemAdapter");
        throw null;
    }

    @Override
    public boolean b(String str) {
        // Always reports the event handled without acting on it.
        return true;
    }
}
