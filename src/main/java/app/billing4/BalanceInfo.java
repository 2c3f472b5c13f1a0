package app.billing4;

import android.view.View;

/**
 * The OK button of the "AutoPay unenrolled" alert: the alert closes itself, and the screen has
 * already shown the unenrolled state, so the tap needs nothing more.
 */
public final class BalanceInfo implements View.OnClickListener {
    public static final BalanceInfo INSTANCE = new BalanceInfo();

    private BalanceInfo() {
    }

    @Override
    public void onClick(View view) {
    }
}
