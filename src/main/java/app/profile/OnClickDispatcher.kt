/*
 * Turns taps from many unrelated screens into actions through one `View.OnClickListener`.
 * `onClick` branches on `kind` and casts `target` to the one type that branch expects. Most
 * branches call a single method on that screen. The longer branches do three jobs: validate and
 * return an outage address choice, build an address picker from account data, and validate and
 * submit registration form fields. Each instance is bound to one screen for its whole life,
 * because `target` and `kind` are fixed at construction.
 */
package app.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import app.address.OptionPicker
import app.adapters.FanModeChangeListener
import app.data.BaseValidationModel
import form.validation.FieldValidation
import form.validation.FormValidator
import language.LanguageCache
import app.legal2.ItemSelectionFragment
import app.linkedaccounts2.MailingAddressFragment
import app.linkedaccounts2.PaperlessAlertDialogFragment
import app.linkedaccounts2.PaperlessEnrollFragment
import app.linkedaccounts2.PaperlessTermsCallback
import logging.ErrorLogger
import app.outage.ValueHolder
import app.outage.report.PrimarySelectListener
import app.outage.report.ReportOutageServiceAddressFragment
import app.outage2.OutageBottomSheet
import app.outage2.OutageStatusSheet
import app.outage3.OutageMapFragment
import app.paymentmethod.ui.ManagePaymentMethodFragment
import app.paymentmethod.ui.PaymentMethodTypeFragment
import prefs.PreferenceStore
import app.registration2.RegistrationFragment
import app.registration4.AccountValidationAdapter
import app.stopservice.DepositOverviewDialogFragment
import app.stopservice.StopServiceFragment
import app.success2.SuccessDialogFragment
import tasks.LanguageLoadTask
import app.ui.BaseActivity
import app.upload.ServiceSuccessFragment
import app.usage2.MeterSelectionPopup
import app.usage2.PopupDismissListener
import app.usage2.UsageFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.module.outage.model.AccountToReportOutageAnonymousData
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData
import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity
import account.session.AppHelpers
import account.session.ScmAlertDialog
import account.session.hideKeyboard
import account.session.isBlank
import account.session.isNotBlank
import account.session.trimmedOrEmpty
import menu.MenuPopup
import galnoza.ChooseAddressAdapter
import galnoza.OutageChooseAddressFragment
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

