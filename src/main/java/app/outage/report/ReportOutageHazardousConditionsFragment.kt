/*
 * Shows the hazardous-conditions step of outage reporting: body text, a linkified phone number, an
 * acknowledgement checkbox and two buttons. Both buttons start disabled. The selected state of the
 * buttons, set by the checkbox handler and the own-address tap, decides where a report goes. With
 * the own-address button selected, the report requests the customer's own account from the outage
 * view model. Otherwise onContinueClicked hands off to the host callback when signed in, or moves
 * to the next page when not. Views are looked up through a per-id cache that is cleared when the
 * view is destroyed.
 */
package app.outage.report

import account.session.SessionManager
import account.session.linkifyPhoneNumbers
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import callbacks.ActionCallback
import app.billing4.CheckedChangeHandler
import app.budget.BudgetDataHolder
import app.demandresponse.ObserverDispatcher2
import app.observers.ObserverDispatcher
import app.outage.vm.OutageViewModel
import app.support.DispatchingClickListener
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData

class ReportOutageHazardousConditionsFragment : BaseFragment(), BudgetDataHolder {
    override fun getTitle(): String? = getLocalizedString(R.string.ml_hazardous_conditions)


    /**
     * Page-change callback taken on attach; it is used to move on when no XSRF token is stored.
     */
    private var navigator: ActionCallback? = null
    /**
     * Nothing in this class assigns it; it is only passed to onAddressSelected, so it stays null
     * unless set from outside.
     */
    @JvmField var accountData: AccountToReportOutageData? = null

    /**
     * Host for the address choice: the parent fragment if it implements the interface, else the
     * attaching context, else null. When null, onContinueClicked does nothing while signed in.
     */
    private var addressCallback: ReportGalnoZaCallback? = null
    private var promiseCheckBox: SCMCheckBox? = null

