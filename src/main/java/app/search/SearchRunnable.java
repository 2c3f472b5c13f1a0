/*
 * Runs on a worker thread and hands its result to the main thread through a Handler on the main
 * looper. The fragment's list is copied, filtered with matches, and only the copy of matching rows
 * reaches the fragment's display method. The query is built once per run, so each run filters
 * against the text as it was when the runnable was created.
 */
package app.search;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.messagecenter.SavedItem;
import app.messagecenter.SavedItemList;
import app.messagecenter.TrackRequestResponse;
import app.messagecenter.TrackResponseItem;
import app.servicerequest.SavedFormsFragment;
import app.servicerequest.TrackRequestFragment;

/**
 * Filters a request list by the text typed in its search field, off the main thread, then shows
 * the matches on the main thread. A row matches when its reason name or transaction id contains
 * the text, ignoring case; empty text shows every row. Mode 7 is the saved forms list, mode 10
 * the submitted requests list.
 */
public final class SearchRunnable implements Runnable {
    public final CharSequence text;
    public final Fragment fragment;
    public final int mode;

    public SearchRunnable(CharSequence text, Fragment fragment, int mode) {
        this.text = text;
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A null text becomes the empty query, which matches every row; trimming and lowercasing
        // with Locale.ROOT, as matches does for the row fields, makes "  Gas " match a reason
        // named "GAS LEAK".
        final String query = text == null ? "" : text.toString().trim().toLowerCase(Locale.ROOT);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        switch (this.mode) {
            case 7: {
                final SavedFormsFragment savedFormsFragment = (SavedFormsFragment) this.fragment;
                final SavedItemList result = new SavedItemList();
                // Loops over a copy of savedForms rather than the live list the fragment owns.
                for (SavedItem item : new ArrayList<>(savedFormsFragment.savedForms)) {
                    if (matches(query, item.getReasonName(), item.getTransactionId())) {
                        result.items.add(item);
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The post runs later, and the fragment may have lost its view by then;
                        // the result is then dropped instead of being shown in a layout that no
                        // longer exists.
                        if (savedFormsFragment.getView() != null) {
                            savedFormsFragment.showSavedForms(result);
                        }
                    }
                });
                return;
            }
            case 10: {
                final TrackRequestFragment trackRequestFragment = (TrackRequestFragment) this.fragment;
                TrackRequestResponse response = trackRequestFragment.serviceResponse;
                // Before any response has loaded there is nothing to filter, and nothing is
                // posted.
                if (response == null) {
                    return;
                }
                List<TrackResponseItem> matches = new ArrayList<>();
                for (TrackResponseItem item : new ArrayList<>(response.getData())) {
                    if (matches(query, item.getReasonName(), item.getTransactionId())) {
                        matches.add(item);
                    }
                }
                // The matches go into a new response, so the fragment's serviceResponse keeps the
                // full list and the next search filters all rows again.
                final TrackRequestResponse filtered = new TrackRequestResponse();
                filtered.setData(matches);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (trackRequestFragment.getView() != null) {
                            trackRequestFragment.populateRecords(filtered);
                        }
                    }
                });
                return;
            }
            default:
                return;
        }
    }

    /**
     * A null field never matches a non-empty query; a row matches if either field contains it.
     */
    private static boolean matches(String query, String first, String second) {
        if (query.isEmpty()) {
            return true;
        }
        return (first != null && first.toLowerCase(Locale.ROOT).contains(query))
                || (second != null && second.toLowerCase(Locale.ROOT).contains(query));
    }
}