// Click listener shared by several screens: kind selects the action, target is the screen it acts on.
class OnClickDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    /**
     * Each branch casts `target` without checking, so a mismatched `target` and `kind` pair throws
     * `ClassCastException` on the first tap.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as ChangeEmailDialog).submit()
            1 -> (target as SecurityQuestionDialog).dismiss()
            2 -> {
                val sheet = target as OutageBottomSheet
                // The retry listener is optional, but the sheet is collapsed whether or not one is
                // set.
                sheet.retryListener?.onRetry()
                sheet.behavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
            3 -> {
                val sheet = target as OutageStatusSheet
                // The confirm callback runs before the collapse, and the collapse happens even
                // when no `outageListener` is set.
                sheet.outageListener?.onConfirm()
                sheet.behavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }
            4 -> {
                val f = target as OutageMapFragment
                // Passes the fragment's current tab back into `setSelectedTab`, so the click
                // re-applies the existing tab instead of moving to another one.
                f.setSelectedTab(f.selectedTab)
            }
            5 -> {
                val activity = target as OutageWeatherActivity
                Intent().also {
                    // The extra is attached to the result before `finish()`, so the calling screen
                    // receives the `loopEnabled` flag with `RESULT_OK`.
                    it.putExtra("OutageWeatherActivity", OutageWeatherActivity.loopEnabled)
                    activity.setResult(Activity.RESULT_OK, it)
                    activity.finish()
                }
            }
            6 -> {
                val fragment = target as OutageChooseAddressFragment
                // `sel` stays null when the list's adapter is not a `ChooseAddressAdapter` or when
                // no item has its `flag` set.
                var sel: ValueHolder? = null
                val list = fragment.findCachedView(R.id.rcvAddressList) as RecyclerView
                val adapter = list.adapter as? ChooseAddressAdapter
                // The first flagged item wins, so only one selection is ever returned even if
                // several rows are flagged.
                adapter?.let { a -> sel = a.items.firstOrNull { it.flag } }

                // `ok` is true only for a selected item whose `id` is not 2, or whose `value` is a
                // `BaseValidationModel` that reports valid. For example, no selection gives `null
                // == true`, which is false.
                val ok = sel?.let { s ->
                    if (s.id == 2) {
                        val validator = s.value as? BaseValidationModel
                        // For `id` 2, a `value` that is not a `BaseValidationModel` makes this
                        // expression null, which counts as invalid.
                        validator?.isValid((fragment.findCachedView(R.id.rcvAddressList) as RecyclerView).context) == true
                    } else true
                } == true
                if (ok) {
                    // The selected `ValueHolder` itself is returned under `SELECTED_ITEM_KEY`.
                    Intent().also { it.putExtra("SELECTED_ITEM_KEY", sel); fragment.finishWithResult(Activity.RESULT_OK, it) }
                } else {
                    val rv = fragment.findCachedView(R.id.rcvAddressList) as? RecyclerView
                    // On failure the fragment stays open and every row is rebound instead.
                    rv?.adapter?.notifyDataSetChanged()
                }
            }
            7 -> {
                val fragment = target as ReportOutageServiceAddressFragment
                val options = ArrayList<OptionItem>()
                var addresses: List<AccountToReportOutageData.MeterAddresses> = arrayListOf()
                var serviceAddresses: List<AccountToReportOutageAnonymousData.ServiceAddresses> = arrayListOf()
                // Signed-in account data takes priority, and anonymous data is read only when
                // `getAccountData` returns null.
                val accountData = fragment.getAccountData()
                if (accountData != null) {
                    addresses = accountData.meterAddresses ?: arrayListOf()
                } else {
                    val anonymousData = fragment.getAnonymousAccountData()
                    if (anonymousData != null) {
                        val serviceAccounts = anonymousData.serviceAccounts
                        if (!serviceAccounts.isNullOrEmpty()) {
                            // Only the first anonymous service account's addresses are used; any
                            // further service accounts are ignored.
                            serviceAddresses = fragment.getAnonymousAccountData()?.serviceAccounts?.firstOrNull()?.serviceAddresses ?: arrayListOf()
                        }
                    }
                }
                // Holds the option whose id matches the fragment's `affectedServiceOption`,
                // compared case-insensitively. If several match, the last one wins.
                var savedSelection: OptionItemImpl? = null
                for (meter in addresses) {
                    val addressData = meter.address
                    // Addresses with a blank id are skipped, so they never appear in the picker.
                    if (addressData.addressId.isNotBlank()) {
                        val option = OptionItemImpl(addressData.addressId.trimmedOrEmpty(), addressData.fullAddress.trimmedOrEmpty())
                        options.add(option)
                        if (option.optionId.equals(fragment.affectedServiceOption?.optionId.trimmedOrEmpty(), true)) {
                            savedSelection = option
                        }
                    }
                }
                for (serviceAccount in serviceAddresses) {
                    val addressData = serviceAccount.address
                    if (addressData.addressId.isNotBlank()) {
                        val option = OptionItemImpl(addressData.addressId.trimmedOrEmpty(), addressData.fullAddress.trimmedOrEmpty())
                        options.add(option)
                        if (option.optionId.equals(fragment.affectedServiceOption?.optionId.trimmedOrEmpty(), true)) {
                            savedSelection = option
                        }
                    }
                }
                // With no usable address the click does nothing; otherwise the picker opens with
                // `savedSelection` preselected and reports the choice to `PrimarySelectListener`.
                if (options.isNotEmpty()) {
                    val builder = OptionPicker.OptionPickerBuilder()
                    builder.setTitle(fragment.getLocalizedString(R.string.ml_select_affected_service_area))
                    builder.create(options, PrimarySelectListener(fragment), savedSelection)
                    builder.show(fragment.childFragmentManager)
                }
            }
            9 -> {
                // this click has no action
            }
            // Reloads the payment profiles.
            10 -> (target as ManagePaymentMethodFragment).loadPaymentProfiles()
            11 -> (target as PaymentMethodTypeFragment).goBack()
            12 -> (target as PDFViewerActivity).finish()
            13 -> {
                val fragment = target as RegistrationFragment
                // Holds -1 while every field passes; otherwise it holds the index of the first
                // failing field, which later drives the scroll position.
                var invalidIndex = -1
                @Suppress("LoopWithTooManyJumpStatements")
                for ((idx, field) in fragment.currentFields.withIndex()) {
                    // A mandatory checkbox passes only when its saved value equals "1", ignoring
                    // case. A failure shows the field's own error text, or a fixed fallback
                    // message when there is none.
                    if (field.type == "checkbox") {
                        val v = field.validation
                        if (v != null && v.isMandatory() && !field.savedResponse.getValue().equals("1", true)) {
                            ScmAlertDialog.showAlert(v.getInvalidErrorMessage() ?: "Some Error Occurred", fragment.getActivity()!!)
                            invalidIndex = idx
                            break
                        }
                    } else {
                        // Every non-checkbox field is checked by
                        // `AppHelpers.Helper.validateField`, and the loop stops at the first field
                        // that fails.
                        if (!AppHelpers.Helper.validateField(field, fragment.getActivity()!!)) {
                            invalidIndex = idx
                            break
                        }
                    }
                }
                if (invalidIndex == -1) {
                    // both values are empty here, so the mismatch message is never shown
                    val err = ""
                    if (!err.equals("", false)) {
                        val language = PreferenceStore.get("com.pelnelio.scm.language_code", "EN") as String
                        if (LanguageCache.translations.isEmpty()) {
                            val task = LanguageLoadTask(language, 3)
                            var loaded: Any? = ArrayList<Any>(1)
                            val executor = Executors.newSingleThreadExecutor()
                            val future = executor.submit(task)
                            executor.shutdown()
                            try {
                                loaded = future.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                            loaded as List<*>
                        }
                        var label = LanguageCache.translations["ML_LoginSupport_lbl_PwdDoNotMatch"]
                        if (label.isBlank()) label = "ML_LoginSupport_lbl_PwdDoNotMatch"
                        ScmAlertDialog.showAlert(label!!, fragment.getActivity()!!)
                        val confirmField = fragment.findFieldByKey("18")
                        if (confirmField != null && fragment.currentFields.indexOf(confirmField) != -1) {
                            invalidIndex = fragment.currentFields.indexOf(confirmField)
                        } else invalidIndex = 0
                    }
                }
                if (invalidIndex != -1) {
                    // Error display is switched on for every field that has a validation, not just
                    // the failing one, and the whole list is rebound.
                    fragment.currentFields.forEach { ff -> val v = ff.validation ?: return@forEach; v.showError = true }
                    fragment.recyclerViewAdapter.notifyDataSetChanged()
                    val rv = fragment.findCachedView(R.id.rcvDynamicForms) as? RecyclerView
                    // Scrolls to the first failing field, and the early return prevents any data
                    // from being sent.
                    rv?.scrollToPosition(invalidIndex)
                    return
                }
                // Step 0 submits the current page and step 1 submits all forms; any other step
                // value sends nothing.
                when (fragment.getCurrentStep()) {
                    0 -> {
                        val data = HashMap<String, Any?>()
                        for (field in fragment.currentFields) {
                            // Keys are parameter names, so a later field with the same
                            // `parameterName` overwrites an earlier one.
                            data[field.parameterName] = field.savedResponse.getValue()
                        }
                        // Drops any entry whose parameter name is empty before the data is sent.
                        data.remove("")
                        fragment.dismissKeyboard()
                        // With more than one form, step 0 only sends a validation request and
                        // returns, so `saveCustomerRegistration` is reached here only for a
                        // single-form registration.
                        if (fragment.registrationForms.size > 1) {
                            val viewModel = fragment.getViewModel()
                            val ft = fragment.getCustomerType()
                            val call = viewModel.apiService
                            val extras = HashMap<String, Any?>()
                            extras["CustomerType"] = ft.toString()
                            extras.putAll(AppHelpers.Helper.getLoginParams())
                            for (key in data.keys) {
                                // Form values are added after the login params, so a form key that
                                // matches a login param replaces it.
                                extras[key] = data[key]
                            }
                            call.sendRequest("Registration/ValidateSinglePageRegistration", "VALIDATE_USER_ACCOUNT", extras)
                            return
                        }
                        fragment.getViewModel().saveCustomerRegistration(data, fragment.getCustomerType())
                    }
                    1 -> {
                        val data = HashMap<String, Any?>()
                        val size = fragment.registrationForms.size
                        // Collects fields from every form index in order, so same-named fields in
                        // later forms overwrite earlier ones.
                        for (x in 0 until size) {
                            for (field in fragment.getFormFields(x, false)) {
                                data[field.parameterName] = field.savedResponse.getValue()
                            }
                        }
                        data.remove("")
                        fragment.dismissKeyboard()
                        val viewModel = fragment.getViewModel()
                        viewModel.saveCustomerRegistration(data, fragment.getCustomerType())
                    }
                }
            }
            14 -> {
                val module = target as AccountValidationAdapter.AccountModule
                // The tapped view's tag must hold the option's `RegistrationOptionData`, otherwise
                // the cast throws.
                val option = view.tag as AccountValidationAdapter.AccountModule.RegistrationOptionData
                val told = option.registrationData.validation
                // The option's error flag is cleared before it is selected.
                if (told != null) told.showError = false
                module.selectOption(view, option, true)
            }
            15 -> (target as menu.PopupMenu).show(8388613)
            16 -> (target as DepositOverviewDialogFragment).dismiss()
            17 -> {
                val fragment = target as StopServiceFragment
                // On the first step the tap leaves the screen through the activity's back
                // handling; on later steps it moves back one step.
                if (fragment.currentStep == 0) {
                    fragment.getActivity()?.onBackPressed()
                } else fragment.goToPreviousStep()
            }
            18 -> {
                val fragment = target as ItemSelectionFragment
                // Nothing happens while no item is selected.
                if (fragment.getSelectedItems().size > 0) {
                    fragment.dismiss()
                    // Multi-choice mode reports the whole selection, while single-choice reports
                    // only the first selected item. The fragment is dismissed before either
                    // callback runs.
                    if (fragment.getIsMultiChoice()) {
                        fragment.getSelectionCallback()?.onItemsSelected(fragment.getSelectedItems())
                    } else {
                        fragment.getItemListener()?.onOptionSelected(fragment.getSelectedItems()[0])
                    }
                }
            }
            19 -> {
                val fragment = target as ServiceSuccessFragment
                // The model is confirmed before the dialog is dismissed, and dismissal happens
                // even when `model` is null.
                fragment.model?.onConfirm()
                fragment.dismiss()
            }
            20 -> {
                val dialog = target as SuccessDialogFragment
                // Unlike the service success branch, this dialog is dismissed first and the
                // callback runs afterwards.
                dialog.dismiss()
                dialog.callback?.onConfirm()
            }
            21 -> {
                val fragment = target as MailingAddressFragment
                val container = fragment.findCachedView(R.id.container) as? ScrollView
                // The keyboard is hidden only when the container view is found as a `ScrollView`.
                if (container != null) view.context.hideKeyboard(container)
                val builder = OptionPicker.OptionPickerBuilder()
                builder.setTitle(fragment.getLocalizedString(R.string.ML_SELECT_ADDRESS_TYPE))
                // The picker opens with the fragment's `selectedAddressType` preselected and
                // reports choices to `addressTypeSelectListener`.
                builder.create(fragment.addressTypeOptions, fragment.addressTypeSelectListener, fragment.selectedAddressType)
                builder.show(fragment.childFragmentManager)
            }
            22 -> {
                val fragment = target as PaperlessEnrollFragment
                // Throws if the fragment has no activity or `editEmailField` is null at tap time.
                val validator = FormValidator(fragment.getActivity()?.applicationContext!!, null)
                // The listener is attached before `setValidations` is called, so it is in place
                // when the email field's validation is handed to the validator.
                validator.setListener(PaperlessTermsCallback(fragment))
                val validations = arrayOfNulls<FieldValidation>(1)
                validations[0] = fragment.editEmailField!!.layoutValidator
                validator.setValidations(*validations)
            }
            23 -> {
                val dialog = target as PaperlessAlertDialogFragment
                // The continue callback runs before the dialog closes, and the dialog closes even
                // when `linkedAccount` is null.
                dialog.linkedAccount?.onContinue()
                dialog.dismiss()
            }
            else -> {
                // Any `kind` not matched above, including 8 and every value above 23, lands here
                // and casts `target` to `UsageFragment`.
                val fragment = target as UsageFragment
                // Nothing happens when there are no meters or the fragment has no activity. The
                // activity must be a `BaseActivity`.
                if (fragment.meterList.size > 0) {
                    fragment.activity?.let { a ->
                        MeterSelectionPopup(a as BaseActivity, fragment.meterList, fragment.selectedMeter, PopupDismissListener(fragment), FanModeChangeListener(fragment, 9))
                            .showAnchored(view, 3, 0, true)
                        // The expanded flag is set before `updateArrowIcon` runs, so the arrow
                        // redraws for the open popup state.
                        fragment.expanded = true
                        fragment.updateArrowIcon()
                    }
                }
            }
        }
    }
}
