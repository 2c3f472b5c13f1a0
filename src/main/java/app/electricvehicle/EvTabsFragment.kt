/*
 * Hosts a tab bar that switches a child container between an electric-vehicle list screen and a
 * charging-stations screen. onViewCreated builds one tab for each module the user may open and
 * stores the SCMModule in the tab's tag. It then attaches the selection listener and shows the
 * first module. Selecting a tab passes its module key to showModule, which replaces the child
 * fragment, while a key with no matching tab is handed to ModuleNavigator. createHeader builds a
 * back-button toolbar whose title comes from the language cache, loading that cache synchronously
 * when it is empty.
 */
package app.electricvehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import account.session.AppHelpers
import account.session.isBlank
import account.session.styleTabLayout
import app.address.ChooserUtils
import analytics.AnalyticsTracker
import constants.SCMModule
import account.session.AppHelpers.Helper as FeatureAccess
import app.helper.AppHelper
import tasks.LanguageLoadTask
import language.LanguageCache
import logging.ErrorLogger
import app.modules.ModuleUtils
import prefs.PreferenceStore
import app.ui.BaseFragment
import app.ui.ToolbarData
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class EvTabsFragment : BaseFragment(), AnalyticsTracker {
    override fun onDefaultAddressChanged() {

    }

    override fun setObservers() {
    }

    override fun initViewModel() {
    }

    /**
     * Scans the tabs in order and keeps the first one whose tagged module key equals moduleId. For
     * example, with tabs [ELECTRIC_VEHICLE_LIST, EV_CHARGING_STATION] and moduleId
     * EV_CHARGING_STATION, the tab at index 1 is chosen.
     */
    override fun showModule(moduleId: String, bundle: Bundle?) {
        var tab: TabLayout.Tab? = null
        // When there is no view or no tab layout, the count is 0, the scan is skipped and control
        // falls through to the navigator branch.
        val tabCount = view?.findViewById<TabLayout>(R.id.tlEV)?.tabCount ?: 0
        if (tabCount > 0) {
            for (i in 0..<tabCount) {
                val tl = view?.findViewById<TabLayout>(R.id.tlEV)
                val candidate = tl?.getTabAt(i)
                val module = candidate?.tag as? SCMModule
                val key = module?.key
                if (key == moduleId) {
                    tab = candidate
                    break
                }
            }
        }
        if (tab != null) {
            // The listener is detached while selecting, so onTabSelected does not call showModule
            // again with a null bundle; this call shows the module itself.
            val tl = view?.findViewById<TabLayout>(R.id.tlEV)
            tl?.removeOnTabSelectedListener(tabSelectedListener)
            tab.select()
            tl?.addOnTabSelectedListener(tabSelectedListener)
        } else {
            // A detached fragment does nothing here; otherwise a key with no tab leaves this
            // screen through the navigator, and no child fragment is replaced.
            if (context == null) return
            navigation.ModuleNavigator.navigateToModule(requireContext(), moduleId, bundle)
            return
        }
        val fragmentManager = childFragmentManager
        var fragment: Fragment
        // Only these two keys replace the child fragment, so a matching tab with any other key is
        // selected but shows nothing new.
        if ((moduleId) == ("ELECTRIC_VEHICLE_LIST")) {
            fragment = ElectricVehicleFragment()
            // The list fragment always gets non-null arguments with the caller's extras merged in,
            // whereas the charging-stations fragment gets the caller's bundle as is, or no
            // arguments at all.
            fragment.setArguments(Bundle())
            if (bundle != null) {
                fragment.arguments?.putAll(bundle)
            }
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragmentContainer, fragment, "ElectricVehicleFragment")
            // The first child shown is not added to the back stack, so pressing back cannot pop it
            // and leave the container empty; later switches can be undone with back.
            if (!fragmentManager.fragments.isEmpty()) {
                fragmentTransaction.addToBackStack("ElectricVehicleFragment")
            }
            fragmentTransaction.commit()
        } else if ((moduleId) == ("EV_CHARGING_STATION")) {
            fragment = EvChargingStationsFragment()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragmentContainer, fragment, "EVChargingStationsFragment")
            if (!fragmentManager.fragments.isEmpty()) {
                fragmentTransaction.addToBackStack("EVChargingStationsFragment")
            }
            fragmentTransaction.commit()
        }
    }

    override fun createHeader(): ToolbarData {
        var strText = ChooserUtils.getLocalizedString(R.string.ML_ELECTRIC_VEHICLE_Title_ElectricVehicle)
        // Falls back to "EN" when no code is stored; the cast throws if the stored value is not a
        // String.
        val langCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
        if (LanguageCache.labels.isEmpty()) {
            // future.get() blocks the calling thread until LanguageLoadTask finishes. shutdown
            // lets the worker thread end once the task is done. An interruption or a failure in
            // the task is logged, and the title stays the resource string.
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(LanguageLoadTask(langCode))
            executor.shutdown()
            val result = try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.logException(e)
                ArrayList<String>(1)
            } catch (e: ExecutionException) {
                ErrorLogger.logException(e)
                ArrayList<String>(1)
            }
        }
        // The cache is keyed by the localized resource text, and only a non-blank cached label
        // replaces it.
        LanguageCache.labels[strText]?.let {
            if (!it.isBlank()) strText = it
        }
        val toolbarData = buildHeaderWithBack(strText)
        toolbarData.margin = 0f
        return toolbarData
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ev_and_charging, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }



    /**
     * Created when the fragment is constructed, so it exists before onViewCreated attaches it.
     * Only selection changes the screen; reselect and unselect leave the shown module alone.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(p0: TabLayout.Tab?) {
            GlobalAccess.getInstance()
        }
        override fun onTabSelected(p0: TabLayout.Tab?) {
            val module = p0?.tag as? SCMModule
            GlobalAccess.getInstance()
            module?.let { showModule(it.key, null) }
        }
        override fun onTabUnselected(p0: TabLayout.Tab?) {

        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabItemList = ArrayList<SCMModule>()

        // The vehicle tab needs only EV.Vehicle, while the charging tab also needs the
        // EV.ChargingStation.EditOnly check. For example, with only EV.Vehicle granted, a single
        // tab appears.
        val hasVehicleAccess = FeatureAccess.hasAccess("EV.Vehicle")
        if (hasVehicleAccess) {
            ModuleUtils.addModule("ELECTRIC_VEHICLE_LIST", tabItemList)
        }

        val hasChargingStationAccess = FeatureAccess.hasAccess("EV.ChargingStations")
        if (hasChargingStationAccess && AppHelpers.checkAccess("EV.ChargingStation.EditOnly")) {
            ModuleUtils.addModule("EV_CHARGING_STATION", tabItemList)
        }


        for (tabItem in tabItemList) {
            val tabLayout: TabLayout? = view.findViewById<TabLayout>(R.id.tlEV)
            tabLayout?.let {
                val binding = view.findViewById<TabLayout>(R.id.tlEV)
                val tab = binding.newTab()
                tab.setText(tabItem.label)
                tab.setContentDescription(tabItem.label)

                // Keep the module as the tab's tag
                tab.setTag(tabItem)
                it.addTab(tab)
            }

        }

        view.findViewById<TabLayout>(R.id.tlEV)?.let {
            it.styleTabLayout()
        }
        // Attached after the tabs are added, because addTab selects the first tab added; attaching
        // earlier would fire showModule during setup.
        view.findViewById<TabLayout>(R.id.tlEV)?.let {
            it.addOnTabSelectedListener(tabSelectedListener)
        }
        // Show the module of the first tab.
        if (tabItemList.size > 0) {
            showModule(tabItemList.first().key, null)
        }

    }

}
