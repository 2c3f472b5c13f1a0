/*
 * Routes click events from many screens, dialogs and sheets through a single listener class,
 * picking the action from a fixed integer id. Each instance pairs an owner object with a click id,
 * and onClick casts the owner to the type that id expects before calling into it. Most ids forward
 * straight to a method or listener on the owner. The date-field id can load app settings on a
 * background thread and then re-run the same click on the UI thread, using a flag kept on the
 * instance. The registration, stop-service, language and upload ids build requests, walk form
 * steps or open selection dialogs from the owner's current state.
 */
package app.profile

import account.session.booleanOrDefault
import account.session.doubleValueOrZero
import account.session.hideKeyboard
import account.session.isBlank
import account.session.isNotBlank
import account.session.orEmptyList
import account.session.trimmedOrEmpty

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.module.outage.viewPager.NonSwipeAbleViewPager
import com.pelnelio.scm.module.services.view.TrackDetailView
import io.paperdb.Paper
import java.io.File
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import account.session.AppHelpers
import account.session.DateUtils2
import account.session.ScmAlertDialog
import account.session.SessionManager
import alerts.NotificationPreferenceFragment
import alerts.QuietHoursFragment
import app.account.model.DateValidator
import app.dashboard.ClickDispatcher
import app.dynamicform.CalendarFieldAdapter
import app.dynamicform.DateAvailabilityChecker
import app.dynamicform.DatePickerSelectionListener
import app.form.InputFieldController
import app.legal2.AppSettingsFragment
import app.legal2.ItemSelectionFragment
import app.legal2.LanguageSelectListener
import app.outage.report.ReportOutageFragment
import app.outage.report.ReportOutageServiceAddressFragment
import app.outage2.OutageBottomSheet
import app.outage2.OutageStatusSheet
import app.outage3.OutageDetailFragment
import app.outage3.OutageMapFragment
import app.paymentmethod.ui.AddPaymentMethodFragment
import app.paymentmethod.ui.BankDetailFragment
import app.paymentmethod.ui.ChoosePaymentMethodFragment
import app.paymentmethod.ui.PaymentMethodTypeFragment
import app.query.QueryTask
import app.registration.NiItemSelectionFragment
import app.registration2.NiRegistrationSubmitListener
import app.registration2.NiSourceRegistrationDetailFragment
import app.registration2.RegistrationFragment
import app.servicerequest.SavedFormsFragment
import app.servicerequest.TrackRequestFragment
import app.garvavio.adapter.SinglePhotoCaptureDelegate
import app.garvavio.api.TemplateApiClient
import app.stopservice.AddressSearchDialogFragment
import app.stopservice.AmountChangeListener
import app.stopservice.DepositAmountDetailFragment
import app.stopservice.PayBillPaymentMethodFragment
import app.stopservice.PlaceSearchDialogFragment
import app.stopservice.StopServiceFragment
import app.stopservice.StartServiceFragment
import app.stopservice.TransferServiceFragment
import app.upload.AttachmentUploadListener
import app.upload.GarvaVioFragment
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import prefs.PreferenceStore
import form.validation.FormValidator

/**
 * One instance serves one clickable view, and clickId picks the branch of onClick. The owner must
 * be of the type that branch casts to, otherwise the cast throws ClassCastException when the view
 * is clicked.
 */
