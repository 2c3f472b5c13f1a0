/*
 * Routes LiveData emissions from many screens through one Observer class. Each instance pairs an
 * owner object with an integer kind, and onChanged uses the kind to choose which concrete screen
 * type the owner is cast to and how the emitted value is applied. Most branches first hide that
 * screen's progress indicator. They then either refresh lists and views with the new data or turn
 * an ApiError into feedback: a retry snackbar for codes 102 and 103, a no-connection dialog for
 * 105, and otherwise a toast, an alert or a failure dialog built with SuccessArgsBuilder. The
 * observer keeps no state of its own and reads and writes the owner's fields, so the owner's type
 * must match the kind it was created with.
 */
package app.demandresponse

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.chooser.OptionItemImpl
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMProgressBar
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.outage.model.SetOutageReportData
import account.session.AppHelpers
import account.session.ScmAlertDialog
import account.session.SessionManager
import account.session.SnackbarHelper
import account.session.hideKeyboard
import account.session.trimmedOrEmpty
import address.InviteUserFragment
import address.TermsClickListener
import app.account.model.EbillSettings
import app.account2.FeatureFlag
import app.account3.PremiseInfo
import app.account.model2.SeparatorNormalizer
import app.payment.BankPaymentMethod
import app.account6.UserSettings
import app.dynamicform.SelectionListener as AddressSearchSelectionListener
import app.dynamicform.AutocompleteAdapterDelegate
import alerts.NotificationPreferenceFragment
import app.alerts.QuietHoursFailureListener
import alerts.QuietHoursFragment
import app.alerts.dialog.DialogKeepMeTappedListenerForSuccess
import app.apierror.ApiError
import app.billing.navigation.DashboardFragment
import app.billing3.BillSummary
import app.chargingstation.ChargingStationDataListener
import app.common.DefaultRetryAction
import app.common.NoConnectionAction
import app.dialogs.ElectricVehicleFailureListener
import app.dialogs.RegistrationRemoteConfigStub
import app.dialogs.SavedFormsFailureListener
import app.dialogs.TrackRequestFailureListener
import dorletix.LocationModel as EVChargingStation
import app.electricvehicle.ElectricVehicleFragment
import app.electricvehicle.EvChargingStationsFragment
import app.energy.data.PromotionDetail
import app.errors.isValidErrorCode
import app.features.hasFeature
import app.greenbutton.GreenButtonFragment
import language.LanguageCache
import app.legal2.AppSettingsFragment
import app.linkedaccounts2.MailingAddressFragment
import app.linkedaccounts2.ActionClickListener as ServiceAddressClickListener
import app.linkedaccounts2.ServiceAddressFragment
import app.loginhelp.LoginHelpFragment
import logging.ErrorLogger
import app.messagedetail.DeleteMessageClickListener
import app.messagedetail.MessageDetailFragment
import app.outage.EmptyResponse
import app.outage.report.OnOutageReportSuccessDialogDismiss
import app.outage.report.ReportOutageFragment
import app.outage3.OutageFragment
import app.paybill.PayBillSuccessDialogFragment
import app.payment2.TimedValue
import app.paymentmethod.ui.ChoosePaymentMethodFragment
import app.account.model2.TextPair as PlacesPrediction
import prefs.PreferenceStore
import app.query.ReadHideShowTask
import adapter.DelegateAdapter
import adapter.ListItem
import adapter.ViewTypeRegistry
import app.registration.NiItemSelectionFragment
import app.registration2.FinishListener
import app.registration2.NiRegistrationVerifyFragment
import app.registration2.NiSourceRegistrationDetailFragment
import app.registration2.RegistrationFragment
import app.registration4.AddressOptionAdapter
import app.registration4.PlaceSuggestionAdapterDelegate
import review.ReviewItem
import app.servicerequest.SavedFormsFragment
import app.servicerequest.TrackRequestFragment
import app.stopservice.AddressSearchDialogFragment
import app.stopservice.PayDepositFlowFragment
import app.stopservice.PlaceSearchDialogFragment
import app.stopservice.PlaceSuggestionListener
import app.stopservice.StartServiceFragment
import app.stopservice.TransferServiceFragment
import app.success2.RegistrationSuccessFragment
import app.success2.SuccessArgsBuilder
import app.success2.SuccessDialogFragment
import app.thermostat.ThermostatLocation
import app.thermostat2.AddThermostatFragment
import app.ui.SuccessPopup
import feedback.FeedbackFragment
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Binds one owner to one branch of onChanged. The kind is fixed for the observer's life, and owner
 * is cast to the type that branch expects on every emission. A mismatched pair therefore throws
 * ClassCastException when the first value arrives, not at construction.
 */
class LiveDataObserver(val owner: Any, val kind: Int) : Observer<Any?> {

