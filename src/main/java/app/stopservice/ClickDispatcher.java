package app.stopservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.splash.view.SplashActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import account.session.DateUtils2;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import app.address.ItemSelectionDialogFragment;
import app.demandresponse.WaysToSaveItemsFragment;
import app.form.InputFieldController;
import app.legal2.AppSettingsFragment;
import app.linkedaccounts2.LinkedAccountDetailFragment;
import app.linkedaccounts2.ServiceAddressFragment;
import app.success2.SuccessFragment;
import app.thermostat2.DeviceTypePickerDialog;
import app.thermostat2.SmartHomeFragment;
import app.thermostat2.ThermostatSelectionFragment;
import app.upload.GarvaVioFragment;
import app.usage2.EnergyUsageDataFragment;
import form.validation.FieldValidation;
import form.validation.FormValidator;
import navigation.ModuleNavigator;

/**
 * One click listener for many screens: id picks the branch and the type target is cast to. A
 * target of another type fails with a ClassCastException on the click.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int id;

    public ClickDispatcher(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (this.id) {
            case 1: {
                // Done on the start-service confirmation closes it and runs the host's finish step.
                ServiceResultFragment fragment = (ServiceResultFragment) this.target;
                fragment.dismiss();
                if (fragment.finishCallback != null) {
                    fragment.finishCallback.onConfirm();
                }
                return;
            }
            case 3: {
                // The billing type picker; a pick is saved at once through billingListener.
                AppSettingsFragment fragment = (AppSettingsFragment) this.target;
                fragment.setupBillingOptions();
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                ItemSelectionDialogFragment.Builder builder = new ItemSelectionDialogFragment.Builder();
                builder.setPageTitle(fragment.getLocalizedString(R.string.ML_BILLING_TYPE));
                builder.setOptionItems(fragment.billingOptions, fragment.billingListener, fragment.billingOption, null);
                builder.show(activity.getSupportFragmentManager());
                return;
            }
            case 4: {
                // The form's proceed button: About My Home submits at once; otherwise the editing
                // step moves to review when every field is valid, and review submits.
                GarvaVioFragment fragment = (GarvaVioFragment) this.target;
                if ("ABOUT_MY_HOME".equals(fragment.moduleKey) || "ABOUT_MY_BUSINESS".equals(fragment.moduleKey)) {
                    fragment.submitAboutMyHome();
                } else if (fragment.currentStep == GarvaVioFragment.NO_INDEX) {
                    if (fragment.validateItems(fragment.renderingItems) == -1) {
                        fragment.currentStep = 1;
                        fragment.refreshRenderingItems();
                        fragment.updateButtons();
                    } else {
                        // As the form's own proceed does: every field is flagged and the list rebound, so the rows show their errors.
                        for (ui2.GarvaVioField field : fragment.renderingItems) {
                            if (field.fieldConfig != null) field.fieldConfig.registrationField = true;
                        }
                        fragment.recyclerViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    fragment.uploadAttachmentsAndSubmit();
                }
                return;
            }
            case 6: {
                ((DeviceTypePickerDialog) this.target).dismiss();
                return;
            }
            case 7: {
                // Adding a thermostat: the authorization PIN is validated, then exchanged for a
                // token.
                final ThermostatSelectionFragment fragment = (ThermostatSelectionFragment) this.target;
                final InputFieldController pinField = fragment.pinAuthorizationField;
                Context context = fragment.getContext();
                if (pinField == null || context == null) {
                    return;
                }
                ArrayList<FieldValidation> validations = new ArrayList<>();
                validations.add(pinField.layoutValidator);
                FormValidator formValidator = new FormValidator(context, null);
                formValidator.listener = new FormValidator.ValidationListener() {
                    @Override
                    public void onValidationErrors(List<String> errors) {
                    }

                    @Override
                    public void onValidationSuccess(List<String> values) {
                        fragment.fetchHoneywellToken(String.valueOf(pinField.getText()));
                    }
                };
                formValidator.setValidationList(validations);
                return;
            }
            case 8: {
                ((SmartHomeFragment) this.target).showThermostatPicker();
                return;
            }
            case 9: {
                // The app cannot run on this device: the task is closed.
                ((SplashActivity) this.target).finishAffinity();
                return;
            }
            case 10: {
                // Done on the success screen returns RESULT_OK to the caller.
                SuccessFragment fragment = (SuccessFragment) this.target;
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                return;
            }
            case 11: {
                // Previous goes one form step back, or leaves the screen from the first step.
                ServiceAddressFragment fragment = (ServiceAddressFragment) this.target;
                if (fragment.currentStep > 0) {
                    fragment.currentStep--;
                    fragment.rebuildItems();
                    fragment.refreshStepperTitle();
                } else {
                    fragment.goBack();
                }
                return;
            }
            case 12: {
                // The paperless row opens paperless billing for this account.
                LinkedAccountDetailFragment fragment = (LinkedAccountDetailFragment) this.target;
                Bundle args = new Bundle();
                args.putString("ACCOUNT_NUMBER", StringHelpersKt.trimmedOrEmpty(
                        fragment.getAccountData() != null ? fragment.getAccountData().customerAccountId : null));
                ModuleNavigator.INSTANCE.navigateToModule(fragment.getActivity(), "PAPERLESS_BILLING", args);
                return;
            }
            case 13: {
                // The till-date row picks the end of the usage range.
                final EnergyUsageDataFragment fragment = (EnergyUsageDataFragment) this.target;
                if (fragment.getContext() == null) {
                    return;
                }
                MaterialPickerOnPositiveButtonClickListener<Long> listener = selection -> {
                    Date date = fragment.endDate = new Date(selection);
                    TextView subtitle = fragment.tillDateSubtitle;
                    if (subtitle != null) {
                        subtitle.setText(DateUtils2.INSTANCE.formatDateToLocaleString(date));
                    }
                };
                DateUtils2.showDatePicker(fragment.getChildFragmentManager(), listener, "Choose Till Date",
                        fragment.startDate, null, fragment.endDate, null);
                return;
            }
            case 22: {
                // The saved tips are confirmed; the current tab is loaded again.
                ((WaysToSaveItemsFragment) this.target).requestTabData();
                return;
            }
            default: {
                // 28: the processing fee's info icon explains the fee.
                DepositAmountDetailFragment fragment = (DepositAmountDetailFragment) this.target;
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    ScmAlertDialog.show2(ScmAlertDialog.factory, fragment.getLocalizedString(R.string.ML_Processing_Fee_Info), activity,
                            fragment.getLocalizedString(R.string.ML_Processing_Fee), true, null, null, null, null, null, null,
                            false, 0.0f, false, 0, true, 16 | 8192);
                }
            }
        }
    }
}
