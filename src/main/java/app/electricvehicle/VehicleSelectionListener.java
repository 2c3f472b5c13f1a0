/*
 * Takes the options picked in a selection list and stores them on the fragment. It then joins
 * their values into the fragment's comma-separated selectedIds and sends an add/update request
 * with that string.
 */
package app.electricvehicle;

import app.accountinfo.DefaultAccountObserver;
import app.electricvehicle2.ElectricVehicleViewModel;
import app.fenberen.OnItemsLoadedListener;
import app.fenberen.FilterOptionItem;
import app.text.MaskUtils;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class VehicleSelectionListener implements OnItemsLoadedListener {
    public final ElectricVehicleFragment fragment;
    public VehicleSelectionListener(ElectricVehicleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsLoaded(ArrayList<FilterOptionItem> optionItemArrayList) {
        // The old list is cleared before the field is replaced; if the caller passes that same
        // list instance, it is emptied first and no values are appended.
        this.fragment.selectedItems.clear();
        this.fragment.selectedItems = optionItemArrayList;
        Iterator<FilterOptionItem> iterator = optionItemArrayList.iterator();

        while (iterator.hasNext()) {
            FilterOptionItem item = iterator.next();
            // Values are appended to whatever selectedIds already holds, because the string is not
            // reset here.
            this.fragment.selectedIds = DefaultAccountObserver.concatenate(this.fragment.selectedIds, item.getValue(), ",");
        }

        // Drops the trailing separator
        if (this.fragment.selectedIds.length() > 1) {
            if (StringUtils.endsWith(this.fragment.selectedIds, ",", false, 2)) {
                // One trailing character is removed, so a string ending in "," loses that comma.
                this.fragment.selectedIds = MaskUtils.dropLast(this.fragment.selectedIds, 1);
            }
        }

        this.fragment.dismissKeyboard();
        ElectricVehicleViewModel viewModel = this.fragment.viewModel;
        // Sends the add/update request with the joined ids; a retry re-sends the same string
        // through the fragment's handleAction.
        viewModel.requestAddUpdateVehicle("1", this.fragment.selectedIds);
    }

}
