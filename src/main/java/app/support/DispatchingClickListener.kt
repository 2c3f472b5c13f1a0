/*
 * Runs screen-specific click logic: one listener class casts target to the type paired with caseId
 * and then acts on that object. Most branches delegate straight to the target's own methods. Some
 * build pickers, validators, alerts or clipboard copies. Case 25 validates dynamic form fields and
 * then posts either an add-account form or a customer registration, depending on the current step.
 * The only state shared across clicks is the Toast kept in AppHelpers.toast, and since caseId is
 * fixed at construction, every click on one instance takes the same branch.
 */
package app.support

import account.session.AppHelpers
import account.session.DateUtils2
import account.session.ScmAlertDialog
import account.session.applyHighlightForeground
import account.session.getLabelText
import account.session.hideKeyboard
import account.session.isTrue
import account.session.trimmedOrEmpty
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.address.OptionPicker
import app.billing4.DatePickerListener
import app.click.ClickDispatcher
import app.dynamicform.CheckboxCellDelegate
import app.dynamicform.FieldValidationHelper
import app.linkedaccounts2.LinkedAccountDetailFragment
import app.linkedaccounts2.PaperlessAlertDialogFragment
import app.linkedaccounts2.PaperlessEnrollFragment
import app.linkedaccounts2.ServiceAccountFragment
import app.linkedaccounts2.ServiceAddressFragment
import app.loginhelp.LoginHelpFragment
import dialog.MaintenanceDialogFragment as MaintenanceDialog
import app.messagedetail.NewMessageFragment
import alerts.NotificationPreferenceFragment
import alerts.QuietHoursFragment
import app.outage.report.AccountInfoListener
import app.outage.report.ReportOutageAccountInfoFragment
import app.outage.report.ReportOutageHazardousConditionsFragment
import app.outage2.OutageBottomSheet
import app.outage3.OutageMapFragment
import app.paymentmethod.ui.ChoosePaymentMethodFragment
import app.profile.ChangeEmailDialog
import app.profile.SecurityQuestionDialog
import app.profile.SecurityValidationCallback
import app.registration2.NiRegistrationVerifyFragment
import app.registration2.RegistrationFragment
import app.registration4.FormCallbacks
import app.stopservice.ServiceSuccessFragment
import app.legal2.ItemSelectionFragment
import app.thermostat2.AddThermostatFragment
import app.thermostat2.DeviceTypePickerDialog
import app.thermostat2.SmartHomeFragment
import app.upload.TopicOptionListener as OptionSelectionListener
import app.upload.GarvaVioFragment
import app.upload.ServiceSuccessFragment as TransactionDetailsFragment
import form.validation.FieldValidation
import form.validation.FormValidator
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMArcView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity
import ui.paymentmethod.PaymentMethodWithAddAdapter
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

