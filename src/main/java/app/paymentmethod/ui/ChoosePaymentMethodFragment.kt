/*
 * Builds the screen where a user picks a saved payment method, joining two lists into one
 * RecyclerView. One list comes from PaymentMethodViewModel and the other is registered bank
 * accounts from the bill-pay view model. Each LiveData observer stores its own source and then
 * calls setupPaymentMethodList, which rebuilds the combined list from both. Launch arguments
 * decide which of the choose, add and manage buttons are visible. A tapped row goes to the host
 * activity when it is a PaymentMethodEventListener; otherwise the fragment handles the edit
 * itself.
 */
package app.paymentmethod.ui

import app.success.ResourceUtils
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.nisource.R
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity
import tasks.LanguageLoadTask
import language.LanguageCache
import app.directdebit.viewmodel.PaymentViewModel2 as PaymentViewModel
import decoration.SpacingItemDecoration
import kotlinx.android.synthetic.main.fragment_choose_payment_method.*
import account.session.isBlank
import account.session.isTrue
import account.session.show
import account.session.trimmedOrEmpty
import ui.paymentmethod.PaymentMethodAdapter
import ui.paymentmethod.PaymentMethodWithAddAdapter.PaymentMethodSelectListener
import app.payment.BankPaymentMethod
import payment.PaymentMethodEventListener
import prefs.PreferenceStore
import logging.ErrorLogger
import app.ui.BaseFragment
import app.ui.ToolbarData
import payment.viewmodel.PaymentMethodViewModel
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class ChoosePaymentMethodFragment : BaseFragment(), PaymentMethodSelectListener {

    companion object {
        /** The action a retry starts from when the failed request names none. */
        const val DEFAULT_ACTION_CODE = 0
    }

    /**
     * Both view models are set only in initViewModel, so reading either before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentViewModel: PaymentMethodViewModel
    lateinit var payBillViewModel: PaymentViewModel
    var paymentMethodListener: PaymentMethodEventListener? = null

    /** The listener under the name the shared click dispatchers use. */
    val onPaymentMethodEventListener: PaymentMethodEventListener?
        get() = paymentMethodListener

    /**
     * Registered bank accounts, replaced whole on each emission from registeredBankAccounts.
     */
    var paymentMethods: ArrayList<BankPaymentMethod> = ArrayList()

    /**
     * The merged list handed to PaymentMethodAdapter, rebuilt in place by setupPaymentMethodList.
     */
    @JvmField
    val allPaymentMethods = ArrayList<AllPaymentMethodData>()

    /**
     * A copy of the latest emission from paymentViewModel.paymentMethods, kept so a later
     * bank-account emission can rebuild the merged list without losing it.
     */
    private val viewModelPaymentMethods = ArrayList<AllPaymentMethodData>()

    override fun createHeader(): ToolbarData {
        var title = getString(R.string.ML_SelectPaymentMethod)
        // Prefer the downloaded label for the current language, loading the labels first if none are cached
        val languageCode = PreferenceStore.getData("com.pelnelio.scm.language_code", "EN") as String
        // When the cache is empty, this blocks the calling thread on future.get() until the load
        // task finishes. Calling shutdown right after submit lets the executor's thread end once
        // that single task completes. An interrupt or a failed task is only logged, and the
        // resource string stays as the title.
        if (LanguageCache.labels.isEmpty()) {
            val task = LanguageLoadTask(languageCode, 3)
            var labels: Any? = ArrayList<Any>(1)
            val service = Executors.newSingleThreadExecutor()
            val future = service.submit(task)
            service.shutdown()
            try {
                labels = future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            labels as List<*>
        }
        // The lookup key is the resource string itself, not its id; a blank or missing entry
        // leaves the resource text in place.
        val label = LanguageCache.labels[title]
        if (!label.isBlank()) {
            title = label!!
        }
        return buildHeaderWithBack(title)
    }

    override fun setObservers() {
        // Either source may arrive first, so the list is redrawn after each one. Until both have
        // emitted, the screen shows only part of the list.
        paymentViewModel.paymentMethods.observe(this) { paymentMethodList ->
            viewModelPaymentMethods.clear()
            viewModelPaymentMethods.addAll(paymentMethodList)
            setupPaymentMethodList()
        }
        payBillViewModel.registeredBankAccounts.observe(this) { paymentMethodList ->
            paymentMethods = paymentMethodList
            setupPaymentMethodList()
        }
        // Only the "GET_PAYMENT_METHOD_TAG" category does anything: it refetches bank accounts,
        // which in turn rebuilds the list.
        paymentViewModel.resultData.observe(this) { tag ->
            onPaymentTagResult(tag?.category)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the listener is preferred over the host activity. If
        // neither implements it, the field keeps its previous value.
        when {
            parentFragment is PaymentMethodEventListener -> paymentMethodListener = parentFragment as PaymentMethodEventListener
            context is PaymentMethodEventListener -> paymentMethodListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? =
        inflater.inflate(R.layout.fragment_choose_payment_method, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        view.findViewById<View>(R.id.btnContinue)?.setOnClickListener { }
        view.findViewById<View>(R.id.btnChooseNewPaymentMethod)?.setOnClickListener {
            // Launched from the fragment, so request 1002 returns to this fragment's
            // onActivityResult.
            startActivityForResult(
                NewPaymentMethodActivity.createIntent(requireContext(), arguments ?: Bundle()),
                1002
            )
        }
        view.findViewById<View>(R.id.btnManagePaymentMethod)?.setOnClickListener {
            requireActivity().onBackPressed()
        }
        view.findViewById<View>(R.id.btnAddANewPaymentMethod)?.setOnClickListener {
            // Launched from the activity, so request 1002 for this button returns to the
            // activity's onActivityResult rather than the fragment's.
            requireActivity().startActivityForResult(
                NewPaymentMethodActivity.createIntent(requireContext(), arguments ?: Bundle()),
                1002
            )
        }

        val manager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.rcvPaymentMethod)?.layoutManager = manager

        val itemDecoration: RecyclerView.ItemDecoration =
            SpacingItemDecoration(ResourceUtils.getDimension(R.dimen.margin_16dp).toInt())
        view.findViewById<RecyclerView>(R.id.rcvPaymentMethod)?.addItemDecoration(
            itemDecoration
        )

        dismissKeyboard()

        payBillViewModel.fetchRegisteredBankAccounts()

        // Hidden here and only shown again by setupPaymentMethodList when the merged list is
        // empty.
        nocardAdded.visibility = View.GONE

        // The fallback 2 applies only when arguments is null. A bundle that lacks the key returns
        // 0 from getInt, so this block is skipped.
        if ((arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION") ?: 2) == 2) {
            btnChooseNewPaymentMethod.visibility = View.VISIBLE
            val underlinedChoose = SpannableString(btnChooseNewPaymentMethod.text.toString())
            underlinedChoose.setSpan(UnderlineSpan(), 0, btnChooseNewPaymentMethod.text.toString().length, 0)
            btnChooseNewPaymentMethod.text = underlinedChoose
            btnManagePaymentMethod.visibility = View.GONE
            btnChooseANewPaymentMethod.text = "Add new Bank Account"
        }

        // A missing sub action reads as 3. For example, action 2 with sub action 5 takes the else
        // branch (choose visible, add hidden), while action 2 with no sub action takes this
        // branch.
        if ((arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION") ?: 2) == 1
            || (arguments?.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) ?: 3) == 3
        ) {
            btnChooseNewPaymentMethod.visibility = View.GONE
            btnAddANewPaymentMethod.visibility = View.VISIBLE
            val underlinedAdd = SpannableString(btnAddANewPaymentMethod.text.toString())
            underlinedAdd.setSpan(UnderlineSpan(), 0, btnAddANewPaymentMethod.text.toString().length, 0)
            btnAddANewPaymentMethod.text = underlinedAdd
            // The add button stays visible unless the flag, which defaults to true when absent,
            // fails isTrue.
            if (!arguments?.getBoolean("com.pelnelio.scm.CAN_ADD_NEW_METHOD", true).isTrue()) {
                btnAddANewPaymentMethod.visibility = View.GONE
            }
            btnContinue.visibility = View.GONE
        } else {
            btnChooseNewPaymentMethod.visibility = View.VISIBLE
            btnAddANewPaymentMethod.visibility = View.GONE
            btnContinue.visibility = View.GONE
        }

    }

    /**
     * Rebuilds the merged list from scratch on each call: view-model methods first, then each bank
     * account converted through toPaymentMethodData. For example, 2 methods and 1 account give 3
     * rows, with the account last. A new adapter is set every time.
     */
    fun setupPaymentMethodList() {
        val itemDecoration: RecyclerView.ItemDecoration =
            SpacingItemDecoration(
                ResourceUtils.getDimension(R.dimen.margin_16dp).toInt()
            )
        if (rcvPaymentMethod?.itemDecorationCount == 0) {
            rcvPaymentMethod?.addItemDecoration(itemDecoration)
        }
        allPaymentMethods.clear()
        allPaymentMethods.addAll(viewModelPaymentMethods)
        paymentMethods.forEach {
            allPaymentMethods.add(it.toPaymentMethodData())
        }
        // Only shows the empty view and never hides it, so it relies on the GONE set in
        // onViewCreated.
        if (allPaymentMethods.size == 0) {
            nocardAdded.show()
        }
        rcvPaymentMethod?.adapter =
            PaymentMethodAdapter(allPaymentMethods, this, true)
    }

    /**
     * When the activity is the listener, every selection is forwarded and the option string is
     * ignored. Otherwise only "PAYMENT_EDIT" is handled, and any other option does nothing.
     */
    override fun onPaymentMethodSelected(paymentMethod: AllPaymentMethodData, option: String) {
        if (activity is PaymentMethodEventListener) {
            (activity as? PaymentMethodEventListener)?.onPaymentMethodUpdated(paymentMethod)
        } else {
            when (option) {
                "PAYMENT_EDIT" -> {
                    val customerNo = arguments?.getString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", "").trimmedOrEmpty()
                    // A bank-account method triggers a fetch of pending ACH payments instead of
                    // opening the editor. Other methods open NewPaymentMethodActivity prefilled
                    // with the trimmed account number and the method, under request 1002.
                    if (paymentMethod.hasBankAccount()) {
                        dismissKeyboard()
                        payBillViewModel.fetchPendingAchPayment()
                    } else {
                        this.startActivityForResult(
                            NewPaymentMethodActivity.createIntent(
                                requireContext(),
                                NewPaymentMethodActivity.createDefaultArguments(customerNo, paymentMethod)
                            ),
                            1002
                        )
                    }
                }
            }
        }
    }

    override fun initViewModel() {
        // Both view models are scoped to this fragment, so each instance gets its own pair.
        paymentViewModel = ViewModelProvider(this).get(PaymentMethodViewModel::class.java)
        payBillViewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)
    }

    fun onPaymentTagResult(tag: String?) {
        when (tag) {
            "GET_PAYMENT_METHOD_TAG" -> {
                dismissKeyboard()
                payBillViewModel.fetchRegisteredBankAccounts()
            }
        }
    }

}
