/*
 * Retry listener for the no-connection dialog that reloads the selected account on the step-1
 * fragment when the user retries.
 */
package app.elnelio;

import dialog.NoConnectionDialogFragment;

public final class RefreshCallback implements NoConnectionDialogFragment.RetryListener {
    @Override
    public void onRetry() {
        this.host.loadSelectedAccount();
    }

    public RefreshCallback(ElneLioStep1Fragment var1) {
        this.host = var1;
    }

    public  final ElneLioStep1Fragment host;
}
