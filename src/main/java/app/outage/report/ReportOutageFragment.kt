package app.outage.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.budget.BudgetDataHolder
import app.demandresponse.LiveDataObserver
import app.demandresponse.ObserverDispatcher2
import app.outage.OutageReportRequest
import app.outage.vm.OutageViewModel
import app.ui.BaseFragment
import app.ui.ToolbarData
import callbacks.ActionCallback
import com.pelnelio.nisource.R
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData

/**
 * Host of the outage report flow. It shows one step at a time under a "Step n: title" line. The
 * hazardous conditions step comes first. A signed-in customer reporting for their own address goes
 * on to the service address step with their account; everyone else first finds the account in the
 * account information step. The service address step hands back the finished request, which is
 * sent from here; the answer comes back as a summary dialog, or as a toast when the address has
 * already been reported.
 */
class ReportOutageFragment : BaseFragment(), ActionCallback,
    ReportOutageHazardousConditionsFragment.ReportGalnoZaCallback,
    ReportOutageServiceAddressFragment.SetOutageReportInterface {

    lateinit var viewModel: OutageViewModel

    /** The last request handed back by the service address step; a retry sends it again. */
    var outageReportRequestData = OutageReportRequest("", false, "", "", "", "", "", "", false, "", "", "")

    private var stepNumber = DEFAULT_STEP

    private val stepViewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(OutageViewModel::class.java)
    }

    override fun setObservers() {
        viewModel.setOutageReport.observe(this, LiveDataObserver(this, 12))
        viewModel.resultData.observe(this, ObserverDispatcher2(this, 19))
    }

    override fun createHeader(): ToolbarData? =
        buildHeader(arguments?.getString("com.pelnelio.scm.TITLE") ?: getLocalizedString(R.string.ml_report_power_outage))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_outage, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.fragments.isEmpty()) {
            showStep(ReportOutageHazardousConditionsFragment(), null)
        } else {
            stepNumber = childFragmentManager.backStackEntryCount
            updateStepTitle()
        }
    }

    /** Anonymous reporting: after the hazardous conditions the account is looked up first. */
    override fun onNext() {
        when (childFragmentManager.findFragmentById(R.id.stepContainer)) {
            is ReportOutageHazardousConditionsFragment -> showStep(ReportOutageAccountInfoFragment(), null)
            is ReportOutageAccountInfoFragment -> {
                val step = childFragmentManager.findFragmentById(R.id.stepContainer) as ReportOutageAccountInfoFragment
                showStep(ReportOutageServiceAddressFragment(), Bundle().apply {
                    putParcelable("TAG_ACCOUNT_REPORT_OUTAGE_ANONYMOUS_DATA", step.accountData)
                })
            }
        }
    }

    /** Back goes to the previous step; on the first step it leaves the flow. */
    override fun goBack() {
        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStackImmediate()
            stepNumber--
            updateStepTitle()
        } else {
            super<BaseFragment>.goBack()
        }
    }

    /** A signed-in customer reports for the address of their own account. */
    override fun onAddressSelected(accountData: AccountToReportOutageData?) {
        showStep(ReportOutageServiceAddressFragment(), Bundle().apply {
            putParcelable("TAG_ACCOUNT_REPORT_OUTAGE_DATA", accountData)
        })
    }

    /** A signed-in customer reports for another address, found like an anonymous report. */
    override fun onMyAddressSelected() {
        showStep(ReportOutageAccountInfoFragment(), null)
    }

    override fun onPreferenceSet(outageRequest: OutageReportRequest) {
        outageReportRequestData = outageRequest
        submitOutageReport(outageRequest)
    }

    /** Sends the report; the answer arrives through the report and error observers. */
    fun submitOutageReport(request: OutageReportRequest) {
        dismissKeyboard()
        showLoader()
        viewModel.api.sendGet(
            "https://srm.utility.example/R1CISAPI/api/v1/SetOutageReport",
            "IL-CX_075",
            hashMapOf<String, Any>(
                "AccountId" to request.accountId,
                "Callback" to request.callback,
                "CallbackPhoneNumber" to request.callbackPhoneNumber.orEmpty(),
                "ContactEmail" to request.contactEmail.orEmpty(),
                "ContactName" to request.contactName.orEmpty(),
                "Extent" to request.extent,
                "SiteId" to request.siteId,
                "Status" to request.status,
                "Valid" to request.valid,
            )
        )
    }

    override fun hideProgress() {
        hideLoader()
    }

    override fun showError(message: String) {
        super<BaseFragment>.showError(message)
    }

    private fun showStep(step: BaseFragment, args: Bundle?) {
        step.arguments = args
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.stepContainer, step)
        // The first step has no step to go back to.
        if (childFragmentManager.findFragmentById(R.id.stepContainer) != null) {
            transaction.addToBackStack(null)
            stepNumber++
        }
        // commitNow refuses a transaction on the back stack; commit and run it at once instead.
        transaction.commit()
        childFragmentManager.executePendingTransactions()
        updateStepTitle()
    }

    private fun updateStepTitle() {
        val step = childFragmentManager.findFragmentById(R.id.stepContainer) as? BudgetDataHolder ?: return
        (findViewCached(R.id.txt_stepper_title) as TextView?)?.text = "Step ${stepNumber + 1}: ${step.title.orEmpty()}"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        stepViewCache.clear()
    }

    private fun findViewCached(viewId: Int): View? {
        return stepViewCache.getOrPut(viewId) { view?.findViewById(viewId) }
    }

    companion object {
        const val DEFAULT_STEP = 0
    }
}
