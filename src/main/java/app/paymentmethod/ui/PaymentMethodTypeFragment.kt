/*
 * Shows a single-choice list of payment method types and reports the chosen type's id to a
 * listener when Next is tapped. Launch arguments decide whether the bank option is offered and
 * which notice layouts are visible. The options and selectedOptions lists are passed by reference
 * to OptionListAdapter, so filling or changing them and then calling notifyDataSetChanged updates
 * the rows. The listener comes from the parent fragment or the host activity in onAttach.
 */
package app.paymentmethod.ui

import app.address.OptionSelectionListener
import app.success.ResourceUtils
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.module.payment_method.model.PaymentOptionItem
import tasks.LanguageLoadTask
import language.LanguageCache
import decoration.SpacingItemDecoration
import kotlinx.android.synthetic.main.fragment_payment_method_type.*
import account.session.Utility
import account.session.hide
import account.session.isBlank
import account.session.isTrue
import account.session.show
import prefs.PreferenceStore
import logging.ErrorLogger
import app.ui.BaseFragment
import app.billing.view.OptionListAdapter
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class PaymentMethodTypeFragment : BaseFragment(), OptionSelectionListener {

    /**
     * Rows in display order; filled in onViewCreated after the adapter already holds this list.
     */
    var options = ArrayList<OptionItem>()
    /**
     * Holds at most one item, because onOptionSelected always clears it before adding.
     */
    var selectedOptions = ArrayList<OptionItem>()
    var adapter3: OptionListAdapter? = null
    /**
     * Set in onAttach, preferring a parent fragment that implements the interface over the
     * activity.
     */
    var listener: OnPaymentMethodTypeListener? = null

    override fun createHeader() = buildHeaderWithBack(getLocalizedString(R.string.ML_PaymentMethod_SelectAPaymentMethod))

    override fun setObservers() = Unit


    override fun onAttach(context: Context) {
        super.onAttach(context)

        when {
            parentFragment is OnPaymentMethodTypeListener -> {
                listener = parentFragment as OnPaymentMethodTypeListener
            }
            context is OnPaymentMethodTypeListener -> {
                listener = context
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_method_type, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViewModel() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Does nothing until an option is chosen; it sends the id of the only selected item.
        btnNext?.setOnClickListener {
            if (listener != null && selectedOptions.isNotEmpty()) {
                listener?.onPaymentMethodTypeSelected(selectedOptions[0].optionId)
            }
        }
        btnCancel?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        layBankAccountNoShow?.hide()
        // When the bundle exists but lacks the key, getInt returns 0, so the fallback 2 applies
        // only when arguments is null.
        val paymentActionCode = arguments?.getInt("com.pelnelio.scm.EXTRA_ACTION") ?: 2
        // Both flags default to true when absent. With action 2, eligible true and force-hide
        // true, this notice shows, and the bank option below is left out.
        if ((paymentActionCode == 2) && arguments?.getBoolean("com.pelnelio.scm.ELIGIBLE_FOR_ACH", true).isTrue() && arguments?.getBoolean("com.pelnelio.scm.FORCE_HIDE_ACH_MODE", true).isTrue()) layBankAccountNoShow?.show()
        if (paymentActionCode == 2) {
            tvConvenienceFeeDisclaimer?.show()
        } else {
            tvConvenienceFeeDisclaimer?.hide()
        }

        val layoutManager = LinearLayoutManager(context)
        rcvPaymentOptionType?.layoutManager = layoutManager

        val itemDecoration: RecyclerView.ItemDecoration =
            SpacingItemDecoration(ResourceUtils.getDimension(R.dimen.margin_16dp).toInt())
        rcvPaymentOptionType?.addItemDecoration(itemDecoration)
        // The adapter is created before options are filled; the notifyDataSetChanged call at the
        // end makes it draw them.
        adapter3 =
            OptionListAdapter(
                options,
                selectedOptions,
                this
            )
        rcvPaymentOptionType?.adapter = adapter3

        options.clear()
        // The bank row is offered only when force-hide fails isTrue and eligibility passes it. For
        // example, eligible true with force-hide false adds "BANK" as the first row.
        if (!arguments?.getBoolean("com.pelnelio.scm.FORCE_HIDE_ACH_MODE", true).isTrue() && arguments?.getBoolean("com.pelnelio.scm.ELIGIBLE_FOR_ACH", true).isTrue()) {
            var bankLabel = getString(R.string.ML_Payment_BankAccount)
            // Prefer the downloaded label for the current language, loading the labels first if none are cached
            val languageCode = PreferenceStore.getData("com.pelnelio.scm.language_code", "EN") as String
            // Same blocking label load as elsewhere: failures are logged and the resource string
            // is kept.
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
            val label = LanguageCache.labels[bankLabel]
            if (!label.isBlank()) {
                bankLabel = label!!
            }
            options.add(PaymentOptionItem("BANK", bankLabel))
        }
        // These three rows are always added, after the optional bank row.
        options.add(PaymentOptionItem("CARD", Utility.getLabelText(R.string.ML_Payment_CreditCard)))
        options.add(PaymentOptionItem("PAYPAL", Utility.getLabelText(R.string.ML_Payment_PayPal)))
        options.add(PaymentOptionItem("AMAZON_PAY", Utility.getLabelText(R.string.ML_Payment_AmazonPay)))

        // A missing key or null arguments gives 0, which shows the alternative-mode layout; only 1
        // or 2 hide it.
        val moduleFrom = arguments?.getInt("com.pelnelio.scm.MODULE_FROM") ?: 0
        if (moduleFrom != 1 && moduleFrom != 2) {
            layAltModeNoShow?.show()
        } else {
            layAltModeNoShow?.hide()
        }

        // Any earlier choice is dropped each time the view is rebuilt, so Next stays inert until
        // the user picks again.
        selectedOptions.clear()
        adapter3?.notifyDataSetChanged()
    }

    /**
     * Replaces the selection, which keeps the list single-choice, and redraws every row so the old
     * choice is cleared.
     */
    override fun onOptionSelected(item: OptionItem) {
        selectedOptions.clear()
        selectedOptions.add(item)
        adapter3?.notifyDataSetChanged()
    }

    interface OnPaymentMethodTypeListener {
        fun onPaymentMethodTypeSelected(id: String)
    }
}
