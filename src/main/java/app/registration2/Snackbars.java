package app.registration2;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

/**
 * Short messages the registration steps show at the bottom of their screen.
 */
public final class Snackbars {
    private Snackbars() {
    }

    /**
     * Shows the message in a long snackbar on the fragment's view; nothing is shown while the
     * fragment has no view.
     */
    public static void showSnackBar(Fragment fragment, String message) {
        View view = fragment.getView();
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        }
    }
}
