/*
 * Handles a pick from the autocomplete popup. It replaces the field's text with the chosen
 * record's name, stores the record's JSON as the field's response under its collectionId, and then
 * tells the response-change listener which controlId changed.
 */
package app.garvavio.adapter;

import android.text.Editable;

import account.session.StringHelpersKt;
import autocomplete.ValidationListener;
import ui2.PersonRecord;
import ui2.GarvaVioField;

public final class AutoCompleteSelectionListener implements ValidationListener {
    public final GarvaVioField registrationData;
    public final AttachmentClickListener responseChangeListener;

    public AutoCompleteSelectionListener(GarvaVioField registrationData, AttachmentClickListener responseChangeListener) {
        this.registrationData = registrationData;
        this.responseChangeListener = responseChangeListener;
    }

    @Override
    public boolean onSelected(Editable editable, Object selected) {
        PersonRecord item = (PersonRecord) selected;
        // The text is rewritten before the response is stored. A watcher that blanks the response
        // on edits, such as the one DynamicInputAdapter attaches, therefore fires before the new
        // JSON is saved, not after it.
        if (editable != null) editable.clear();

        if (editable != null) {
            String itemText = item == null ? null : item.getName();
            editable.append(StringHelpersKt.trimmedOrEmpty(itemText));
        }
        if (item != null) {
            // A record without a jsonObject passes null to trimmedOrEmpty, and the result is still
            // saved as the response.
            String jsonString = StringHelpersKt.trimmedOrEmpty(item.jsonObject == null ? null : item.jsonObject.toString());
            this.registrationData.setResponse(String.valueOf(this.registrationData.collectionId), jsonString);
            responseChangeListener.onAttachmentClick(this.registrationData, this.registrationData.controlId);
        }
        // Always reports the selection as handled, even when selected is null.
        return true;
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }
}
