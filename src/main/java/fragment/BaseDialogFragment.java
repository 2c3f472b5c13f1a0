package fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's full-screen dialogs. A subclass that caches its views clears the cache in
 * clearViewCache, which runs when the view is destroyed.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract void clearViewCache();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
