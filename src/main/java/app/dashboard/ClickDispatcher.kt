/*
 * Routes clicks from many screens through one listener: the constructor's kind picks a branch in
 * onClick, and target is cast to the type that branch expects before its fields and methods are
 * used. The class keeps no state beyond those two values. Every effect lands on the target, on
 * PreferenceStore, or on dialogs, pickers and activities started from it. Several branches build a
 * FormValidator and give it a callback object, so validation results go back to the screen through
 * that callback and not through this class. Any kind outside 0 to 28 falls to the payment-method
 * branch.
 */
package app.dashboard

import account.session.AppHelpers
import account.session.ScmAlertDialog
import account.session.applyHighlightForeground
import account.session.doubleValueOrZero
import account.session.hideKeyboard
import account.session.hideKeyboardFromActivity
import account.session.parseIntOr
import account.session.trimmedOrEmpty
import alerts.NotificationPreferenceFragment
import alerts.QuietHoursFragment
import org.json.JSONArray
import org.json.JSONObject
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.address.OptionPicker
import app.legal.MenuFragment
import app.loginhelp.LoginHelpFragment
import dialog.MaintenanceDialogFragment as MaintenanceDialog
import app.messagedetail.FormSubmitCallback
import app.messagedetail.MessageDetailFragment
import app.messagedetail.MessagesFragment
import app.messagedetail.NewMessageFragment
import app.messagedetail.OptionsFragment
import app.notification.MessageCategory
import app.notification.MessageCategoryList
import app.outage.OutageOptions
import app.outage.report.ReportOutageAccountInfoFragment
import app.outage.report.ReportOutageServiceAddressFragment
import app.outage.report.SecondarySelectListener
import app.outage2.OutageBottomSheet
import app.outage3.OutageDetailFragment
import app.outage3.OutageFragment
import app.paymentmethod.ui.ChoosePaymentMethodFragment
import app.pdfviewer.OptionSelectListener
import app.profile.ChangeEmailDialog
import app.profile.ProfileValidationCallback
import app.profile.ScreenClickListener
import app.registration2.AccountVerificationCallback
import app.registration2.NiRegistrationVerifyFragment
import app.registration2.RegistrationStepOneFragment
import app.registration2.SecondaryValidationCallback
import app.servicerequest.SavedFormsFragment
import app.servicerequest.TrackDetailFragment
import app.servicerequest.TrackRequestFragment
import app.stopservice.DepositAmountDetailFragment
import app.stopservice.PayBillPaymentMethodFragment
import app.support.ForgotPasswordClickListener
import app.support.ForgotPasswordFragment
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMEditText
import app.form.InputFieldController as ItemContentView
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.outage.view.activities.OutageMapLegendActivity
import com.pelnelio.scm.module.outage.viewPager.NonSwipeAbleViewPager
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity
import app.dynamicform.PhoneInputDelegate
import app.dynamicform.LabelDelegate
import form.validation.FieldValidation
import form.validation.FormValidator
import menu.MenuItem
import menu.PopupMenu
import formatting.CurrencyFormatter
import prefs.PreferenceStore

/**
 * Shared click listener for several screens; [kind] selects the action and
 * [target] is the screen or data item the click acts on.
 */