class ScreenClickListener(
    val owner: Any,
    val clickId: Int
) : View.OnClickListener {

    /**
     * Used only by the date-picker branch. It is set before the background settings load starts
     * and cleared after the re-run click finishes, so the re-run does not start a second load
     * while the settings are still empty.
     */
    private var settingsRequested = false

    /**
     * The view argument is dereferenced with !! in some branches (the date field, stop service,
     * upload form), so those ids must only be attached to real views.
     */
    override fun onClick(view: View?) {
        when (clickId) {
            0 -> {
                val dialog = owner as ChangeEmailDialog
                dialog.dismiss()
            }
            1 -> {
                val fragment = owner as NotificationPreferenceFragment
                fragment.goBack()
            }
            2 -> {
                val fragment = owner as QuietHoursFragment
                fragment.validateInputs()
            }
            3 -> {
                // The owner's dismiss listener is told first, then the sheet's behavior, if
                // present, is set to state 4.
                val sheet = owner as OutageBottomSheet
                sheet.dismissListener?.onDismiss()
                sheet.behavior?.setState(4)
            }
            4 -> {
                // Same order as the outage sheet above: the owner's action listener runs, then the
                // behavior is set to state 4.
                val sheet = owner as OutageStatusSheet
                sheet.statusListener?.onAction()
                sheet.behavior?.setState(4)
            }
            5 -> {
                val fragment = owner as OutageDetailFragment
                // The pager is looked up through the fragment's view cache each time, and a
                // missing pager gives a current item and a page count of 0, so no page change
                // happens.
                val vpOutageDetail = fragment.findViewCached(R.id.vpOutageDetail) as NonSwipeAbleViewPager?
                val currentItem = vpOutageDetail?.currentItem ?: 0

                val pageCount = (fragment.findViewCached(R.id.vpOutageDetail) as NonSwipeAbleViewPager?)
                    ?.adapter?.count ?: 0

                if (currentItem < pageCount) {
                    val pager = fragment.findViewCached(R.id.vpOutageDetail) as NonSwipeAbleViewPager
                    pager.currentItem = pager.currentItem + 1
                }
                // Runs whether or not the page moved, so the navigation buttons always reflect the
                // pager's current position.
                fragment.updateNavigationButtons()
            }
            6 -> {
                val fragment = owner as OutageMapFragment
                // The stored selected map type is applied before the options are shown again with
                // the current type.
                fragment.applyMapType(fragment.selectedMapType)
                fragment.mapTypeController?.showMapTypeOptions(fragment, fragment.currentMapType)
            }
            7 -> {
                val fragment = owner as ReportOutageFragment
                fragment.submitOutageReport(fragment.outageReportRequestData)
            }
            8 -> {
                val fragment = owner as ReportOutageServiceAddressFragment
                fragment.validateAndContinue()
            }
            9 -> {
                val fragment = owner as AddPaymentMethodFragment
                // The flag is set before the listener call, so code reacting to the add-new event
                // can already read it as true.
                fragment.isAddNewClicked = true
                fragment.onPaymentMethodSelectionListener?.onAddNewPaymentMethod()
            }
            10 -> {
                val fragment = owner as BankDetailFragment
                fragment.goBack()
            }
            11 -> {
                val fragment = owner as ChoosePaymentMethodFragment
                fragment.onPaymentMethodEventListener?.onAddPaymentMethodClicked()
            }
            12 -> {
                val fragment = owner as PaymentMethodTypeFragment
                // Only the first option is ever passed on; an empty options list does nothing.
                if (fragment.options.isNotEmpty()) {
                    fragment.listener?.onPaymentMethodTypeSelected(fragment.options[0].optionId)
                }
            }
            13 -> {
                // The view's own tag must hold the module data and a second tag must hold the
                // input controller; if either is missing, the click is ignored.
                val module = owner as CalendarFieldAdapter.CalendarModule
                val viewTag = view!!.tag
                if (viewTag is CalendarFieldAdapter.CalendarModule.CalendarModuleData && view.getTag(R.id.tag_item_content_view) is InputFieldController) {
                    val moduleData = view.tag as CalendarFieldAdapter.CalendarModule.CalendarModuleData
                    val contentView = view.getTag(R.id.tag_item_content_view) as InputFieldController
                    view.hideKeyboard()
                    // Starts as now and is replaced by the parsed field text, or by the
                    // eighteen-years-ago date for a date-of-birth field.
                    var defaultDate: Date? = Date()
                    val formField = moduleData.data
                    if (formField.inputValue().text.isNotBlank()) {
                        val dateString = formField.inputValue().text
                        // Loads the app settings in the background when they are not cached yet
                        if (LanguageCache.settings.isEmpty() && !settingsRequested) {
                            // The load and the wait for it run on the executor's single thread,
                            // which ends after these tasks. The click is then run again on the UI
                            // thread. A failure is only logged, and the fallback pattern below is
                            // used by that second run.
                            settingsRequested = true
                            val executor = Executors.newSingleThreadExecutor()
                            val future = executor.submit(QueryTask.appSettingsTask)
                            executor.execute {
                                try {
                                    future.get()
                                } catch (e: InterruptedException) {
                                    ErrorLogger.log(e)
                                } catch (e: ExecutionException) {
                                    ErrorLogger.log(e)
                                }
                                view.post {
                                    onClick(view)
                                    settingsRequested = false
                                }
                            }
                            executor.shutdown()
                            return
                        }
                        // The pattern comes from the cached setting keyed "DateFormat"; when the
                        // settings are still empty on the re-run, the fixed fallback pattern is
                        // used instead.
                        defaultDate = DateUtils2.parseDate(
                            dateString,
                            LanguageCache.settings["DateFormat"] ?: "MMMM d, yyyy"
                        )
                    }
                    // Picks the picker's bounds. A "dob" field gets today as the maximum and no
                    // minimum. Other fields take both bounds from the select-date callback. With
                    // no callback, the minimum is now and there is no maximum.
                    val maximumDate: Date?
                    var minimumDate: Date? = null
                    if ("dob" == formField.type) {
                        maximumDate = Date()
                        defaultDate = DateUtils2.getEighteenYearsAgo()
                    } else {
                        val callback = moduleData.selectDateCallback
                        if (callback != null) {
                            maximumDate = callback.getDefaultDate(formField)
                            minimumDate = callback.getSelectedDate(formField)
                        } else {
                            maximumDate = null
                            minimumDate = Date()
                        }
                    }
                    // Parses the entered text again after the bounds are set. For a "dob" field
                    // with text, this replaces the eighteen-years-ago default, so an entered birth
                    // date wins over the default.
                    if (moduleData.data.inputValue().text.isNotBlank()) {
                        val dateString = moduleData.data.inputValue().text
                        // After the earlier block, an empty cache with no pending request has
                        // already caused a return, so this wait only applies when that state
                        // changes between the two checks. When it does run, it blocks the calling
                        // thread until the task ends.
                        if (LanguageCache.settings.isEmpty() && !settingsRequested) {
                            val executor = Executors.newSingleThreadExecutor()
                            val future = executor.submit(QueryTask.appSettingsTask)
                            executor.shutdown()
                            try {
                                future.get()
                            } catch (e: InterruptedException) {
                                ErrorLogger.log(e)
                            } catch (e: ExecutionException) {
                                ErrorLogger.log(e)
                            }
                        }
                        defaultDate = DateUtils2.parseDate(
                            dateString,
                            LanguageCache.settings["DateFormat"] ?: "MMMM d, yyyy"
                        )
                    }
                    // Keeps the opening date inside the lower bound. For example, with no callback
                    // the minimum is now, so a field holding last week's date opens the picker on
                    // today.
                    if (minimumDate != null && defaultDate!!.before(minimumDate)) {
                        defaultDate = minimumDate
                    }
                    // A day validator is only built when a select-date callback exists; otherwise
                    // the picker gets null and applies only the minimum and maximum.
                    val dateValidator = if (moduleData.selectDateCallback != null) {
                        DateValidator(DateAvailabilityChecker(moduleData), moduleData.data)
                    } else {
                        null
                    }
                    // The listener receives the chosen date and is given the form field, the
                    // module, the input controller and the module data, so it can write the chosen
                    // value back.
                    DateUtils2.showDatePicker(
                        moduleData.fragmentManager,
                        DatePickerSelectionListener(formField, module, contentView, moduleData) as MaterialPickerOnPositiveButtonClickListener<Long>,
                        formField.label,
                        minimumDate,
                        maximumDate,
                        defaultDate,
                        dateValidator
                    )
                }
            }
            14 -> {
                val fragment = owner as NiItemSelectionFragment
                // Refreshes the selected accounts before any count below is read.
                fragment.updateSelectedAccounts()
                if (fragment.actionType == "Add Account") {
                    // True only when the accounts list exists and is empty. A null list gives
                    // false and goes to the request path.
                    val sizeLimit = fragment.registrationData?.accounts?.size == 0
                    if (!sizeLimit) {
                        // Reads the stored "linkedAccounts" list from Paper storage; a missing
                        // entry counts as zero.
                        val linkedAccountSize = (Paper.book().read<Any>("linkedAccounts") as ArrayList<*>?).orEmptyList().size
                        val additionalAccountSize = fragment.registrationData?.accounts.orEmptyList().size
                        // The limit counts already linked and newly selected accounts together.
                        // For example, 10 linked plus 6 selected gives 16 and shows the alert,
                        // while 10 plus 5 gives 15 and sends the request.
                        if (additionalAccountSize + linkedAccountSize > 15) {
                            fragment.activity?.let {
                                ScmAlertDialog.factory.show2(
                                    message = fragment.getLocalizedString(R.string.ML_Max15AccountsCanBeLinked),
                                    activity = it
                                )
                            }
                        } else {
                            fragment.showLoader()
                            val viewModel = fragment.viewModel
                            // Builds five keys, each holding a JSON array: "dateOfBirth",
                            // "last4Ssn", "taxId", "pins" and "registrations". A blank value
                            // leaves its array empty instead of omitting the key.
                            val dataObject = org.json.JSONObject()
                            val dobObject = org.json.JSONArray()
                            // The birth date is sent only when both the text and the Date are
                            // present, and it is formatted with a literal 'T' and 'Z' in the
                            // pattern.
                            if (fragment.registrationData?.dateOfBirthText.isNotBlank() && fragment.registrationData?.dateOfBirth != null) {
                                dobObject.put(DateUtils2.formatDate(fragment.registrationData!!.dateOfBirth!!, "yyyy-MM-dd'T'HH:mm:ss'Z'"))
                            }
                            dataObject.put("dateOfBirth", dobObject)

                            val ssnObject = org.json.JSONArray()
                            if (fragment.registrationData?.last4Ssn.isNotBlank()) {
                                ssnObject.put(fragment.registrationData?.last4Ssn)
                            }
                            dataObject.put("last4Ssn", ssnObject)

                            val emailObject = org.json.JSONArray()
                            if (fragment.registrationData?.taxId.isNotBlank()) {
                                emailObject.put(fragment.registrationData?.taxId)
                            }
                            dataObject.put("taxId", emailObject)

                            val zipCodeObject = org.json.JSONArray()
                            if (fragment.registrationData?.pins.isNotBlank()) {
                                zipCodeObject.put(fragment.registrationData?.pins)
                            }
                            dataObject.put("pins", zipCodeObject)

                            val accountsArray = org.json.JSONArray()
                            // Each selected account becomes an object with its account number, ldc
                            // and an empty nickname.
                            fragment.registrationData?.accounts?.forEach {
                                val accountData = org.json.JSONObject()
                                accountData.put("customerAccountId", it.accountNumber)
                                accountData.put("ldc", it.ldc)
                                accountData.put("nickname", "")
                                accountsArray.put(accountData)
                            }
                            dataObject.put("registrations", accountsArray)

                            val repository = viewModel.linkedAccountRepository
                            val params = HashMap<String, Any?>()
                            // Copies the JSON object's top-level entries into a plain map, so the
                            // repository receives the arrays as values keyed by the same five
                            // names.
                            val keys = dataObject.keys()
                            while (keys.hasNext()) {
                                val key = keys.next() as String
                                params[key] = dataObject.get(key)
                            }
                            repository.sendJsonRequest(
                                "https://portal.example/R1CISAPI/api/v1/addnewlinkedaccount",
                                "IL-CX_028",
                                params
                            )
                        }
                    } else {
                        ScmAlertDialog.factory.show2(
                            message = fragment.getLocalizedString(R.string.ML_Regis_SelectAtleastOneAccount),
                            activity = fragment.activity!!
                        )
                    }
                } else {
                    // Outside the add-account flow, the same selection check decides between the
                    // one-account enrollment request and the next step.
                    val sizeLimit = fragment.registrationData?.accounts?.size == 0
                    if (!sizeLimit) {
                        // Exactly one account sends the enrollment request. Two or more skip the
                        // request and move to the next step through the navigation callback.
                        if (fragment.registrationData?.accounts?.size == 1) {
                            fragment.showLoader()
                            val account = if (fragment.registrationData != null && fragment.registrationData!!.accounts != null) {
                                fragment.registrationData!!.accounts!!.first()
                            } else {
                                null
                            }
                            val viewModel = fragment.viewModel
                            // A null account number becomes an empty trimmed string, and a missing
                            // ldc falls back to AppHelpers.getDefaultLdc(false).
                            val accountNumber = account?.accountNumber.trimmedOrEmpty()
                            val ldc = account?.ldc ?: AppHelpers.getDefaultLdc(false)
                            val repository = viewModel.ebillRepository()
                            val params = HashMap<String, Any?>()
                            params["AccountNumber"] = accountNumber
                            params["LDC"] = ldc
                            repository.sendRequest(
                                "https://portal.example/R1CISAPI/api/v1/ebillenrollment",
                                "IL-CX_017",
                                params
                            )
                        } else {
                            val callback = fragment.navigationCallback
                            callback?.onNext()
                        }
                    } else {
                        ScmAlertDialog.factory.show2(
                            message = fragment.getString(R.string.ML_Regis_SelectAtleastOneAccount),
                            activity = fragment.activity!!
                        )
                    }
                }
            }
            15 -> {
                val fragment = owner as NiSourceRegistrationDetailFragment
                // Passes the seven field validators in one call, and the validator reports the
                // result to NiRegistrationSubmitListener. The business-name validator is forced
                // non-null like the others, so a missing field throws here.
                val validator = FormValidator(fragment.activity?.applicationContext!!, null)
                validator.listener = NiRegistrationSubmitListener(fragment)
                validator.validate(
                    fragment.firstNameField!!.layoutValidator,
                    fragment.lastNameField!!.layoutValidator,
                    fragment.businessNameField?.layoutValidator!!,
                    fragment.emailField!!.layoutValidator,
                    fragment.confirmEmailField!!.layoutValidator,
                    fragment.passwordField!!.layoutValidator,
                    fragment.confirmPasswordField!!.layoutValidator
                )
            }
            16 -> {
                val fragment = owner as RegistrationFragment
                // Passes no arguments with the step key.
                fragment.stepNavigator?.navigateTo("REG_STEP_TWO", null)
            }
            17 -> {
                // Only moves focus to the search field; the search itself is not started here.
                val fragment = owner as SavedFormsFragment
                (fragment.findCachedViewById(R.id.edtSearch) as SCMEditText).requestFocus()
            }
            18 -> {
                val fragment = owner as TrackRequestFragment
                // A non-empty request id opens the detail screen with the text and the fragment's
                // call-for value in the extras. An empty one shows an alert whose button is
                // handled by ClickDispatcher with id 27.
                val value = (fragment.findCachedView(R.id.edtSearch) as SCMEditText).text.toString()
                if (!TextUtils.isEmpty(value)) {
                    val bundle = Bundle()
                    val intent = Intent(fragment.activity, TrackDetailView::class.java)
                    bundle.putString("submitsavedata", (fragment.findCachedView(R.id.edtSearch) as SCMEditText).text.toString())
                    bundle.putInt("com.pelnelio.scm.CALL_FOR", fragment.callFor)
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)
                } else {
                    ScmAlertDialog.factory.show2(
                        message = fragment.getLocalizedString(R.string.ML_BlankRequestID),
                        activity = fragment.activity!!,
                        clickListener = ClickDispatcher(fragment, 27),
                        positiveBtnText = fragment.getLocalizedString(R.string.ML_Ok)
                    )
                }
            }
            19 -> {
                val fragment = owner as AddressSearchDialogFragment
                fragment.dismiss()
            }
            20 -> {
                val fragment = owner as DepositAmountDetailFragment
                val validator = FormValidator(fragment.activity?.applicationContext!!, null)
                // The single amount field is validated, and AmountChangeListener receives the
                // result.
                validator.listener = AmountChangeListener(fragment)
                validator.validate(fragment.amountInputField!!.layoutValidator)
            }
            21 -> {
                val fragment = owner as PayBillPaymentMethodFragment
                // Compares the screen data's amount against 750.0 when the screen data is a
                // PaymentMethod. Other screen data gives a null amount and is read through
                // doubleValueOrZero. For example, 800.0 shows the error and 750.0 submits.
                val isCreditCard = (fragment.screenData as? app.payment.PaymentMethod)?.amount.doubleValueOrZero() > 750.0
                if (isCreditCard) {
                    fragment.showError(fragment.getLocalizedString(R.string.ML_Payment_Error_CC))
                } else {
                    fragment.submitPayment()
                }
            }
            22 -> {
                val fragment = owner as PlaceSearchDialogFragment
                fragment.dismiss()
            }
            23 -> {
                val fragment = owner as StartServiceFragment
                // Step 0 leaves the screen through the activity's back handling; any later step
                // goes back one step inside the fragment.
                if (fragment.currentStep == 0) {
                    fragment.activity?.onBackPressed()
                } else {
                    fragment.showPreviousStep()
                }
            }
            24 -> {
                val fragment = owner as StopServiceFragment
                view!!.hideKeyboard()
                // A value of -1 means every field passed. Otherwise it is the adapter position of
                // the first invalid field.
                val indexOfFirst = fragment.findInvalidFieldPosition(fragment.formFields, fragment.formData)
                if (indexOfFirst != -1) {
                    // Turns on error display for every field that has validation, not only the
                    // first invalid one, then redraws the whole list and scrolls to the first
                    // failure.
                    fragment.formFields.forEach { item ->
                        item.validation?.let { field ->
                            field.showError = true
                        }
                    }
                    fragment.recyclerViewAdapter.notifyDataSetChanged()
                    val rvDynamicForms = fragment.findCachedViewById(R.id.rcvDynamicForms) as RecyclerView?
                    rvDynamicForms?.scrollToPosition(indexOfFirst)
                } else {
                    // With an XSRF token in the session, each step jumps one step further than
                    // without it. For example, at step 1 a token leads to step three and no token
                    // leads to step two; step 4 always goes to the final step.
                    when (fragment.currentStep) {
                        0 -> if (SessionManager.hasXsrfToken()) fragment.moveToStepTwo() else {
                            // Verification needs either the SSN or the date-of-birth value plus
                            // the authorized flag. Both values blank shows a fixed message; an
                            // unset flag shows that field's own error text.
                            val ssnField = fragment.findFieldByKey("step-1-SSN")
                            val dobField = fragment.findFieldByKey("step-1-dob")
                            val authorizedField = fragment.findFieldByKey("isauthorized")
                            // Reads the authorized field's text as a boolean through
                            // booleanOrDefault, which also handles a missing field.
                            val isAuthorized = (authorizedField?.inputValue()?.text).booleanOrDefault()
                            when {
                                (ssnField?.inputValue()?.text).isBlank() && (dobField?.inputValue()?.text).isBlank() -> fragment.showError("Please fill one value in Verify Account to proceed.")
                                !isAuthorized -> fragment.showError(authorizedField?.validation?.errorMessage.trimmedOrEmpty())
                                else -> fragment.verifyAccount("")
                            }
                        }
                        1 -> if (SessionManager.hasXsrfToken()) fragment.moveToStepThree() else fragment.moveToStepTwo()
                        2 -> if (SessionManager.hasXsrfToken()) fragment.moveToStepFour() else fragment.moveToStepThree()
                        3 -> if (SessionManager.hasXsrfToken()) fragment.moveToFinalStep() else fragment.moveToStepFour()
                        4 -> fragment.moveToFinalStep()
                    }
                }
            }
            25 -> {
                val fragment = owner as TransferServiceFragment
                if (fragment.currentStep == 0) {
                    fragment.activity?.onBackPressed()
                } else {
                    fragment.goToPreviousStep()
                }
            }
            26 -> {
                val fragment = owner as AppSettingsFragment
                val userSettings = fragment.accountProfile
                val languages = userSettings?.languages
                // The stored language code defaults to "EN" and is matched case-insensitively
                // against each language code to find the preselected option.
                val currentCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
                var selectedOption: OptionItemImpl? = null

                // Forces the profile's language list to be non-null; a missing profile or list
                // throws here.
                val languageNames = arrayOfNulls<String>(languages!!.size)
                val languageList = ArrayList<OptionItem>()
                for (i in 0 until languages.size) {
                    languageNames[i] = languages[i].toString()
                    val option = OptionItemImpl(languages[i].code, languages[i].name)
                    languageList.add(option)
                    if (currentCode.equals(languages[i].code, true)) {
                        selectedOption = option
                    }
                }

                val listener = LanguageSelectListener(fragment)
                var selectedItems = ArrayList<OptionItem>()
                var pageTitle = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Setting_Lbl_Lang)
                val languageCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
                // Loads the translated labels synchronously when they are not cached yet
                if (LanguageCache.labels.isEmpty()) {
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(LanguageLoadTask(languageCode, 3))
                    executor.shutdown()
                    try {
                        future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                }
                // The labels cache is keyed by the resource text of the title. A missing or blank
                // translation keeps the resource text.
                val translatedTitle = LanguageCache.labels[pageTitle]
                if (!translatedTitle.isBlank()) {
                    pageTitle = translatedTitle!!
                }
                val buttonTitle = fragment.getLocalizedString(R.string.ML_Update)
                // With no code match, the dialog opens with nothing preselected.
                if (selectedOption != null) {
                    selectedItems = arrayListOf<OptionItem>(selectedOption)
                }
                val fragmentManager = fragment.activity!!.supportFragmentManager
                // The list can still be empty when the profile has no languages, and in that case
                // the dialog is not shown and this throws.
                if (languageList.isEmpty()) {
                    throw IllegalArgumentException("Option items list can not be empty.")
                }
                val dialog = ItemSelectionFragment()
                val bundle = Bundle()
                // Configures a single-choice list with no search, nav button style 1, and the
                // language listener as the only callback; the dismiss listener is cleared.
                bundle.putString("extra_page_title", pageTitle)
                bundle.putString("extra_button_title", buttonTitle)
                bundle.putParcelableArrayList("extra_option_items", languageList)
                bundle.putParcelableArrayList("extra_selected_items", selectedItems)
                bundle.putBoolean("extra_is_multi_choice", false)
                bundle.putInt("extra_nav_button_style", 1)
                bundle.putBoolean("extra_enable_search", false)
                bundle.putString("extra_search_hint", "")
                dialog.arguments = bundle
                dialog.selectionListener = listener
                dialog.onDismissListener = null
                dialog.show(fragmentManager, "ItemSelectionDialogFragment")
            }
            27 -> {
                val fragment = owner as ItemSelectionFragment
                // The dialog is dismissed before its dismiss listener is told.
                fragment.dismiss()
                fragment.onDismissListener?.onDismiss()
            }
            28 -> {
                val fragment = owner as GarvaVioFragment
                view!!.hideKeyboard()
                // The two "about" modules close the whole activity instead of submitting or
                // stepping.
                if (fragment.moduleKey == "ABOUT_MY_HOME" || fragment.moduleKey == "ABOUT_MY_BUSINESS") {
                    fragment.activity?.finish()
                } else if (fragment.currentStep <= 0) {
                    fragment.isSubmitting = true
                    // The submission is built before branching, so it exists whether the form is
                    // saved now or after the uploads.
                    fragment.formSubmission = fragment.collectFormData()
                    // With no attachments, the form is saved at once by form type. Form types
                    // other than the two below save nothing here.
                    if (fragment.attachments == null || fragment.attachments!!.size == 0) {
                        // Either save call receives the submission built just above.
                        val fm = fragment.moduleKey
                        if ("DYNAMIC_FORM_CONNECT_ME" == fm) {
                            fragment.saveConnectMe(fragment.formSubmission!!)
                        } else if ("DYNAMIC_FORM_SERVICE" == fm) {
                            fragment.saveServiceRequest(fragment.formSubmission!!)
                        }
                    } else {
                        // With attachments, the loader is shown and the form is not saved here;
                        // each upload gets its own listener sharing the same counter.
                        fragment.showLoader()
                        // Counts the started uploads so the listener knows when all have finished
                        val apiCallCounter = Ref.IntRef()
                        // Each entry gives a key passed to the listener and a response whose path
                        // names the file to upload.
                        fragment.attachments!!.forEach { (t, serviceResponse) ->
                            TemplateApiClient(AttachmentUploadListener(fragment, t, apiCallCounter)).uploadAttachment("UPLOAD_ATTACHMENT", File(serviceResponse.path))
                            // The counter is raised after each upload call returns, so it ends
                            // equal to the number of attachments; with three attachments it
                            // reaches 3.
                            apiCallCounter.element++
                        }
                    }
                } else {
                    // Any step above 0 goes back one step and re-renders the items instead of
                    // submitting.
                    fragment.currentStep = fragment.currentStep - 1
                    fragment.refreshRenderingItems()
                }
            }
            else -> {
                // Any click id outside 0 to 28 falls here, so the owner must then be a
                // photo-capture listener, and the picker is opened.
                val listener = owner as SinglePhotoCaptureDelegate.Listener
                listener.onOpenPicker()
            }
        }
    }
}
