package alerts;

import app.data.OnConfirmListener;

/**
 * Confirm action of the preference failure dialog. The dialog closes itself and the preference
 * screen stays as it is, so there is nothing more to do.
 */
public final class PreferenceErrorDismissHandler implements OnConfirmListener {

    @Override
    public void onConfirm() {
    }
}
