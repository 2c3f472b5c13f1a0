package app.stopservice;

import app.screen.ScreenCallback;
import app.ui.ErrorDialogFragment;

/**
 * A screen shown over the service request flow; closing it (OutagePolygonDaoImpl kind 1) tells
 * screenCallback, when one is set.
 */
public class ScreenFragment extends ErrorDialogFragment {
    public ScreenCallback screenCallback;

    /**
     * Closes the screen.
     */
    public void dismissScreen() {
        dismissAllowingStateLoss();
    }
}
