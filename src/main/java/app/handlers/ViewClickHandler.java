package app.handlers;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.nisource.R;

import app.footprint.FootPrintMapFragment;

/**
 * Click listener of small icons and buttons; mode selects what the owner does. 13: the question
 * mark of the footprint map opens its legend sheet. 24: the cancel button of a dialog closes it.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public ViewClickHandler(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (this.mode == 13) {
            FragmentActivity activity = ((FootPrintMapFragment) this.owner).getActivity();
            View legend = activity != null ? activity.findViewById(R.id.llFootPrintLegendBottomSheet) : null;
            if (legend != null) {
                BottomSheetBehavior.from(legend).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } else if (this.mode == 24) {
            ((DialogFragment) this.owner).dismiss();
        }
    }
}
