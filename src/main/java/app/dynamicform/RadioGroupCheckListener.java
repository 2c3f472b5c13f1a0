/*
 * Saves the option behind a checked radio button into the form field, then notifies the
 * RadioGroupData listener.
 */
package app.dynamicform;

import android.view.View;
import android.widget.RadioGroup;

import app.account.model.FormField;

/**
 * Listener for handling radio group button check changes from {@link RadioGroupModuleAdapter}
 *
 * @see RadioGroupModuleAdapter.OnRadioGroupSelectionChanged
 */
public final class RadioGroupCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final RadioGroupModuleAdapter.RadioGroupModule.RadioGroupData data;
    public final FormField registrationData;

    public RadioGroupCheckListener(RadioGroupModuleAdapter.RadioGroupModule.RadioGroupData data, FormField registrationData) {
        this.data = data;
        this.registrationData = registrationData;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The adapter gives each button its option index as id and the option as tag. Checking the
        // second button (id 1) therefore saves that option's id and label.
        final View radioButton = radioGroup.findViewById(i);
        final Object tag = radioButton != null ? radioButton.getTag() : null;
        final FormField option = tag instanceof FormField ? (FormField) tag : null;
        if (option != null) {
            final FormField fieldData = registrationData;
            fieldData.setSavedResponse(option.id, option.label);
        }
        // This runs even when no option was found, as when the check is cleared, so the listener
        // gets the field with its saved response unchanged.
        data.listener.onSelectionChanged(registrationData);
    }
}
