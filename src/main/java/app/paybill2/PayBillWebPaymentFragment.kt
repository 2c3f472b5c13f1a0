/*
 * Opens a hosted payment page in a WebView and turns the page's JSON reply into payment data on
 * the shared pay-bill model. onAttach takes payModel as a PaymentMethod. onViewCreated builds a
 * query from the model's fields, encrypts it with a token from the same model, and loads the page
 * with that token also sent as a request header. onPaymentResult parses the reply. It then either
 * stores payment data and signals the page-change callback, or shows the reply's error text
 * through showError.
 */
package app.paybill2

import account.session.ScmAlertDialog
import account.session.SessionManager
import account.session.UrlBuilder
import account.session.isNotBlank
import account.session.trimmedOrEmpty
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import app.ui.ToolbarData
import callbacks.ActionCallback
import app.budget.BudgetDataHolder
import org.json.JSONObject
import app.mediapicker.ClickDispatcher
import app.payment.PaymentMethod
import app.payment2.PaymentMethodConverter
import crypto.EncryptionUtils
import app.paymentmethod.ui.PaymentUsFragment
import com.pelnelio.nisource.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelnelio.scm.application.GlobalAccess
import java.util.HashMap
import java.util.LinkedHashMap

class PayBillWebPaymentFragment : PaymentUsFragment(), BudgetDataHolder {
    var resultListener: ActionCallback? = null
    /**
     * Null unless payModel is a PaymentMethod when attached.
     */
    private var payBill: PaymentMethod? = null

    /** Set once the web payment page has reported its result. */
    var resultReceived = false


    override fun getTitle(): String {
        return getLocalizedString(R.string.ML_Payment_EnterPaymentInformation)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        resultListener = changePageCallback
        if (payModel is PaymentMethod) {
            payBill = payModel!! as PaymentMethod
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val urlBuilder = UrlBuilder("https://payments.example/R1PaymentAPI/altpayment", null)
        var query: String? = ""

        val map = HashMap<String, String?>()
        // State comes from the first service of the first option. If a list is empty or the state
        // is null, the literal comparison below is always true, so the fallback is IN.
        var state = payBill?.options?.firstOrNull()?.services?.firstOrNull()?.state

        if (state == null) {
            state = if ("utility" == "utility") {
                "IN"
            } else {
                "OH"
            }
        }

        val accountType = SessionManager.accountTypeLabel(payBill?.billingAddress?.revenueClass.trimmedOrEmpty())

        map["Firstname"] = payBill?.maskedNumber.trimmedOrEmpty()
        map["lastname"] = payBill?.expiryDate.trimmedOrEmpty()
        map["username"] = payBill?.cardHolderName.trimmedOrEmpty()
        map["email"] = payBill?.cardHolderName.trimmedOrEmpty()
        // Maps the stored type string to the page's numeric code, for example BANK to 2. Any other
        // value, including an empty one, gets 7, the same code as AMAZON_PAY.
        val paymentType = when (payBill?.paymentType.trimmedOrEmpty()) {
            "BANK" -> "2"
            "CARD" -> "1"
            "AMAZON_PAY" -> "7"
            "PAYPAL" -> "9"
            "VENMO" -> "8"
            "PAYPAL_CREDIT" -> "10"
            else -> "7"
        }

        map["paymentmethodtype"] = paymentType
        map["source"] = "Android"
        map["state"] = state
        map["accountype"] = accountType

        // HashMap iteration order is unspecified, so the order of pairs in the query is not fixed.
        // Blank values are left out.
        for ((key, value) in map) {
            if (value.isNotBlank()) query += "$key=$value&"
        }
        // Drops the trailing ampersand. For example, source=Android&state=IN& becomes
        // source=Android&state=IN.
        if (query!!.isNotEmpty()) query = query!!.substring(0, query!!.length - 1)

        GlobalAccess.getInstance()!!

        var token: String

        // expiryMonth 2 selects the schedule's account number as token, and any other value
        // selects referenceId. The same token keys the encryption and is sent as the Source-V
        // header.
        if (payBill?.expiryMonth == 2) {
            token = payBill?.paymentSchedule?.accountNumber.trimmedOrEmpty()
        } else {
            token = payBill?.referenceId.trimmedOrEmpty()
        }

        // If encryption throws, an error dialog shows and the page is never loaded.
        try {
            query = EncryptionUtils().encrypt(query.toString(), token)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            showError("Something went wrong.")
            return
        }

        urlBuilder.addParam("EncQuery", query.trimmedOrEmpty(), false)
        urlBuilder.addParam("EncType", "A", true)
        urlBuilder.buildUrl()

        GlobalAccess.getInstance()!!
        hideKeyboard()

        val headers = mapOf("Source-V" to token)
        GlobalAccess.getInstance()!!
        (findCachedView(R.id.wv_payment_us) as WebView).loadUrl(urlBuilder.buildUrl(), headers)
    }

    /**
     * Fields are read with opt calls, so missing keys give status 0 and empty strings instead of
     * throwing. A reply that is not a JSON object throws from the constructor and lands in the
     * catch.
     */
    override fun onPaymentResult(result: String) {
        try {
            val obj = JSONObject(result)
            val account = PaymentMethodConverter()
            // Only status 1 counts as success. Status 0 or a missing status is treated as failure.
            account.isValid = (obj.optInt("status", 0) == 1)
            obj.optString("ServiceAccountNumber", "").trimmedOrEmpty()
            val number = obj.optString("CustomerRefNum", "").trimmedOrEmpty()
            account.accountNumber = number
            // ResponseText is stored in routingNumber and is also the message shown on failure. A
            // failed reply without text therefore shows an empty message.
            val error = obj.optString("ResponseText", "").trimmedOrEmpty()
            account.routingNumber = error

            if (account.isValid) {

                // The result takes the type chosen earlier in the flow. It is converted and stored
                // on the shared model before the callback moves the flow on, so the next page can
                // read paymentData.
                account.paymentMethod = payBill?.paymentType.trimmedOrEmpty()

                payBill?.paymentData = account.toPaymentMethodData()

                resultListener?.onComplete()
            } else {
                showError(error)
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            showError("Something went wrong.")
        }
    }

    /**
     * Nothing shows once the fragment is detached, since activity is then null.
     */
    override fun showError(message: String) {
        activity?.let { context ->
            ScmAlertDialog.factory.show(
                message,
                context,
                positiveListener = ClickDispatcher(this, 25)
            )
        }
    }

    /**
     * Called from onDestroyView, so the inherited viewCache never returns views of a destroyed
     * hierarchy.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun createHeader(): ToolbarData? {
        return null
    }

    // Looks a view up by id once and keeps it for later calls.
    override fun findCachedView(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // A missing root view or unknown id returns null without caching, so the lookup is
            // retried on the next call.
            cached = view?.findViewById(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }
}