    override fun setObservers() {
        // Both streams are handled by shared dispatcher objects built with this fragment and a
        // fixed number. The fragment is the lifecycle owner, so delivery follows its lifecycle.
        viewModel.accountToReportOutage.observe(
            this,
            ObserverDispatcher2(this, 18)
        )
        viewModel.resultData.observe(
            this,
            ObserverDispatcher(this, 26)
        )
    }
    /**
     * Set in initViewModel; reading it earlier, as in setObservers or requestOwnAccount, throws
     * for an uninitialized lateinit.
     */
    private lateinit var viewModel: OutageViewModel

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(OutageViewModel::class.java)
    }

    interface ReportGalnoZaCallback {
        fun onAddressSelected(accountData: AccountToReportOutageData?)
        fun onMyAddressSelected()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        navigator = getChangePageCallback()
        addressCallback = parentFragment as? ReportGalnoZaCallback
            ?: ((context as? ReportGalnoZaCallback)
                ?: null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_report_outage_hazardous_conditions, container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findViewCached(R.id.tvBody) as SCMTextView).text = Html.fromHtml(
            getLocalizedString(R.string.ml_hazardous_conditions_body),
            Html.FROM_HTML_MODE_LEGACY
        )
        (findViewCached(R.id.tvPhone) as SCMTextView).text = Html.fromHtml(
            getLocalizedString(R.string.ml_hazardous_conditions_phone),
            Html.FROM_HTML_MODE_LEGACY
        )
        (findViewCached(R.id.tvPhone) as SCMTextView?)?.linkifyPhoneNumbers()
        // The !! makes a layout without the clCheckBox row fail here with a NullPointerException.
        findViewCached(R.id.clCheckBox)!!.apply {
            (this.findViewById<SCMTextView>(R.id.tvPromiseToPayTerms)).apply {
                text = getLocalizedString(R.string.ml_hazardous_conditions_checkbox)
            }
        }

        // The checkbox sits inside the clCheckBox row, so it is found through that row rather than
        // through the id cache.
        promiseCheckBox = (findViewCached(R.id.clCheckBox))?.findViewById(R.id.cbPromiseToPay)

        // A stored XSRF token counts as signed in: the own-address button is shown and continue is
        // relabelled for another address.
        if (SessionManager.hasXsrfToken()) {
            (findViewCached(R.id.btnReportOutageMyAddress) as SCMButton).visibility =
                View.VISIBLE
            (findViewCached(R.id.btnContinue) as SCMButton).text = getLocalizedString(R.string.ml_report_outage_another_address)
        }

        promiseCheckBox?.setOnCheckedChangeListener { compoundButton, b ->
            CheckedChangeHandler(this, 4).onCheckedChanged(compoundButton, b)
            // The shared handler runs first. Checking selects own-address and deselects continue;
            // unchecking deselects only own-address and leaves continue as it was.
            if (b) {
                (findViewCached(R.id.btnContinue) as SCMButton).isSelected = false
                (findViewCached(R.id.btnReportOutageMyAddress) as SCMButton).isSelected = true
            } else {
                (findViewCached(R.id.btnReportOutageMyAddress) as SCMButton).isSelected = false
            }
        }

        (findViewCached(R.id.btnReportOutageMyAddress) as SCMButton).setOnClickListener {
            (findViewCached(R.id.btnContinue) as SCMButton).isSelected = false
            // Continue's selection was just cleared, so if own-address is not selected the path
            // ends in onAddressSelected when signed in.
            onReportOutageClicked()
        }
        (findViewCached(R.id.btnContinue) as SCMButton).setOnClickListener(DispatchingClickListener(this, 11))
        disableButtons()
    }

    /**
     * Returns null when the view or checkbox is missing, so callers must tell null apart from
     * false.
     */
    fun isPromiseChecked(view: View?): Boolean? {
        return view?.findViewById<SCMCheckBox>(R.id.cbPromiseToPay)?.isChecked
    }


    /**
     * Selection state, not which button was tapped, picks the path. Example: box checked, then
     * own-address tapped, gives requestOwnAccount.
     */
    fun onReportOutageClicked() {
        if ((findViewCached(R.id.btnReportOutageMyAddress) as SCMButton).isSelected) {
            requestOwnAccount()
        } else {
            onContinueClicked()
        }
    }

    /** Asks for the signed-in customer's own account; the answer arrives through its observer. */
    fun requestOwnAccount() {
        dismissKeyboard()
        // The query is sent with the filters UtilityType Electric and Status ON.
        viewModel.api.sendGet(
            "https://srm.utility.example/R1CISAPI/api/v1/GetAccountToReportOutage",
            "IL-CX_081",
            hashMapOf("UtilityType" to "Electric", "Status" to "ON")
        )
    }

    /**
     * Called at the end of onViewCreated, so both buttons start disabled until something else
     * enables them.
     */
    fun disableButtons() {
        (findViewCached(R.id.btnReportOutageMyAddress) as SCMButton).setEnabled(false)
        (findViewCached(R.id.btnContinue) as SCMButton).setEnabled(false)
    }

    /**
     * Example: signed in with continue not selected, the host gets onAddressSelected with
     * accountData. Signed out, the host callback is skipped and navigator proceeds.
     */
    fun onContinueClicked() {
        if (SessionManager.hasXsrfToken()) {
            if ((findViewCached(R.id.btnContinue) as SCMButton).isSelected) {
                addressCallback?.onMyAddressSelected()
            } else {
                addressCallback?.onAddressSelected(accountData)
            }
        } else {
            navigator?.proceed()
        }
    }

    /**
     * Views cached by id. A null result is looked up again on the next call, because getOrPut
     * treats a stored null as absent.
     */
    private val viewCache117: MutableMap<Int, View?> = mutableMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps views of a destroyed hierarchy from being returned after the view is
        // recreated.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache117.clear()
    }

    override fun createHeader(): ToolbarData? {
        // This step shows no toolbar header.
        return null
    }

    private fun findViewCached(viewId: Int): View? {
        return viewCache117.getOrPut(viewId) {
            view?.findViewById(viewId)
        }
    }

    companion object {
        const val DEFAULT_STEP = 0
    }
}
