/*
 * Turns a click into one of many screen actions, chosen by the integer code given at construction,
 * on a target object that the code casts to the class that action expects. onClick is the only
 * entry point: each code casts target, reads that screen's fields and views, and then runs
 * validation, navigation, a dialog or a state change. A mismatched target/code pair fails at the
 * cast with ClassCastException. Validation codes build a FormValidator and attach a listener that
 * wraps the screen, so results go back to that screen. The private helpers at the end let the
 * branches call account.session extensions in plain-call form.
 */
package app.mediapicker

import account.session.DateUtils2
import account.session.ScmAlertDialog
import account.session.hideKeyboard
import account.session.isBlank
import account.session.isNotBlank
import account.session.isTrue
import account.session.parseDoubleOrDefault
import account.session.showKeyboard
import account.session.trimmedOrEmpty
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.accountinfo.BillingSelectionListener
import app.accountinfo.ServiceAccountFragment
import app.accountinfo.SingleTextFieldDialog
import app.address.OptionPicker
import app.billing4.AutoPayStepOneFragment
import app.billing4.BillingQueryFragment
import app.billing4.DatePickerListener
import app.billing4.DirectDebitStep1Fragment
import app.billing4.EBillStep1Fragment
import app.billing4.EbillEditDialogFragment
import app.billing4.EditAutoPayAlertDialog
import app.billing4.LevelPayFragment
import app.billing4.LevelPayValidationListener
import app.billing4.PaymentAmountDialogFragment
import app.billing4.PaymentPlanFragment
import app.billing4.PaymentSubmitCallback
import app.billing4.PaymentValidationListener
import app.billing4.PreLoginPayBillStepTwoFragment
import app.billing4.PreLoginPaymentsFragment
import app.billing4.ReviewAutoPayDetailsFragment
import app.billing4.TextToPayFragment
import app.elnelio.ElneLioStep1Fragment
import app.elnelio.UnEnrollElneLioDialog
import app.paybill.PayBillPaymentMethodFragment
import app.paybill.PaymentAmountFragment
import app.paybill.ReviewDetailsFragment
import app.paybill2.BankInfoFragment
import app.paybill2.PayBillAmountFragment
import app.paybill2.PayBillReviewFragment
import app.paybill2.PayBillVerifyAccountFragment
import app.paybill2.PayBillWebPaymentFragment
import app.paybill2.PaymentFormValidationListener
import app.payment.PaymentMethod as PayBillData
import budget.ElneLio
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker
import form.validation.FormValidator
import formatting.CurrencyFormatter
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import app.helper.AppHelper
import prefs.PreferenceStore
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Click listener shared by several screens; [action] selects which handler runs on [target].
 */
