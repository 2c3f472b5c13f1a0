/*
 * Shows a tabbed billing screen in which each tab loads a child fragment into
 * R.id.fragmentContainer. onViewCreated builds six tabs tagged with SCMModule objects, styles the
 * TabLayout, attaches tabListener and then opens the first module. A tab tap reaches selectModule
 * through tabListener. selectModule can also be called with a module key and a Bundle of
 * arguments: it selects the matching tab and swaps the child fragment, or hands the key to
 * AppHelper.navigateToModule when no tab carries it. Views are looked up through viewCache, which
 * is emptied whenever the view is destroyed.
 */
package app.billing4

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import account.session.styleTabLayout
import app.elnelio.ElneLioUnenrollFragment
import app.click.ReportPaymentLandingFragment
import app.helper.AppHelper
import app.locationsearch.PaymentLocationFragment
import bundles.BundleUtils
import app.ui.BaseFragment
import app.ui.TitledPlaceholderFragment
import app.ui.ToolbarData
import assistance.NeedHelpPayingFragment
import com.google.android.material.tabs.TabLayout
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import constants.SCMModule
import fragments.FragmentTransactionUtils
import analytics.AnalyticsTracker

class BillingFragment : BaseFragment(), AnalyticsTracker {

    /**
     * Reacts to tab changes. Each tab's tag is the SCMModule set in onViewCreated; a tag of any
     * other type gives a null module and no navigation.
     */
    val tabListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
            val module = tab?.tag as? SCMModule
            // Log message; it is built but not written anywhere
            val message = "Tab ReSelected: " + module?.label
            // The !! throws if GlobalAccess has no instance, so a reselect needs that instance to
            // exist. Reselecting does not reload the screen.
            GlobalAccess.getInstance()!!
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val module = tab?.tag as? SCMModule
            // Log message; it is built but not written anywhere
            val message = "Tab Selected: " + module?.label
            GlobalAccess.getInstance()!!
            if (module != null) {
                // Tab taps never carry arguments, so the fragment shown gets only what
                // selectModule itself puts in its bundle.
                selectModule(module.key, null)
            }
        }
    }

    /**
     * Finds the tab whose SCMModule key equals moduleId and shows that module's fragment. When no
     * tab matches, the key and bundle go to AppHelper.navigateToModule instead. This includes the
     * case where the TabLayout is not available and tabCount is 0. When the fragment has no
     * context, nothing happens.
     */
    override fun selectModule(moduleId: String, bundle: Bundle?) {
        val tlBilling: TabLayout? = findCachedViewById(R.id.tlBilling) as TabLayout?
        val tabCount: Int = if (tlBilling != null) tlBilling.tabCount else 0
        var i = 0
        var tab: TabLayout.Tab? = null
        if (tabCount > 0) {
            // Linear scan from index 0, where the first tab with a matching key wins. With the
            // tabs from onViewCreated, "BUDGET_PLAN" stops the loop at i = 2.
            while (i < tabCount) {
                val billingTabs: TabLayout? = findCachedViewById(R.id.tlBilling) as TabLayout?
                val tmpTab: TabLayout.Tab? = if (billingTabs != null) billingTabs.getTabAt(i) else null
                val viewTag: Any? = tmpTab?.tag

                if (viewTag is SCMModule) {
                    val selectedModule = viewTag as SCMModule
                    if (selectedModule.key == moduleId) {
                        tab = tmpTab
                        break
                    }
                }
                i++
            }
        }

        if (tab != null) {
            // The listener is detached while selecting, so onTabSelected does not replace the
            // fragment a second time with a null bundle.
            tlBilling?.removeOnTabSelectedListener(tabListener)
            tab.select()
            tlBilling?.addOnTabSelectedListener(tabListener)
            // Children are placed with the child fragment manager, so they live inside this
            // fragment and go away with it.
            val fragmentManager: FragmentManager = getChildFragmentManager()

            val screenKey = moduleId
            // Each branch builds the module's fragment, sets its arguments and replaces whatever
            // sits in R.id.fragmentContainer. A key that matches a tab but no branch selects the
            // tab and leaves the container unchanged.
            val fragment: Fragment?
            when (screenKey) {
                "BILLING_QUERIES" -> {
                    fragment = BillingQueryFragment()
                    // The caller's entries are copied into a new Bundle, so the fragment gets a
                    // non-null arguments bundle even when bundle is null.
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.setArguments(args)
                    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                    // The tag string lets this child be found later with findFragmentByTag.
                    transaction.replace(R.id.fragmentContainer, fragment, "BillingQueriesFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)
                }
                "BILLING_HISTORY" -> {
                    fragment = BillingHistoryFragment()
                    // Here the caller's bundle is handed over as is rather than copied into a new
                    // one. With a null bundle, no arguments are set.
                    if (bundle != null) {
                        fragment.setArguments(bundle)
                    }
                    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "BillingHistoryFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)
                }
                "BUDGET_PLAN" -> {
                    val localizedString = getLocalizedString(R.string.ML_Billing_ElneLio)
                    fragment = ElneLioUnenrollFragment()
                    // The caller's bundle is merged after the title. A "com.pelnelio.scm.TITLE" entry
                    // in it therefore replaces the localized title.
                    val args = BundleUtils.createBundle("com.pelnelio.scm.TITLE", localizedString)
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.setArguments(args)
                    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "ElneLioFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)
                }
                "LEVEL_PAY" -> {
                    fragment = LevelPayFragment()
                    val args = Bundle()
                    args.putAll(bundle)
                    fragment.setArguments(args)
                    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "LevelPayFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)
                }
                "BILLING_SET_BILL_ALERTS" -> {
                    fragment = TitledPlaceholderFragment()
                    // The raw key serves as the title, so this placeholder is headed
                    // "BILLING_SET_BILL_ALERTS" unless the caller's bundle carries its own title
                    // entry.
                    val args = BundleUtils.createBundle("com.pelnelio.scm.TITLE", moduleId)
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.setArguments(args)
                    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)
                }
                "BILLING_AUTO_PAY" -> {
                    fragment = AutoPayFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.setArguments(args)
                    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "AutoPayFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)
                }
                "BILLING_TEXT_TO_PAY" -> {
                    fragment = TextToPayFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.setArguments(args)
                    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "TextToPayFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)
                }
                "BILLING_PAYMENT_LOCATION" -> {
                    fragment = PaymentLocationFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.setArguments(args)
                    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                    // This tag is shared with the placeholder branches, so a lookup by
                    // "PlaceholderFragment" cannot tell these screens apart.
                    transaction.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)
                }
                "BILLING_PAYMENT_PLAN" -> {
                    fragment = PaymentPlanFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.setArguments(args)
                    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "PaymentPlanFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)
                }
                "BILLING_RATE_ANALYSIS" -> {
                    fragment = TitledPlaceholderFragment()
                    // As with bill alerts, the key "BILLING_RATE_ANALYSIS" itself becomes the
                    // placeholder's title.
                    val args = BundleUtils.createBundle("com.pelnelio.scm.TITLE", moduleId)
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.setArguments(args)
                    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)
                }
                "BILLING_UTILITY_BILL" -> {
                    fragment = CurrentBillFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.setArguments(args)
                    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "CurrentBillFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)
                }
                "BILLING_BUDGET_MY_BILL" -> {
                    fragment = TitledPlaceholderFragment()
                    val args = BundleUtils.createBundle("com.pelnelio.scm.TITLE", moduleId)
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.setArguments(args)
                    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)
                }
                "NEED_HELP_PAYING" -> {
                    fragment = NeedHelpPayingFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.setArguments(args)
                    val transaction3: FragmentTransaction = fragmentManager.beginTransaction()
                    transaction3.replace(R.id.fragmentContainer, fragment, "NeedHelpPayingFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction3)
                }
                "REPORT_PAYMENT_LANDING" -> {
                    fragment = ReportPaymentLandingFragment()
                    val args = Bundle()
                    if (bundle != null) {
                        args.putAll(bundle)
                    }
                    fragment.setArguments(args)
                    val transaction: FragmentTransaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragmentContainer, fragment, "ReportPaymentLandingFragment")
                    FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction)
                }
            }
        } else {
            val context: Context? = getContext()
            if (context != null) {
                AppHelper.navigateToModule(context, moduleId, bundle)
            }
        }
    }

    override fun createHeader(): ToolbarData {
        // No default left icon is requested for this toolbar.
        return buildAccountHeader(assignDefaultLeftIcon = false)
    }

    override fun onDefaultAddressChanged() {
        // The header is shown again so it reflects the new default address.
        showHeader()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.billing_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view. Clearing them keeps findCachedViewById from
        // returning them after the view is recreated.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val modules: ArrayList<SCMModule> = ArrayList()
        // Tab order follows this list, and the first entry is the module opened when the view is
        // created.
        modules.add(SCMModule("BILLING_UTILITY_BILL"))
        modules.add(SCMModule("BILLING_AUTO_PAY"))
        modules.add(SCMModule("BUDGET_PLAN"))
        modules.add(SCMModule("BILLING_HISTORY"))
        modules.add(SCMModule("NEED_HELP_PAYING"))
        modules.add(SCMModule("REPORT_PAYMENT_LANDING"))

        // Tabs are added before the listener is attached. TabLayout selects the first tab added to
        // an empty layout, so an earlier listener would run selectModule for that tab before the
        // explicit call below.
        for (module in modules) {
            val tlBillings: TabLayout? = findCachedViewById(R.id.tlBilling) as TabLayout?
            if (tlBillings != null) {
                val tab: TabLayout.Tab = (findCachedViewById(R.id.tlBilling) as TabLayout).newTab()
                tab.setText(module.label)
                tab.setContentDescription(module.label)
                tab.setTag(module)
                tlBillings.addTab(tab)
            }
        }

        run {
            val tlBilling: TabLayout? = findCachedViewById(R.id.tlBilling) as TabLayout?
            if (tlBilling != null) {
                tlBilling.styleTabLayout()
            }
        }

        run {
            val tlBilling: TabLayout? = findCachedViewById(R.id.tlBilling) as TabLayout?
            if (tlBilling != null) {
                tlBilling.addOnTabSelectedListener(tabListener)
            }
        }

        // Always true with the six modules above. This call loads the first module's fragment,
        // which the automatic first-tab selection did not do because no listener was attached yet.
        if (modules.size > 0) {
            selectModule(modules.first().key, null)
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Empty, so a refresh leaves the tabs and the current child fragment as they are.
     */
    override fun onModuleRefresh() {
    }

    // Looks up a view in this fragment's layout and caches it by id
    override fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        // A miss, when the view is absent or lacks the id, returns null without caching, so a
        // later call looks again.
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun onModuleReset() {
    }
}
