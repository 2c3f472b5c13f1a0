/*
 * Routes a click to one of many screens' handlers: each ClickDispatcher pairs a target screen
 * object with an integer action, and onClick casts the target to the type that action expects and
 * runs that screen's step. Steps include opening fragments or modules through host listeners,
 * validating forms with FormValidator and a result callback, posting survey answers, and starting
 * a meter data download. Several steps share one pattern: read a label from a string resource,
 * fill LanguageCache synchronously on a single-thread executor when its map is empty, then swap in
 * the cached translation if one exists. Private extensions at the end map the names used in
 * onClick onto the fragments' and helpers' own members.
 */
package app.locationsearch

import account.session.AppHelpers.Helper as AppHelpers
import account.session.DateUtils2
import account.session.ScmAlertDialog
import account.session.SnackbarHelper
import account.session.isBlank
import address.AddressListFragment
import address.ServiceAddressAdapter as ChooseAccountAdapter
import address.GuestUserFragment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.account2.AppSettings
import app.address.OptionPicker
import app.chooser2.ActionClickListener
import app.chooser2.ItemSelectionFragment
import app.click.ReportPaymentFragment
import app.click.ReportPaymentLandingFragment
import app.click.ReportPaymentSubmitCallback
import app.demandresponse.ApplicationDetailFragment
import app.demandresponse.BillAssistanceCallback
import app.demandresponse.ContactDetailsFragment
import app.demandresponse.DialogDismissListener
import app.demandresponse.EfficiencyDetailFragment
import app.demandresponse.EfficiencyRecommendationFragment
import app.demandresponse.EnergyAssistanceFormTwoFragment
import app.demandresponse.EnergyAssistanceFragment
import app.demandresponse.EnergyAssistanceIncomeFragment
import app.demandresponse.OptionSelectListener
import app.demandresponse.PaperlessBillingFragment
import app.demandresponse.SurveyQuestionFragment
import app.demandresponse.TipDetailFragment
import app.demandresponse.WaysToSaveItemsFragment
import app.electricvehicle.ElectricVehicleFragment
import app.energy.data.OptInState
import app.fenberen.OptionFilterDialog
import app.fenberen.FilterOptionItem
import app.footprint.FootPrintDetailFragment
import app.velvevan.ReviewDetailsFragment
import app.velvevan.ReviewPaymentPlanDetailsFragment
import app.velvevan.SingleTextFieldDialogFragment
import app.velvevan.SortSheet
import app.greenbutton.GreenButtonFragment
import app.greenbutton.GreenDataDownloader
import app.helper.AppHelper
import app.outage.ValueHolder
import app.paymentplan.PromiseToPayEnrolledFragment
import app.paymentplan.PromiseToPayFragment
import app.query.PageQueryTask
import app.query.UtilityDataQuery
import app.solver.ViewModeMapper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import contact.ContactSupportFragment
import feedback.FeedbackFragment
import app.form.InputFieldController
import android.content.Context
import java.util.Date
import form.validation.FormValidator
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import permission.StoragePermissionHelper
import prefs.PreferenceStore
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

