package app.callback;

import app.data.OnConfirmListener;

/**
 * Confirm action of an error or result dialog that only needs to close: the dialog dismisses
 * itself, so nothing else happens.
 */
public final class ChargingStationFailureCallback implements OnConfirmListener {
    public ChargingStationFailureCallback() {
    }

    @Override
    public void onConfirm() {
    }
}
