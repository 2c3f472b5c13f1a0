/*
 * Ends the hosting activity when the customer confirms the outage report summary.
 */
package app.outage.report;

import androidx.fragment.app.FragmentActivity;

import app.data.OnConfirmListener;

/**
 * "Return Home" on the report summary closes the outage screens.
 */
public final class OnOutageReportSuccessDialogDismiss implements OnConfirmListener {
    public final ReportOutageFragment fragment;

    public OnOutageReportSuccessDialogDismiss(ReportOutageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        FragmentActivity activity = this.fragment.getActivity();
        // If the fragment is no longer attached, getActivity() is null and confirming does
        // nothing.
        if (activity != null) {
            activity.finish();
        }
    }
}