internal class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    /**
     * The clicked view is used only by some branches: as the validator's context (8, 9), as the
     * popup anchor (20), and as the source of tags and context (21, 22). The other branches ignore
     * it.
     */
    override fun onClick(view: View) {
        // Each branch casts target with an unchecked as, so a kind paired with a target of another
        // type throws ClassCastException. Callers must keep the two consistent.
        when (kind) {
            0 -> (target as Activity).let {
                ScmAlertDialog.show2("Current balance is the total amount due for Payment", it)
            }
            // Cancels the forgot-password screen. With no email typed it goes straight back.
            // Otherwise it asks for confirmation, and ForgotPasswordClickListener with code 1
            // handles the positive choice.
            1 -> (target as ForgotPasswordFragment).let { f ->
                    val e = f.emailForm?.text
                            // A null text counts the same as an empty one, so the screen closes
                            // without a prompt.
                            if (e == null || e.isEmpty())
                    f.activity?.onBackPressed()
                else
                    ScmAlertDialog.show2("Are you sure you want to cancel? Any changes made in this page will be lost.", f.activity!!,
                              positiveListener = ForgotPasswordClickListener(f, 1), negativeText = "CANCEL")
            }
            // Requires an attached fragment, because activity!! throws when the fragment is
            // detached.
            2 -> (target as LoginHelpFragment).let { h ->

                val m = h.activity!!
                ScmAlertDialog.show2(message = AppHelpers.getLocalizedResourceString(com.pelnelio.nisource.R.string.ML_EmailTitle),
                          activity = m, title = AppHelpers.getLocalizedResourceString(com.pelnelio.nisource.R.string.Common_Message))
            }
            3 -> (target as MaintenanceDialog).fetchMaintenanceStatus()
            // When fragmentCommListener is null the click does nothing.
            4 -> (target as MenuFragment).let { m -> m.fragmentCommListener?.navigateTo("ACCOUNT_INFO", null) }
            // Archived messages are deleted outright; other messages are moved to trash.
            // statusAction is set to "delete" or "trash" before the view-model call, which records
            // which of the two requests was sent.
            5 -> (target as MessageDetailFragment).let { detail ->
                    if (detail.isArchived) {
                            if (detail.selectedMessage != null) {
                                detail.statusAction = "delete"
                                // Both view-model calls take a JSONArray of ids. Here the array
                                // holds only the selected message's id.
                                val selIds = JSONArray()
                                    selIds.put(detail.selectedMessage!!.messageId)
                                    detail.showLoader()
                                detail.viewModel.deleteMessage(selIds)
                            }
                    } else {
                            // With no selected message, neither branch sends a request or shows
                            // the loader.
                            if (detail.selectedMessage != null) {
                                detail.statusAction = "trash"
                                val selIds = JSONArray()
                                    selIds.put(detail.selectedMessage!!.messageId)
                                    detail.showLoader()
                                detail.viewModel.setMessageTrashed(selIds, true)
                            }
                    }
            }
            // Turns the chosen topics into a MessageCategoryList and returns it as the result
            // under the extra key shown. An empty selection still returns RESULT_OK, with an empty
            // category list.
            6 -> (target as OptionsFragment).let { optFrag ->
                    val intent = Intent()
                                val listData = MessageCategoryList()
                                val categories = ArrayList<MessageCategory>()
                                for (item  in optFrag.selectedTopicItems)
                    {
                            // Option ids that do not parse become topic id 0, so "12" gives 12 and
                            // "abc" gives 0. Every category gets true as its third argument.
                            val topicId = item.optionId.parseIntOr(0)
                            val topicName = item.title
                            categories.add(MessageCategory(topicId, topicName, true))
                    }
                                listData.categories = categories
                                intent.putExtra("com.pelnelio.scm.FILTER", listData)
                                optFrag.finishWithResult(Activity.RESULT_OK, intent)
            }
            // The cached list is cleared before reloading, so the reload starts from an empty
            // list.
            7 -> (target as MessagesFragment).let { mf -> mf.allMessages.clear(); mf.loadMessages() }
            8 -> (target as NewMessageFragment).let { f ->
                    val fv = FormValidator(view.context, null)
                                fv.listener = FormSubmitCallback(f)
                                fv.setValidations(
                            f.serviceAccountChooser!!.layoutValidator,
                            f.phoneField!!.layoutValidator,
                            f.topicChooser!!.layoutValidator,
                            f.subjectField!!.layoutValidator,
                            f.messageField!!.layoutValidator
                    )
            }
            // Same pattern as kind 8 for the change-email dialog, with two fields and
            // ProfileValidationCallback taking the outcome.
            9 -> (target as ChangeEmailDialog).let { dlg ->
                    val fv = FormValidator(view.context, null)
                                fv.listener = ProfileValidationCallback(dlg)
                                fv.setValidations(dlg.newEmailField!!.layoutValidator, dlg.confirmEmailField!!.layoutValidator)
            }
            // Signs out. The login id and remember-me flag go through removeKey and the password
            // through removeSecureKey, all before LoginActivity is started.
            10 -> (target as FragmentActivity).let { act ->

                    PreferenceStore.removeKey("loginid")
                                PreferenceStore.removeSecureKey("password")
                                PreferenceStore.removeKey("isrememberme")

                    // Builds the login arguments from the fixed values shown and attaches them to
                    // the intent below.
                    val b = LoginActivity.LoginIntentBuilder.createArguments(LoginActivity.Companion, false, false, "", 0)
                    val i = Intent(act, LoginActivity::class.java)
                    i.putExtras(b)
                    // CLEAR_TASK together with NEW_TASK starts login as the root of a fresh task.
                    // finishAffinity then also finishes this activity and those below it with the
                    // same affinity.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    act.startActivity(i)
                    act.finishAffinity()
            }
            11 -> (target as NotificationPreferenceFragment).goBack()
            // Opens the time picker for the stop time, passing the stop field and the stop
            // calendar.
            12 -> (target as QuietHoursFragment).let { q -> q.showTimePicker(q.stopTimeField, q.stopCalendar) }
            // Highlights the weather layout before notifying the manage listener. Either one may
            // be null, and a null one is skipped.
            13 -> (target as OutageBottomSheet).let { s -> s.weatherLayout?.applyHighlightForeground(); s.manageListener?.onManage() }
            // Moves the outage detail pager back one page, never below page 0, then refreshes the
            // navigation buttons. For example, page 2 goes to page 1. On page 0, or when the view
            // or pager is missing, the page stays and only the buttons are refreshed.
            14 -> (target as OutageDetailFragment).let { f ->
                    val pager = f.view?.findViewById<NonSwipeAbleViewPager>(R.id.vpOutageDetail)
                    if ((pager?.currentItem ?: 0) > 0) {
                                // The pager is looked up again here. The !! holds because the
                                // check above passes only when the pager is non-null.
                                val pager1 = f.view?.findViewById<NonSwipeAbleViewPager>(R.id.vpOutageDetail)!!
                                pager1.currentItem = pager1.currentItem - 1
                    }
                    f.updateNavigationButtons()
            }
            // Hides the keyboard first. Any mode other than 1, such as 0, becomes 1.
            // updateViewTypeLabel runs before switchDisplayMode receives the new mode.
            15 -> (target as OutageFragment).let { f ->
                    f.activity?.hideKeyboardFromActivity()
                                // The display mode alternates on each click: MAP (1) becomes LIST (2)
                                // and LIST becomes MAP.
                                f.displayMode = if (f.displayMode == 1) 2 else 1
                                f.updateViewTypeLabel()
                                f.switchDisplayMode(f.displayMode)
            }
            // Returns RESULT_OK with no data and closes the legend.
            16 -> (target as OutageMapLegendActivity).let { a -> a.setResult(Activity.RESULT_OK, null); a.finish() }
            17 -> (target as ReportOutageAccountInfoFragment).submitAccountInfo()
            // Opens an option picker listing every affected option. The option whose title matches
            // the current severity title, ignoring case, is pre-selected. If several match, the
            // last one wins; with no current severity option, nothing is pre-selected.
            18 -> (target as ReportOutageServiceAddressFragment).let { frag ->

                val options: MutableList<OptionItemImpl> = java.util.ArrayList()
                                var selected: OptionItemImpl? = null
                                for (ICON  in OutageOptions.affectedOptions ) {
                    options.add(ICON )
                    if (ICON .title.equals(frag.severityOption?.title, true)) {
                            selected = ICON
                    }
                }
                val builder = OptionPicker.OptionPickerBuilder()
                                builder.setTitle(frag.getLabel(R.string.ml_how_severe_outage))
                                // SecondarySelectListener receives the picked item.
                                builder.setItems(options, SecondarySelectListener(frag), selected)
                                builder.show(frag.childFragmentManager)
            }
            19 -> (target as ChoosePaymentMethodFragment).paymentMethodListener?.onDeleteRequested()
            // Builds a two-item popup, Save and Share, anchored to the clicked view and aligned to
            // its end edge. OptionSelectListener gets both the activity and the popup so it can
            // handle the choice.
            20 -> (target as PDFViewerActivity).let { act ->
                    val menuItems: MutableList<MenuItem> = mutableListOf()
                                menuItems.add(MenuItem("Save", AppHelpers.getLocalizedResourceString(com.pelnelio.nisource.R.string.ML_View_Pdf_Download), act.getString(com.pelnelio.nisource.R.string.scm_download_data)))
                                menuItems.add(MenuItem("Share", AppHelpers.getLocalizedResourceString(com.pelnelio.nisource.R.string.ML_Share), act.getString(com.pelnelio.nisource.R.string.scm_share)))
                                val popupMenu = PopupMenu(act, view)
                                popupMenu.setMenuItems(menuItems)
                                popupMenu.listener = OptionSelectListener(act, popupMenu)
                                popupMenu.show(Gravity.END)
            }
            // This branch runs only when the view carries the module data as its tag and the
            // controller under tag_item_content_view. If either is missing, the click does
            // nothing.
            21 -> (target as PhoneInputDelegate.PhoneInputModule).let { module ->
                    if (view.tag is PhoneInputDelegate.PhoneInputModule.PhoneInputModuleData
                            && view.getTag(com.pelnelio.nisource.R.id.tag_item_content_view) is ItemContentView) {
                            val data = view.tag as PhoneInputDelegate.PhoneInputModule.PhoneInputModuleData
                            val controller = view.getTag(com.pelnelio.nisource.R.id.tag_item_content_view) as ItemContentView
                            val context = view.context
                            view.hideKeyboard()
                            // Each phone type becomes an option with its master code as id and its
                            // type name as title.
                            val options: List<OptionItem> = module.phoneTypes.map { phoneType -> OptionItemImpl(phoneType.masterCode.toString(), phoneType.typeName, "") }
                            // Every path from here ends in a null dereference
                            val iterator = options.iterator()
                            if (iterator.hasNext()) {
                                    iterator.next().optionId
                                    throw NullPointerException()
                            }
                            ArrayList<OptionItem>()
                            ArrayList<OptionItem>()
                            throw NullPointerException()
                            }
            }
            // The help message is shown only when the view's context is itself an Activity. With
            // any other context the click does nothing.
            22 -> (target as LabelDelegate.LabelModule.LabelModuleData).let { data ->
                    if (view.context is Activity)
                                ScmAlertDialog.show2(data.data.helpMessage, view.context as Activity)
            }
            // Validates one field, chosen by isAccountNumberMode: the account number field when
            // true, the phone field otherwise. SecondaryValidationCallback gets the outcome.
            23 -> (target as RegistrationStepOneFragment).let { frag ->

                val fv = FormValidator(frag.activity?.applicationContext!!, null)
                                fv.listener = SecondaryValidationCallback(frag)
                                val field = if (frag.isAccountNumberMode) frag.accountNumberField!!.layoutValidator else frag.phoneNumberField!!.layoutValidator
                                fv.setValidations(field)
            }
            // For each secondary check the registration data asks for, adds one validation and one
            // pending JSON entry, then validates them all in one call.
            24 -> (target as NiRegistrationVerifyFragment).let { frag ->

                val fv = FormValidator(frag.activity?.applicationContext!!, null)
                                fv.listener = AccountVerificationCallback(frag)
                                val validations = mutableListOf<FieldValidation>()
                                // pendingErrors and pendingCount are reset on every click, so a
                                // retry does not keep entries from the previous attempt.
                                frag.pendingErrors = JSONArray()
                                frag.pendingCount = 0
                                // With no registration data or counts, validations stays empty and
                                // setValidations receives no fields.
                                val counts = frag.registrationData?.counts
                                if (counts != null) {
                            // A check is added only when its count is exactly 1; 0 or 2 skips it.
                            // For example, dateOfBirthCount 1 and pinCount 1 give two validations,
                            // pendingCount 2 and two entries.
                            if (counts.dateOfBirthCount == 1) {
                            validations.add(frag.dobField?.layoutValidator!!)
                            frag.pendingCount++
                            val `val` = JSONObject()
                                    // Each entry pairs the field's current text with a type label.
                                    // The !! throws if the field or its text is missing.
                                    `val`.put("secondaryValue", frag.dobField?.getText()?.toString()!!)
                                    `val`.put("secondarySearchValueType", "DATE_OF_BIRTH")
                                    frag.pendingErrors.put(`val`)
                        }
                }
                if (counts != null) {
                            if (counts.lastFourSocialCount == 1) {
                            validations.add(frag.ssnField?.layoutValidator!!)
                            val pin = frag.ssnField?.getText()?.toString()!!
                                    frag.pendingCount++
                            val `val` = JSONObject()
                                    `val`.put("secondaryValue", frag.ssnField?.getText()?.toString()!!)
                                    `val`.put("secondarySearchValueType", "LAST_4_SOCIAL")
                                    frag.pendingErrors.put(`val`)
                        }
                }
                if (counts != null) {
                            if (counts.pinCount == 1) {
                            validations.add(frag.pinField?.layoutValidator!!)
                            val pin = frag.pinField?.getText()?.toString()!!
                                    frag.pendingCount++
                            val `val` = JSONObject()
                                    `val`.put("secondaryValue", frag.pinField?.getText()?.toString()!!)
                                    `val`.put("secondarySearchValueType", "PIN")
                                    frag.pendingErrors.put(`val`)
                        }
                }
                if (counts != null) {
                            if (counts.taxIdCount == 1) {
                            validations.add(frag.ssnField?.layoutValidator!!)
                            val pin = frag.ssnField?.getText()?.toString()!!
                                    frag.pendingCount++
                            val `val` = JSONObject()
                                    `val`.put("secondaryValue", frag.ssnField?.getText()?.toString()!!)
                                    `val`.put("secondarySearchValueType", "TAX_ID")
                                    frag.pendingErrors.put(`val`)
                        }
                }
                // The spread passes the collected validations as separate arguments, in the order
                // they were added.
                fv.setValidations(*validations.toTypedArray())
            }
            // Needs search text. When the text is empty, an alert is shown and ScreenClickListener
            // with code 17 handles its OK. Because TextUtils.isEmpty rejects only empty text,
            // spaces alone count as text and are sent.
            25 -> (target as SavedFormsFragment).let { frag ->
                    if (TextUtils.isEmpty(frag.requireView().findViewById<SCMEditText>(R.id.edtSearch).text.toString())) {
                            ScmAlertDialog.show2(frag.getLabel(R.string.ML_BlankRequestID), frag.activity!!,
                                    positiveListener = ScreenClickListener(frag, 17), positiveText = frag.getLabel(R.string.ML_Ok))
                    } else {
                            frag.showLoader()
                            // Shows the loader, then requests saved forms for callFor and the
                            // typed text.
                            frag.serviceViewModel.requestSavedForms(frag.callFor.toString(), frag.requireView().findViewById<SCMEditText>(R.id.edtSearch).text.toString())
                    }
            }
            26 -> (target as TrackDetailFragment).activity?.finish()
            // Moves focus to the search field.
            27 -> (target as TrackRequestFragment).requireView().findViewById<SCMEditText>(R.id.edtSearch).requestFocus()
            // A missing schedule or amount goes through doubleValueOrZero before formatting, so
            // the fee message always contains an amount.
            28 -> (target as DepositAmountDetailFragment).let { frag ->
                    val amt = frag.payBillData?.paymentSchedule?.paymentAmount
                            frag.showErrorAlert("You can pay through our trusted partner Paymentus with your bank account, credit card, debit card, PayPal or Amazon Pay. Paymentus will charge a ${CurrencyFormatter.formatAmount(amt.doubleValueOrZero())} convenience fee for each transaction.")
            }
            else -> (target as PayBillPaymentMethodFragment).let { frag ->

                val data = frag.payBillData
                // Without payBillData the click does nothing.
                if (data != null) {
                    // Both lookups compare the first selected option's id, after trimmedOrEmpty,
                    // ignoring case: against eftKey for bank profiles and against customerRefNum
                    // for card items.
                    val backAccount = frag.bankProfiles.firstOrNull { p -> frag.selectedOptions.firstOrNull()?.optionId.trimmedOrEmpty().equals(p.eftKey, true) }
                    val creditAccount = frag.accountItems.firstOrNull { p -> frag.selectedOptions.firstOrNull()?.optionId.trimmedOrEmpty().equals(p.customerRefNum, true) }
                    when {
                        // The card match is checked first, so an id found in both lists follows
                        // the card rule. Card amounts up to 750.0 proceed; for example, 750.0
                        // proceeds and 750.01 shows the card error.
                        creditAccount != null -> if (data.amount <= 750.0) {
                                // proceedToPayment runs before callback7.proceed. A null callback
                                // is skipped.
                                frag.proceedToPayment(backAccount, creditAccount, false)
                                frag.callback7?.proceed()
                            } else {
                                frag.showErrorAlert(frag.getLabel(R.string.ML_Payment_Error_CC))
                            }
                        // The bank limit is 500.0 plus the payment plan's amountA, or plus 0 when
                        // there is no plan. For example, amountA 200.0 allows up to 700.0, and
                        // 700.01 shows the amount error.
                        backAccount != null -> if (data.amount <= 500.0 + (data.transactionInfo?.account?.paymentPlan?.amountA ?: 0.0)) {
                                // Within the limit, an account with status "Closed" and no plan
                                // amount is refused. A closed account with a nonzero amountA may
                                // still pay.
                                if (data.transactionInfo?.account?.status.trimmedOrEmpty() == "Closed" && (data.transactionInfo?.account?.paymentPlan?.amountA ?: 0.0) == 0.0)
                                    frag.showErrorAlert(frag.getLabel(R.string.ML_Payment_Error_ACH_CLOSE_ACCOUNT))
                                else {
                                        // In this branch creditAccount is always null, because the
                                        // card case did not match.
                                        frag.proceedToPayment(backAccount, creditAccount, false)
                                        frag.callback7?.proceed()
                                }
                            } else {
                                    frag.showErrorAlert(frag.getLabel(R.string.ML_Payment_Error_ACH_AMOUNT))
                            }
                        else -> frag.onNoPaymentMethodSelected()
                    }
                }
            }
        }
    }
}
