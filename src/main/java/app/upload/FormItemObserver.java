/*
 * Applies LiveData results to a GarvaVioFragment's form, by opCode. For opCode 0 the value is a
 * list of Choice objects. Every enabled field, first in the main field lists and then in each
 * stored child template, is matched to a Choice whose index equals the field's collectionId. Each
 * match is applied through the fragment, and the rendered items are refreshed once at the end. Any
 * other opCode treats the value as FieldStrings and shows the localized submission-success dialog.
 */
package app.upload;

import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;

import ui2.Choice;
import ui2.FieldList;
import ui2.FieldStrings;
import ui2.FormField;
import ui2.GarvaVioField;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * LiveData observer for GarvaVioFragment. opCode 0 applies returned values to the form fields,
 * and any other value shows the submission success dialog.
 */
public final class FormItemObserver
implements Observer {
    public final GarvaVioFragment owner;
    /**
     * 0 expects an ArrayList of Choice, and anything else expects a FieldStrings.
     */
    public final int opCode;

    public FormItemObserver(GarvaVioFragment garvaVioFragment, int i) {
        this.opCode = i;
        this.owner = garvaVioFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.opCode) {
            case 0: {
                GarvaVioFragment garvaVioFragment = this.owner;
                Iterable iterable = (ArrayList)object;
                garvaVioFragment.dismissDialog();
                Iterator<FieldList> iterator = garvaVioFragment.fieldLists.iterator();
                while (iterator.hasNext()) {
                    for (GarvaVioField field : iterator.next().items) {
                        FormField fieldConfig = field.fieldConfig;
                        // Fields with no config, or with enabled false, are skipped and keep their
                        // current value.
                        if (fieldConfig != null && fieldConfig.enabled) {
                            Choice choice = null;
                            // This is a linear search per field, and the first match wins. For
                            // example, if two choices both have index 4, only the earlier one is
                            // applied.
                            for (Object candidate : iterable) {
                                if (((Choice) candidate).index == field.collectionId) {
                                    choice = (Choice) candidate;
                                    break;
                                }
                            }
                            // A field with no matching Choice is left unchanged.
                            if (choice != null) {
                                garvaVioFragment.applyInputValue(field, choice);
                            }
                        }
                    }
                }
                // Child-template fields, stored per template id, get the same matching, so
                // returned values also reach nested forms.
                Iterator formIterator = garvaVioFragment.childTemplateItems.values().iterator();
                while (formIterator.hasNext()) {
                    Iterable<GarvaVioField> form = (ArrayList) formIterator.next();
                    for (GarvaVioField field : form) {
                        FormField fieldConfig = field.fieldConfig;
                        if (fieldConfig != null && fieldConfig.enabled) {
                            Choice choice = null;
                            for (Object candidate : iterable) {
                                if (((Choice) candidate).index == field.collectionId) {
                                    choice = (Choice) candidate;
                                    break;
                                }
                            }
                            if (choice != null) {
                                garvaVioFragment.applyInputValue(field, choice);
                            }
                        }
                    }
                }
                // The refresh runs once, after every field has been updated, rather than once per
                // field.
                garvaVioFragment.refreshRenderingItems();
                return;
            }
            default: {
                GarvaVioFragment garvaVioFragment = this.owner;
                FieldStrings fieldStrings = (FieldStrings)object;
                garvaVioFragment.dismissDialog();
                // The title is localized, and the result's value and hint are passed through
                // unchanged.
                garvaVioFragment.showSuccessDialog(garvaVioFragment.getLocalizedString(R.string.ML_RequestSuccessfullySubmitted), fieldStrings.value, fieldStrings.hint);
                return;
            }
        }
    }
}
