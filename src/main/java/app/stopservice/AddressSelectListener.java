/*
 * Handles a tap on an address suggestion in the address search dialog by recording the chosen
 * address and starting the account lookup for it.
 */
package app.stopservice;

import app.account.model2.ServiceAddress;
import app.registration4.PlaceSuggestionAdapter;

public final class AddressSelectListener implements PlaceSuggestionAdapter.SuggestionClickListener {
    public final AddressSearchDialogFragment owner;

    public AddressSelectListener(AddressSearchDialogFragment addressSearchDialogFragment) {
        this.owner = addressSearchDialogFragment;
    }

    @Override
    public void onSuggestionClick(ServiceAddress addressSuggestion) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addressSuggestion, "addressSuggestion");
        AddressSearchDialogFragment addressSearchDialogFragment = this.owner;
        // The suggestion's premiseId is stored as accountNumber, and both fields are set before
        // requestServiceAccount so they are already in place when it runs.
        addressSearchDialogFragment.accountNumber = addressSuggestion.premiseId;
        addressSearchDialogFragment.selectedAddress = addressSuggestion;
        addressSearchDialogFragment.requestServiceAccount();
    }
}
