/*
 * Shows the service-request area as three tabs, each of which swaps a child fragment into
 * fragmentContainer. onViewCreated builds the tabs from SCMModule keys and restores the selection
 * from the child the fragment manager kept. It then attaches tabListener and, on a fresh start,
 * opens the first module. Tab selections and outside callers both go through openModule, which
 * replaces the child for a key that has a tab here and sends any other key on to
 * AppHelper.navigateToModule.
 */
package app.servicerequest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.helper.AppHelper
import app.ui.BaseFragment
import app.ui.ToolbarData
import analytics.AnalyticsTracker
import com.google.android.material.tabs.TabLayout
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import account.session.ModuleMenu
import account.session.styleTabLayout
import constants.SCMModule

class ServiceRequestTabsFragment : BaseFragment(),AnalyticsTracker{
    /**
     * A value of 1 selects the SERVICES title in createHeader; any other value selects CONNECT_ME.
     */
    var callFor = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps 1 when there are no arguments or the CALL_FOR key is missing.
        callFor = arguments?.getInt("com.pelnelio.scm.CALL_FOR", callFor) ?: callFor
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_service_option, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
          // After recreation the child manager has already restored the last child, so its tag
          // maps back to a tab key. The SAVED_SERVICE_REQUEST child uses the tag
          // ServiceOptionFragment, which matches the tag openModule gives it. On a fresh start
          // there is no child and the key is null.
          val restoredKey = when (childFragmentManager.findFragmentById(R.id.fragmentContainer)?.tag) {
              "NewServiceRequestFragment" -> "NEW_SERVICE_REQUEST"
              "TrackRequestFragment" -> "TRACK_SERVICE_REQUEST"
              "ServiceOptionFragment" -> "SAVED_SERVICE_REQUEST"
              else -> null
          }
          val brandInfoList= arrayListOf(
                SCMModule("NEW_SERVICE_REQUEST"),
                SCMModule("TRACK_SERVICE_REQUEST"),
                SCMModule("SAVED_SERVICE_REQUEST")
            )
            for (info in brandInfoList) {
                val tabLayout = view.findViewById<TabLayout>(R.id.tlService)
                if (tabLayout != null) {
                    val tab = tabLayout.newTab()
                    tab.text = info.label
                    tab.contentDescription = info.label
                    // The SCMModule is stored on the tab so that the listener and openModule can
                    // read its key back.
                    tab.tag = info
                    // Only the tab of the existing child, or else the first tab added, is marked
                    // selected. The listener is attached after this loop, so building the tabs opens no fragment.
                    tabLayout.addTab(tab, if (restoredKey != null) info.key == restoredKey else tabLayout.tabCount == 0)
                }
            }
            view.findViewById<TabLayout>(R.id.tlService)?.styleTabLayout()
            view.findViewById<TabLayout>(R.id.tlService)
                ?.addOnTabSelectedListener(tabListener)
            // Only a fresh start opens a module, here NEW_SERVICE_REQUEST with the fragment's own
            // arguments. On recreation the restored child is kept rather than replaced.
            if (brandInfoList.size > 0 && restoredKey == null) {
                openModule(brandInfoList.first().key, arguments)
            }
    }

    override fun createHeader(): ToolbarData {
        val title = if(callFor == 1)ModuleMenu.instance.getModuleTitle("SERVICES")else ModuleMenu.instance.getModuleTitle("CONNECT_ME")
        return buildHeaderWithBack(title).apply { margin = 0f }
    }



    /**
     * Held in one field so that openModule can remove and re-add the same instance around
     * tab.select(). A new object each time could not be removed.
     */
    val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A tab whose tag is not an SCMModule opens nothing.
            val brandKey: SCMModule? = tab?.tag as? SCMModule
            // requires the application instance
            GlobalAccess.getInstance()!!

            brandKey?.let {
                // Each selection passes this fragment's arguments, so a tab the user picks gets
                // the same bundle as the first module opened.
                openModule(it.key, arguments)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            // requires the application instance
            GlobalAccess.getInstance()!!
        }
    }

    override fun openModule(moduleId: String, bundle: Bundle?) {
        // After the loop, tab is non-null only when a tab's key equals moduleId, because every
        // non-matching tab resets it to null before the next index. For example,
        // TRACK_SERVICE_REQUEST breaks at index 1 and that tab is kept.
        var tab: TabLayout.Tab? = null
        // With no view, before onCreateView or after onDestroyView, the count is 0, so no tab
        // matches and the call goes to the else branch.
        val tabsCount = view?.findViewById<TabLayout>(R.id.tlService)?.tabCount ?: 0
        if (tabsCount > 0) {
            for (i in 0 until tabsCount) {
                tab = view?.findViewById<TabLayout>(R.id.tlService)?.getTabAt(i)
                if (tab != null) {
                    val brandInfo: SCMModule? = tab.tag as? SCMModule
                    if (brandInfo != null) {
                        if (brandInfo.key == moduleId) {
                            break
                        }
                    }
                    tab = null
                }
            }
        }

        if (tab != null) {
            // The listener is detached while selecting, so onTabSelected does not open the module
            // a second time with the fragment's own arguments.
            val tabLayout = view?.findViewById<TabLayout>(R.id.tlService)
            tabLayout?.removeOnTabSelectedListener(tabListener)
            tab.select()
            tabLayout?.addOnTabSelectedListener(tabListener)
            when (moduleId) {
                "NEW_SERVICE_REQUEST" -> {
                    val txn = childFragmentManager.beginTransaction()
                    val serviceOptionsFragment = ServiceOptionsFragment()
                    // The new fragment gets a copy of the caller's bundle plus ON_DASHBOARD=false,
                    // so the caller's bundle is not modified. The other two modules receive the
                    // bundle itself, which may be null.
                    val fragmentArgs = Bundle()
                    if (bundle != null) {
                        fragmentArgs.putAll(bundle)
                    }
                    fragmentArgs.putBoolean("com.pelnelio.scm.ON_DASHBOARD", false)
                    serviceOptionsFragment.arguments = fragmentArgs
                    txn.replace(
                        R.id.fragmentContainer, serviceOptionsFragment,"NewServiceRequestFragment"
                    )
                    // The first child is added without a back-stack entry, so popping the back
                    // stack never leaves the container empty. Each later swap is recorded, and
                    // Back returns to the previous child.
                    if(childFragmentManager.fragments.isNotEmpty()) {
                        txn.addToBackStack("NewServiceRequestFragment")
                    }
                    txn.commit()
                }

                "TRACK_SERVICE_REQUEST" -> {
                    val txn = childFragmentManager.beginTransaction()
                    val autoPayComFragment = TrackRequestFragment()
                    autoPayComFragment.arguments=bundle
                    txn.replace(
                        R.id.fragmentContainer, autoPayComFragment,"TrackRequestFragment"
                    )
                    if(childFragmentManager.fragments.isNotEmpty()) {
                        txn.addToBackStack("TrackRequestFragment")
                    }
                    txn.commit()
                }

                "SAVED_SERVICE_REQUEST" -> {
                    val txn = childFragmentManager.beginTransaction()
                    val addNewMoveInFragment = SavedFormsFragment()

                    addNewMoveInFragment.arguments=bundle

                    txn.replace(
                        R.id.fragmentContainer, addNewMoveInFragment,
                        "ServiceOptionFragment"
                    )
                    if(childFragmentManager.fragments.isNotEmpty()) {
                        txn.addToBackStack("ServiceOptionFragment")
                    }
                    txn.commit()
                }

            }

        } else {
            // Reached for a key that has no tab here, or when the view is gone. With no context,
            // because the fragment is detached, nothing happens.
            context?.let {
                AppHelper.navigateToModule(it, moduleId, bundle)
            }
        }
    }

    override fun onModuleRefresh() {

    }

    override fun onModuleReset() {

    }
}
