package app.footprint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.address.SelectionCallback;
import app.location.LocationSnippet;
import com.pelnelio.scm.application.chooser.OptionItem;

/**
 * Location-type filter of the footprint screen: the types picked in the selection dialog become
 * the fragment's filter, and the shown child is narrowed to the footprints of those types. No
 * pick, or the "0" (all categories) option, shows every footprint again.
 */
public final class CustomerInfo implements SelectionCallback {
    public final FootPrintFragment fragment;

    public CustomerInfo(FootPrintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemsSelected(ArrayList<OptionItem> items) {
        fragment.filterOptions = items;
        Set<String> typeIds = new HashSet<>();
        boolean all = items == null || items.isEmpty();
        if (items != null) {
            for (OptionItem item : items) {
                if ("0".equals(item.getOptionId())) {
                    all = true;
                }
                typeIds.add(item.getOptionId());
            }
        }
        fragment.filteredLocations.clear();
        if (!all) {
            ArrayList<LocationSnippet> source = fragment.footPrintResponse.locations;
            if (source != null) {
                for (LocationSnippet location : source) {
                    if (typeIds.contains(String.valueOf(location.locationTypeId))) {
                        fragment.filteredLocations.add(location);
                    }
                }
            }
        }
        fragment.showFragment(fragment.footPrintType);
    }
}
