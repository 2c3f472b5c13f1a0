/*
 * Handles a contact type picked in a chooser. It stores the ContactType on the form state, saves
 * the state's JSON as the field's response, then notifies ModuleData with the input view.
 */
package app.dynamicform;

import app.address.OptionSelectionListener;
import app.form.InputFieldController;
import app.account.model.ContactFormState;
import app.account.model.FormField;

import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.module.registration.model.ContactType;

public final class ContactTypeListener implements OptionSelectionListener {
    public final PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData data;
    public final InputFieldController view;

    public ContactTypeListener(PhoneAdapterDelegate.MyAdapterDelegateModule.ModuleData data, InputFieldController view) {
        this.data = data;
        this.view = view;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        final ContactFormState contactFormState = data.getContactFormState();
        // The item must be a ContactType, or the cast throws ClassCastException.
        ContactType selectedType = (ContactType) item;
        contactFormState.contactType = selectedType;
        contactFormState.putJsonValue("contactType", selectedType.getJsonObject());
        FormField formData = data.data;
        // This runs after the state update, so the saved string already includes the new contact
        // type.
        formData.setSavedResponse(formData.id, String.valueOf(contactFormState.json));
        data.onContactTypeSelected(view);
    }
}