class ClickDispatcher(val target: Any, val action: Int) : View.OnClickListener {
    /**
     * The branch is fixed when the dispatcher is built, so one instance always runs the same
     * action. Any code without its own branch, including 11 and negative values, falls to the last
     * branch and is cast to PayBillReviewFragment.
     */
    override fun onClick(v: View) {
        // Each branch casts target itself, so a target of the wrong class for its code throws
        // before any side effect.
        when (action) {
            0 -> {
                val mediaPickerActivity = target as MediaPickerActivity
                // The data URI has the form package:<packageName>, which points the app-details
                // settings screen at this app.
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mediaPickerActivity.packageName, null))
                intent.addCategory("android.intent.category.DEFAULT")
                // NEW_TASK starts settings in its own task. NO_HISTORY and EXCLUDE_FROM_RECENTS
                // keep that screen out of the back stack and the recents list once the user leaves
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                mediaPickerActivity.startActivity(intent)
            }
            1 -> {
                val optionPicker = target as OptionPicker
                // The picker is dismissed first; its alert controller is then dismissed only when
                // one is attached.
                optionPicker.dismiss()
                val alertController = optionPicker.alertController
                if (alertController != null) {
                    alertController.dismissAlert()
                }
            }
            2 -> {
                val monthPicker = target as MonthPicker
                // The !! throws NullPointerException when no listener was set, so the picker needs
                // a listener before this click can fire.
                val listener = monthPicker.listener!!
                listener.onChanged()
            }
            3 -> {
                val singleTextFieldDialog = target as SingleTextFieldDialog
                val emailField2 = singleTextFieldDialog.emailField
                // A hidden email input is read as the paper choice: the listener gets "paper",
                // false and empty text. No validation runs in that case.
                if (emailField2 != null && emailField2.inputLayout.visibility == View.GONE) {
                    val singleFieldDialogCallback = singleTextFieldDialog.listener
                    if (singleFieldDialogCallback != null) {
                        singleFieldDialogCallback.onSingleTextFieldResult("paper", false, "", singleTextFieldDialog)
                    }
                    if (singleTextFieldDialog.dismissDialog) {
                        singleTextFieldDialog.dismiss()
                    }
                } else {
                    // testResult stays true for every field type except 5. For type 5 it becomes
                    // false when the masked text is blank.
                    var testResult = true
                    if (singleTextFieldDialog.fieldType == 5) {
                        val inputField2 = singleTextFieldDialog.emailField
                        testResult = (inputField2?.maskedText).isNotBlank()
                    }
                    // Validation is skipped either when the dialog has none or when a type-5 field
                    // is blank. Example: fieldType 5, hasValidation true, text "" makes testResult
                    // false, so "ebilling" is reported with empty text and the validator never
                    // runs.
                    if (!singleTextFieldDialog.hasValidation || !testResult) {
                        // Both !! reads throw NullPointerException when the checkbox or email
                        // field is missing, so this path needs both views.
                        val checkBox = singleTextFieldDialog.checkBox!!
                        val boxIsChecked = checkBox.isChecked
                        val emailField = singleTextFieldDialog.emailField
                        val text = emailField?.maskedText!!
                        val singleFieldDialogCallback2 = singleTextFieldDialog.listener
                        if (singleFieldDialogCallback2 != null) {
                            singleFieldDialogCallback2.onSingleTextFieldResult("ebilling", boxIsChecked, text, singleTextFieldDialog)
                        }
                        if (singleTextFieldDialog.dismissDialog) {
                            singleTextFieldDialog.dismiss()
                        }
                    } else {
                        // On the validated path the result is not reported here;
                        // BillingSelectionListener receives the validator's outcome for this
                        // dialog.
                        val formValidator = FormValidator(v.context, null)
                        formValidator.listener = BillingSelectionListener(singleTextFieldDialog)
                        formValidator.setValidations(singleTextFieldDialog.emailField!!.layoutValidator)
                    }
                }
            }
            4 -> {
                val serviceAccountFragment = target as ServiceAccountFragment
                serviceAccountFragment.loadCustomerInfo()
            }
            5 -> {
                val billingQueryFragment = target as BillingQueryFragment
                // Both the message and its title come from the fragment's localized strings. The
                // activity !! throws if the fragment is detached.
                val string = billingQueryFragment.getLocalizedString(R.string.ML_VALIDATION_FILE_EXTENSION)
                val activity = billingQueryFragment.activity!!
                val localizedString = billingQueryFragment.getLocalizedString(R.string.ML_Common_spn_Message)
                ScmAlertDialog.showAlert(string, activity, localizedString)
            }
            6 -> {
                val directDebitStep1Fragment = target as DirectDebitStep1Fragment
                val string2 = PreferenceStore.getString("com.pelnelio.scm.language_code", "EN")
                // The tooltip text comes from LanguageCache. When the cache is empty, the language
                // task for the stored code (default "EN") runs first.
                if (LanguageCache.cache.isEmpty()) {
                    val callable = LanguageLoadTask(string2, 3)
                    var languageList: List<*> = ArrayList<Any>(1)
                    val newSingleThreadExecutor = Executors.newSingleThreadExecutor()
                    // submit().get() waits on the clicking thread until the task completes.
                    // shutdown() only stops new tasks, so the submitted load still runs.
                    val submit = newSingleThreadExecutor.submit(callable)
                    newSingleThreadExecutor.shutdown()
                    try {
                        languageList = submit.get()
                    } catch (exc: InterruptedException) {
                        // Interrupt and execution failures are logged and the alert is still
                        // shown, possibly with an empty cache.
                        ErrorLogger.log(exc)
                    } catch (exc2: ExecutionException) {
                        ErrorLogger.log(exc2)
                    }
                }
                val tooltipMessage = LanguageCache.cache["ML_Prelogin_Ebill_tooltip"]
                val activity = directDebitStep1Fragment.activity
                // When the cached tooltip is blank or absent, the key name itself is shown as the
                // message.
                ScmAlertDialog.showAlert(if ((tooltipMessage).isBlank()) "ML_Prelogin_Ebill_tooltip" else tooltipMessage!!, activity!!)
            }
            7 -> {
                val eBillStep1Fragment = target as EBillStep1Fragment
                v.let { hideKeyboard(it) }
                // The picker's preset date defaults to now. It is replaced by the parsed birth
                // date only when the field holds non-blank text in the fragment's dateFormat.
                var date = Date()
                val inputField23 = eBillStep1Fragment.dateOfBirthField
                val maskedText = if (inputField23 != null) inputField23.maskedText else null
                if ((maskedText).isNotBlank()) {
                    val inputField22 = eBillStep1Fragment.dateOfBirthField
                    val maskedText2 = inputField22?.maskedText ?: ""
                    date = DateUtils2.parseDate(maskedText2, eBillStep1Fragment.dateFormat)
                }
                val date2 = Date()
                // The picked value goes to DatePickerListener built with code 1. The current date
                // and the preset date are passed as the last two arguments.
                DateUtils2.showDatePicker(eBillStep1Fragment.childFragmentManager, DatePickerListener(eBillStep1Fragment, 1), "Date of Birth", null, date2, date)
            }
            8 -> {
                val editAutoPayAlertDialog = target as EditAutoPayAlertDialog
                val dialogHost = editAutoPayAlertDialog.dialogHost
                // Closing is left entirely to the dialog host; nothing happens if none is
                // attached.
                dialogHost?.onClose()
            }
            9 -> {
                val ebillEditDialogFragment = target as EbillEditDialogFragment
                val formValidator2 = FormValidator(v.context, null)
                formValidator2.listener = PaymentSubmitCallback(ebillEditDialogFragment)
                // PaymentSubmitCallback receives the validation result; this branch does not
                // submit anything itself.
                formValidator2.setValidations(ebillEditDialogFragment.icvTextField.layoutValidator)
            }
            10 -> {
                val autoPayStepOneFragment = target as AutoPayStepOneFragment
                // The !! chain throws if the fragment is detached or either field is missing. Both
                // fields are validated together in one call.
                val formValidator3 = FormValidator(autoPayStepOneFragment.activity?.applicationContext!!, null)
                formValidator3.listener = PaymentValidationListener(autoPayStepOneFragment)
                val inputField5 = autoPayStepOneFragment.paymentMethodField!!
                val inputField4 = autoPayStepOneFragment.dueDateField!!
                formValidator3.setValidations(inputField5.layoutValidator, inputField4.layoutValidator)
            }
            12 -> {
                val levelPayFragment = target as LevelPayFragment
                // The keyboard is dismissed before enrolment starts. Enrolment is skipped silently
                // when there is no view model.
                levelPayFragment.dismissKeyboard()
                val levelPayViewModel = levelPayFragment.viewModel
                levelPayViewModel?.enrollLevelPay("0")
            }
            13 -> {
                val paymentAmountDialogFragment = target as PaymentAmountDialogFragment
                // The first tap selects method 3 and redraws the radio buttons. A tap while 3 is
                // already selected instead focuses the other-amount field and opens the keyboard.
                if (paymentAmountDialogFragment.selectedMethod != 3) {
                    paymentAmountDialogFragment.selectedMethod = 3
                    paymentAmountDialogFragment.updateRadioButtons()
                } else {
                    val eText = paymentAmountDialogFragment.view?.findViewById<SCMEditText?>(R.id.tvOtherAmount)
                    eText?.requestFocus()
                    if (eText != null) {
                        showKeyboard(eText, paymentAmountDialogFragment.context)
                    }
                }
            }
            14 -> {
                val paymentPlanFragment = target as PaymentPlanFragment
                // Navigation runs only while the fragment has a context, which avoids the !!
                // throwing on a detached fragment.
                if (paymentPlanFragment.context != null) {
                    AppHelper.navigateToModule(paymentPlanFragment.context!!, "ENROLL_PAYMENT_PLAN", null)
                }
            }
            15 -> {
                val preLoginPaymentsFragment = target as PreLoginPaymentsFragment
                val formValidator4 = FormValidator(preLoginPaymentsFragment.activity?.applicationContext!!, null)
                // The account and phone fields are validated together, and the result goes to
                // LevelPayValidationListener. Either !! throws when its controller is missing.
                formValidator4.listener = LevelPayValidationListener(preLoginPaymentsFragment)
                val inputField3 = preLoginPaymentsFragment.accountNumberController!!
                val inputField22 = preLoginPaymentsFragment.phoneNumberController!!
                formValidator4.setValidations(inputField3.layoutValidator, inputField22.layoutValidator)
            }
            16 -> {
                val preLoginPayBillStepTwoFragment = target as PreLoginPayBillStepTwoFragment
                // step two's Cancel: back to step one
                preLoginPayBillStepTwoFragment.host?.goBack()
            }
            17 -> {
                val reviewAutoPayDetailsFragment = target as ReviewAutoPayDetailsFragment
                val activity2 = reviewAutoPayDetailsFragment.activity
                // finish() is skipped when the fragment is no longer attached to an activity.
                if (activity2 != null) {
                    activity2.finish()
                }
            }
            18 -> {
                val textToPayFragment = target as TextToPayFragment
                if (textToPayFragment.context != null) {
                    // Navigation starts only while a context exists. The enrolled/unenrolled
                    // panels below are swapped right away in either case, without waiting for any
                    // result.
                    AppHelper.navigateToModule(textToPayFragment.context!!, "ENROLL_TEXT_TO_PAY", null)
                }
                val linearLayout = textToPayFragment.view?.findViewById<LinearLayout?>(R.id.llEnrolled)
                if (linearLayout != null) {
                    linearLayout.visibility = View.VISIBLE
                }
                val constraintLayout = textToPayFragment.view?.findViewById<ConstraintLayout?>(R.id.clUnEnrolled)
                if (constraintLayout != null) {
                    constraintLayout.visibility = View.GONE
                }
            }
            19 -> {
                val elneLioStep1Fragment = target as ElneLioStep1Fragment
                var elneLio: ElneLio? = null
                // Build flavor check
                if ("utility" == "utility" && elneLioStep1Fragment.budgetPlans.size > 1) {
                    elneLio = if (isTrue(elneLioStep1Fragment.view?.findViewById<View?>(R.id.clMonthPlanOne)?.isSelected)) {
                        elneLioStep1Fragment.budgetPlans.first()
                    } else if (!isTrue(elneLioStep1Fragment.view?.findViewById<View?>(R.id.clMonthPlanTwo)?.isSelected)) {
                        null
                    } else {
                        elneLioStep1Fragment.budgetPlans[1]
                    }
                } else if (elneLioStep1Fragment.budgetPlans.isNotEmpty()) {
                    elneLio = elneLioStep1Fragment.budgetPlans.first()
                }
                // selectedPlan is stored before the consent check, so it is updated even when the
                // step is blocked.
                elneLioStep1Fragment.selectedPlan = elneLio
                // Only an explicit false blocks the step. If the terms container or checkbox is
                // missing, the value stays null and onNext runs.
                var boxIsChecked3: Any? = null
                val checkBox2 = elneLioStep1Fragment.view?.findViewById<View?>(R.id.clTermsAndConditions)
                if (checkBox2 != null) {
                    val cbPromiseToPay = checkBox2.findViewById<SCMCheckBox?>(R.id.cbPromiseToPay)
                    if (cbPromiseToPay != null) {
                        boxIsChecked3 = cbPromiseToPay.isChecked
                    }
                }
                if (boxIsChecked3 == false) {
                    elneLioStep1Fragment.showErrorToast(elneLioStep1Fragment.getLocalizedString(R.string.ML_Promise_Consent_error))
                } else {
                    elneLioStep1Fragment.callbacks?.onNext()
                }
            }
            20 -> {
                val unEnrollElneLioDialog = target as UnEnrollElneLioDialog
                unEnrollElneLioDialog.dialogListener?.onDismissed()
            }
            21 -> {
                val paymentAmountFragment = target as PaymentAmountFragment
                // The clicked view is marked first. The seven lookups below then set each option's
                // flag to whether its id equals the clicked id, so only the tapped option ends up
                // selected.
                v.isSelected = true
                val findViewById = paymentAmountFragment.view?.findViewById<View?>(R.id.clAmountPastDue)
                // Options missing from this layout are skipped, so a layout may hold any subset of
                // the seven.
                if (findViewById != null) {
                    val view3 = paymentAmountFragment.view?.findViewById<View?>(R.id.clAmountPastDue)
                    findViewById.isSelected = view3 != null && v.id == view3.id
                }
                val findViewById2 = paymentAmountFragment.view?.findViewById<View?>(R.id.clTotalAmount)
                if (findViewById2 != null) {
                    val view5 = paymentAmountFragment.view?.findViewById<View?>(R.id.clTotalAmount)
                    findViewById2.isSelected = view5 != null && v.id == view5.id
                }
                val findViewById3 = paymentAmountFragment.view?.findViewById<View?>(R.id.clCurrentChargesDue)
                if (findViewById3 != null) {
                    val view7 = paymentAmountFragment.view?.findViewById<View?>(R.id.clCurrentChargesDue)
                    findViewById3.isSelected = view7 != null && v.id == view7.id
                }
                val findViewById4 = paymentAmountFragment.view?.findViewById<View?>(R.id.clDownPayment)
                if (findViewById4 != null) {
                    val view9 = paymentAmountFragment.view?.findViewById<View?>(R.id.clDownPayment)
                    findViewById4.isSelected = view9 != null && v.id == view9.id
                }
                val findViewById5 = paymentAmountFragment.view?.findViewById<View?>(R.id.clAvoidShutOff)
                if (findViewById5 != null) {
                    val view11 = paymentAmountFragment.view?.findViewById<View?>(R.id.clAvoidShutOff)
                    findViewById5.isSelected = view11 != null && v.id == view11.id
                }
                val findViewById6 = paymentAmountFragment.view?.findViewById<LinearLayout?>(R.id.clOtherAmount)
                if (findViewById6 != null) {
                    val view13 = paymentAmountFragment.view?.findViewById<LinearLayout?>(R.id.clOtherAmount)
                    findViewById6.isSelected = view13 != null && v.id == view13.id
                }
                val findViewById7 = paymentAmountFragment.view?.findViewById<View?>(R.id.clEnrolPaymentPlan)
                if (findViewById7 != null) {
                    val view15 = paymentAmountFragment.view?.findViewById<View?>(R.id.clEnrolPaymentPlan)
                    findViewById7.isSelected = (view15 != null && v.id == view15.id) || false
                }
                // setOptionSelected runs on all seven options after their flags are set, so it
                // sees the final selection. Missing views are passed as null.
                paymentAmountFragment.setOptionSelected(paymentAmountFragment.view?.findViewById<View?>(R.id.clAmountPastDue))
                paymentAmountFragment.setOptionSelected(paymentAmountFragment.view?.findViewById<View?>(R.id.clTotalAmount))
                paymentAmountFragment.setOptionSelected(paymentAmountFragment.view?.findViewById<View?>(R.id.clCurrentChargesDue))
                paymentAmountFragment.setOptionSelected(paymentAmountFragment.view?.findViewById<View?>(R.id.clDownPayment))
                paymentAmountFragment.setOptionSelected(paymentAmountFragment.view?.findViewById<View?>(R.id.clAvoidShutOff))
                paymentAmountFragment.setOptionSelected(paymentAmountFragment.view?.findViewById<LinearLayout?>(R.id.clOtherAmount))
                paymentAmountFragment.setOptionSelected(paymentAmountFragment.view?.findViewById<View?>(R.id.clEnrolPaymentPlan))
            }
            22 -> {
                val payBillPaymentMethodFragment = target as PayBillPaymentMethodFragment
                val payBill = payBillPaymentMethodFragment.payBillData
                if (payBill != null) {
                    // The first selected option id, trimmed, is matched case-insensitively against
                    // bank eftKey and card customerRefNum. With no selection it is compared as an
                    // empty string.
                    val bankPaymentMethod = payBillPaymentMethodFragment.bankAccounts.firstOrNull {
                        trimmedOrEmpty(payBillPaymentMethodFragment.selectedOptions.firstOrNull()?.optionId)
                            .equals(it.eftKey, true)
                    }
                    val paymentProfile = payBillPaymentMethodFragment.cards.firstOrNull {
                        trimmedOrEmpty(payBillPaymentMethodFragment.selectedOptions.firstOrNull()?.optionId)
                            .equals(it.customerRefNum, true)
                    }
                    // A card match wins over a bank match. Card payments above 750.0 are refused:
                    // 750.0 passes, 750.01 shows the card error.
                    if (paymentProfile != null) {
                        if (payBill.amount > 750.0) {
                            payBillPaymentMethodFragment.showErrorToast(payBillPaymentMethodFragment.getLocalizedString(R.string.ML_Payment_Error_CC))
                            return
                        }
                        // Both lookup results go to storeSelection, so a bank match found
                        // alongside the card is passed too.
                        payBillPaymentMethodFragment.storeSelection(bankPaymentMethod, paymentProfile, false)
                        payBillPaymentMethodFragment.callbacks?.onNext()
                    } else if (bankPaymentMethod != null) {
                        val amount = payBill.amount
                        val transactionInfo = payBill.transactionInfo
                        val planAmount = transactionInfo?.account?.paymentPlan?.amount ?: 0.0
                        // The bank limit is the plan amount plus 500.0, with the plan amount taken
                        // as 0.0 when absent. Example: plan 200.0 gives a limit of 700.0, so
                        // 700.01 is refused.
                        if (amount > planAmount + 500.0) {
                            payBillPaymentMethodFragment.showErrorToast(payBillPaymentMethodFragment.getLocalizedString(R.string.ML_Payment_Error_ACH_AMOUNT))
                            return
                        }
                        val closedStatus = transactionInfo?.account?.status
                        // A "Closed" account with a plan amount of 0.0 (or no plan) is refused; a
                        // closed account with a non-zero plan continues.
                        if (trimmedOrEmpty(closedStatus) == "Closed") {
                            val transactionInfo3 = payBill.transactionInfo
                            val closedPlanAmount = transactionInfo3?.account?.paymentPlan?.amount ?: 0.0
                            if (closedPlanAmount == 0.0) {
                                payBillPaymentMethodFragment.showErrorToast(payBillPaymentMethodFragment.getLocalizedString(R.string.ML_Payment_Error_ACH_CLOSE_ACCOUNT))
                                return
                            }
                        }
                        payBillPaymentMethodFragment.storeSelection(bankPaymentMethod, paymentProfile, false)
                        payBillPaymentMethodFragment.callbacks?.onNext()
                    } else {
                        // When no card or bank matches the selection, the add-payment-method flow
                        // opens instead. The whole branch does nothing when payBillData is null.
                        payBillPaymentMethodFragment.openAddPaymentMethod()
                    }
                }
            }
            23 -> {
                val reviewDetailsFragment = target as ReviewDetailsFragment
                val checkBox3 = reviewDetailsFragment.view?.findViewById<SCMCheckBox?>(R.id.cbPaymentAuthTerms)
                // Checked payment terms go straight to proceedWithPayment; with no listener,
                // nothing happens.
                if (checkBox3 != null && checkBox3.isChecked || false) {
                    if (reviewDetailsFragment.listener != null) {
                        reviewDetailsFragment.listener!!.proceedWithPayment()
                    }
                } else if (isTrue(reviewDetailsFragment.bill?.transactionInfo?.account?.isPromised) && reviewDetailsFragment.view?.findViewById<SCMCheckBox?>(
                        R.id.cbPayPlanTerms
                    )!!.visibility == View.VISIBLE && !reviewDetailsFragment.view?.findViewById<SCMCheckBox?>(
                        R.id.cbPayPlanTerms
                    )!!.isChecked
                ) {
                    reviewDetailsFragment.showErrorToast(reviewDetailsFragment.getLocalizedString(R.string.ML_AgreePayPlanTermsError))
                } else {
                    reviewDetailsFragment.showErrorToast(reviewDetailsFragment.getLocalizedString(R.string.ML_Payment_AcceptPaymentTerms))
                }
            }
            24 -> {
                val payBillVerifyAccountFragment = target as PayBillVerifyAccountFragment
                // Only the account field is validated, and PaymentFormValidationListener receives
                // the result. The !! throws when the fragment is detached or the formatter is
                // missing.
                val formValidator5 = FormValidator(payBillVerifyAccountFragment.activity?.applicationContext!!, null)
                formValidator5.listener = PaymentFormValidationListener(payBillVerifyAccountFragment)
                val inputField7 = payBillVerifyAccountFragment.accountFormatter!!
                formValidator5.setValidations(inputField7.layoutValidator)
            }
            25 -> {
                val payBillWebPaymentFragment = target as PayBillWebPaymentFragment
                // resultReceived is set before onNext, so anything onNext triggers already sees
                // the flag as true.
                payBillWebPaymentFragment.resultReceived = true
                payBillWebPaymentFragment.resultListener?.onNext()
            }
            26 -> {
                val bankInfoFragment = target as BankInfoFragment
                // Going back is handled inside BankInfoFragment; nothing else happens on this
                // click.
                bankInfoFragment.goBack()
            }
            27 -> {
                val payBillAmountFragment = target as PayBillAmountFragment
                var currentAmount = false
                val otherAmountText = payBillAmountFragment.view?.findViewById<LinearLayout?>(R.id.clOtherAmount)
                val valueText = otherAmountText?.findViewById<TextView?>(R.id.lblValue)?.text
                // The other-amount text is trimmed and parsed with default 0.0. A result of 0.0
                // shows the error toast and stops the payment.
                if (parseDoubleOrDefault(trimmedOrEmpty(valueText.toString()), 0.0) == 0.0) {
                    payBillAmountFragment.showErrorToast("Please enter valid payment amount.")
                } else {
                    currentAmount = true
                }
                if (currentAmount) {
                    // The amount is written into dataHolder only when it is a payment object. That
                    // object also becomes the fragment's payBill before submitPayment runs.
                    if (payBillAmountFragment.dataHolder is PayBillData) {
                        val payBillData = payBillAmountFragment.dataHolder as PayBillData
                        payBillAmountFragment.payBill = payBillData
                        val scmEditText = payBillAmountFragment.view?.findViewById<SCMEditText?>(R.id.lblValue)
                        // This lookup searches the whole fragment view for lblValue rather than
                        // the other-amount container, and it parses with default 0.0.
                        payBillData.amount = parseDoubleOrDefault("${scmEditText?.text}", 0.0)
                    }
                    val otherAmountLayout = payBillAmountFragment.view?.findViewById<LinearLayout?>(R.id.clOtherAmount)
                    val valueView = otherAmountLayout?.findViewById<TextView?>(R.id.lblValue)
                    if (valueView != null) {
                        // The keyboard is hidden before submitPayment, using the same value view
                        // the amount was read from.
                        hideKeyboard(valueView)
                    }
                    payBillAmountFragment.submitPayment()
                }
            }
            else -> {
                // The fee is formatted from the payment provider's amount and falls back to 0.0
                // when the data or provider is missing.
                val payBillReviewFragment = target as PayBillReviewFragment
                payBillReviewFragment.showErrorToast(
                    "You can pay through our trusted partner Paymentus with your credit card, debit card, PayPal or Amazon Pay. Paymentus will charge a " + CurrencyFormatter.format(payBillReviewFragment.payBillData?.paymentProvider?.amount ?: 0.0) + " convenience fee for each transaction.")
            }
        }
    }
}

// Call forms of the account.session extensions, for the plain calls above.
private fun hideKeyboard(view: View): Unit = view.hideKeyboard()

/**
 * Each helper forwards to the account.session extension of the same name. Because they take the
 * value as a parameter, the branches can call them as plain functions.
 */
private fun showKeyboard(view: View, context: android.content.Context?): Unit = view.showKeyboard(context)

/**
 * Receives a nullable value, so callers may pass optional ids and statuses directly.
 */
private fun trimmedOrEmpty(value: String?): String = value.trimmedOrEmpty()

/**
 * Forwards defaultValue unchanged. The branches pass 0.0 and treat a 0.0 result as no usable
 * amount.
 */
private fun parseDoubleOrDefault(value: String?, defaultValue: Double): Double = value.parseDoubleOrDefault(defaultValue)
