/*
 * Routes one View click to one of many screen actions, chosen by an integer code that is fixed at
 * construction along with the object the action works on. onClick switches on dispatchType, casts
 * target to the type that code expects and calls into it. The actions track events, dismiss
 * dialogs, start intents, expand or collapse bottom sheets, validate form fields one after
 * another, or show pickers. Some branches attach new dispatchers built the same way, so one click
 * can set up the handler for the next tap on the same holder. If the code and the target's type do
 * not match, the click fails with a ClassCastException.
 */
package app.click

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.support.ForgotUsernamePasswordFragment
import app.support.ForgotSubmitCallback
import app.demandresponse.ContactDetailsFragment
import app.demandresponse.WaysToSaveDetailFragment
import app.demandresponse.WaysToSaveItemsFragment
import app.demandresponse.EnergyAssistanceFragment
import app.demandresponse.EnergyAssistanceFormFragment
import app.demandresponse.EnergyAssistanceFormTwoFragment
import app.demandresponse.TipDetailFragment
import app.demandresponse.EmailValidationCallback
import app.demandresponse.PhoneValidationCallback
import app.demandresponse.BillingValidationCallbackA
import app.demandresponse.BillingValidationCallbackB
import app.demandresponse.ValuesCallback
import app.demandresponse.SurveyAnswerListener
import app.demandresponse.ValuesFlagCallback
import app.demandresponse.SecondaryValueListener
import app.demandresponse.PrimaryOptionListener
import app.velvevan.MapTypeController
import app.velvevan.ReviewPaymentPlanDetailsFragment
import app.velvevan.SelectionOptionDialog
import app.velvevan.SingleTextFieldDialogFragment
import app.velvevan.SortSheet
import app.dashboard.tiles.CongratulationsDialogFragment
import app.dashboard.tiles.EventDelegate
import app.dashboard.tiles.EnergyAssistanceFamilyAdapter
import app.query.UtilityDataQuery
import app.account2.AppSettings
import app.address.OptionPicker
import app.footprint.FootPrintDetailFragment
import app.footprint.FootPrintMapFragment
import app.ui.footprint.BottomSheetHolder
import app.ui.BaseMapFragment
import app.chooser2.ItemSelectionFragment
import app.electricvehicle.ChargingStationMapFragment
import app.electricvehicle.EvChargingStationsFragment
import app.electricvehicle.ElectricVehicleFragment
import app.greenbutton.GreenButtonFragment
import app.greenbutton.MeterSelectListener
import app.legal.MenuFragment
import app.loginhelp.LoginHelpFragment
import feedback.FeedbackFragment
import form.validation.FormValidator
import account.session.ScmAlertDialog
import strings.LocalizedStrings
import account.session.isBlank
import account.session.hideKeyboard
import account.session.hideKeyboardFromActivity
import contact.ContactSupportFragment
import app.solver.ViewModeMapper
import state.ValidationState
import password.AccountFragment
import tasks.LanguageLoadTask
import language.LanguageCache
import prefs.PreferenceStore
import logging.ErrorLogger
import formatting.CurrencyFormatter
import java.util.ArrayList
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class ClickDispatcher2(@JvmField val target: Any, @JvmField val dispatchType:Int
) : View.OnClickListener {

/**
 * clickedView is used only by codes 14 and 15, which hide the keyboard from it; every other branch
 * works only on target.
 */
override fun onClick(clickedView: View) {

    when (dispatchType) {
        0->{
            val self = target as ReportPaymentLandingFragment
            val REPORT_A_PAYMENT = "REPORT_PAYMENT"
            // Code 0 only reports the REPORT_PAYMENT event; if the fragment has no communication
            // listener, the click does nothing.
            val scmActivityListener = self.fragmentCommListener
            scmActivityListener?.trackEvent(REPORT_A_PAYMENT,null)
        }
        1->{
            val self = target as AccountFragment
            self.dismiss()
        }
        2->{
            val self = target as MapTypeController
            self.setMapType(BaseMapFragment.MapType.HYBRID)
        }
        3->{
            val self = target as ReviewPaymentPlanDetailsFragment
            self.listener?.onContinue()
        }
        4->{
            // The listener, if there is one, is notified first, and then the dialog is dismissed;
            // with no listener only the dismiss happens.
            val self = target as SelectionOptionDialog
            self.listener?.onDismiss()
            self.dismiss()
        }
        5->{
            val self = target as SingleTextFieldDialogFragment

            self.dismiss()
        }
        6->{
            val self = target as SortSheet
            // Code 6 selects sort order 2. The guard skips refresh when 2 is already selected, so
            // repeated taps on the same option redraw nothing. Branch 20 attaches this code to the
            // sheet's sortZtoA button.
            if (self.sortOrder != 2) {
                self.sortOrder = 2
                self.refresh()
            }
        }
        7->{
            val self = target as ContactSupportFragment
            // ACTION_DIAL opens the dialer with the localized contact number filled in and does
            // not place the call itself.
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data =
                Uri.parse("tel:" + self.getLocalizedString(R.string.contact_us_number))
            self.startActivity(callIntent)
        }
        8->{
            val self = target as CongratulationsDialogFragment
            // Taken before dismiss, which detaches the fragment.
            val activity = self.activity

            self.dismiss()
            // youtube starts empty. The worker thread below sets it from settings.facebook, and
            // the UI-thread lambda reads it afterwards.
            var youtube = ""
            // future.get() below waits on another thread until the query returns, so the click does
            // not block the main thread. shutdown() right after submit lets the worker thread end
            // once that one task finishes.
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(UtilityDataQuery(0))
            service.shutdown()
            Thread {
                var settings: AppSettings? = null
                try {
                    settings = future.get() as AppSettings?
                } catch (e: InterruptedException) {
                    ErrorLogger.logError(e)
                    // Restoring the interrupt flag keeps the interruption visible to anything that
                    // checks it later; the thread then ends without opening a page.
                    Thread.currentThread().interrupt()
                    return@Thread
                } catch (e: ExecutionException) {
                    ErrorLogger.logError(e)
                    return@Thread
                }
                // If the query yields nothing, the URL stays empty and is still passed to
                // openUrl.
                if (settings != null) {
                    settings.facebook?.let { youtube = it }
                }
                // activity was read before dismiss; if it was already null, nothing is opened.
                activity?.let { hostActivity->
                    var label = GlobalAccess.getAppContext()
                        .getString( R.string.ML_CONNECTMEMaster_Anchor_Twitter)
                    val locale = PreferenceStore.get("com.pelnelio.scm.language_code", "EN") as String
                    // Loads the label texts synchronously while the cache is still empty
                    if (LanguageCache.texts.isEmpty()) {
                        // The load runs on its own executor while this worker thread waits for it.
                        // A failure is only logged, so the code goes on with whatever the cache
                        // holds and keeps the resource text when no entry is found.
                        val loadService = Executors.newSingleThreadExecutor()
                        val loadFuture = loadService.submit(LanguageLoadTask(locale, 3))
                        loadService.shutdown()
                        try {
                            loadFuture.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.logError(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.logError(e)
                        }
                    }
                    val cachedLabel = LanguageCache.texts[label]
                    // The cached text replaces the resource text only when isBlank reports it as
                    // not blank.
                    if (!cachedLabel.isBlank()) {
                        label = cachedLabel!!
                    }
                    val title = label
                    // openUrl is posted to the UI thread because this code runs on the worker
                    // thread; the URL is passed even when it is still empty, together with the
                    // chosen title and the true flag.
                    hostActivity.runOnUiThread { SCMBrowserActivity.openUrl(hostActivity, youtube, title, true) }
                }
            }.start()

        }
        9->{
            val self = target as EventDelegate.EventClickListener
            self.onCancel()
        }
        10->{
            val self = target as BottomSheetHolder

            // Code 10 collapses the holder's sheet; branch 13 installs it as the handler for the
            // close icon.
            self.behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        11->{
            val self = target as ItemSelectionFragment
            val result = self.selectedItems
            // With nothing selected, the click does nothing and the dialog stays open. Otherwise
            // the dialog is dismissed first and then one callback fires: the multi-choice callback
            // gets the whole list, while the single-choice callback gets only element 0, cast to
            // OptionItem.
            if (result.size > 0) {
                self.dismiss()
                if (self.multiChoice) {
                    if (self.selectionCallback != null) {
                        self.selectionCallback!!.onItemsSelected(result)
                    }
                } else {
                    if (self.itemCallback != null) {
                        self.itemCallback!!.onOptionSelected(result[0] as OptionItem)
                    }
                }
            }
        }
        12->{
            val self = target as FootPrintDetailFragment

            // Code 12 uses element 0 of the companion's locations list, not an entry chosen by
            // this instance; if that list is empty, this throws IndexOutOfBoundsException.
            self.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(FootPrintDetailFragment.locations[0].webSite)
                )
            )
        }
        13->{
            val self = target as FootPrintMapFragment

            val holder = self.bottomSheetController
            if (holder != null) {
                val behavior = holder.behavior
                // Only an AutoCloseBottomSheetBehavior gets the close listener and has interaction
                // enabled; any other behavior is just expanded.
                if (behavior is AutoCloseBottomSheetBehavior) {
                    behavior.closeListener = holder.closeListener
                    behavior.interactionEnabled = true
                }
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                // Each expansion replaces the close icon's listener with code 10 on the same
                // holder, so tapping the icon collapses this sheet.
                holder.closeIcon?.setOnClickListener(ClickDispatcher2(holder, 10))
            }
        }
        14->{
            val self = target as EnergyAssistanceFormFragment

            clickedView.hideKeyboard()
            val recyclerView = self.requireView().findViewById<RecyclerView>(R.id.familyRow)
            // The cast requires the familyRow list to use EnergyAssistanceFamilyAdapter; its
            // groups are checked here and, if all checks pass, stored as the form results.
            val adapter = recyclerView.adapter as EnergyAssistanceFamilyAdapter
            val groups = adapter.items
            var autoClickBestAnswer = true
            // Flags the first required entry that was left empty
            outer@ for (group in groups) {
                for (option in group.items) {
                    // An option counts as missing when it is visible and its label is empty. The
                    // first such option is marked selected, the page scrolls to the top and both
                    // loops end, so at most one option is flagged per click.
                    if (option.visible && TextUtils.isEmpty(option.label)) {
                        option.selected = true
                        autoClickBestAnswer = false
                        val nestedScrollView = self.requireView().findViewById<NestedScrollView>(R.id.nestedScroll)
                        nestedScrollView.scrollTo(0, 0)
                        break@outer
                    }
                }
            }
            // notifyDataSetChanged redraws the rows so the flagged option shows, and the return
            // stops before any field validation runs.
            if (!autoClickBestAnswer) {
                adapter?.notifyDataSetChanged()
                return
            }

            // Each validation callback marks its state valid when the field passes
            val emailState = ValidationState()
            // When there is no activity or no addressLineOneField, this step is skipped and
            // emailState keeps the value ValidationState gave it. The check below reads the state
            // right after setValidations returns, so it relies on the callback having run by then.
            if (self.getActivity() != null && self.addressLineOneField != null) {
                val formValidator = FormValidator(self.activity!!, null)
                formValidator.listener = EmailValidationCallback(emailState)
                formValidator.setValidations(self.addressLineOneField!!.layoutValidator)
            }
            if (!emailState.isValid) {
                return
            }

            val mailNumberOneState = ValidationState()
            // Unlike the email step, an absent or empty mailPrimaryNumberField counts as valid, so
            // this number is optional. With no activity, the state is left as constructed.
            if (self.getActivity() != null) {
                if (self.mailPrimaryNumberField != null &&
                    !TextUtils.isEmpty(self.mailPrimaryNumberField!!.text)
                ) {
                    val formValidator = FormValidator(self.activity!!, null)
                    formValidator.listener = BillingValidationCallbackB(mailNumberOneState)
                    formValidator.setValidations(self.mailPrimaryNumberField!!.layoutValidator)
                } else {
                    mailNumberOneState.isValid = true
                }
            }
            if (!mailNumberOneState.isValid) {
                return
            }

            val mailNumberTwoState = ValidationState()
            // The alternate number follows the same rule: it is checked with
            // PhoneValidationCallback only when it has text, and otherwise passes.
            if (self.getActivity() != null) {
                if (self.mailAlternateNumberField != null &&
                    !TextUtils.isEmpty(self.mailAlternateNumberField!!.text)
                ) {
                    val formValidator = FormValidator(self.activity!!, null)
                    formValidator.listener = PhoneValidationCallback(mailNumberTwoState)
                    formValidator.setValidations(self.mailAlternateNumberField!!.layoutValidator)
                } else {
                    mailNumberTwoState.isValid = true
                }
            }
            if (!mailNumberTwoState.isValid) {
                return
            }

            val mailEmailState = ValidationState()
            // The mail email field is also optional: it is checked with BillingValidationCallbackA
            // only when filled in.
            if (self.getActivity() != null) {
                if (self.mailEmailField != null &&
                    !TextUtils.isEmpty(self.mailEmailField!!.text)
                ) {
                    val formValidator = FormValidator(self.activity!!, null)
                    formValidator.listener = BillingValidationCallbackA(mailEmailState)
                    formValidator.setValidations(self.mailEmailField!!.layoutValidator)
                } else {
                    mailEmailState.isValid = true
                }
            }
            if (!mailEmailState.isValid) {
                return
            }

            // This runs only after the required-option scan and all four field checks pass. The
            // cast assumes the host is EnergyAssistanceFormActivity, which receives the form state
            // before the FORM_TWO event is tracked.
            self.formState.results = groups
            (self.activity as EnergyAssistanceFormActivity).formState = self.formState
            self.getFragmentCommListener()?.trackEvent("FORM_TWO", null)
        }
        15->{
            val self = target as EnergyAssistanceFormTwoFragment

            clickedView.hideKeyboard()
            // Code 15 follows the same pattern for the next page. Dwelling and ownership are
            // checked whenever their pickers exist, mobile only when it has text, and the first
            // failing check ends the click.
            val dwellingState = ValidationState()
            if (self.getActivity() != null && self.dwellingPicker != null) {
                val formValidator = FormValidator(self.activity!!, null)
                formValidator.listener = ValuesCallback(dwellingState)
                formValidator.setValidations(self.dwellingPicker!!.layoutValidator)
            }

            if (!dwellingState.isValid) {
                return
            }

            val ownershipState = ValidationState()
            if (self.getActivity() != null && self.ownershipPicker != null) {
                val formValidator = FormValidator(self.activity!!, null)
                formValidator.listener = ValuesFlagCallback(ownershipState)
                formValidator.setValidations(self.ownershipPicker!!.layoutValidator)
            }

            if (!ownershipState.isValid) {
                return
            }

            val mobileState = ValidationState()
            if (self.getActivity() != null) {
                if (self.mobilePicker != null &&
                    !TextUtils.isEmpty(self.mobilePicker!!.text)
                ) {
                    val formValidator = FormValidator(self.activity!!, null)
                    formValidator.listener = SurveyAnswerListener(mobileState)
                    formValidator.setValidations(self.mobilePicker!!.layoutValidator)
                } else {
                    mobileState.isValid = true
                }
            }

            if (!mobileState.isValid) {
                return
            }

            (self.activity as EnergyAssistanceFormActivity).formData = self.formData
            // formData is handed to the host activity before FORM_THREE is tracked, so whatever
            // handles that event can read it.
            self.getFragmentCommListener()?.trackEvent("FORM_THREE", null)
        }
        16->{
            val self = target as EnergyAssistanceFragment

            // Code 16 builds the household income picker from incomeOptions and passes the current
            // selectedIncome; PrimaryOptionListener(self) receives the choice.
            val builder = OptionPicker.OptionPickerBuilder()
            builder.setTitle(self.getLocalizedString(R.string.ML_lowincome_Householdinc))
            builder.setOptions(self.incomeOptions, PrimaryOptionListener(self), self.selectedIncome)
            builder.show(self.childFragmentManager)
        }
        17->{
            val self = target as ContactDetailsFragment
            val builder = SingleTextFieldDialogFragment.Builder()
            builder.setFieldLabel(self.getLocalizedString(R.string.ML_Mobile))
            // The mobile subtitle text seeds the field, or "" when there is none. Field type 6 and
            // both messages are passed to the builder unchanged, and SecondaryValueListener(self)
            // receives the entered value.
            builder.setFieldValue((if (self.mobileSubTitleView?.text == null) "" else self.mobileSubTitleView?.text).toString())
            builder.setFieldType(6)
            builder.setBlankMessage(self.getLocalizedString(R.string.ML_ENTER_MOBILE_NUMBER))
            builder.setInvalidMessage(self.getLocalizedString(R.string.ML_VALID_TEN_DIGIT_MOBILE))
            builder.show(self.childFragmentManager, SecondaryValueListener(self))
        }
        18->{
            val self = target as TipDetailFragment
            val efficiencyTip = self.efficiencyTip
            ViewModeMapper.mapLevel(efficiencyTip.level)
        }
        19->{
            val self = target as WaysToSaveDetailFragment
            // Code 19 shares the text "title: description" as text/plain through ACTION_SEND and
            // starts it directly, without a chooser.
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                self.waysToSaveData.title + ": " + self.waysToSaveData.description
            )
            shareIntent.type = "text/plain"
            self.startActivity(shareIntent)
        }
        20->{
            val self = target as WaysToSaveItemsFragment
            // Code 20 prepares the sort sheet each time it opens: it copies the fragment's
            // sortOrder into the sheet, makes the fragment its listener, refreshes and expands it.
            // It then attaches four dispatchers from different packages with their own codes; only
            // sortZtoA uses this class, with code 6.
            val sheet = self.sortSheet
            if (sheet != null) {
                val order = self.sortOrder
                val behavior = sheet.behavior
                if (behavior is AutoCloseBottomSheetBehavior) {
                    behavior.closeListener = sheet.autoCloseCallback
                    behavior.interactionEnabled = true
                }
                sheet.listener = self
                sheet.sortOrder = order
                sheet.refresh()
                sheet.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                sheet.sortAtoZ?.setOnClickListener(ClickDispatcher(sheet,7))
                sheet.sortZtoA?.setOnClickListener(ClickDispatcher2(sheet,6))
                sheet.applyButton?.setOnClickListener(
                    app.locationsearch.ClickDispatcher(sheet,8))
                sheet.closeIcon?.setOnClickListener(
                    payment.ClickDispatcher(sheet,9))
            }
        }
        21->{
            val self = target as ChargingStationMapFragment

            // Code 21 binds the map type control to this fragment and its current mapType.
            self.mapTypeControl?.bind(self,self.mapType)
        }
        22->{
            val self = target as EvChargingStationsFragment

            val edtSearch = self.view?.findViewById<SCMEditText>(R.id.edtSearch)
            val keywords = edtSearch?.text.toString()
            // Empty search text shows the localized alert and hides the keyboard; otherwise the
            // keyboard is dismissed and the search runs with the text as typed.
            if (TextUtils.isEmpty(keywords)) {
                ScmAlertDialog.factory.show(
                    self.getLocalizedString(R.string.ML_ENTER_VALID_CITY_ZIP_CODE),
                    self.activity!!
                )
                val hostActivity = self.getActivity()
                if (hostActivity != null) {
                    hostActivity.hideKeyboardFromActivity()
                }
            } else {
                self.dismissKeyboard()
                self.viewModel.searchStations(keywords)
            }

        }
        23->{
            val self = target as ElectricVehicleFragment
            self.refreshVehicleList()
        }
        24->{
            val self = target as FeedbackFragment
            // The module id comes from the arguments, or -1 when there are no arguments or no such
            // key. If findEnabledModule returns null, the !! throws. The two empty strings are
            // passed to updateAppRating unchanged.
            self.viewModel.updateAppRating(self.accountNumber,
                "",
                "",
                FeedbackFragment.ratingDataLazy.value.findEnabledModule(
                    if (self.arguments == null) -1 else self.requireArguments().getInt(
                        "com.pelnelio.scm.KEY_MODULE_ID",
                        -1
                    )
                )!!.screenName)
        }
        25->{
            val self = target as GreenButtonFragment
            // Code 25 lists the fragment's meters, or an empty list when there are none, passes
            // the selected meter and a CurrencyFormatter to the builder, and sends the pick to
            // MeterSelectListener.
            val meterListener = MeterSelectListener(self)
            val builder = OptionPicker.OptionPickerBuilder()
            builder.setTitle(LocalizedStrings.getLocalizedResourceString(R.string.ML_Common_SelectMeter))
            builder.doneText = LocalizedStrings.getLocalizedResourceString(R.string.ML_Common_Done)
            builder.setItems((self.meters ?: ArrayList()), meterListener, self.selectedMeter, CurrencyFormatter()
                )
            builder.show(self.childFragmentManager)
        }
        27->{
            val self = target as ForgotUsernamePasswordFragment

            // The !! calls require an attached activity and all three fields. All three are
            // validated in one call, and ForgotSubmitCallback(self) receives the result.
            val formValidator = FormValidator(self.getActivity()!!.applicationContext, null)
            formValidator.listener = ForgotSubmitCallback(self)
            formValidator.setValidations(
                self.emailField!!.layoutValidator, self.optionalEmailField!!.layoutValidator,
                self.optionalEmailFieldTwo!!.layoutValidator
            )
        }
        28->{
            val self = target as LoginHelpFragment

            // Code 28 only calls goBack on the login help fragment.
            self.goBack()
        }
        else->{
            // Any code without its own branch, including 26, ends up here and requires target to
            // be a MenuFragment.
            val self = target as MenuFragment

            self.activity
        }

    }

}
}