// Shared click listener; the action id selects which screen handler runs.
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored; only action decides the branch, and target must be an instance
     * of the type that branch casts to, or the cast throws ClassCastException. Actions 0 to 27
     * each have a case, and every other value, negative ones included, falls to the
     * GuestUserFragment branch.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                (target as PaymentLocationMapFragment).let { frag ->
                    val bundle = Bundle()
                    // The list goes into the bundle under the key the payment location list screen
                    // is opened with; if the fragment has no comm listener, nothing opens.
                    bundle.putParcelableArrayList("EXTRA_PAYMENT_LOCATION", frag.locations)
                    frag.getFragmentCommListener()?.openFragment("PAYMENT_LOCATION_LIST", bundle)
                }
            }
            // activity!! throws if the fragment is no longer attached when the click arrives.
            1 -> {
                (target as PromiseToPayEnrolledFragment).let { frag ->
                    AppHelper.third.navigateToModule(frag.activity!!, "BILLING_PAYMENT_PLAN", null)
                }
            }
            // The checks run in order, so only the first unmet one is reported: with both boxes
            // unchecked the user sees only the shut-off error. The comparison is "== false", so a
            // null checked state passes the check rather than failing it.
            2 -> {
                (target as PromiseToPayFragment).let { frag ->
                    if (frag.getCheckedState(frag.findCachedViewById(R.id.clAvoidShutOff)) == false) {
                        frag.showErrorToast(frag.getLocalizedString(R.string.ML_Promise_avoid_shut_off_error))
                    } else if (frag.getCheckedState(frag.findCachedViewById(R.id.clTermsAndConditions)) == false) {
                        frag.showErrorToast(frag.getLocalizedString(R.string.ML_Promise_Consent_error))
                    } else {
                        // The host is told to go on only when neither check returned false.
                        frag.actionListener?.onAction()
                    }
                }
            }
            3 -> {
                (target as ReportPaymentFragment).let { frag ->
                    val applicationContext = frag.activity?.applicationContext
                    // The validator is built from the application context, so a detached fragment
                    // (null activity) makes the !! throw here.
                    val validator = FormValidator(applicationContext!!, null)
                    // The callback is set before validate so the outcome is delivered to
                    // ReportPaymentSubmitCallback for this fragment.
                    validator.callback = ReportPaymentSubmitCallback(frag)
                    // The four fields are passed in screen order; a null field controller throws
                    // at its !! before any validation runs.
                    validator.validate(
                        frag.firstInput!!.validation,
                        frag.secondInput!!.validation,
                        frag.thirdInput!!.validation,
                        frag.fourthInput!!.validation
                    )
                }
            }
            4 -> {
                (target as ReportPaymentLandingFragment).let { frag ->
                    frag.loadLinkedAccount()
                }
            }
            5 -> {
                (target as ReviewDetailsFragment).let { frag ->
                    frag.callback5?.onNextClicked()
                }
            }
            6 -> {
                (target as ReviewPaymentPlanDetailsFragment).let { frag ->
                    frag.listener?.onBack()
                }
            }
            7 -> {
                (target as SingleTextFieldDialogFragment).let { frag ->
                    frag.dismiss()
                }
            }
            // The current sortOrder is handed to the listener first, and reset runs only after
            // that, so the listener gets the order the user picked.
            8 -> {
                (target as SortSheet).let { sheet ->
                    sheet.listener?.onSortSelected(sheet.sortOrder)
                    sheet.reset()
                }
            }
            9 -> {
                (target as contact.ContactSupportFragment).let { frag ->
                    val intent = Intent(Intent.ACTION_DIAL)
                    // ACTION_DIAL opens the dialer with the number filled in and leaves placing
                    // the call to the user; the number comes from a localized string, prefixed
                    // with the tel: scheme.
                    intent.data = Uri.parse("tel:" + frag.getLocalizedString(R.string.contact_us_billing_number))
                    frag.startActivity(intent)
                }
            }
            // The selection is cleared and the adapter refreshed only when something is selected,
            // so an empty selection causes no redraw.
            10 -> {
                (target as app.chooser2.ItemSelectionFragment).let { frag ->
                    if (frag.selectedItems.size > 0) {
                        frag.selectedItems.clear()
                        frag.itemAdapter.notifyDataSetChanged()
                    }
                    // The done button is updated in both cases so its state follows the now-empty
                    // selection.
                    frag.updateDoneButton()
                }
            }
            // Only the first entry of the shared locations list is used; an empty list throws
            // IndexOutOfBoundsException before the intent is built.
            11 -> {
                (target as FootPrintDetailFragment).let { frag ->
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(FootPrintDetailFragment.locations[0].webSite)
                    )
                    frag.startActivity(intent)
                }
            }
            12 -> {
                (target as ApplicationDetailFragment).let { frag ->
                    frag.statusBottomSheet?.open()
                }
            }
            13 -> {
                (target as EfficiencyRecommendationFragment).let { frag ->
                    frag.recommendationsCallback?.onDone()
                }
            }
            // Every active question must have at least one opt-in state whose label equals its
            // title; inactive questions are skipped. With an active question "A", an inactive "B"
            // and one state labelled "A", the check passes. A null survey gives size 0, so the
            // check passes with nothing to test.
            14 -> {
                (target as SurveyQuestionFragment).let { frag ->
                    var flag14 = true
                    val size = frag.savedSurvey?.questions?.size ?: 0
                    for (index in 0 until size) {
                        val q = frag.savedSurvey?.questions?.get(index)
                        if (q?.active == true) {
                            val matchingStates = arrayListOf<OptInState>()
                            for (state in frag.optInStates) {
                                if (state.label == frag.savedSurvey?.questions?.get(index)?.title) {
                                    matchingStates.add(state)
                                }
                            }
                            // The first active question with no matching state stops the loop and
                            // sends the user to the validation alert instead.
                            if (matchingStates.isEmpty()) {
                                flag14 = false
                                break
                            }
                        }
                    }
                    if (flag14) {
                        // Each opt-in state becomes one Option entry holding its value. For states
                        // with values 5 and 7 the result is
                        // "<OptionList><Option><OptionID>5</OptionID></Option><Option><OptionID>7</OptionID></Option></OptionList>";
                        // no states give an empty OptionList.
                        var xml = "<OptionList>"
                        for (state in frag.optInStates) {
                            xml += "<Option><OptionID>" + state.value + "</OptionID></Option>"
                        }
                        xml += "</OptionList>"
                        frag.dismissKeyboard()
                        val viewModel = frag.viewModel
                        val apiHelper = viewModel.getApiHelper()
                        val map = java.util.HashMap<String, String>()
                        // With no selected account, an empty account number is sent rather than
                        // leaving the field out.
                        val accountNo = AppHelpers.getSelectedAccount()?.getAccountNumber() ?: ""
                        map["AccountNumber"] = accountNo
                        map["Mode"] = "1"
                        map["LanguageCode"] = AppHelpers.getLanguageCode()
                        map["OptionList"] = xml
                        // The form is posted to the ManageAccountOption endpoint with the tag the
                        // view model's helper carries along with this request.
                        apiHelper.sendPostForm("Efficiency/ManageAccountOption", "SAVE_GET_SURVEY_QUESTION", map)
                    } else {
                        frag.activity?.let {
                            ScmAlertDialog.showAlertDialog(frag.getLocalizedString(R.string.ML_Survey_validation), it)
                        }
                    }
                }
            }
            15 -> {
                (target as EnergyAssistanceIncomeFragment).let { frag ->
                    frag.getFragmentCommListener()?.openFragment("FORM_TWO", null)
                }
            }
            16 -> {
                (target as EnergyAssistanceFormTwoFragment).let { frag ->
                    val builder = OptionPicker.OptionPickerBuilder()
                    // The picker gets a localized title, the ownership options, a listener bound
                    // to this fragment, and the option already chosen in the form, so it opens
                    // with that choice selected.
                    builder.setTitle(frag.getLocalizedString(R.string.ML_lowincome_ownership))
                    builder.setOptions(
                        frag.ownershipOptions,
                        OptionSelectListener(frag),
                        frag.formData.selectedOption
                    )
                    // The picker is shown on the child fragment manager, which ties it to this
                    // fragment's lifecycle.
                    builder.show(frag.childFragmentManager)
                }
            }
            17 -> {
                (target as EnergyAssistanceFragment).let { frag ->
                    val validator = FormValidator(frag.activity!!, null)
                    validator.callback = BillAssistanceCallback(frag)
                    validator.validate(
                        frag.monthlyBillField!!.validation,
                        frag.householdSizeField!!.validation,
                        frag.incomeField!!.validation
                    )
                }
            }
            18 -> {
                (target as EfficiencyDetailFragment).let { frag ->
                    val efficiency = frag.efficiencyData
                    // The confirmation view is inflated without a parent and becomes the bottom
                    // sheet's content.
                    val view = frag.layoutInflater.inflate(R.layout.enlist_item_delete_dialog, null)
                    val dialog = BottomSheetDialog(frag.activity!!, R.style.NewDialog)
                    val win = dialog.window
                    // A transparent window background lets the layout's own background shape show
                    // around the sheet.
                    win?.setBackgroundDrawableResource(android.R.color.transparent)
                    dialog.setContentView(view)
                    dialog.show()
                    // The buttons are looked up on the dialog after its content is set; a missing
                    // id leaves that button without a listener rather than throwing.
                    val btnCancel = dialog.findViewById<SCMTextView>(R.id.btnCancel)
                    val btnOk = dialog.findViewById<SCMTextView>(R.id.btnYes)
                    btnCancel?.setOnClickListener(DialogDismissListener(dialog, 1))
                    // The confirm button receives the fragment, the dialog and the efficiency data
                    // read above, so its listener can act on that item and close the sheet.
                    btnOk?.setOnClickListener(ActionClickListener(frag, dialog, efficiency, 2))
                }
            }
            19 -> {
                (target as ContactDetailsFragment).let { frag ->
                    var valid = false
                    if (frag.email.isBlank()) {
                        val container = frag.findCachedViewById(R.id.container) as ScrollView
                        // The English label from resources is also the key into
                        // LanguageCache.labelMap, so a cached translation can replace it below.
                        var message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_EmailAddress)
                        val languageCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
                        // Load the translated labels first if they are not cached yet
                        if (LanguageCache.labelMap.isEmpty()) {
                            // The task is submitted to a fresh single-thread executor; shutdown
                            // still lets the queued task run, and future.get blocks this click
                            // until the task ends. Interruption or a task failure is logged, and
                            // the code carries on with whatever the cache holds.
                            val task = PageQueryTask(languageCode, 1)
                            var result: Any? = ArrayList<Any>(1)
                            val service = Executors.newSingleThreadExecutor()
                            val future = service.submit(task)
                            service.shutdown()
                            try {
                                result = future.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                            result as List<*>?
                        }
                        // If the map has no non-blank translation for the label, the resource text
                        // is shown as it is.
                        val localized = LanguageCache.labelMap[message]
                        if (!localized.isBlank()) {
                            message = localized!!
                        }
                        SnackbarHelper.showOnView(container, message)
                    } else if (frag.mobileNumber.isBlank()) {
                        // This repeats the email branch with the mobile number label, including
                        // the synchronous cache load.
                        val container = frag.findCachedViewById(R.id.container) as ScrollView
                        var message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_MobileNumber)
                        val languageCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
                        if (LanguageCache.labelMap.isEmpty()) {
                            val task = PageQueryTask(languageCode, 1)
                            var result: Any? = ArrayList<Any>(1)
                            val service = Executors.newSingleThreadExecutor()
                            val future = service.submit(task)
                            service.shutdown()
                            try {
                                result = future.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                            result as List<*>?
                        }
                        val localized = LanguageCache.labelMap[message]
                        if (!localized.isBlank()) {
                            message = localized!!
                        }
                        SnackbarHelper.showOnView(container, message)
                    } else {
                        valid = true
                    }
                    if (valid) {
                        frag.callback3?.onAction()
                    }
                }
            }
            20 -> {
                (target as PaperlessBillingFragment).let { frag ->
                    if (frag.getContext() != null) {
                        // Navigation happens only when a context is present, but the enrolled and
                        // unenrolled views are switched either way.
                        AppHelper.third.navigateToModule(frag.getContext()!!, "ENROLL_PAPERLESS_BILLING", null)
                    }
                    (frag.findCachedViewById(R.id.llEnrolled) as LinearLayout?)?.setVisibility(View.VISIBLE)
                    (frag.findCachedViewById(R.id.clUnEnrolled) as ConstraintLayout?)?.setVisibility(View.GONE)
                }
            }
            21 -> {
                (target as TipDetailFragment).let { frag ->
                    val tip = frag.efficiencyTip
                    ViewModeMapper.map(tip.level)
                }
            }
            22 -> {
                (target as WaysToSaveItemsFragment).let { frag ->
                    frag.requestTabData()
                }
            }
            23 -> {
                (target as app.fenberen.OptionFilterDialog).let { frag ->
                    frag.dismiss()
                    // The dialog is dismissed before results go out. Multi-choice hands over the
                    // whole selection; single choice takes item 0, so an empty selection throws
                    // IndexOutOfBoundsException.
                    if (frag.multiChoice) {
                        frag.itemsLoadedListener?.onItemsLoaded(frag.selectedItems)
                    } else {
                        // The cast requires the first selected item to be a FilterOptionItem.
                        frag.selectionCallback?.onItemClicked(frag.selectedItems[0] as app.fenberen.FilterOptionItem)
                    }
                }
            }
            24 -> {
                (target as ElectricVehicleFragment).let { frag ->
                    frag.getFragmentCommListener()?.openFragment("EV_CHARGING_STATION", null)
                }
            }
            // This finishes the whole hosting activity, not just the feedback fragment.
            25 -> {
                (target as FeedbackFragment).let { frag ->
                    frag.activity?.finish()
                }
            }
            26 -> {
                (target as GreenButtonFragment).let { frag ->
                    var flag26: Boolean
                    // A meter must be chosen first; without one the user is alerted and nothing is
                    // fetched.
                    if (frag.selectedMeter == null) {
                        ScmAlertDialog.showAlertDialog(
                            frag.getLocalizedString(R.string.ML_SelectMeter),
                            frag.activity!!
                        )
                        flag26 = false
                    } else {
                        val dateUtils = DateFormatting
                        // Both dates are formatted to MM/dd/yyyy so that equality ignores time of
                        // day.
                        val formattedFrom = dateUtils.formatDate(frag.fromDate, "MM/dd/yyyy")
                        val formattedTo = dateUtils.formatDate(frag.toDate, "MM/dd/yyyy")
                        val rangeEqual = formattedFrom.equals(formattedTo, true)
                        // The range passes when both dates fall on the same day or the end is not
                        // before the start. From 03/05/2024 18:00 to 03/05/2024 09:00 has the end
                        // earlier, yet passes because both format to 03/05/2024.
                        if (rangeEqual || frag.toDate.compareTo(frag.fromDate) >= 0) {
                            flag26 = true
                        } else {
                            ScmAlertDialog.showAlertDialog(
                                frag.getLocalizedString(R.string.ML_Msg_MaxDemand_DateRule),
                                frag.activity!!
                            )
                            flag26 = false
                        }
                    }
                    if (flag26) {
                        // The settings query runs synchronously on its own executor; interruption
                        // or failure is logged and yields null settings.
                        val query = UtilityDataQuery(0)
                        val service = Executors.newSingleThreadExecutor()
                        val future = service.submit(query)
                        service.shutdown()
                        val result: Any? = try {
                            future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                            null
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                            null
                        }
                        val settings = result as AppSettings?
                        if (!settings?.getGreenButtonUrl()?.toString().isBlank()) {
                            if (!frag.selectedMeter?.meterNumber.isBlank()) {
                                val downloadUrl = frag.buildDownloadUrl()
                                frag.activity?.let {
                                    // The downloader is handed to the permission request, so the
                                    // download is tied to the storage permission flow for this
                                    // activity.
                                    StoragePermissionHelper.requestPermission(
                                        it,
                                        StoragePermissionHelper.REQUEST_CODE,
                                        GreenDataDownloader(downloadUrl, frag)
                                    )
                                }
                                // Returning here ends onClick, so the fetch error alert below is
                                // shown only when a condition above failed.
                                return
                            }
                        }
                        // Every path that reaches this point shows the fetch error, translated
                        // through LanguageCache.messageMap in the same way as the contact labels.
                        val activity = frag.activity!!
                        var message = GlobalAccess.getGlobalAppContext().getString(R.string.ML_MSG_Fetch_Error_Msg)
                        val languageCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
                        // Load the translated messages first if they are not cached yet
                        if (LanguageCache.messageMap.isEmpty()) {
                            // Messages load through LanguageLoadTask, not the page query used for
                            // labels, because they fill messageMap.
                            val task = LanguageLoadTask(languageCode, 3)
                            var loaded: Any? = ArrayList<Any>(1)
                            val loadService = Executors.newSingleThreadExecutor()
                            val loadFuture = loadService.submit(task)
                            loadService.shutdown()
                            try {
                                loaded = loadFuture.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                            loaded as List<*>?
                        }
                        val localized = LanguageCache.messageMap[message]
                        if (!localized.isBlank()) {
                            message = localized!!
                        }
                        ScmAlertDialog.showAlertDialog(message, activity)
                    }
                }
            }
            27 -> {
                (target as AddressListFragment).let { frag ->
                    var selectedAdapter: ChooseAccountAdapter? = null
                    // The cast requires the view behind rcvAddressList to be a RecyclerView; an
                    // adapter of another type leaves no selection.
                    val recyclerView = frag.findCachedViewById(R.id.rcvAddressList) as RecyclerView
                    if (recyclerView.getAdapter() != null && recyclerView.getAdapter() is ChooseAccountAdapter) {
                        val adapter = recyclerView.getAdapter()
                        selectedAdapter = adapter as ChooseAccountAdapter
                    }
                    var selectedItem: ValueHolder? = null
                    if (selectedAdapter != null) {
                        val size = selectedAdapter.addresses.size
                        // The first address whose flag is true is taken; later flagged addresses
                        // are ignored.
                        for (i in 0 until size) {
                            if (selectedAdapter.addresses[i].flag) {
                                selectedItem = selectedAdapter.addresses[i]
                                break
                            }
                        }
                    }
                    // The result is always RESULT_OK, even when no address is flagged and the
                    // extra holds null.
                    val intent = Intent()
                    intent.putExtra("SELECTED_ITEM_KEY", selectedItem)
                    frag.finishWithResult(Activity.RESULT_OK, intent)
                }
            }
            else -> {
                (target as GuestUserFragment).let { frag ->
                    frag.showGuestUserDetail(null)
                }
            }
        }
    }
}

