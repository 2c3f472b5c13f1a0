/*
 * Copies an address picked in a place-search dialog into the start-service form held by a
 * StartServiceFragment. The id of the form field this listener was built for chooses the target.
 * Two branches write each address part into a separate group of six fields, found by id through
 * findFormField. The third builds a fresh MailingAddress on the fragment and stores its trimmed
 * text in a single field. Values land in each field's SavedResponse, so the list adapter is told
 * to redraw afterwards. An id that matches no branch still causes the redraw but changes nothing.
 */
package app.stopservice;

import androidx.fragment.app.DialogFragment;

import account.session.StringHelpersKt;
import app.account.model.FormField;
import app.account.model.SavedResponse;
import app.account.model2.Address;
import app.account.model2.MailingAddress;
import kotlin.jvm.internal.Intrinsics;

public final class AddressFieldUpdater implements PlaceSearchDialogFragment.PlaceSelectedListener {
    /**
     * The fragment whose form fields, movingAddress and recyclerAdapter this listener reads and
     * writes.
     */
    public final StartServiceFragment fragment;
    /**
     * The field whose place search opened the dialog; only its id is read, and only to pick the
     * branch.
     */
    public final FormField field;

    public AddressFieldUpdater(StartServiceFragment fragment, FormField field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void onPlaceSelected(String searchText, Address selectedAddress, DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(searchText, "searchText");

        // Handle the field update based on which address field was edited
        switch (field.id) {
            // Each of the six target fields is looked up on its own. A field that is missing, or
            // that has no SavedResponse, is skipped rather than failing. For example, a form
            // without dis-country still receives the other five parts.
            case "dis-addressLine1": {
                FormField line1Field = fragment.findFormField("dis-addressLine1");
                FormField line2Field = fragment.findFormField("dis-addressLine2");
                FormField cityField = fragment.findFormField("dis-City");
                FormField stateField = fragment.findFormField("dis-state");
                FormField zipField = fragment.findFormField("dis-zipOrPostal");
                FormField countryField = fragment.findFormField("dis-country");
                SavedResponse line1Response = (line1Field != null) ? line1Field.getSavedResponse() : null;
                if (line1Response != null) {
                    line1Response.setValue(selectedAddress.address1);
                }
                SavedResponse line2Response = (line2Field != null) ? line2Field.getSavedResponse() : null;
                if (line2Response != null) {
                    line2Response.setValue(selectedAddress.address2);
                }
                SavedResponse cityResponse = (cityField != null) ? cityField.getSavedResponse() : null;
                if (cityResponse != null) {
                    cityResponse.setValue(selectedAddress.city);
                }
                SavedResponse stateResponse = (stateField != null) ? stateField.getSavedResponse() : null;
                if (stateResponse != null) {
                    stateResponse.setValue(selectedAddress.state);
                }
                SavedResponse zipResponse = (zipField != null) ? zipField.getSavedResponse() : null;
                if (zipResponse != null) {
                    zipResponse.setValue(selectedAddress.zipCode);
                }
                SavedResponse countryResponse = (countryField != null) ? countryField.getSavedResponse() : null;
                if (countryResponse != null) {
                    countryResponse.setValue(selectedAddress.country);
                }
                break;
            }
            case "international-addressLine1": {
                FormField line1Field = fragment.findFormField("international-addressLine1");
                FormField line2Field = fragment.findFormField("international-addressLine2");
                FormField cityField = fragment.findFormField("international-City");
                FormField stateField = fragment.findFormField("international-state");
                FormField zipField = fragment.findFormField("international-zipOrPostal");
                FormField countryField = fragment.findFormField("international-country");
                SavedResponse line1Response = (line1Field != null) ? line1Field.getSavedResponse() : null;
                if (line1Response != null) {
                    line1Response.setValue(selectedAddress.address1);
                }
                SavedResponse line2Response = (line2Field != null) ? line2Field.getSavedResponse() : null;
                if (line2Response != null) {
                    line2Response.setValue(selectedAddress.address2);
                }
                SavedResponse cityResponse = (cityField != null) ? cityField.getSavedResponse() : null;
                if (cityResponse != null) {
                    cityResponse.setValue(selectedAddress.city);
                }
                SavedResponse stateResponse = (stateField != null) ? stateField.getSavedResponse() : null;
                if (stateResponse != null) {
                    stateResponse.setValue(selectedAddress.state);
                }
                SavedResponse zipResponse = (zipField != null) ? zipField.getSavedResponse() : null;
                if (zipResponse != null) {
                    zipResponse.setValue(selectedAddress.zipCode);
                }
                SavedResponse countryResponse = (countryField != null) ? countryField.getSavedResponse() : null;
                if (countryResponse != null) {
                    countryResponse.setValue(selectedAddress.country);
                }
                break;
            }
            // Here the address is kept as an object on the fragment rather than split across
            // fields. A new MailingAddress replaces any earlier one on each selection, and then
            // each part is set on it in turn.
            case "domestic-movingFromAddress": {
                (fragment.movingAddress = new MailingAddress(1)).setLine1(selectedAddress.address1);
                MailingAddress movingFrom = fragment.movingAddress;
                if (movingFrom != null) {
                    movingFrom.setLine2(selectedAddress.address2);
                }
                MailingAddress movingFrom1 = fragment.movingAddress;
                if (movingFrom1 != null) {
                    movingFrom1.setCity(selectedAddress.city);
                }
                MailingAddress movingFrom2 = fragment.movingAddress;
                if (movingFrom2 != null) {
                    movingFrom2.setState(selectedAddress.state);
                }
                MailingAddress movingFrom3 = fragment.movingAddress;
                if (movingFrom3 != null) {
                    movingFrom3.setZip(selectedAddress.zipCode);
                }
                MailingAddress movingFrom4 = fragment.movingAddress;
                if (movingFrom4 != null) {
                    movingFrom4.setCountry(selectedAddress.country);
                }
                // The single moving-from field receives the MailingAddress's toString text, passed
                // through trimmedOrEmpty; null is passed instead when movingAddress is null.
                FormField movingFromField = fragment.findFormField("domestic-movingFromAddress");
                SavedResponse movingFromResponse = (movingFromField != null) ? movingFromField.getSavedResponse() : null;
                if (movingFromResponse != null) {
                    MailingAddress movingFrom5 = fragment.movingAddress;
                    movingFromResponse.setValue(StringHelpersKt.trimmedOrEmpty(movingFrom5 != null ? movingFrom5.toString() : null));
                }
                break;
            }
        }

        // Refresh the form to reflect changes
        fragment.recyclerAdapter.notifyDataSetChanged();
    }
}
