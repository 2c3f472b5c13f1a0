/*
 * Hosts a web payment page for adding a payment method and runs the steps needed before it can
 * load. Arguments set the payment type, account type and premise list; with the profile flag set
 * the page loads at once, otherwise a user-existence check chooses between loading the page and
 * creating a user. Both of those steps need premise details: when none are known and no lookup has
 * finished, the step is saved in pendingStep, premises are loaded from the cached linked account
 * or the server, and dispatchPendingStep resumes it. The page's result becomes a
 * PaymentMethodConverter that reaches the listener once the user confirms.
 */
package app.paymentmethod.ui

import account.session.AppHelpers
import account.session.ScmAlertDialog
import account.session.SessionManager
import account.session.UrlBuilder
import account.session.addAllTrimmed
import account.session.clean
import account.session.isNotBlank
import account.session.isTrue
import account.session.orEmptyList
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.account5.AccountViewModel
import app.account3.LinkedAccount
import app.account3.PremiseInfo
import app.payment2.PaymentMethodConverter
import session.AccountSession
import com.pelnelio.nisource.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import crypto.EncryptionUtils
import io.paperdb.Paper
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.android.synthetic.main.fragment_payment_us.*
import payment.PaymentMethodActionListener
import payment.PaymentMethodSelectionListener
import payment.viewmodel.PaymentMethodViewModel
import prefs.PreferenceStore

/**
 * Fragment used for adding PaymentUS payment methods,
 * including ACH bank, credit card, PayPal, Venmo, Amazon Pay, and PayPal Credit.
 *
 * This fragment communicates with the [PaymentMethodViewModel] to handle profile creation/checking,
 * and notifies the payment method action listener once the payment method is successfully added.
 */
class AddPaymentMethodFragment : PaymentUsFragment() {

    // --- Properties and Request Configuration ---
    @JvmField var listener: PaymentMethodActionListener? = null

    /** Set when the user chose to add another payment method from this screen. */
    var isAddNewClicked = false

    /** The listener under the name the shared click dispatchers use. */
    val onPaymentMethodSelectionListener: PaymentMethodSelectionListener?
        get() = listener
    /**
     * Used when arguments carry no type, and it is also the code chosen for unknown types in
     * loadPaymentUrl.
     */
    private var paymentType = "AMAZON_PAY"
    private lateinit var viewModel: PaymentMethodViewModel
    private lateinit var serviceAccountViewModel: AccountViewModel
    private var hasPaymentusProfile: Boolean = false
    /**
     * Replaced from arguments, then cleared and refilled by the server result or the cached
     * addresses; only the first premise's first service is read for zip and state.
     */
    @JvmField var premiseDetails: ArrayList<PremiseInfo> = arrayListOf()
    private var accountType :String = "RES"
    /**
     * Marks that a premise lookup has finished, even with nothing found, so the empty-list guards
     * in loadPaymentUrl and submitNewPayment stop fetching.
     */
    @JvmField var loadedFromServer = false
    /**
     * -1 means nothing pending; 1, 2 and 3 resume fetchProfile, submitNewPayment and
     * loadPaymentUrl. It is not reset after dispatch.
     */
    private var pendingStep = -1

