/*
 * Handles clicks for AddThermostatFragment, with the branch chosen by the mode given at
 * construction. Mode 0 changes the device-detail flags, refreshes the mode cards, clears the arc's
 * labels and animates it to the fragment's cool and heat progress. Any other mode dismisses the
 * keyboard and asks the view model for the saved refresh token.
 */
package app.thermostat2;

import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMArcView;

import kotlin.jvm.internal.Intrinsics;
import app.account.DeviceOptions;
import app.thermostat3.ThermostatViewModel;

public final class ArcToggleClickListener implements View.OnClickListener {
    /**
     * Mode 0 runs the arc toggle branch, and any other value runs the refresh-token branch.
     */
    public final int mode;
    public final AddThermostatFragment fragment;

    public ArcToggleClickListener(AddThermostatFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View it) {
        switch (mode) {
            case 0: {
                AddThermostatFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // This is false when deviceDetail is null, so the whole block is skipped and the
                // arc is left as it was.
                boolean isCoolingSelected = fragment.deviceDetail != null && fragment.deviceDetail.isLivingRoom;
                if (isCoolingSelected) {
                    if (fragment.deviceDetail != null)
                        fragment.deviceDetail.isSelected = false;
                    if (fragment.deviceDetail != null)
                        fragment.deviceDetail.isEnabled = false;
                    Boolean isThermostat = fragment.deviceDetail != null ? fragment.deviceDetail.isThermostat : null;
                    Intrinsics.checkNotNull(isThermostat);
                    // isThermostat is flipped only when it is false, so it always ends up true
                    // here: false becomes true and true stays true.
                    if (!isThermostat) {
                        DeviceOptions deviceOptions = fragment.deviceDetail;
                        if (deviceOptions != null)
                            deviceOptions.isThermostat = !deviceOptions.isThermostat;
                    }
                    // The cards are refreshed after the flags change, so they reflect isSelected
                    // and isEnabled being cleared.
                    fragment.updateModeCards();
                    ((SCMArcView) fragment.findViewCached(R.id.arcView)).setUnitText(null);
                    ((SCMArcView) fragment.findViewCached(R.id.arcView)).setBottomLeftText(null);
                    ((SCMArcView) fragment.findViewCached(R.id.arcView)).setBottomRightText(null);
                    ((SCMArcView) fragment.findViewCached(R.id.arcView)).animateProgress(fragment.coolProgress, fragment.heatProgress);
                }
                break;
            }
            default: {
                AddThermostatFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissKeyboard();
                ThermostatViewModel thermostatViewModel = fragment.viewModel;
                // Without a view model, the click only dismisses the keyboard.
                if (thermostatViewModel != null) {
                    thermostatViewModel.fetchSavedRefreshToken();
                }
                break;
            }
        }
    }
}
