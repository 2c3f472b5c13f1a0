/*
 * Applies a service address picked in an address-search dialog to the start-service form. It
 * writes the full address text to the originating field and stores the address/premise pair and
 * the premise on the StartServiceFragment. It also stores an LDC code taken from the premise's
 * first service. When the form has a streetAddressMap field, the address's JSON text is saved
 * there. The premise's serviceFlags then preset the startElectricMeter and startGasMeter fields,
 * and refreshFormList redraws the form once everything is set.
 */
package app.stopservice;

import androidx.fragment.app.DialogFragment;

import account.session.StringHelpersKt;
import app.account.model.FormField;
import app.account.model2.ServiceAddress;
import app.account3.PremiseInfo;
import app.account3.ServiceInfo;
import collections.ListUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class AddressSelectionListener implements AddressSearchDialogFragment.AddressSelectListener {

    public final StartServiceFragment fragment;
    public final FormField field;

    /**
     * The argument order is field first, then fragment, unlike AddressFieldUpdater's constructor.
     */
    public AddressSelectionListener(final FormField formField, final StartServiceFragment demandResponseFragment) {
        this.field = formField;
        this.fragment = demandResponseFragment;
    }

    @Override
    public void onAddressSelected(final String searchText, final Pair<ServiceAddress, PremiseInfo> selectedAddress, final DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(searchText, "searchText");

        final StartServiceFragment fragment = this.fragment;
        final FormField field = this.field;
        field.setSavedResponse(field.id, selectedAddress.getFirst().fullAddress);
        fragment.selectedAddress = selectedAddress;
        // The assignment inside the call stores the premise on the fragment before its services
        // list is read. When firstOrNull gives null, null is passed to trimmedOrEmpty for the LDC
        // code.
        final ServiceInfo firstOrNull = ListUtils.firstOrNull((fragment.selectedPremise = selectedAddress.getSecond()).services);
        fragment.ldcCode = StringHelpersKt.trimmedOrEmpty((firstOrNull == null) ? null : firstOrNull.ldc);
        final FormField streetAddressMapFormField = fragment.findFormField("streetAddressMap");
        if (streetAddressMapFormField != null) {
            FormField field2 = streetAddressMapFormField;
            String id = streetAddressMapFormField.id;
            // The Kotlin null check throws if the JSON object's toString returned null, so a saved
            // map value is never null.
            String string = selectedAddress.getFirst().getJsonObject().toString();
            Intrinsics.checkNotNullExpressionValue(string, "selectedAddress.first.jsonObject.toString()");
            field2.setSavedResponse(id, string);
        }

        final PremiseInfo selectedPremise = fragment.selectedPremise;
        // A missing premise counts as 0. Flags 0 and 3 set both meters to "0" and leave them
        // editable. Flag 1 sets gas to "1" and disables it, while electric gets "0". Flag 2 sets
        // electric to "1" and disables it, while gas gets "0". Any other value leaves both fields
        // untouched.
        final int serviceFlags = (selectedPremise != null) ? selectedPremise.serviceFlags : 0;
        if (serviceFlags != 0) {
            if (serviceFlags != 1) {
                if (serviceFlags != 2) {
                    if (serviceFlags == 3) {
                        FormField formField2 = fragment.findFormField("startElectricMeter");
                        if (formField2 != null) {
                            formField2.setSavedResponse(formField2.id, "0");
                            formField2.disabled = false;
                        }
                        FormField formField3 = fragment.findFormField("startGasMeter");
                        if (formField3 != null) {
                            formField3.setSavedResponse(formField3.id, "0");
                            formField3.disabled = false;
                        }
                    }
                } else {
                    FormField fragment2 = fragment.findFormField("startElectricMeter");
                    if (fragment2 != null) {
                        fragment2.setSavedResponse(fragment2.id, "1");
                        fragment2.disabled = true;
                    }
                    FormField formField5 = fragment.findFormField("startGasMeter");
                    if (formField5 != null) {
                        formField5.setSavedResponse(formField5.id, "0");
                        formField5.disabled = false;
                    }
                }
            } else {
                FormField formField6 = fragment.findFormField("startElectricMeter");
                if (formField6 != null) {
                    formField6.setSavedResponse(formField6.id, "0");
                    formField6.disabled = false;
                }
                FormField fragment3 = fragment.findFormField("startGasMeter");
                if (fragment3 != null) {
                    fragment3.setSavedResponse(fragment3.id, "1");
                    fragment3.disabled = true;
                }
            }
        } else {
            FormField formField8 = fragment.findFormField("startElectricMeter");
            if (formField8 != null) {
                formField8.setSavedResponse(formField8.id, "0");
                formField8.disabled = false;
            }
            FormField formField9 = fragment.findFormField("startGasMeter");
            if (formField9 != null) {
                formField9.setSavedResponse(formField9.id, "0");
                formField9.disabled = false;
            }
        }
        // Called for every flags value, so the new saved responses and disabled states become
        // visible.
        fragment.refreshFormList();
    }
}
