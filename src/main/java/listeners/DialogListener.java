package listeners;

import app.data.OnConfirmListener;

/**
 * Confirm action of the messages failure dialog. The dialog dismisses itself; the list keeps
 * what it shows.
 */
public final class DialogListener implements OnConfirmListener {

    @Override
    public void onConfirm() {
    }
}