// Routes a click to the handler selected by caseId, acting on target.
class DispatchingClickListener(
    @JvmField val target: Any,
    @JvmField val caseId: Int
) : View.OnClickListener {

    /**
     * Each branch trusts whoever built the listener to pair caseId with the matching target type,
     * because a mismatched cast throws ClassCastException here. The view v matters only for its
     * context in a few branches.
     */
    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                // The email field's text decides the flow. A null field or null text counts as
                // empty, so the screen is left at once without a prompt.
                val self = target as ForgotUsernamePasswordFragment
                val e = self.emailField
                val isEmpty = e?.text.isNullOrEmpty()
                if (!isEmpty) {
                    // Non-empty text asks for confirmation, and the positive button is wired to
                    // another dispatcher, case 24 of ClickDispatcher, on the same fragment.
                    // activity!! throws if the fragment is detached.
                    ScmAlertDialog.show(
                        "Are you sure you want to cancel? Any changes made in this page will be lost.",
                        self.activity!!,
                        positiveButtonListener = ClickDispatcher(self, 24),
                        positiveButtonText = "CANCEL"
                    )
                } else {
                    self.activity?.onBackPressed()
                }
            }

            1 -> {
                // Because target is a val, the cast smart-casts it for the rest of the branch. The
                // email, account number and comment are read at click time.
                target as LoginHelpFragment
                target.submitRequest(
                    target.emailAddress,
                    target.accountNumber,
                    target.commentMessage
                )
            }

            2 -> {
                target as MaintenanceDialog
                target.fetchMaintenanceStatus()
            }

            3 -> {
                val self = target as NewMessageFragment
                // The keyboard is hidden through the container before the picker opens. If the
                // view or container is missing, this step is skipped and the picker still shows.
                val container = self.view?.findViewById<CoordinatorLayout>(R.id.container)
                container?.let { it.hideKeyboard() }

                // The picker gets the localized title, the fragment's topic list, its selection
                // listener and the currently selected topic for preselection, and is shown in the
                // child fragment manager.
                val builder = OptionPicker.OptionPickerBuilder()
                builder.setTitle(getLabelText(R.string.ML_SELECT_TOPIC))
                builder.setOptions(
                    self.topicOptions,
                    self.topicSelectionListener,
                    self.selectedTopic
                )
                builder.show(self.childFragmentManager)
            }

            4 -> {
                target as ChangeEmailDialog
                target.dismiss()
            }

            5 -> {
                target as SecurityQuestionDialog
                val e = v.context
                // The validator uses the clicked view's context and reports to a callback wrapping
                // this dialog. Both field validators are passed as varargs, and a null
                // questionField or answerField throws at the !!.
                val formValidator = FormValidator(e, null)
                formValidator.listener = SecurityValidationCallback(target)
                formValidator.setValidations(
                    *arrayOf(
                        target.questionField!!.layoutValidator,
                        target.answerField!!.layoutValidator
                    )
                )
            }

            6 -> {
                target as NotificationPreferenceFragment
                target.goBack()
            }

            7 -> {
                target as QuietHoursFragment
                // The start-time field and its calendar are passed together, so the picker works
                // on the start values only.
                target.showTimePicker(target.startTimeField, target.startCalendar)
            }

            8 -> {
                target as OutageBottomSheet
                // The legend highlight is applied before the report listener is called. With no
                // listener set, only the highlight happens.
                target.mapLegendLayout?.applyHighlightForeground()
                target.reportListener?.onReport()
            }

            9 -> {
                target as OutageMapFragment
                target.requestCurrentLocation()
            }

            10 -> {
                target as ReportOutageAccountInfoFragment
                // The validator list is built in order: phone, zip, then either last name, or
                // street address plus street number. When the rbLastName radio is checked the list
                // has 3 entries, otherwise 4.
                val formValidator = FormValidator(target.mContext, null)
                formValidator.listener = AccountInfoListener(target)
                val list = ArrayList<FieldValidation>()
                list.add(target.phoneNumberField!!.layoutValidator)
                list.add(target.zipCodeField!!.layoutValidator)
                val isLastNameType =
                    (target.requireView().findViewById<SCMRadioButton>(R.id.rbLastName).isChecked)
                if (isLastNameType) {
                    list.add(target.lastNameField!!.layoutValidator)
                } else {
                    list.add(target.streetAddressField!!.layoutValidator)
                    list.add(target.streetNumberField!!.layoutValidator)
                }
                formValidator.setValidationList(list)
            }

            11 -> {
                target as ReportOutageHazardousConditionsFragment
                // Only a false result shows the location-confirmation alert, and any other result
                // goes on to report the outage.
                val confirmed = target.isPromiseChecked(target.requireView().findViewById(R.id.clCheckBox))
                if (confirmed == false) {
                    val confirmMessage = target.getLabel(R.string.ml_confirm_location)
                    target.showErrorAlert(confirmMessage)
                } else {
                    // The continue button is marked selected and the my-address button deselected
                    // before onReportOutageClicked runs.
                    target.requireView().findViewById<SCMButton>(R.id.btnContinue).isSelected = true
                    target.requireView().findViewById<SCMButton>(R.id.btnReportOutageMyAddress).isSelected = false
                    target.onReportOutageClicked()
                }
            }

            12 -> {
                target as PaymentMethodWithAddAdapter.AddCardHolder
                // With no callback set, the click does nothing.
                target.callback?.onAddPaymentMethod()
            }

            13 -> {
                target as ChoosePaymentMethodFragment
                // With no listener set, the click does nothing.
                target.paymentMethodListener?.onRefresh()
            }

            14 -> {
                target as CheckboxCellDelegate.CheckboxModule.CheckboxModuleData
                // The help message is shown only when the view's context is an Activity. Otherwise
                // the click has no effect.
                if (v.context is Activity) {
                    val dialog = ScmAlertDialog
                    val helpMessage = target.data.helpMessage
                    val activity = v.context as Activity
                    dialog.show(helpMessage, activity)
                }
            }

            15 -> {
                target as NiRegistrationVerifyFragment
                val context = target.context
                // The date picker opens only while the fragment has a context. It gets the current
                // time and an initial date taken from registrationData.date, or from
                // DateUtils2.getDefaultDate() when the data or its date is null.
                if (context != null) {
                    val title = target.getString(R.string.ML_Regis_SelectDOB)
                    val now = Calendar.getInstance().time
                    val data = target.registrationData
                    val default = data?.date ?: DateUtils2.getDefaultDate()
                    DateUtils2.showDatePicker(
                        target.childFragmentManager,
                        DatePickerListener(target, 3),
                        title,
                        now,
                        default, null
                    )
                }
            }

            16 -> {
                target as RegistrationFragment
                // The step moves back by one but never below zero. From step 2 it goes to 1, and
                // from step 0 it stays at 0. The UI is refreshed after the new value is stored.
                val newStep = target.currentStep - 1
                val clampedStep = newStep.coerceAtLeast(0)
                target.currentStep = clampedStep
                target.refreshStepUi()
            }

            17 -> {
                target as FormCallbacks.CalendarModule.ModuleData
                // The message appends the formatted contact number, looked up for this module's
                // data, plus a trailing space. Like case 14, it is shown only when the context is
                // an Activity.
                val s = "Your available date options may be limited due to the presence of a pending order at the service address selected. If the recommended dates does not meet your needs, and you need to discuss additional scheduling opportunities please call us at " +
                        AppHelpers.Helper.formatPhoneNumber(target.selectDateCallback.getContactNumber(target.data)) + " "
                if (v.context is Activity) {
                    val dialog = ScmAlertDialog
                    val message = s
                    val activity = v.context as Activity
                    dialog.show(message, activity)
                }
            }

            18 -> {
                target as ServiceSuccessFragment
                // The fragment is dismissed before the finish listener is told. When
                // finishListener is null, the click only dismisses.
                target.dismiss()
                target.finishListener?.onConfirm()
            }

            19 -> {
                target as ItemSelectionFragment
                target.dismiss()
            }

            20 -> {
                target as TransactionDetailsFragment
                // transactionId becomes both the label and the text of a plain-text clip. A null
                // context or a missing ClipboardManager means nothing is copied and no toast
                // appears.
                val context: Context? = v.context
                val transactionId = target.transactionId
                context?.let {
                    val clipboardManager = (it.getSystemService(
                        Context.CLIPBOARD_SERVICE,
                    ) as? ClipboardManager)
                    if (clipboardManager != null) {
                        val clipData = ClipData.newPlainText(
                            transactionId,
                            transactionId,
                        )
                        clipboardManager.setPrimaryClip(clipData)
                        val finalMsg = getLabelText(R.string.ML_Copied)
                        // One Toast is kept in AppHelpers.toast and reused. The first copy creates
                        // it with the application context, and later copies only change its text,
                        // so repeated clicks replace the message rather than stacking toasts.
                        val toast = AppHelpers.toast
                        if (toast == null) {
                            AppHelpers.toast = Toast.makeText(it.applicationContext, finalMsg, Toast.LENGTH_SHORT)
                        } else {
                            toast.setText(finalMsg)
                        }
                        AppHelpers.toast?.show()
                    }
                }
            }

            21 -> {
                target as GarvaVioFragment
                // One option is built per visible item, with its id turned into a string. The
                // preselected topic is the last item whose id string equals topicId's string. If
                // none match, currentTopic stays null and nothing is preselected.
                val optionItems = ArrayList<OptionItemImpl>()
                var currentTopic: OptionItemImpl? = null

                for (topic in target.visibleItems) {
                    val optionItem = OptionItemImpl(
                        topic.id.toString(),
                        topic.name
                    )
                    optionItems.add(optionItem)

                    if (optionItem.optionId == target.topicId.toString()) {
                        currentTopic = optionItem
                    }
                }

                val builder = OptionPicker.OptionPickerBuilder()
                builder.setTitle(target.getLocalizedString(R.string.ML_Select))
                builder.setOptions(
                    optionItems,
                    OptionSelectionListener(target),
                    currentTopic
                )
                builder.show(target.childFragmentManager)
            }

            22 -> {
                target as AddThermostatFragment
                val c = target.deviceDetail
                // The branch acts only when deviceDetail exists and isLivingRoom is true. It
                // clears the thermostat and enabled flags and forces isSelected to true, since the
                // toggle runs only when it was false.
                if (c?.isLivingRoom == true) {
                    c.isThermostat = false
                    c.isEnabled = false
                    if (!c.isSelected) {
                        target.deviceDetail?.apply {
                            isSelected = !isSelected
                        }
                    }
                    // The mode views are updated before the arc's unit, labels and progress are
                    // set from the current device and location.
                    target.updateModeViews()
                    target.requireView().findViewById<SCMArcView>(R.id.arcView)
                        .setUnitText(target.deviceDetail?.unitSymbol)

                    // The Min label uses the first device's minCoolSetpoint and the Max label the
                    // first device's maxHeatSetpoint. With a null location or an empty device
                    // list, both labels read 0, for example "Min: 0".
                    target.requireView().findViewById<SCMArcView>(R.id.arcView)
                        .setBottomLeftText(
                            "Min: ${
                                if ((target.location?.devices?.size
                                        ?: 0) > 0
                                ) target.location?.devices?.get(
                                    0
                                )?.minCoolSetpoint else 0
                            }"
                        )
                    target.requireView().findViewById<SCMArcView>(R.id.arcView)
                        .setBottomRightText(
                            "Max: ${if ((target.location?.devices?.size ?: 0) > 0) target.location?.devices?.get(0)?.maxHeatSetpoint else 0}"
                        )
                    // The arc animates to coolSetpoint after its labels are set.
                    target.requireView().findViewById<SCMArcView>(R.id.arcView)
                        .setProgressWithAnimation(target.coolSetpoint)
                }
            }

            23 -> {
                target as DeviceTypePickerDialog
                target.dismiss()
                target.dismiss()
            }

            24 -> {
                target as SmartHomeFragment
                target.showThermostatPicker()
            }

            25 -> {
                target as ServiceAddressFragment
                // firstInvalidIndex stays -1 and hasError false until a field fails. The loop
                // stops at the first failing field, so only that field's error is reported.
                var firstInvalidIndex = -1
                var hasError = false

                for ((i, item) in target.currentFields.withIndex()) {
                    val itemType = item.type
                    // Checkbox fields are checked here instead of by validateField. A mandatory
                    // checkbox passes only when its saved value equals "1", ignoring case. An
                    // optional one always passes.
                    if (itemType == "checkbox") {
                        val validation = item.validation
                        if (validation?.isMandatory == true && !item.savedResponse
                                .value.equals(
                                    "1",
                                    true
                                )
                        ) {
                            // The alert shows the validation's invalidErrorMessage, and falls back
                            // to this fixed text when that message is null.
                            var msg = "Some Error Occurred"
                            validation.invalidErrorMessage?.let {
                                    msg = it
                                }
                            ScmAlertDialog.show(
                                msg,
                                target.activity!!
                            )
                            firstInvalidIndex = i
                            hasError = true
                            break
                        }
                    } else {
                        // Every other field type goes to AppHelpers.Helper.validateField with the
                        // activity. A false result marks that index as the first invalid one.
                        if (!AppHelpers.Helper.validateField(
                                item,
                                target.activity!!
                            )
                        ) {
                            firstInvalidIndex = i
                            hasError = true
                            break
                        }
                    }
                }

                // Both sides are empty, so the mismatch message is never shown.
                if (!hasError && !"".equals(
                        "", false)
                ) {
                    val message = getLabelText(R.string.ML_LoginSupport_lbl_PwdDoNotMatch)
                    ScmAlertDialog.show(
                        message,
                        target.activity!!
                    )
                    hasError = true
                    val confirmPasswordField = target.findFieldById("18")
                    firstInvalidIndex =
                        if (confirmPasswordField != null && target.currentFields.indexOf(confirmPasswordField) != -1)
                            target.currentFields.indexOf(confirmPasswordField)
                        else 0
                }

                // On error, every field's validation is marked required and the adapter redraws
                // the whole list. The form then scrolls to the failing position, so a failure at
                // index 3 scrolls to item 3.
                if (hasError) {
                    for (item in target.currentFields) {
                        item.validation?.required = true
                    }
                    target.recyclerViewAdapter.notifyDataSetChanged()
                    target.view?.findViewById<RecyclerView>(R.id.rcvDynamicForms)
                        ?.scrollToPosition(firstInvalidIndex)
                } else {
                    // With no errors, step 0 adds a user account and step 1 saves the customer
                    // registration. Any other step does nothing.
                    val step = target.currentStep
                    if (step == 0) {
                        // Default values go in first. Then each field's parameterName overwrites
                        // any default with the same key, so a field named "AccountNumber" replaces
                        // the empty default. UserID and CustomerID both come from the selected
                        // account's userId, or "" when there is none.
                        val postValues = HashMap<String, Any>()
                        postValues["UserID"] =
                            AppHelpers.Helper.getSelectedAccount()?.userId
                                ?: ""
                        postValues["LanguageCode"] = AppHelpers.Helper.getLanguageCode()
                        postValues["CustomerType"] = target.customerType.toString()
                        postValues["UserAccountID"] = "0"
                        postValues["AccountNumber"] = ""
                        postValues["RoleID"] = "0"
                        postValues["CreatedDate"] = "0001-01-01T00:00:00"
                        postValues["LastUpdated"] = "0001-01-01T00:00:00"
                        postValues["IsOwner"] = false
                        postValues["IsDefaultAccount"] = ""
                        postValues["UtilityAccountNumber"] = ""
                        postValues["BPNumber"] = ""
                        postValues["CustomerID"] =
                            AppHelpers.Helper.getSelectedAccount()?.userId
                                ?: ""
                        postValues["Paperless"] = false
                        postValues["EmailNotify"] = ""
                        postValues["BudgetNotify"] = ""
                        postValues["DefaultPaymentType"] = "0"
                        postValues["RequestType"] = "0"
                        postValues["IsPledge"] = false
                        postValues["Status"] = false
                        postValues["EmailID"] = ""
                        postValues["MobileNumber"] = ""
                        postValues["DrivingLicence"] = ""
                        postValues["MeterNumber"] = ""
                        postValues["SSNNumber"] = ""
                        postValues["StreetNumber"] = ""
                        postValues["GroupId"] = "0"

                        for (item in target.currentFields) {
                            postValues[item.parameterName] = item.savedResponse.value
                        }

                        target.findFieldById("149")
                        // CustomerNumber and ZipCode come from fields "31" and "27" when those are
                        // found. They are set after the field loop, so they win over any field
                        // using the same parameter name.
                        target.findFieldById("31")?.let {
                            postValues["CustomerNumber"] = it.savedResponse.value
                        }
                        target.findFieldById("27")?.let {
                            postValues["ZipCode"] = it.savedResponse.value
                        }

                        // The loader is shown before the request. The values are copied into a
                        // fresh HashMap and posted to "Account/AddUserAccount" under the key
                        // "ADD_NEW_ACCOUNT_URL".
                        target.showLoader()
                        val apiService = target.viewModel.registrationService.value
                        val hashMap = HashMap<String, Any>()
                        for (entry in postValues.entries) {
                            hashMap[entry.key] = entry.value
                        }
                        apiService.sendPostForm(
                            "Account/AddUserAccount",
                            "ADD_NEW_ACCOUNT_URL",
                            hashMap
                        )
                    } else if (step == 1) {
                        // Step 1 collects the fields of every registration form, from index 0 to
                        // size-1. Phone fields store the number built by buildPhoneContact, and
                        // all others store their saved value. A later form overwrites an earlier
                        // one when the parameter names match.
                        val customerForm = HashMap<String, Any>()
                        val formCount = target.registrationForms.size
                        var formIndex = 0
                        while (formIndex < formCount) {
                            val fields = target.getFieldsForStep(formIndex)
                            for (field in fields) {
                                if (field.type == "phone") {
                                    customerForm[field.parameterName] =
                                        FieldValidationHelper.INSTANCE.buildPhoneContact(field).phoneNumber
                                } else {
                                    customerForm[field.parameterName] =
                                        field.savedResponse.value
                                }
                            }
                            formIndex++
                        }
                        target.showLoader()
                        target.viewModel.saveCustomerRegistration(
                            customerForm,
                            target.customerType,
                        )
                    }
                }
            }

            26 -> {
                target as LinkedAccountDetailFragment
                // The page is reset to 1 and loading is shown before the update. The nickname and
                // customer account id are trimmed, or empty when null, and the starred flag is
                // sent as the negation of its isTrue() value.
                target.currentPage = 1
                target.showLoading()
                target.viewModel.updateAccountProfile(
                    (target.accountData?.nickname).trimmedOrEmpty(),
                    !(target.accountData?.starred).isTrue(),
                    (target.accountData?.customerAccountId).trimmedOrEmpty()
                )
            }

            27 -> {
                target as PaperlessEnrollFragment
                target.showLoader()
                // The loader is shown first, then paperless billing is set with the fixed code,
                // the fragment's account number, false and an empty string.
                target.viewModel.accountApi.setPaperlessBilling("IL-CX_020", target.accountNumber, false, "")
            }

            28 -> {
                target as PaperlessAlertDialogFragment
                // A progress dialog appears only while the fragment has an activity. The
                // enrollment request is sent either way, with the trimmed account number and
                // false.
                target.activity?.let { progress.ProgressDialogHelper.show(it) }
                target.viewModel.enrollEbill(
                    target.accountNumber.trimmedOrEmpty(),
                    false
                )
            }

            else -> {
                // Any caseId outside 0 to 28, negatives included, lands here. It starts
                // ServiceAccountActivity with an empty Bundle and the registration tag, using
                // request code 0x44F, so the result comes back to this fragment's
                // onActivityResult. activity!! throws if the fragment is detached.
                target as ServiceAccountFragment
                ServiceAccountActivity.STARTER
                    .createIntent(Bundle(), target.activity!!, "NI_SOURCE_REGISTRATION")
                    .let { target.startActivityForResult(it, 0x44F) }
            }
        }
    }
}
