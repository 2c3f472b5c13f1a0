package app.finder;

import app.dashboard.ProgramStatusDelegate;
import app.ui.vehicle.StationModuleAdapter;
import appdata.NiSourceProgramStatusData;
import dorletix.LocationModel;

/**
 * Row listener of lists that only show their rows: a tap on a program status row or a charging
 * station row leads nowhere.
 */
public final class ViewFinder implements ProgramStatusDelegate.OnItemClickListener, StationModuleAdapter.ModuleSelectionListener {

    @Override
    public void onItemClick(NiSourceProgramStatusData programStatusData) {
    }

    @Override
    public void onModuleSelected(LocationModel locationModel) {
    }
}
