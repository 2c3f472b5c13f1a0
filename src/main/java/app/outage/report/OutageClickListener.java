package app.outage.report;

import android.view.View;

/**
 * Retry action of the hazardous conditions step's error snackbar: kind 1 asks again for the
 * customer's own account.
 */
public final class OutageClickListener implements View.OnClickListener {
    public final ReportOutageHazardousConditionsFragment fragment;
    public final int kind;

    public OutageClickListener(ReportOutageHazardousConditionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 1) {
            this.fragment.requestOwnAccount();
        }
    }
}
