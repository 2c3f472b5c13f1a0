/*
 * Presents a guest-payment dialog where the user enters a service account number and continues.
 * onCreate gets the payment view model and routes its publicPaymentStatus and resultData through
 * dispatchers back to this fragment. The fragment's showLoader, dismissLoader and closeScreen then
 * drive the dialog while the request runs. onViewCreated wires the account field to an input
 * controller, builds a toolbar with a back action and title, and attaches a dispatcher to the
 * continue button. newInstance creates the dialog and shows it.
 */
package app.paybill2

import account.session.AppHelpers
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.address.ChooserUtils
import app.ui.ClickHandler
import app.ui.ErrorDialogFragment
import app.ui.LiveDataDispatcher
import app.ui.ToolbarData
import app.directdebit.viewmodel.PaymentViewModel2
import app.form.InputFieldController
import app.mediapicker.ClickDispatcher
import app.mediapicker.DispatchingObserver
import formatting.CurrencyFormatter
import progress.ProgressDialogHelper
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import java.util.LinkedHashMap

class PayBillVerifyAccountFragment : ErrorDialogFragment() {

    /**
     * Created in onCreate, before any view exists. Both observers therefore use the fragment
     * itself as lifecycle owner and are registered once per fragment instance.
     */
    lateinit var viewModel: PaymentViewModel2
    lateinit var accountFormatter: InputFieldController

    /**
     * A private cache for this dialog, filled by findViewCached and emptied when the view is
     * destroyed.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(PaymentViewModel2::class.java)
        viewModel.publicPaymentStatus.observe(this, LiveDataDispatcher(this, 21))
        viewModel.resultData.observe(this, DispatchingObserver(this, 20))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pay_bill_verify_account, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // This is a non-null cast. The layout must contain this field as an ExSCMEditText, or view
        // creation throws.
        val scmEdt = findViewCached(R.id.eltServiceAccountNumber) as ExSCMEditText
        // activity!! requires the fragment to be attached at this point.
        accountFormatter = InputFieldController(activity!!, scmEdt)
        accountFormatter.applyIcvConfig(6)

        val data = ToolbarData()
        data.setRightIcon(
            ChooserUtils.getLocalizedString(R.string.scm_arrow_left),
            ClickHandler(this, 29),
            1,
            AppHelpers.Helper.getStringResource(R.string.go_back)
        )
        data.setCenterText(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_GuestPayment))
        data.setToolBarDescription(AppHelpers.Helper.getLocalizedResourceString(R.string.ML_GuestPayment))
        data.setMargin()


        // The toolbar is only applied when the context is an Activity. Otherwise the data built
        // above goes unused.
        if (context is Activity) CurrencyFormatter.setupToolbar(context as Activity, data, view)

        (findViewCached(R.id.btnContinue) as SCMButton?)?.text = getLocalizedString(R.string.ML_Continue)
        (findViewCached(R.id.btnContinue) as SCMButton?)?.setOnClickListener(ClickDispatcher(this, 24))
    }

    /**
     * Called from onDestroyView, so cached views of a destroyed hierarchy are never handed back.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    /** Shows the shared progress dialog while the verification request runs. */
    fun showLoader() {
        ProgressDialogHelper.show(activity)
    }

    /** Hides the shared progress dialog of the verification request. */
    fun dismissLoader() {
        dismissSharedDialog()
    }

    /** The account is verified and the pay-bill module opened: this dialog closes. */
    fun closeScreen() {
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    // Looks a view up by id once and keeps it for later calls.
    fun findViewCached(id: Int): View? {
        var cached = viewCache[id]
        if (cached == null) {
            // A missing root view or unknown id returns null without caching, so the lookup is
            // retried on the next call.
            cached = view?.findViewById(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    companion object {
        @JvmStatic
        fun newInstance(fm: FragmentManager, args: Bundle?) {
            val dialog = PayBillVerifyAccountFragment()
            dialog.arguments = Bundle()
            dialog.show(fm, "PayBillVerifyAccountFragment")
        }
    }
}
