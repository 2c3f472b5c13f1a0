/*
 * Shows the details of a deposit payment and collects the deposit amount. onAttach takes a
 * PaymentMethod from the screen data. onViewCreated then fills titled rows through bindDetailRow,
 * hides rows whose values are zero, builds an InputFieldController for the amount field and picks
 * the confirmation text from the start status. Views come through getCachedView, which stores them
 * in viewCache until onDestroyView clears it, so lookups belong between view creation and
 * destruction. The continue button hands off to ScreenClickListener, which reads the payment back
 * through paymentData.
 */
package app.stopservice

import account.session.AppHelpers
import account.session.doubleValueOrZero
import account.session.formatDoubleDefault
import account.session.hide
import account.session.intValueOrZero
import account.session.linkifyPhoneNumbers
import account.session.show
import account.session.trimmedOrEmpty
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dashboard.ClickDispatcher
import app.form.InputFieldController
import app.payment.PaymentMethod
import app.profile.ScreenClickListener
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import q5.toCurrency
import callbacks.ActionCallback
import app.budget.BudgetDataHolder

class DepositAmountDetailFragment : BaseFragment(), BudgetDataHolder {

    /**
     * Stored in onAttach and later given to InputFieldController, so it is set before
     * onViewCreated runs.
     */
    lateinit var mContext: Context
    @JvmField
    var presenter: ActionCallback? = null

    /**
     * Stays null unless the screen data is a PaymentMethod; every row then falls back to the zero
     * or empty values of the OrZero and OrEmpty helpers.
     */
    @JvmField
    var payBillData: PaymentMethod? = null

