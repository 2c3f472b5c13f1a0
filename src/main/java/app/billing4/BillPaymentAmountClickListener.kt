/*
 * Handles two click actions on the bill payment step-one screen. Action 0 validates the payment
 * and requests a fee; any other action value opens PaymentAmountDialogFragment. For action 0, the
 * checks run in order: a positive amount, a chosen payment method, a card expiry that is not in
 * the past, and, unless paymentType is 3, a bill balance that is not a credit ending in "CR". Only
 * when all pass does it set accountNumber and premiseNumber on the fragment and call
 * requestConvenienceFee. For other actions, the dialog's arguments come from the login billing
 * amount and the BillDetails message. User messages go through localizedString, which may load the
 * label cache synchronously before the lookup.
 */
package app.billing4

import android.view.View
import account.session.CompactNumberFormatter
import account.session.ScmAlertDialog
import account.session.SessionManager
import account.session.isBlank
import account.session.isNotBlank
import account.session.parseDoubleOrDefault
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import prefs.PreferenceStore
import java.util.Calendar
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class BillPaymentAmountClickListener(val fragment: BillPaymentStepOneFragment, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Because of this order, a zero or negative amount reports its own error before
                // the payment method is checked.
                if (fragment.paymentAmount <= 0.0) {
                    fragment.showZeroPaymentError()
                } else if (fragment.selectedPaymentMethod == null) {
                    ScmAlertDialog.DialogFactory.show(
                        localizedString(R.string.ML_AutoPay_SelectPaymentMode),
                        fragment.requireActivity()
                    )
                } else {
                    // Check Card Expiry
                    var checkFlag = false
                    // This line is reached only after the null check on selectedPaymentMethod
                    // above.
                    val cardExpDate = fragment.selectedPaymentMethod!!.cardExpDate
                    // Any parse failure is swallowed and leaves checkFlag false, so the card
                    // counts as not expired. That includes a date with no "/" or a non-numeric
                    // part.
                    try {
                        if (cardExpDate.isNotBlank()) {
                            val cal = Calendar.getInstance()
                            // The four-digit year is cut to two digits to match the card format,
                            // e.g. 2025 becomes "25" and then 25.
                            val currentYear =
                                cal[Calendar.YEAR].toString().substring(2).toInt()
                            val currentMonth =
                                cal[Calendar.MONTH] + 1 // Month value is 0-based. e.g., 0 for January.

                            // The expiry is expected as MM/YY. With a current date of April 2025,
                            // "03/25" gives year 25 equal to 25 and month 3 less than 4, so it is
                            // expired. "04/25" is still accepted through its expiry month.
                            val splitDate = cardExpDate.split("/".toRegex())
                                .toTypedArray()

                            val commingYear = splitDate[1].toInt()
                            val commingMonth = splitDate[0].toInt()

                            if (commingYear < currentYear) {
                                checkFlag = true
                            } else if (commingYear == currentYear) {
                                if (commingMonth < currentMonth) {
                                    checkFlag = true
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }

                    if (checkFlag) {
                        ScmAlertDialog.DialogFactory.show(
                            localizedString(R.string.ML_Billing_Msg_CardExpErr),
                            fragment.requireActivity()
                        )
                    } else {
                        var isShowError = false
                        // A paymentType of 3 skips the credit-balance check entirely.
                        if (fragment.paymentType != 3) {
                            val confirmNumber =
                                fragment.currentBillData?.sections?.get("BillDetails")?.message
                                    ?: ""
                            // The valid-amount message is shown when the BillDetails message ends
                            // with "CR", e.g. "12.50CR". That blocks the fee request.
                            if (fragment.currentBillData != null
                                && fragment.currentBillData?.sections != null
                                && fragment.currentBillData?.sections?.get("BillDetails") != null
                                && confirmNumber != null
                                && confirmNumber.endsWith("CR")
                            ) {
                                ScmAlertDialog.DialogFactory.show(
                                    localizedString(R.string.ML_BillDashboard_Span_Msg_EnterValidAmt),
                                    fragment.requireActivity()
                                )
                                isShowError = true
                            }
                        }
                        if (!isShowError) {
                            // Any method other than "CARD", including a null one, is labelled
                            // "Bank".
                            if (fragment.selectedPaymentMethod?.payyMethod == "CARD") {
                                fragment.accountNumber = "Card"
                            } else {
                                fragment.accountNumber = "Bank"
                            }
                            // premiseNumber is "0" only for a "BANK" method; otherwise it takes
                            // the card type. Both values are passed straight to
                            // requestConvenienceFee.
                            if (fragment.selectedPaymentMethod?.payyMethod == "BANK") {
                                fragment.premiseNumber = "0"
                            } else {
                                fragment.premiseNumber = fragment.selectedPaymentMethod?.cardType
                            }

                            fragment.dismissKeyboard()
                            // The amount is sent as text, e.g. 25.0 becomes "25.0", and the
                            // customer type is fixed as "Residential".
                            fragment.viewModel.requestConvenienceFee(
                                fragment.accountNumber!!,
                                java.lang.Double.toString(fragment.paymentAmount), "Residential",
                                fragment.premiseNumber!!
                            )
                        }
                    }
                }
            }
            else -> {
                // A null billingAmount becomes "" and so takes the else branch. A value starting
                // with "0", such as "0.00", opens the dialog with zero balance, no credit,
                // paymentType 3 and zero amount.
                if (SessionManager.loginData?.billingAmount.orEmpty().startsWith("0", false))
                    PaymentAmountDialogFragment.newInstance(
                        0.0,
                        isCR = false,
                        paymentType = 3,
                        0.0
                    ).show(fragment.childFragmentManager, "PaymentAmountDialogFragment")
                else {
                    val confirmNumber =
                        fragment.currentBillData?.sections?.get("BillDetails")?.message.orEmpty()
                    // For a credit such as "12.50CR", the sanitized number becomes the balance.
                    // isCR is true, paymentType is forced to 3, and the current amount is passed
                    // as well.
                    if (confirmNumber.endsWith("CR")) {
                        val parseDoubleOrDefault =
                            CompactNumberFormatter.sanitizeNumber(confirmNumber).parseDoubleOrDefault()
                        val parseDoubleOrDefault1 = fragment.paymentAmount
                        PaymentAmountDialogFragment.newInstance(
                            parseDoubleOrDefault,
                            true,
                            3,
                            parseDoubleOrDefault1
                        ).show(fragment.childFragmentManager, "PaymentAmountDialogFragment")
                    } else {
                        // For a non-credit balance, the fragment's own paymentType and amount are
                        // kept.
                        PaymentAmountDialogFragment.newInstance(
                            CompactNumberFormatter.sanitizeNumber(confirmNumber).parseDoubleOrDefault(),
                            false,
                            fragment.paymentType,
                            fragment.paymentAmount
                        ).show(fragment.childFragmentManager, "PaymentAmountDialogFragment")
                    }
                }
            }
        }
    }

    // Returns the label for the current language, falling back to the string resource
    private fun localizedString(resId: Int): String {
        // The resource text is both the fallback result and the key looked up in
        // LanguageCache.labels.
        var label = GlobalAccess.getGlobalAppContext().getString(resId)
        // The language code comes from preferences and defaults to "EN".
        val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
        if (LanguageCache.labels.isEmpty()) {
            // labels not loaded yet: load them and wait for the result
            var result: Any = ArrayList<Any>(1)
            // Calling shutdown right after submit lets the queued load finish before the thread
            // ends. future.get then blocks the calling thread until it is done. An interruption or
            // failure is only logged, and the lookup continues with whatever labels holds.
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(LanguageLoadTask(languageCode, 3))
            executor.shutdown()
            try {
                result = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            result as List<*>
        }
        val translated = LanguageCache.labels[label]
        // A missing or blank translation keeps the resource text.
        if (!translated.isBlank()) {
            label = translated!!
        }
        return label
    }
}
