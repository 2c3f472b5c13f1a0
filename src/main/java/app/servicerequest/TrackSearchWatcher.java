package app.servicerequest;

import android.text.Editable;
import android.text.TextWatcher;

import app.search.SearchRunnable;

/**
 * Starts a new thread running a SearchRunnable, with code 10 and the track-request fragment, for
 * each text change; the before and after hooks do nothing.
 */
public final class TrackSearchWatcher implements TextWatcher {

    public final TrackRequestFragment fragment;

    public TrackSearchWatcher(TrackRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change starts its own thread, and runs already started for earlier text are not
        // cancelled.
        new Thread(new SearchRunnable(s, fragment, 10)).start();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