/** Opens a module of the app (AppHelper's navigation, reached through its shared instance). */
private fun AppHelper.navigateToModule(context: Context, moduleId: String, bundle: Bundle?) =
    AppHelper.navigateToModule(context, moduleId, bundle)

/** The listener that hears the outcome of validate. */
private var FormValidator.callback: FormValidator.ValidationListener?
    get() = listener
    set(value) {
        // Assigning replaces the validator's single listener, so only the last callback set hears
        // the outcome.
        listener = value
    }

/** The field's rules, as validate takes them. */
private val InputFieldController.validation: form.validation.FieldValidation
    get() = validator

// The report form's inputs in screen order: amount, payment type, payment method, receipt.
private val ReportPaymentFragment.firstInput: InputFieldController?
    get() = amountField

/**
 * Each accessor returns the fragment's own field controller and may be null, which the !! calls in
 * the report payment branch turn into an exception.
 */
private val ReportPaymentFragment.secondInput: InputFieldController?
    get() = paymentTypeField

private val ReportPaymentFragment.thirdInput: InputFieldController?
    get() = paymentMethodField

private val ReportPaymentFragment.fourthInput: InputFieldController?
    get() = receiptField

/** DateUtils2's formatting, as the green button date range check calls it. */
private object DateFormatting {
    /**
     * Delegates to DateUtils2; the green button check passes MM/dd/yyyy, so only the day, month
     * and year take part in its comparison.
     */
    fun formatDate(date: Date, pattern: String): String = DateUtils2.formatDate(date, pattern)
}

/** The flow host the promise-to-pay step reports to. */
private val PromiseToPayFragment.actionListener: callbacks.ActionCallback?
    get() = host