    /** The deposit payment, as app.profile.ScreenClickListener reads it. */
    val paymentData: PaymentMethod?
        get() = payBillData
    /**
     * Assigned only in onViewCreated, which is why the isInitialized check guards the earlier
     * access.
     */
    lateinit var amountInputField: InputFieldController
    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun getTitle(): String = getLocalizedString(R.string.ML_Service_MakeDepositAmount)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext =  context
       // Keeps the base fragment's changePageCallback so this fragment can still reach it later
       // through presenter.
       this.presenter = changePageCallback;
        val dataObj = getScreenData();
        // Any other screen-data type is ignored rather than cast, so a mismatched payload leaves
        // payBillData unset.
        if(dataObj is PaymentMethod) {
            payBillData = dataObj
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_deposit_amount_detail, container, false)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping cached views here stops getCachedView from returning views of a destroyed
        // hierarchy after the view is recreated.
        viewCache.clear()
    }

    fun resetScreen() {

    }

    override fun refreshData() {


    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun createHeader(): ToolbarData? {

        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

            bindDetailRow(getCachedView(R.id.clDepositAccountNUmber),
                titleStr =getLocalizedString(R.string.ML_Service_DepositAccountNumber),
                updatedText = payBillData?.paymentSchedule?.accountNumber.trimmedOrEmpty()
            )

        bindDetailRow(getCachedView(R.id.clTotalDepositAmount),
            titleStr =getLocalizedString(R.string.ML_Service_TotalDepositAmount),
            updatedText = payBillData?.paymentSchedule?.balance.doubleValueOrZero().toCurrency()
        )

        bindDetailRow(getCachedView(R.id.clNumberOfInstallments),
            titleStr =getLocalizedString(R.string.ML_Service_NumberOfInstallments),
            updatedText = payBillData?.paymentSchedule?.attempts.intValueOrZero().toString())
        // A count of zero or less hides the installments row after it has been bound, for example
        // attempts 0 gives 0 > 0, which is false, so the row is hidden.
        if(payBillData?.paymentSchedule?.attempts.intValueOrZero() > INITIAL_INDEX) {
            getCachedView(R.id.clNumberOfInstallments)?.show()
        } else {
            getCachedView(R.id.clNumberOfInstallments)?.hide()
        }
        bindDetailRow(getCachedView(R.id.clInstallmentAmount),
            titleStr =getLocalizedString(R.string.ML_Service_InstallmentAmount),
            updatedText = payBillData?.paymentSchedule?.minimumPayment.doubleValueOrZero().toCurrency())
        // The installment row is filled but always hidden, whatever minimumPayment holds.
        getCachedView(R.id.clInstallmentAmount)!!.hide()

        bindDetailRow(getCachedView(R.id.clProcessingFee),
            titleStr =getLocalizedString(R.string.ML_Processing_Fee),
            updatedText =payBillData?.paymentSchedule?.paymentAmount.doubleValueOrZero().toCurrency(),
            infoIconVisible = true,
            onInfoClick =  ClickDispatcher(this,28))

        // The fee row shows only when paymentAmount is not exactly 0.0, so a fee of 2.5 stays
        // visible while a missing fee is hidden.
        if(payBillData?.paymentSchedule?.paymentAmount.doubleValueOrZero() == 0.0) {
            getCachedView(R.id.clProcessingFee)?.hide()
        } else {
            getCachedView(R.id.clProcessingFee)?.show()
        }
        if(::amountInputField.isInitialized) {
            amountInputField.setText(payBillData?.paymentSchedule?.depositAmount.doubleValueOrZero().toString())
        }
        // The cast is non-nullable, so this line needs the edit text to exist in the layout.
        val requiredAmountFld = getCachedView(R.id.eltRequiredDepositAmount) as ExSCMEditText
        amountInputField = InputFieldController(mContext, requiredAmountFld).apply {
            configureInputType(4, 1)
            setText(payBillData?.paymentSchedule?.depositAmount.formatDoubleDefault())
            withValidations(AmountValidator(this@DepositAmountDetailFragment))
            // The controller's input view is editable only when updateEnabledState allows it, so
            // required deposits are usually locked.
            inputView.isEnabled = updateEnabledState(
                requiredAmount = payBillData?.paymentSchedule?.depositAmount.doubleValueOrZero(),
                reference = payBillData?.paymentSchedule?.reference.trimmedOrEmpty(),
                requestType = payBillData?.paymentSchedule?.requestType
            )
        }
        val confirmTxt = getCachedView(R.id.lblConfirmServicePayment) as SCMTextView?
        confirmTxt?.let {
            // Only "STOPTRANSFER" selects the transfer wording, while "START", an empty status or
            // any other value gets the start wording.
            val text =
                when (payBillData?.paymentSchedule?.startStatus.trimmedOrEmpty()) {
                    "START" -> getLocalizedString(R.string.ML_Service_ConfirmStartServicePayment)

                    "STOPTRANSFER" -> getLocalizedString(R.string.ML_Service_ConfirmTransferServicePayment)

                    else -> getLocalizedString(R.string.ML_Service_ConfirmStartServicePayment)
                }
            it.text = text
        }
        val lblWantPayInstallments = getCachedView(R.id.lblWantPayInstallments) as SCMTextView?
        lblWantPayInstallments?.text = "*If you would like to pay in installments, please call our Contact Center to set up a payment agreement at " + AppHelpers.Helper.getCustomerServicePhone(
            payBillData?.paymentSchedule?.reference.trimmedOrEmpty()
        )

        (getCachedView(R.id.lblWantPayInstallments) as SCMTextView?)?.linkifyPhoneNumbers()
        (getCachedView(R.id.btnContinue) as SCMButton?)?.setOnClickListener(ScreenClickListener(this,20))
    }


    // The amount field stays editable when no deposit is required; otherwise only
    // "PA"/"VA" references with a "RES" request type may edit it.
    private fun updateEnabledState(
        requiredAmount: Double,
        reference: String,
        requestType: String?
    ): Boolean =
        when (requiredAmount) {
            // The match is on exact equality, so for example requiredAmount 150.0 with "VA" and
            // "RES" gives true, and "PA" with "NEW" gives false.
            0.0 -> true
            else ->
                when (reference) {
                    "PA", "VA" -> requestType == "RES"
                    else -> false
                }
        }


    /**
     * Writes the title and value into the row's tvTitle and tvValue children. The info icon is
     * only shown and wired when infoIconVisible is true, and is otherwise left as the layout sets
     * it.
     */
    fun bindDetailRow(
        view: View?,
        titleStr: String? = null,
        updatedText: String? = "null",
        infoIconVisible: Boolean? = false,
        onInfoClick: View.OnClickListener? = null
    ) {
        view?.findViewById<TextView>(R.id.tvTitle)?.text = titleStr
        view?.findViewById<TextView>(R.id.tvValue)?.text = updatedText
        if (infoIconVisible == true) {
            view?.findViewById<TextView>(R.id.infoIcon)?.show()
            view?.findViewById<TextView>(R.id.infoIcon)?.setOnClickListener(onInfoClick)
        }

    }

    //region View caching
    fun getCachedView(id: Int): View? {
        // A cache hit skips findViewById. A miss searches the fragment's current view and caches
        // only non-null results, so missing ids are looked up again on every call and return null
        // when the fragment has no view.
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }
    //endregion


}
