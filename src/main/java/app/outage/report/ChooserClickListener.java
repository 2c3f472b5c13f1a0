/*
 * Handles two kinds of click on the outage-report address form, picked by the constructor's mode.
 * In the chooser mode it lists every status option in OutageOptions, preselects the one whose
 * title matches the fragment's current myLightsOption, and shows an OptionPicker whose choice goes
 * to TertiarySelectListener. In the validation mode it collects the layout validators of the
 * fragment's input controllers into a FormValidator whose listener is ReportSubmitCallback. That
 * callback builds the report request from the same fragment fields that the select listeners fill
 * in.
 */
package app.outage.report;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentManager;

import app.address.OptionPicker.OptionPickerBuilder;
import app.form.InputFieldController;
import app.outage.OutageOptions;
import app.text.StringUtils;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;

import form.validation.FieldValidation;
import form.validation.FormValidator;

import java.util.ArrayList;
import java.util.Objects;

public final class ChooserClickListener implements View.OnClickListener {
    public final int mode;
    public final ReportOutageServiceAddressFragment fragment;

    public ChooserClickListener(ReportOutageServiceAddressFragment fragment2, int mode) {
        this.mode = mode;
        this.fragment = fragment2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 validates the form; any other mode opens the "my lights" chooser.
        if (this.mode != 0) {
            ReportOutageServiceAddressFragment fragment2 = this.fragment;
            ArrayList arrayList = new ArrayList();
            OptionItemImpl selectedOption = null;
            // The loop does not stop at a match, so if two status titles match the current one,
            // the later option is preselected.
            for (OptionItemImpl optionItemImpl : OutageOptions.statusOptions) {
                arrayList.add(optionItemImpl);
                // A null myLightsOption compares a null title, which lets the picker open with no
                // preselection on first use.
                OptionItem currentOption = fragment2.myLightsOption;
                if (StringUtils.equals(optionItemImpl.getTitle(), currentOption != null ? currentOption.getTitle() : null, true)) {
                    selectedOption = optionItemImpl;
                }
            }
            OptionPickerBuilder optionPickerBuilder = new OptionPickerBuilder();
            optionPickerBuilder.setTitle(fragment2.getLocalizedString(R.string.ml_my_lights_are));
            // The picker gets a new TertiarySelectListener, which writes the picked option back
            // into myLightsOption. The next opening then preselects that option.
            OptionPickerBuilder.setOptions$default(optionPickerBuilder, arrayList, new TertiarySelectListener(fragment2), selectedOption, null, 8, null);
            FragmentManager childFragmentManager = fragment2.getChildFragmentManager();
            optionPickerBuilder.show(childFragmentManager);
            return;
        }
        ReportOutageServiceAddressFragment fragment3 = this.fragment;
        Context context = fragment3.getContext();
        FormValidator formValidator = new FormValidator(context, null);
        // The listener is set before the validation list is supplied, so the results go to
        // ReportSubmitCallback.
        formValidator.listener = new ReportSubmitCallback(fragment3);
        ArrayList<FieldValidation> arrayList2 = new ArrayList<>();
        InputFieldController inputFieldController = fragment3.affectedServiceArea;
        // If this controller has not been created yet, requireNonNull throws a
        // NullPointerException instead of skipping the field.
        Objects.requireNonNull(inputFieldController);
        arrayList2.add(inputFieldController.layoutValidator);
        InputFieldController inputFieldController2 = fragment3.myLightsChooser;
        Objects.requireNonNull(inputFieldController2);
        arrayList2.add(inputFieldController2.layoutValidator);
        InputFieldController inputFieldController3 = fragment3.severityChooser;
        Objects.requireNonNull(inputFieldController3);
        arrayList2.add(inputFieldController3.layoutValidator);
        CheckBox checkBox = fragment3.promiseCheckBox;
        // A null checkbox counts as unchecked. In that case contact name and phone are not
        // validated, which matches ReportSubmitCallback sending empty contact values.
        if (checkBox != null && checkBox.isChecked()) {
            InputFieldController inputFieldController4 = fragment3.contactNameChooser;
            Objects.requireNonNull(inputFieldController4);
            arrayList2.add(inputFieldController4.layoutValidator);
            InputFieldController inputFieldController5 = fragment3.contactPhoneChooser;
            Objects.requireNonNull(inputFieldController5);
            arrayList2.add(inputFieldController5.layoutValidator);
        }
        formValidator.setValidationList(arrayList2);
    }
}