    /**
     * Each branch casts value to the type it expects. Casts to non-null types throw when value is
     * null. Generic list casts check only the list class, not the element type, so a wrong element
     * type fails later, when an element is read.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val self = owner as WaysToSaveItemsFragment
                val items = value as ArrayList<PromotionDetail>
                self.hideProgress()
                // The previous list object is cleared before the field is reassigned to the
                // emitted list instance.
                if (self.waysToSaveList.size > 0) {
                    self.waysToSaveList.clear()
                }
                self.waysToSaveList = items

                // An empty list shows the empty-state text and hides the RecyclerView; a non-empty
                // list does the reverse.
                if (items.size > 0) {
                    (self.findCachedViewById(R.id.noTextFound) as SCMTextView).visibility = View.GONE
                    (self.findCachedViewById(R.id.rcvWaysToSaveList) as RecyclerView).visibility = View.VISIBLE
                } else {
                    (self.findCachedViewById(R.id.noTextFound) as SCMTextView).visibility = View.VISIBLE
                    (self.findCachedViewById(R.id.rcvWaysToSaveList) as RecyclerView).visibility = View.GONE
                }
                // Runs in both cases, so the adapter is rebuilt even when the list is empty.
                self.setupAdapter()
            }
            // An empty result shows the localized ML_ENTER_VALID_CITY_ZIP_CODE alert and leaves
            // the previously held stations untouched. Otherwise the stations list is replaced and
            // pushed to the map and list child fragments.
            1 -> {
                val self = owner as EvChargingStationsFragment
                val count = value as ArrayList<EVChargingStation>
                self.hideProgress()
                if (count.size == 0) {
                    // activity!! requires the fragment to be attached when the emission arrives.
                    ScmAlertDialog.show(self.getLocalizedString(R.string.ML_ENTER_VALID_CITY_ZIP_CODE), self.activity!!)
                } else {
                    self.stations.clear()
                    self.stations.addAll(count)
                    // Child fragments are looked up by tag on every emission. A child that is
                    // absent, or that does not implement ChargingStationDataListener, is skipped,
                    // so either view can be missing without error.
                    val listFragment = self.childFragmentManager.findFragmentByTag("ChargingStationListFragment")
                    val mapFragment = self.childFragmentManager.findFragmentByTag("ChargingStationMapFragment")
                    if (mapFragment is ChargingStationDataListener) {
                        // The map child is notified before the list child, and both receive the
                        // fragment's own stations list object.
                        mapFragment.onStationsUpdated(self.stations)
                    }
                    if (listFragment is ChargingStationDataListener) {
                        listFragment.onStationsUpdated(self.stations)
                    }
                }
            }
            // Any error for the vehicle list switches the screen to its empty state and hides the
            // action buttons before the error code is examined.
            2 -> {
                val self = owner as ElectricVehicleFragment
                val msg = value as ApiError
                self.hideProgress()
                (self.findCachedViewById(R.id.btnAddEV) as SCMButton).visibility = View.GONE
                (self.findCachedViewById(R.id.btnAddEV) as SCMButton).visibility = View.GONE
                (self.findCachedViewById(R.id.rcvElectricVehicle) as RecyclerView).visibility = View.GONE
                (self.findCachedViewById(R.id.clNoElectricVehicles) as View).visibility = View.VISIBLE
                self.hideActionButtons()
                // Codes 102 and 103 give an indefinite snackbar whose retry calls
                // onEvListFetchError(msg, false). Code 105 gives the no-connection dialog with the
                // same retry. Any other code shows a failure dialog, unless the category is
                // GET_ELECTRIC_VEHICLE, in which case only the empty state remains.
                when (msg.code) {
                    102, 103 -> self.activity?.let { SnackbarHelper.showOnActivity(it, msg.message,
                        Snackbar.LENGTH_INDEFINITE, GlobalAccess.getAppContext().resources.getString(
                            R.string.retry), positiveListener = { self.onEvListFetchError(msg, false) }) }
                    105 -> self.showNoConnectionDialog {
                        self.onEvListFetchError(msg, false)
                    }
                    else -> {
                        if (msg.category != "GET_ELECTRIC_VEHICLE") {
                            val builder = SuccessArgsBuilder()
                            builder.statusIconCode = AppHelpers.Helper.getLocalizedResourceString(R.string.scm_failure)
                            // context!! requires the fragment to be attached when the failure
                            // colour is read.
                            builder.setStatusColor(self.context!!.getColor(R.color.scm_failure_color))
                            builder.setStatusLabel(self.getLocalizedString(R.string.ML_FAILURE))
                            builder.setTransactionMessage(msg.message)
                            val bundle = builder.build()
                            SuccessDialogFragment.show(self.childFragmentManager, bundle, ElectricVehicleFailureListener(), null)
                        }
                    }
                }
            }
            // Retry paths resubmit through submitFeedback. Codes other than 102, 103 and 105 show
            // the server message as a toast.
            3 -> {
                val self = owner as FeedbackFragment
                val apiError = value as ApiError
                self.hideProgress()
                when (apiError.code) {
                    102, 103 -> self.activity?.let { SnackbarHelper.showOnActivity(it, apiError.message,
                        Snackbar.LENGTH_INDEFINITE, GlobalAccess.getAppContext().resources.getString(
                            R.string.retry),  positiveListener = { self.submitFeedback() }) }
                    105 -> self.showNoConnectionDialog { self.submitFeedback() }
                    else -> self.showErrorToast(apiError.message)
                }
            }
            4 -> {
                val self = owner as GreenButtonFragment
                val message = value as ApiError
                self.hideProgress()
                // This branch has no 105 case, so code 105 falls into the else branch and shows
                // its message in an alert dialog, like every code other than 102 and 103.
                when (message.code) {
                    102, 103 -> self.activity?.let {
                        SnackbarHelper.showOnActivity(
                            activity = it,
                            message = message.message,
                            duration = Snackbar.LENGTH_INDEFINITE,
                            positiveText = GlobalAccess.getAppContext().resources.getString(
                                R.string.retry
                            ),
                            positiveListener = {
                                self.authenticateAndGetFiles()
                            }
                        )
                    }
                    else -> self.activity?.let { ScmAlertDialog.show(message.message, it) }
                }
            }
            // Shows the fixed localized ML_UPDATE_GUEST_USER_MESSAGE alert rather than the emitted
            // string. The dialog's clicks go to a TermsClickListener bound to this fragment.
            5 -> {
                val self = owner as InviteUserFragment
                val s = value as String
                self.hideProgress()

                ScmAlertDialog.show(self.getLocalizedString(R.string.ML_UPDATE_GUEST_USER_MESSAGE), self.activity!!, clickListener = TermsClickListener(self, 1))
            }
            // The summary is stored in loadingDialog whether or not it is null. Only a non-null
            // summary hides the progress indicator, so a null emission leaves it showing.
            6 -> {
                val self = owner as DashboardFragment
                val result = value as BillSummary?
                self.loadingDialog = result
                if (result != null) {
                    self.hideProgress()
                }
            }
            7 -> {
                val self = owner as LoginHelpFragment
                val errorMessage = value as ApiError
                self.hideProgress()
                // Both retry paths pass emailAddress, accountNumber and commentMessage as the
                // fragment holds them when the retry fires. The lambdas read these fields only
                // when invoked.
                when (errorMessage.code) {
                    102, 103 -> {
                        self.activity?.let {
                            SnackbarHelper.showOnActivity(
                                it,
                                errorMessage.message,
                                Snackbar.LENGTH_INDEFINITE,
                                GlobalAccess.getAppContext().resources.getString(R.string.retry),
                                positiveListener = {

                                    self.submitRequest(self.emailAddress, self.accountNumber, self.commentMessage)
                                }
                            )
                        }
                    }
                    105 -> self.showNoConnectionDialog {
                        self.submitRequest(self.emailAddress, self.accountNumber, self.commentMessage)
                    }
                    else -> {
                        self.showErrorToast(errorMessage.message)
                    }
                }
            }
            // The emitted string itself becomes the alert text, and DeleteMessageClickListener
            // handles the button for this fragment.
            8 -> {
                val self = owner as MessageDetailFragment
                val str = value as String
                self.hideProgress()
                ScmAlertDialog.show(
                        str,
                        self.activity!!,
                        clickListener = DeleteMessageClickListener(self, 1)
                )
            }
            // Only a true value shows the success alert; false just hides the progress indicator.
            9 -> {
                val self = owner as NotificationPreferenceFragment
                val show = value as Boolean
                self.hideProgress()
                if (show)
                    ScmAlertDialog.show(
                            self.getLocalizedString(R.string.ML_PreferenceUpdateSuccess),
                            self.activity!!,
                            clickListener = DialogKeepMeTappedListenerForSuccess(self, 1)
                    )
            }
            10 -> {
                val self = owner as QuietHoursFragment
                val error = value as ApiError
                self.hideProgress()

                // Both retry paths call triggerWorkflow with the error's category. The else branch
                // builds the same failure dialog used by the other screens.
                when (error.code) {
                    102, 103 -> {
                        self.activity?.let {
                            SnackbarHelper.showOnActivity(
                                it,
                                error.message,
                                Snackbar.LENGTH_INDEFINITE,
                                GlobalAccess.getAppContext().resources.getString(R.string.retry),
                                positiveListener = {

                                    self.triggerWorkflow(error.category)
                                }
                            )
                        }
                    }
                    105 -> { self.showNoConnectionDialog { self.triggerWorkflow(error.category) } }
                    else -> {
                        var errorMsg: String? = error.message
                        // For UPDATE_PREFERENCE, the server message is replaced with the localized
                        // ML_PreferenceUpdateFailed text. Every other category keeps
                        // error.message.
                        if (error.category == "UPDATE_PREFERENCE") {
                            errorMsg = self.getLocalizedString(R.string.ML_PreferenceUpdateFailed)
                        }
                        val builder = SuccessArgsBuilder()
                        builder.statusIconCode = AppHelpers.Helper.getLocalizedResourceString(R.string.scm_failure)
                        builder.setStatusColor(self.context!!.getColor(R.color.scm_failure_color))
                        builder.setStatusLabel(self.getLocalizedString(R.string.ML_FAILURE))
                        builder.setTransactionMessage(errorMsg)
                        val bundle = builder.build()
                        SuccessDialogFragment.show(self.childFragmentManager, bundle, QuietHoursFailureListener(), null)

                    }
                }
            }
            11 -> {
                val self = owner as OutageFragment
                val response = value as EmptyResponse
                self.hideProgress()
                // apply returns the same outageFilter object, so location is set on the fragment's
                // existing filter before that object is passed to updateFilter. switchDisplayMode
                // is then called with the current mode.
                val newFilter = self.outageFilter.apply { location = response }
                self.updateFilter(newFilter)
                self.switchDisplayMode(self.displayMode)
            }
            // An already-reported result only shows a toast. Otherwise, while the fragment has a
            // context, a success dialog lists the submitted report.
            12 -> {
                val self = owner as ReportOutageFragment
                val data = value as SetOutageReportData
                self.hideProgress()
                if (data.isAlreadyReported()) {
                    self.showErrorToast("Thank you. An outage has already been reported at this address.")
                } else if (self.context != null) {
                    val transactionDialogData = SuccessArgsBuilder()
                    // Three rows are always added, and two contact rows are added only when
                    // callback is true, so the dialog lists either three or five items.
                    val reviewItem = ArrayList<ReviewItem>()
                    reviewItem.add(ReviewItem(self.getString(R.string.scm_mail), self.getLocalizedString(R.string.ml_affected_service_address), self.outageReportRequestData.affectedServiceArea))
                    reviewItem.add(ReviewItem(self.getString(R.string.scm_phone), self.getLocalizedString(R.string.ml_my_lights_are), self.outageReportRequestData.myLightsAre))
                    reviewItem.add(ReviewItem(self.getString(R.string.scm_phone), self.getLocalizedString(R.string.ml_how_severe_outage), self.outageReportRequestData.howSevereOutage))
                    if (self.outageReportRequestData.callback) {
                        reviewItem.add(ReviewItem(self.getString(R.string.scm_phone), self.getLocalizedString(R.string.ml_contact_name), self.outageReportRequestData.contactName))
                        reviewItem.add(ReviewItem(self.getString(R.string.scm_phone), self.getLocalizedString(R.string.ml_contact_phone_number), self.outageReportRequestData.callbackPhoneNumber))
                    }
                    transactionDialogData.items = reviewItem
                    transactionDialogData.setStatusLabel(self.getLocalizedString(R.string.ml_you_re_all_set))
                    transactionDialogData.setTransactionMessage(self.getLocalizedString(R.string.ml_reporting_an_outage))
                    transactionDialogData.actionLabel = self.getLocalizedString(R.string.ML_Common_ReturnHome)
                    transactionDialogData.sourceKey = "OUTAGE_REPORT"
                    val bundle = transactionDialogData.build()
                    // OnOutageReportSuccessDialogDismiss is bound to this fragment and receives
                    // the dialog's dismissal.
                    PayBillSuccessDialogFragment.show(self.childFragmentManager, bundle, OnOutageReportSuccessDialogDismiss(self))
                }
            }
            // Keeps at most six payment methods. An emission of 9 keeps the first 6 in order, and
            // an emission of 4 keeps all 4. The list is cleared first, so nothing from an earlier
            // emission remains.
            13 -> {
                val self = owner as ChoosePaymentMethodFragment
                val result = value as ArrayList<BankPaymentMethod>
                self.hideProgress()
                self.paymentMethods.clear()
                if (result.size > 6) {
                    self.paymentMethods.addAll(result.take(6))
                } else {
                    self.paymentMethods.addAll(result)
                }
                self.setupPaymentMethodList()
            }
            // Hides the progress bar and keyboard, shows the RecyclerView and installs a new
            // AddressOptionAdapter for each emission. Every view access is null-safe, so a module
            // whose views are null does nothing.
            14 -> {
                val self = owner as AutocompleteAdapterDelegate.MyAdapterDelegateModule
                val adapterData = value as ArrayList<SeparatorNormalizer>

                self.progressBar?.visibility = View.GONE
                self.recyclerView?.hideKeyboard()
                self.recyclerView?.visibility = View.VISIBLE

                self.recyclerView?.apply {
                    adapter = AddressOptionAdapter(
                            context,
                            adapterData,
                            AddressSearchSelectionListener(self)
                    )
                }
            }
            // Stores the emitted e-bill settings, which may be null, on the registration data,
            // then calls onComplete on the page callback. Each step is skipped if its reference is
            // null.
            15 -> {
                val self = owner as NiItemSelectionFragment
                val result = value as EbillSettings?
                self.hideProgress()
                self.registrationData?.ebillSettings = result
                self.changePageCallback?.onComplete()
            }
            // Verification errors only show a toast with the server message, whatever the code,
            // with no retry path.
            16 -> {
                val self = owner as NiRegistrationVerifyFragment
                val error = value as ApiError
                self.hideProgress()
                self.showErrorToast(error.message)
            }
            // Same handling as the verify screen: every error becomes a toast with the server
            // message.
            17 -> {
                val self = owner as NiSourceRegistrationDetailFragment
                val error = value as ApiError
                self.hideProgress()
                self.showErrorToast(error.message)
            }
            18 -> {
                val self = owner as RegistrationFragment
                val regId = value as String
                self.hideProgress()
                // The message body comes from the saved response of the form field keyed "16". It
                // is an empty string when that field or its response is absent.
                val displayMsg = self.findFieldByKey("16")?.savedResponse?.value ?: ""
                if (self.context != null) {
                    val transactionDialogData = SuccessArgsBuilder()
                    transactionDialogData.setStatusLabel(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_Almost_Finished))
                    // The emitted registration id is shown as the transaction id.
                    transactionDialogData.setTransactionId(regId)
                    transactionDialogData.statusIconCode = self.getString(R.string.scm_registration_success_arrow)
                    transactionDialogData.setTransactionMessage(displayMsg)
                    val bundle = transactionDialogData.build()
                    val fm: FragmentManager? = self.childFragmentManager
                    val listener = FinishListener(self)
                    if (fm != null) {
                        // The controller is set to FinishListener before show is called. The
                        // dialog is added under the tag SuccessDialogFragment.
                        val dialog = RegistrationSuccessFragment()
                        dialog.arguments = bundle
                        dialog.controller = listener
                        dialog.show(fm, "SuccessDialogFragment")
                    }
                }
            }
            19 -> {
                val self = owner as SavedFormsFragment
                val error = value as ApiError
                self.hideProgress()
                // Retries call handleResult with the error category. Any other code shows a
                // failure dialog with SavedFormsFailureListener.
                when (error.code) {
                    102, 103 -> self.activity?.let {
                        SnackbarHelper.showOnActivity(
                            activity = it,
                            message = error.message,
                            duration = Snackbar.LENGTH_INDEFINITE,
                            positiveText = GlobalAccess.getAppContext().resources.getString(
                               R.string.retry
                            ),
                            positiveListener = { self.handleResult(error.category) }
                        )
                    }
                    105 -> {
                        self.showNoConnectionDialog { self.handleResult(error.category) }
                    }
                    else -> {
                        val builder = SuccessArgsBuilder()
                        builder.statusIconCode = AppHelpers.Helper.getLocalizedResourceString(R.string.scm_failure)
                        builder.setStatusColor(self.context!!.getColor(R.color.scm_failure_color))
                        builder.setStatusLabel(self.getLocalizedString(R.string.ML_FAILURE))
                        builder.setTransactionMessage(error.message)
                        val bundle = builder.build()
                        SuccessDialogFragment.show(self.childFragmentManager, bundle, SavedFormsFailureListener(), null)
                    }
                }
            }
            20 -> {
                val self = owner as TrackRequestFragment
                val error = value as ApiError
                self.hideProgress()
                // Same handling as saved forms, except that retries call reloadOnTag with the
                // category and the failure dialog uses TrackRequestFailureListener.
                when (error.code) {
                    102, 103 -> self.activity?.let {
                        SnackbarHelper.showOnActivity(
                            activity = it,
                            message = error.message,
                            duration = Snackbar.LENGTH_INDEFINITE,
                            positiveText = GlobalAccess.getAppContext().resources.getString(
                                R.string.retry
                            ),
                            positiveListener = { self.reloadOnTag(error.category) }
                        )
                    }
                    105 -> {
                        self.showNoConnectionDialog { self.reloadOnTag(error.category) }
                    }
                    else -> {
                        val builder = SuccessArgsBuilder()
                        builder.statusIconCode = AppHelpers.Helper.getLocalizedResourceString(R.string.scm_failure)
                        builder.setStatusColor(self.context!!.getColor(R.color.scm_failure_color))
                        builder.setStatusLabel(self.getLocalizedString(R.string.ML_FAILURE))
                        builder.setTransactionMessage(error.message)
                        val bundle = builder.build()
                        SuccessDialogFragment.show(self.childFragmentManager, bundle, TrackRequestFailureListener(), null)
                    }
                }
            }
            21 -> {
                val self = owner as AddressSearchDialogFragment
                val result = value as ArrayList<PremiseInfo>
                // The loader is dismissed in every case. Without a selected address, or with an
                // empty result, the dialog stays open and the listener is not called.
                self.dismissLoader()
                if (self.selectedAddress == null || result.isEmpty()) {
                    return
                }
                // Only the first premise in the result is paired with the selected address; any
                // further entries are ignored.
                self.listener?.onAddressSelected(
                    self.searchText,
                    Pair(self.selectedAddress!!, result.first()),
                    self
                )
                // Dismissal happens only after the listener has been notified.
                self.dismiss()
            }
            // Only hides the progress indicator.
            22 -> {
                val self = owner as PayDepositFlowFragment
                val timedValue = value as TimedValue
                self.hideProgress()
            }
            23 -> {
                val self = owner as PlaceSearchDialogFragment
                val result = value as List<PlacesPrediction>
                (self.findCachedView(R.id.pbLoader) as SCMProgressBar?)?.visibility = View.GONE
                // suggestions is refilled in place, so the fragment keeps the same list object
                // across emissions.
                self.suggestions.clear()
                self.suggestions.addAll(result)
                val rvData = ArrayList<ListItem>()
                for (prediction in self.suggestions) {
                    rvData.add(PlaceSuggestionAdapterDelegate.PlaceSuggestionModule.PlaceSuggestionData(prediction))
                }
                val rvPlaces = self.findCachedView(R.id.rvPlaces) as RecyclerView?
                if (rvPlaces != null) {
                    // A fresh registry and DelegateAdapter are built on every emission. The
                    // suggestion delegate is registered under view type 11 with a
                    // PlaceSuggestionListener bound to this fragment.
                    val registry = ViewTypeRegistry<ListItem>()
                    registry.registerDelegate(11, PlaceSuggestionAdapterDelegate(PlaceSuggestionListener(self)))
                    rvPlaces.adapter = DelegateAdapter(rvData, registry)
                }
                // An empty result still installs an empty adapter when the RecyclerView exists,
                // then shows the error. For example, ldc "NI" picks the second name, while "OH" or
                // any unlisted code picks the first.
                if (self.suggestions.isNullOrEmpty()) {
                    // The utility named in the message depends on the LDC code
                    val companyName = when (self.ldc) {
                        "KY", "OH", "PA", "VA", "MD" -> "Northfield Energy"
                        "NI" -> "Lakeshore Power"
                        else -> "Northfield Energy"
                    }
                    // accountNumber is passed as the first argument of showErrorWithTitle, ahead
                    // of the message.
                    self.showErrorWithTitle(self.accountNumber, "The address provided is not currently serviced by $companyName. Please consult your realtor, property owner, or local officials for names of the utility companies servicing your area. Thank you.")
                }
            }
            24 -> {
                val self = owner as StartServiceFragment
                val error = value as ApiError
                self.hideProgress()
                // Unlike the other screens, the retry paths here use DefaultRetryAction.INSTANCE
                // and a new NoConnectionAction instead of a lambda calling the fragment.
                when (error.code) {
                    102, 103 -> {
                        self.activity?.let {
                            SnackbarHelper.showOnActivity(
                                it,
                                error.message,
                                Snackbar.LENGTH_INDEFINITE,
                                GlobalAccess.getAppContext().resources.getString(R.string.retry),
                                positiveListener = DefaultRetryAction.INSTANCE
                            )
                        }
                    }
                    105 -> self.showNoConnectionDialog(NoConnectionAction())
                    else -> {
                        // moveToNextStep runs for every remaining error before the category
                        // checks. It receives currentStep + 1 and the selected premise's first
                        // service passed through trimmedOrEmpty.
                        self.moveToNextStep(error, self.currentStep + 1, "", self.selectedPremise?.services?.firstOrNull()?.toString().trimmedOrEmpty())
                        // Code 409 counts only together with the GET_ACCOUNT_TYPE_AND_NAME
                        // category. A 409 with any other category falls through to the later
                        // checks.
                        if (error.category == "GET_ACCOUNT_TYPE_AND_NAME" && error.code == 409) {
                            self.continueForCx009()
                        } else if (error.category == "IL-CX_009") {
                            // The counter is only increased here. After the increment, values 1
                            // and 2 give the try-again text; 3 or more give the text with the
                            // formatted customer-service phone number for the current account
                            // code.
                            self.maxVerificationFailureCount++
                            val errorMsg: String
                            errorMsg = if (self.maxVerificationFailureCount <= 2)
                                "The information entered does not match our records. Please confirm the account number and the primary account holder information then try again."
                            else
                                "The information entered does not match our records. Please contact us at " +
                                        AppHelpers.Helper.formatPhoneNumber(AppHelpers.Helper.getCustomerServicePhone(AppHelpers.Helper.getAccountCode(true))) +
                                        " and we will be happy to assist you further."
                            self.showErrorDialog(self.sorryTitle, errorMsg)
                        }
                        else if (error.category == "IL-CX_007") {
                            // An IL-CX_007 error whose errorCode passes isValidErrorCode shows the
                            // server message. Otherwise the manual verification path is shown.
                            if (error.errorCode.isValidErrorCode()) {
                                self.showErrorToast(error.message)
                            } else {
                                self.showManualVerification()
                            }
                        } else {
                            // Any other category goes to handleUnknownError with the fragment's
                            // ldcCode.
                            self.handleUnknownError(self.ldcCode, false)
                        }
                    }
                }
            }
            // Kinds 25, 26 and 28 are handled by the helpers below. The else branch sends every
            // unlisted kind, negative values included, to showRequestError.
            25 -> onAddressChecked(value)
            26 -> onSettingsLoaded(value)
            27 -> {
                val self = owner as AddThermostatFragment
                val result = value as ThermostatLocation
                // Stores the location first, then calls updateFromLocation and createHeader in
                // that order.
                self.hideProgress()
                self.location = result
                self.updateFromLocation()
                self.createHeader()
            }
            28 -> onMessageShown(value)
            else -> showRequestError(value)
        }
    }

    /**
     * Transfer-service premise lookup. A non-empty result rebuilds the chooser options, preselects
     * the premise that matches the selected account, clears saved stop-meter answers and moves the
     * flow on. An empty result shows a not-serviced error instead.
     */
    private fun onAddressChecked(value: Any?) {
        val self = owner as TransferServiceFragment
        val result = value as ArrayList<PremiseInfo>
        self.hideProgress()
        self.premises.clear()
        self.premises.addAll(result)
        // The check runs after clear and addAll, so it reflects only the emitted list.
        if (!self.premises.isNullOrEmpty()) {
            // Selections are reset before the options are rebuilt. No choice from an earlier
            // lookup survives when the selected account's premise is missing from the new list.
            self.options.clear()
            self.selectedOption = null
            self.stopPremise = null
            // Each option uses the premise id as its id and, as its label, the first service
            // passed through trimmedOrEmpty.
            self.premises.forEach {
                self.options.add(
                    OptionItemImpl(
                        it.premiseId,
                        it.services.firstOrNull()?.toString().trimmedOrEmpty()
                    )
                )
            }
            // Both lookups compare against the selected account's premiseId after trimmedOrEmpty;
            // with no match, both stay null.
            self.stopPremise =
                self.premises.firstOrNull { it.premiseId == self.selectedAccount?.premiseId.trimmedOrEmpty() }
            self.selectedOption =
                self.options.firstOrNull { it.optionId == self.selectedAccount?.premiseId.trimmedOrEmpty() }
            (self.getExtendedForm("stopElectricMeter"))?.savedResponses?.clear()
            (self.getExtendedForm("stopGasMeter"))?.savedResponses?.clear()
            // With an XSRF token, the step forms are refreshed in place. Without one, an "Account
            // Validated!" popup is shown and the flow advances one step.
            if (SessionManager.hasXsrfToken()) {
                self.refreshStepForms()
            } else {
                self.activity?.let { SuccessPopup.Launcher.show(SuccessPopup.launcher, it, "Account Validated!", false, 4) }
                self.advanceStep()
            }
        } else {
            // Here the company name comes from getCompanyName with the fragment's LDC code, unlike
            // the place-search branch, which picks it locally.
            val errorMessage = "The address provided is not currently serviced by ${AppHelpers.Helper.getCompanyName(self.getLdcCode())}. Please consult your realtor, property owner, or local officials for names of the utility companies servicing your area. Thank you."
            self.showErrorDialog(self.sorryTitle, errorMessage)
        }
    }

