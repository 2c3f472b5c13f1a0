/*
 * Routes clicks on ElectricVehicleFragment views by action: 0 refreshes the vehicle list, and any
 * other value asks the view model for all vehicles.
 */
package app.electricvehicle;

import android.view.View;

import app.electricvehicle2.ElectricVehicleViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ViewClickListener implements View.OnClickListener {
    // Selects which of the owner's click actions runs
    public final int action;
    public final ElectricVehicleFragment owner;

    public ViewClickListener(ElectricVehicleFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    // This case only calls the fragment and does not touch the view model.
                    ElectricVehicleFragment fragment = this.owner;
                    fragment.refreshVehicleList();
                    return;
                }
            default:
                {
                    ElectricVehicleFragment fragment = this.owner;
                    // The fragment's viewModel must already be set; otherwise the click throws
                    // UninitializedPropertyAccessException.
                    ElectricVehicleViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.requestAllVehicles("1");
                    return;
                }
        }
    }
}
