/*
 * One click listener serves two actions on the footprint screen, picked by the int given at
 * construction. Type 0 opens a multi-choice item selection dialog over the fragment's option
 * items. It preselects the fragment's current filter options and sends the user's choice to a
 * CustomerInfo callback bound to the same fragment. Any other type asks the fragment's location
 * finder to check location settings, and a LocationSettingsListener handles the result and carries
 * on the location flow.
 */
package app.footprint;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.chooser2.ItemSelectionFragment;
import app.location2.LocationFinder;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

public final class FootPrintClickListener implements View.OnClickListener {

    /**
     * 0 opens the filter dialog; every other value runs the settings check, including the 1 that
     * LocationResultListener passes for its retry action.
     */
    public final int type;
    public final FootPrintFragment fragment;

    public FootPrintClickListener(FootPrintFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                FootPrintFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CustomerInfo listener = new CustomerInfo(fragment);
                // The dialog gets this new list instead of the fragment's filterOptions list
                // itself; null or empty filter options leave it empty.
                ArrayList<OptionItem> selectedItems = new ArrayList<>();
                new ArrayList<>();
                String title = fragment.getLocalizedString(R.string.ML_LOCATION_TYPE).toUpperCase(Locale.getDefault());
                Intrinsics.checkNotNullExpressionValue(title, "this as java.lang.String).toUpperCase(locale)");

                Collection collection = fragment.filterOptions;
                Intrinsics.checkNotNullParameter(fragment.optionItems, "items");
                if (!(collection == null || collection.isEmpty())) {
                    selectedItems.addAll(collection);
                }
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");

                // The option items go into the bundle as they are, and the title is the localized
                // location-type label in upper case for the default locale.
                ArrayList<OptionItem> items = fragment.optionItems;

                // An empty option list throws IllegalArgumentException out of onClick before any
                // dialog is built or shown.
                if (items.isEmpty()) {
                    throw new IllegalArgumentException("Option items list can not be empty.");
                }
                ItemSelectionFragment itemSelectionDialog = new ItemSelectionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_page_title", title);
                bundle.putString("extra_button_title", "");
                bundle.putParcelableArrayList("extra_option_items", items);
                bundle.putParcelableArrayList("extra_selected_items", selectedItems);
                bundle.putBoolean("extra_is_multi_choice", true);
                bundle.putInt("extra_nav_button_style", 0x1);
                bundle.putBoolean("extra_enable_search", false);
                bundle.putString("extra_search_hint", "");
                itemSelectionDialog.setArguments(bundle);
                // CustomerInfo receives the selection; dialogListener is cleared so only the
                // selection callback is attached.
                itemSelectionDialog.setSelectionCallback(listener);
                itemSelectionDialog.dialogListener = null;
                // The dialog is shown with the child fragment manager, so it is tied to this
                // fragment rather than to the activity.
                itemSelectionDialog.show(childFragmentManager, "ItemSelectionDialogFootPrintFragment");
                break;
            default:
                FootPrintFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // Any exception from the settings check is caught and printed, so the click then
                // has no further effect; a null locationHelper also does nothing.
                try {
                    LocationFinder locationFinder = fragment2.locationHelper;
                    if (locationFinder != null) {
                        locationFinder.requestSettingsCheck(new LocationSettingsListener(fragment2));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
