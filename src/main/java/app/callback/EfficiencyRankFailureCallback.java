package app.callback;

import app.data.OnConfirmListener;

/**
 * Confirm action of an error or result dialog that only needs to close: the dialog dismisses
 * itself, so nothing else happens.
 */
public final class EfficiencyRankFailureCallback implements OnConfirmListener {
    public EfficiencyRankFailureCallback() {
    }

    @Override
    public void onConfirm() {
    }
}
