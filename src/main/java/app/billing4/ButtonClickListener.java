/*
 * Click listener shared by the pre-login payments fragment's buttons; the mode fixed at
 * construction decides which method of the owner's action callback a click calls.
 */
package app.billing4;

import android.view.View;

import callbacks.ActionCallback;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final PreLoginPaymentsFragment owner;

    public ButtonClickListener(PreLoginPaymentsFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 calls onPositiveClick, and every other value, negatives included, falls through
        // to onNegativeClick. The callback is read from the owner at click time, so a callback
        // swapped later is honoured.
        switch (mode) {
            case 0: {
                ActionCallback callback = owner.actionCallback;
                callback.onPositiveClick();
                return;
            }
            default: {
                ActionCallback callback = owner.actionCallback;
                callback.onNegativeClick();
                return;
            }
        }
    }
}