    /**
     * Applies a settings emission in one of two modes chosen by languageChanged: a pending
     * language change restarts the app, and otherwise the response is rendered on the settings
     * screen.
     */
    private fun onSettingsLoaded(value: Any?) {
        val self = owner as AppSettingsFragment
        val response = value as UserSettings?
        self.hideProgress()

        // The flag is cleared in both branches, so each language change leads to at most one
        // restart.
        if (self.languageChanged) {
            self.languageChanged = false
            // The chosen code is stored only when it differs from the stored one, which defaults
            // to EN. The label cache is cleared at that moment, so no labels cached for the old
            // code remain.
            self.selectedLanguage?.optionId?.let {
                if (PreferenceStore.getString(
                        "com.pelnelio.scm.language_code",
                        "EN"
                    ) != it
                ) {
                    PreferenceStore.putString("com.pelnelio.scm.language_code", it)
                    LanguageCache.labels.clear()
                }
            }
            // With an XSRF token the new task opens the dashboard's HOME screen; without one it
            // opens login. NEW_TASK with CLEAR_TASK, plus finishAffinity, leaves no activity from
            // before the change on the back stack.
            if (SessionManager.hasXsrfToken()) {
                // The cast and !! require the fragment to be attached to an AppCompatActivity.
                val activity = (self.activity as AppCompatActivity?)!!
                val i = DashboardActivity.Companion.createIntent(null,
                    activity,
                    "HOME", null, 4
                )
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(i)
                activity.finishAffinity()
            } else {
                val activity = (self.activity as AppCompatActivity?)!!
                val bundle = LoginActivity.LoginIntentBuilder.createArguments(LoginActivity.Companion, false, false, "", 0)
                val i = Intent(activity, LoginActivity::class.java)
                i.putExtras(bundle)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(i)
                activity.finishAffinity()
            }
        } else {
            self.languageChanged = false
            // response!! means a null settings emission throws here when no language change is
            // pending.
            self.accountProfile = response!!
            // Visibility of the payment config and language rows follows feature flags, and their
            // enabled state follows EditOnly codes. Any exception in this block is printed, and
            // the rest of the method still runs.
            try {
                if (hasFeature("MyAccount.Settings.ConfigPayment")) {
                    (self.findCachedViewById(R.id.ll_payment_config) as RelativeLayout).visibility =
                        View.VISIBLE
                    // The row is only ever enabled here, never disabled, so without the EditOnly
                    // code it keeps the state it already had.
                    if (AppHelpers.Helper.isSupportedCode("MyAccount.Settings.ConfigurePaymentIcon.EditOnly"))
                        (self.findCachedViewById(R.id.ll_payment_config) as RelativeLayout).isEnabled =
                            true
                } else {
                    (self.findCachedViewById(R.id.ll_payment_config) as RelativeLayout).visibility =
                        View.GONE
                }
                if (hasFeature("MyAccount.Settings.Language")) {
                    (self.findCachedViewById(R.id.clPreferredLanguage) as ConstraintLayout).visibility =
                        View.VISIBLE
                    if (AppHelpers.Helper.isSupportedCode("MyAccount.Settings.Language.EditOnly"))
                        (self.findCachedViewById(R.id.clPreferredLanguage) as ConstraintLayout).isEnabled =
                            true
                } else {
                    (self.findCachedViewById(R.id.clPreferredLanguage) as ConstraintLayout).visibility =
                        View.GONE
                }
                if (AppHelpers.Helper.isSupportedCode("MyAccount.Settings.SaveButton.EditOnly")) {
                    (self.findCachedViewById(R.id.btnDone) as SCMButton).isEnabled = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // Each account setting overwrites the stored language code and the paperless and
                // payment labels, so with several entries the last one decides what is shown.
                if (self.accountProfile?.accountSettings != null
                    && self.accountProfile?.accountSettings!!.size > 0) {
                    for (accountSetting in self.accountProfile?.accountSettings!!.indices) {
                        val selLanguage =
                                self.accountProfile?.accountSettings!![accountSetting].languageCode

                        // The stored code defaults to EN when unset. Writing a different code also
                        // clears the label cache.
                        if (PreferenceStore.getString(
                                "com.pelnelio.scm.language_code",
                                "EN"
                            ) != selLanguage
                        ) {
                            PreferenceStore.putString("com.pelnelio.scm.language_code", selLanguage)
                            LanguageCache.labels.clear()
                        }

                        // paperless true shows the enrolled label; false shows the unenrolled
                        // label.
                        if (self.accountProfile?.accountSettings!![accountSetting].paperless) {


                            (self.findCachedViewById(R.id.tv_paperlessbill_value) as SCMTextView).text =
                                    AppHelpers.Helper.getLocalizedResourceString(R.string.ML_EFFICIENCY_FRAGMENT_ENROLLED)


                        } else {

                            (self.findCachedViewById(R.id.tv_paperlessbill_value) as SCMTextView).text =
                                    AppHelpers.Helper.getLocalizedResourceString(R.string.ML_Unenrolled)
                        }

                        // paymentConfig 0 shows the prepay text and hides the paperless row. Any
                        // other value shows the monthly text, makes the row visible, and then
                        // decides its final state below.
                        if (self.accountProfile?.accountSettings!![accountSetting].paymentConfig == 0) {


                            (self.findCachedViewById(R.id.tv_paymentdetail) as SCMTextView).text =
                                    AppHelpers.Helper.getLocalizedResourceString(R.string.ML_MyAccount_Dropdn_Txt_Prepay)
                            (self.findCachedViewById(R.id.ll_paperlessbill) as RelativeLayout).visibility =
                                View.GONE

                        } else {

                            (self.findCachedViewById(R.id.tv_paymentdetail) as SCMTextView).text =
                                    AppHelpers.Helper.getLocalizedText(R.string.ML_Settings_MonthlyPayment)
                            (self.findCachedViewById(R.id.ll_paperlessbill) as RelativeLayout).visibility =
                                View.VISIBLE

                            // Loads the enabled feature flags synchronously when the cache is still empty
                            if (LanguageCache.enabledFlags.size <= 0) {
                                // The result starts as an empty list. If the task is interrupted
                                // or fails, the loop adds nothing and the cache stays empty, so
                                // the load is attempted again on the next emission that reaches
                                // here.
                                var response3: Any? = ArrayList<FeatureFlag>()
                                // get() blocks the calling thread until the submitted task
                                // finishes. shutdown right after submit still lets that task run
                                // but accepts no new ones.
                                val executor: ExecutorService = Executors.newSingleThreadExecutor()
                                val call: Future<*> = executor.submit(ReadHideShowTask.INSTANCE)
                                executor.shutdown()
                                try {
                                    response3 = call.get()
                                } catch (e: InterruptedException) {
                                    ErrorLogger.log(e)
                                } catch (e: ExecutionException) {
                                    ErrorLogger.log(e)
                                }
                                val featureFlags = response3 as ArrayList<FeatureFlag>
                                // Only flags whose isStatus is true are added, keyed by
                                // featureName.
                                for (i in 0 until featureFlags.size) {
                                    if (featureFlags[i].isStatus) {
                                        LanguageCache.enabledFlags.add(featureFlags[i].featureName)
                                    }
                                }
                            }
                            // With the PaperlessBill flag cached, the row stays visible and is
                            // enabled or disabled by its EditOnly code. Without the flag, the row
                            // is hidden again even though it was just shown.
                            if (LanguageCache.enabledFlags.contains(
                                    "MyAccount.Settings.PaperlessBill"
                                )
                            ) {
                                if (AppHelpers.Helper.isSupportedCode("MyAccount.Settings.PaperlessBill.EditOnly"))
                                    (self.findCachedViewById(R.id.ll_paperlessbill) as RelativeLayout).isEnabled =
                                        true
                                else
                                    (self.findCachedViewById(R.id.ll_paperlessbill) as RelativeLayout).isEnabled =
                                        false
                                (self.findCachedViewById(R.id.ll_paperlessbill) as RelativeLayout).visibility =
                                    View.VISIBLE
                            } else {
                                (self.findCachedViewById(R.id.ll_paperlessbill) as RelativeLayout).visibility =
                                    View.GONE
                            }
                        }
                    }
                }
                // These two calls are skipped when anything earlier in this try block throws,
                // since the catch only prints the exception.
                self.refreshTouchIdSwitch()
                self.setupBillingOptions()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Shows the name of the language whose code matches the stored code, ignoring case.
            // With no match the text becomes empty. The !! requires the profile to carry a
            // language list.
            val languageDisplayTxt =
                self.findCachedViewById(R.id.tvPreferredLanguage) as SCMTextView?
            if (languageDisplayTxt != null) {
                var tempDisplayTxt: String? = ""
                val accountSettings = self.accountProfile?.languages
                val getLanguageCoder =
                    PreferenceStore.getString("com.pelnelio.scm.language_code", "EN")
                for (k in accountSettings!!.indices) {
                    if (getLanguageCoder.equals(accountSettings[k].code, true)) {
                        tempDisplayTxt = accountSettings[k].name
                        break
                    }
                }
                languageDisplayTxt.text = tempDisplayTxt
            }
            // Runs outside both try blocks, so an exception thrown here is not caught by this
            // method.
            self.setupPaperlessOptions()
        }
    }

    /**
     * Shows the emitted string in an alert whose clicks go to a ServiceAddressClickListener bound
     * to this fragment. activity!! requires the fragment to be attached.
     */
    private fun onMessageShown(value: Any?) {
        val self = owner as ServiceAddressFragment
        val message = value as String
        self.hideProgress()
        ScmAlertDialog.show(
            message,
            self.activity!!,
            clickListener = ServiceAddressClickListener(self, 1)
        )
    }

    /**
     * Retries for codes 102, 103 and 105 call handleApiResult with the error category. Any other
     * code shows the failure dialog with a RegistrationRemoteConfigStub as its listener.
     */
    private fun showRequestError(value: Any?) {
        val self = owner as MailingAddressFragment
        val error = value as ApiError
        self.hideProgress()
        when (error.code) {
            102, 103 -> self.activity?.let {
                SnackbarHelper.showOnActivity(
                    it,
                    error.message,
                    Snackbar.LENGTH_INDEFINITE,
                    GlobalAccess.getAppContext().resources.getString(R.string.retry),
                    positiveListener = { self.handleApiResult(error.category) }
                )
            }
            105 -> self.showNoConnectionDialog { self.handleApiResult(error.category) }
            else -> {
                val builder = SuccessArgsBuilder()
                builder.setStatusIconCode(AppHelpers.Helper.getLocalizedResourceString(R.string.scm_failure))
                // context!! requires the fragment to be attached when the failure colour is read.
                builder.setStatusColor(
                    self.context!!.getColor(R.color.scm_failure_color)
                )
                builder.setStatusLabel(
                    self.getLocalizedString(R.string.ML_FAILURE)
                )
                builder.setTransactionMessage(error.message)
                val bundle = builder.build()
                SuccessDialogFragment.show(
                    self.childFragmentManager,
                    bundle,
                    RegistrationRemoteConfigStub(),
                    null
                )
            }
        }
    }
}
