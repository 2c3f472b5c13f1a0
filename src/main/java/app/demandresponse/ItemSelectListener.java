/*
 * Retry listener for a no-connection dialog. It keeps a WaysToSaveFragment and an ApiError from
 * construction. On retry it reads the error's category at that moment and hands it to
 * onRefreshEvent.
 */
package app.demandresponse;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

// Retry callback that passes the item's category on to the fragment's refresh.
public final class ItemSelectListener implements NoConnectionDialogFragment.RetryListener {
    public final WaysToSaveFragment fragment;
    public final ApiError item;

    public ItemSelectListener(WaysToSaveFragment fragment, ApiError sheetItem) {
        this.fragment = fragment;
        this.item = sheetItem;
    }

    @Override
    public void onRetry() {
        // The category is read when the retry happens, so any change made after construction is
        // what gets sent.
        String currentValue = item.category;
        WaysToSaveFragment listener = fragment;
        int DEFAULT_TAB = WaysToSaveFragment.DEFAULT_TAB;
        listener.onRefreshEvent(currentValue);
    }
}
