/*
 * Handles a country picked in a chooser. The Country goes into the form state and its JSON, the
 * serialized state is saved as the field's response, and the view shows the country title.
 * ModuleData is notified last.
 */
package app.dynamicform;

import app.address.OptionSelectionListener;
import app.form.InputFieldController;
import app.account.model.ContactFormState;
import app.account.model.FormField;

import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.module.registration.model.Country;

public final class CountryListener implements OptionSelectionListener {
    public final PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData data;
    public final InputFieldController view;

    public CountryListener(PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData data, InputFieldController view) {
        this.data = data;
        this.view = view;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        final ContactFormState contactFormState = data.getContactFormState();
        // An item that is not a Country throws ClassCastException here.
        Country selectedCountry = (Country) item;
        contactFormState.country = selectedCountry;
        contactFormState.putJsonValue("country", selectedCountry.getJsonObject());
        FormField formData = data.data;
        formData.setSavedResponse(formData.id, String.valueOf(contactFormState.json));
        // The text is set before onCountrySelected so the callback sees the chosen title in the
        // view.
        view.setText(item.getTitle());
        data.onCountrySelected(view);
    }
}