    /**
     * Observes various states and results from the PaymentMethodViewModel and ServiceAccountViewModel,
     * handling profile creation, payment processing, and user existence checks.
     */
    override fun setObservers() {
        // A new auth token or payment user both lead to the page being loaded.
        viewModel.authToken.observe(this) {
            loadPaymentUrl()
        }
        // The flag is set before dispatch, so the resumed step passes its guard even if the
        // trimmed result is empty.
        serviceAccountViewModel.premiseDetailsResult.observe(this) { result ->
            loadedFromServer = true
            premiseDetails.clear()
            premiseDetails.addAllTrimmed(result)
            dispatchPendingStep()
        }
        viewModel.paymentUser.observe(this) {
            loadPaymentUrl()
        }
        // A null or inactive result creates a user through submitNewPayment; only an active one
        // loads the page directly.
        viewModel.userExistence.observe(this) { exists ->
            if (exists?.isActive() == true) loadPaymentUrl() else submitNewPayment()
        }
        // One observer serves both view models, so any value either one posts to resultData is
        // shown as error text through showError.
        val failureObserver = Observer<Any?> { error ->
            showError(error?.toString().clean())
        }
        viewModel.resultData.observe(this, failureObserver)
        serviceAccountViewModel.resultData.observe(this, failureObserver)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment takes precedence over the activity; if neither implements the
        // interface, listener stays null and a confirmed success notifies nobody.
        if (parentFragment is PaymentMethodActionListener) {
            listener = parentFragment as PaymentMethodActionListener
        } else if (context is PaymentMethodActionListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the defaults stay. premise_detail defaults to "[]", giving an empty
        // list, but malformed JSON makes JSONArray throw here.
        arguments?.let { args ->
            paymentType = args.getString("com.pelnelio.scm.PaymentType", "AMAZON_PAY")
            hasPaymentusProfile = args.getBoolean("com.pelnelio.scm.HAS_PAYMENTUS_PROFILE", false).isTrue()
            // A missing account_type falls back to the dashboard account's type.
            accountType = args.getString("account_type", SessionManager.getDashboardData()?.account?.accountType.clean())
            val premise = args.getString("premise_detail", "[]")
            premiseDetails = PremiseInfo.fromJsonArray(JSONArray(premise))

        }

        // The profile flag skips the existence check entirely.
        if(hasPaymentusProfile){
            loadPaymentUrl()
        }else{
            fetchProfile()
        }
    }

    /**
     * Only "status" equal to 1 counts as success; a missing or different status shows ResponseText
     * as the error. Unparseable input is recorded to Crashlytics and a generic message is shown.
     */
    override fun onPaymentResult(resultData: String) {
        try{
            val json = JSONObject(resultData)
            val parts = PaymentMethodConverter()
            parts.isValid = json.optInt("status", 0) == 1
            parts.serviceAccountNumber = json.optString("ServiceAccountNumber", "").clean()
            parts.accountNumber = json.optString("CustomerRefNum", "").clean()
            parts.routingNumber = json.optString("ResponseText", "").clean()
            if(parts.isValid){
                parts.paymentMethod = paymentType
                activity?.let {
                    // The listener gets the converter only when the user taps the dialog's
                    // positive button.
                    ScmAlertDialog.show(
                        getLocalizedString(R.string.ML_PaymentMethodAdded),
                        it,
                        positiveListener = { listener?.onPaymentMethodAdded(parts) }
                    )
                }
            }else{
                showError(parts.routingNumber)
            }
        }catch (error: Exception){
            FirebaseCrashlytics.getInstance().recordException(error)
            showError("Something went wrong.")
        }
    }

    override fun initViewModel() {
        // Both view models are scoped to this fragment rather than the activity.
        viewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
        serviceAccountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    // --- Data Processing and Fetching ---

    /**
     * Builds and loads the PaymentUS web URL with encrypted user/account details as query parameters.
     */
    fun loadPaymentUrl() {
        // Without premises the page waits for fetchLinkedAccounts, which re-enters here through
        // pendingStep 3.
        if (premiseDetails.isEmpty() && !loadedFromServer) {
            pendingStep = 3
            fetchLinkedAccounts()
            return
        }
        val usParams = UrlBuilder("https://srm.utility.example/R1PaymentAPI/altprofiles", null)
        val params = hashMapOf(
            "firstname" to SessionManager.loginData?.firstName.clean(),
            "lastname" to SessionManager.loginData?.lastName.clean(),
            "username" to SessionManager.loginData?.username.clean(),
            "email" to SessionManager.loginData?.email.clean(),
            "userid" to SessionManager.loginData?.id.clean(),
            "ServiceAccountNumber" to AppHelpers.Helper.getLinkedAccount()?.customerAccountId.clean()
        )

        // Extract user location details (state/zip) for the payment profile
        premiseDetails.firstOrNull()?.services?.firstOrNull()
            ?.apply {
                // State comes from the account code in both branches; a found service only adds
                // its zip code.
                AppHelpers.INSTANCE.let {
                    params["state"] = it.getStateFromAccountCode(
                        it.getAccountCode(true)
                    )
                }
                params["zip"] = zipCode
            }
            ?: kotlin.run {
                AppHelpers.INSTANCE.let {
                    params["state"] = it.getStateFromAccountCode(
                        it.getAccountCode(true)
                    )
                }
            }

        // The "accountype" key is sent with this spelling.
        params["accountype"] = SessionManager.accountTypeLabel(accountType)
        // Maps the payment type name to the page's numeric code, so "PAYPAL" sends "9"; any
        // unrecognised name gets "7", the same as AMAZON_PAY.
        params["paymentmethodtype"] = when (paymentType.clean()) {
            "CARD" -> "1"
            "BANK" -> "2"
            "AMAZON_PAY" -> "7"
            "PAYPAL" -> "9"
            "VENMO" -> "8"
            "PAYPAL_CREDIT" -> "10"
            else -> "7"
        }
        params["source"] = "Android"

        // Build and encrypt the query parameter string
        val queryParams = StringBuilder()
        // Blank values are skipped and each kept pair ends in "&", which dropLast removes, e.g.
        // "state=IN&zip=1&" becomes "state=IN&zip=1". HashMap iteration order is unspecified, so
        // pair order can vary.
        params.forEach {
            if (it.value.isNotBlank()) queryParams.append("${it.key}=${it.value}&")
        }
        // The same profile value is the encryption key, the Source-V header below and the
        // phoneNumber passed to createUser.
        val key = SessionManager.profileData?.value.clean()
        var query = queryParams.toString().dropLast(1)
        // If encryption throws, an error dialog is shown and no URL is loaded.
        try {
            query = EncryptionUtils().encrypt(query, key)
        } catch (e: Exception) {
            e.printStackTrace()
            showError("Something went wrong.")
            return
        }
        val encQuery = query.clean()
        usParams.addParam("EncQuery", encQuery, false)
        usParams.addParam("EncType", "A", true)
        usParams.buildUrl()

        // Load the PaymentUS web page
        dismissKeyboard()
        // The encrypted query goes in the URL and the key travels as a request header.
        wv_payment_us.loadUrl(usParams.buildUrl(), mapOf("Source-V" to key))
    }

    /**
     * Does nothing while pendingStep is -1 or any value other than 1 to 3.
     */
    fun dispatchPendingStep() {
        when (pendingStep) {
            1 -> fetchProfile()
            2 -> submitNewPayment()
            3 -> loadPaymentUrl()
        }
    }

    override fun showError(message: String) {
        activity?.let {
            // Confirming any error triggers back navigation, which leaves this flow.
            ScmAlertDialog.show(message, it, positiveListener = { activity?.onBackPressed() })
        }
    }

    /**
     * Loads the premise details of the linked account, either from the cached account or from the server.
     */
    private fun fetchLinkedAccounts() {
        // Three outcomes: ask the server for premises, reuse the cached service addresses, or
        // continue with no premises at all.
        val linkedAccount = AppHelpers.Helper.getLinkedAccount()
        if (linkedAccount != null && !linkedAccount.premiseIds.isNullOrEmpty()) {
            if (linkedAccount.serviceAddresses.orEmptyList().isEmpty()) {
                dismissKeyboard()
                // The result arrives through premiseDetailsResult, which fills the list and
                // dispatches the pending step.
                serviceAccountViewModel.loadPremiseDetails(
                    linkedAccount.premiseIds.orEmptyList(),
                    AppHelpers.Helper.getAccountCode(true)
                )
            } else {
                premiseDetails.clear()
                premiseDetails.addAllTrimmed(linkedAccount.serviceAddresses)
                dispatchPendingStep()
            }
        } else {
            // With no linked account or no premise ids, the lookup counts as finished so the
            // pending step runs with an empty list.
            loadedFromServer = true
            dispatchPendingStep()
        }
    }

    /**
     * Its answer arrives through the userExistence observer, which picks between loading the page
     * and creating a user.
     */
    fun fetchProfile() {
        dismissKeyboard()
        viewModel.checkUserExists(
            SessionManager.loginData?.username.clean(),
            SessionManager.profileData?.value.clean()
        )
    }

    /**
     * Submits a request to create a new user profile for PaymentUS payments.
     * If no premise details are known yet, the linked account details are loaded first.
     */
    fun submitNewPayment() {
        // Same guard as loadPaymentUrl, resuming here through pendingStep 2.
        if (premiseDetails.isEmpty() && !loadedFromServer) {
            pendingStep = 2
            fetchLinkedAccounts()
        } else {
            dismissKeyboard()
            // 1. Retrieve the stored password.
            val password =
                PreferenceStore.getString("password")
            // 2. Gather all other required user information from local storage and state.
            val email = SessionManager.loginData?.email.clean()
            val firstName = SessionManager.loginData?.firstName.clean()
            val lastName = SessionManager.loginData?.lastName.clean()
            // State is taken from the first premise's first service when one exists.
            val service = premiseDetails.firstOrNull()?.services?.firstOrNull()
            var state = service?.state
            // Fallback logic for state determination
            if (service == null || premiseDetails.firstOrNull() == null || state == null) {
                state = if ("utility" == "utility") "IN" else "OH"
            }
            val guId = SessionManager.loginData?.id.clean()
            val username = SessionManager.loginData?.username.clean()

            // Recovering client account number from the local database (Paper DB)
            val linkedAccounts =
                Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts").orEmptyList()

            // A missing selection is filled with the starred linked account, then the first one;
            // this writes the shared session, so the choice outlives this screen.
            if (AccountSession.selectedAccount == null) {
                AccountSession.selectedAccount = linkedAccounts.find { it.starred }
            }
            if (AccountSession.selectedAccount == null) {
                AccountSession.selectedAccount = linkedAccounts.firstOrNull()
            }
            val accountId = AccountSession.selectedAccount?.customerAccountId.clean()

            // This local value shadows the field and comes from the dashboard account, not from
            // the account_type argument.
            val accountType = SessionManager.accountTypeLabel(SessionManager.getDashboardData()?.account?.accountType.clean())
            viewModel.createUser(
                password = password,
                email = email,
                firstName = firstName,
                lastName = lastName,
                state = state,
                guId = guId,
                username = username,
                accountId = accountId,
                accountType = accountType,
                phoneNumber = SessionManager.profileData?.value.clean()
            )
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
