package app.evdialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.electricvehicle.EvChargingStationsFragment;

/**
 * OK of the error dialog on the charging-stations screen: the stations could not be loaded, so the
 * screen is left by going back.
 */
public final class EvDialogAction implements View.OnClickListener {
    public final EvChargingStationsFragment fragment;
    public final int kind;

    public EvDialogAction(EvChargingStationsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
