/*
 * Hosts the outage screen and swaps between a map child fragment and a list child fragment inside
 * `R.id.fragmentContainer`, with `displayMode` 1 for map and 2 for list. Whether the map is
 * offered depends on the feature names cached in `LanguageCache.outageTags`. When that cache is
 * empty, each entry point fills it by blocking on a `ReadHideShowTask` future. Labels and hints
 * are looked up in `LanguageCache.labels`, keyed by the default resource text, with the same
 * blocking fill. Requests go out through `outageViewModel.api`, whose results arrive through the
 * observers set in `setObservers`. `outageViewModel` is `lateinit`, so `initViewModel` must run
 * before `onViewCreated` reaches `loadOutageList`.
 */
package app.outage3

import account.session.ModuleMenu
import account.session.hide
import account.session.isBlank
import account.session.show
import account.session.styleTabLayout
import account.session.trimmedOrEmpty
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.account2.FeatureFlag
import language.LanguageCache
import app.dashboard.ClickDispatcher
import app.data.UtilityBanner
import app.demandresponse.LiveDataObserver
import app.demandresponse.ObserverDispatcher2
import tasks.LanguageLoadTask
import app.locationsearch.SearchEditorActionListener
import logging.ErrorLogger
import app.maps.OutageDataChangeListener
import app.maps.RoutePointsListener
import navigation.BackPressHandler
import app.outage.OutageBundle
import app.outage.OutageSummary
import app.outage.vm.OutageViewModel
import prefs.PreferenceStore
import app.query.PageQueryTask
import app.query.ReadHideShowTask
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.google.android.gms.maps.model.LatLng
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.common.view.BannerView
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlinx.android.synthetic.main.outage_fragment.*

class OutageFragment : BaseFragment(), RoutePointsListener {
    // `@JvmField` turns these into static fields on the class, so every `OutageFragment` instance
    // and any Java caller share the same two lists rather than per-instance copies.
    companion object {
        @JvmField
        var outageList: ArrayList<OutageSummary> = ArrayList()

        @JvmField
        var filteredOutages: ArrayList<OutageSummary> = ArrayList()

        @JvmField
        val DEFAULT_TEXT_SIZE = 15f

        /** The zoom the outage detail map animates its camera to (the outage map's zoom 15). */
        @JvmField
        val DEFAULT_ZOOM = 15f

        /**
         * Builds the arguments that `onViewCreated` reads back under the same
         * `"IS_ENABLE_BACK_ARROW"` key. A fragment created without them gets false there.
         */
        @JvmStatic
        fun createArguments(isBackArrowEnabled: Boolean): Bundle {
            val args: Bundle = Bundle()
            args.putBoolean("IS_ENABLE_BACK_ARROW", isBackArrowEnabled)
            return args
        }

        /**
         * The tab is stored before forwarding so that a child created later still receives it
         * through its `SELECTED_TAB` argument. Only the child matching the current `displayMode`
         * is told. If that child does not exist yet, the call only records the tab.
         */
        @JvmStatic
        fun selectTab(fragment: OutageFragment, tab: OutageType) {
            fragment.selectedTab = tab
            when (fragment.displayMode) {
                1 -> fragment.mapFragment?.setSelectedTab(tab)
                2 -> fragment.listFragment?.selectTab(tab)
            }
        }
    }

    // Filled from the arguments in `onViewCreated` and copied into the header's `hasRightIcon` by
    // `createHeader`.
    var isBackArrowEnabled: Boolean = false
    // Both child fragments are created on first display and afterwards reused by hiding and
    // showing, never by replacing.
    @JvmField var mapFragment: OutageMapFragment? = null
    @JvmField var listFragment: OutageListFragment? = null
    lateinit var outageViewModel: OutageViewModel
    // Put into the child's arguments at creation and used in `onViewCreated` to decide which tab
    // starts selected.
    @JvmField var selectedTab: OutageType = OutageType.CURRENT

    // 1 = map, 2 = list
    @JvmField var displayMode: Int = 1
    // Only its `report` is used here: it is handed to a child at creation and again whenever
    // `updateFilter` runs.
    @JvmField var outageFilter: OutageBundle = OutageBundle()
    var shouldReload = true
    // Lazy so that `getSearchWatcher` returns one instance every time. `switchDisplayMode` can
    // only remove the watcher it added because it is that same object.
    private val searchWatcher: Lazy<TextWatcher> = lazy { EmptyTextWatcher() }
    private val editorActionListener: TextView.OnEditorActionListener = SearchEditorActionListener(this, 1)

    // On the first call the map child is created with the current tab and report and added to the
    // container. Later calls hide the list child, show the map, and push `selectedTab` again,
    // because the map's arguments were fixed when it was created.
    fun showMapFragment() {
        val mapFragment = mapFragment
        if (mapFragment == null) {
            val args = Bundle()
            args.putSerializable("SELECTED_TAB", selectedTab)
            val report = outageFilter.report
            // The report is set on the new instance before the transaction attaches it, so it is
            // already present when the child first reads it.
            this.mapFragment = OutageMapFragment().apply {
                outageSummary = report
                arguments = args
            }
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            // The tag lets the child be found by name in the child fragment manager. `commit` only
            // schedules the transaction, so the child is not attached when this method returns.
            transaction.add(R.id.fragmentContainer, this.mapFragment!!, "OutageMapFragment")
            fragmentManager.fragments.isEmpty()
            transaction.commit()
        } else {
            val listFragment = listFragment
            val transaction = childFragmentManager.beginTransaction()
            if (listFragment != null) {
                transaction.hide(listFragment)
            }
            transaction.show(mapFragment)
            transaction.commit()
            val mapFragment2 = this.mapFragment
            if (mapFragment2 != null) {
                mapFragment2.setSelectedTab(selectedTab)
            }
        }
    }

    // Dispatches on the tag string, and a null or unrecognised tag does nothing. The
    // current-outage case goes through `loadOutageList`, which dismisses the keyboard itself. The
    // other cases dismiss the keyboard before issuing their request.
    fun onOutageTagSelected(tag: String?) {
        when (tag) {
            "OUTAGE_CURRENT_TAG" -> {
                // Send Get request for Current Outages
                loadOutageList()
            }
            "OUTAGE_PLANNED_TAG" -> {
                dismissKeyboard()
                val api = outageViewModel.api
                api.sendGet(
                    "json/PlannedOutage_EN.json",
                    "OUTAGE_PLANNED_TAG")
            }
            "OUTAGE_COUNTRY_TAG" -> {
                dismissKeyboard()
                val api2 = outageViewModel.api
                api2.sendGet(
                    "json/GetOutageSummery_C.json",
                    "OUTAGE_COUNTRY_TAG")
            }
            "OUTAGE_ZIPCODE_TAG" -> {
                dismissKeyboard()
                outageViewModel.requestOutageSummary()
            }
        }
    }

    // A null bundle keeps the previous filter but still re-sends its report. Only the child for
    // the active `displayMode` is updated, and the hidden child keeps whatever report it had.
    fun updateFilter(bundle: OutageBundle?) {
        if (bundle != null) {
            outageFilter = bundle
        }
        when (displayMode) {
            1 -> {
                mapFragment?.outageSummary = outageFilter.report
            }
            2 -> {
                listFragment?.outageSummary = outageFilter.report
            }
        }
    }

    // Hides the row containing the search field and the view-type icon.
    override fun clear() {
        llSearchAndIcon?.hide()
    }

    // The watcher is detached before the text is cleared and attached again afterwards, so
    // clearing the search box does not reach the watcher. A mode other than 1 or 2 only stores the
    // value and updates the layout.
    fun switchDisplayMode(mode: Int) {
        displayMode = mode
        edtSearch?.removeTextChangedListener(getSearchWatcher())
        edtSearch?.text?.clear()
        edtSearch?.addTextChangedListener(getSearchWatcher())
        when (mode) {
            1 -> {
                layOutageSearch.visibility = View.VISIBLE
                showMapFragment()
            }
            2 -> {
                layOutageSearch.visibility = View.GONE
                // This blocks until the task finishes. If it fails, `features` stays empty and
                // nothing is cached, so the next caller tries the load again.
                if (LanguageCache.outageTags.size <= 0) {
                    var features: ArrayList<FeatureFlag> = ArrayList()
                    val executor = Executors.newSingleThreadExecutor()
                    val future = executor.submit(ReadHideShowTask.hideShowTask)
                    executor.shutdown()
                    try {
                        features = future.get() as ArrayList<FeatureFlag>
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    val size = features.size
                    var index = 0
                    while (index < size) {
                        // Only enabled flags are cached. For example, flags `Outages.Map`=true and
                        // `X`=false leave just `"Outages.Map"` in `outageTags`.
                        if (features[index].isStatus) {
                            LanguageCache.outageTags.add(features[index].featureName)
                        }
                        index++
                    }
                }
                // The search-and-icon row appears in list mode only when the map feature is
                // enabled.
                if (LanguageCache.outageTags.contains("Outages.Map")) {
                    llSearchAndIcon?.visibility = View.VISIBLE
                } else {
                    llSearchAndIcon?.visibility = View.GONE
                }
                val listFragment = listFragment
                if (listFragment == null) {
                    val args = Bundle()
                    args.putSerializable("SELECTED_TAB", selectedTab)
                    val report = outageFilter.report
                    this.listFragment = OutageListFragment().apply {
                        outageSummary = report
                        arguments = args
                    }
                    val fragmentManager = childFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    // When the list is shown first, the map child may not exist yet, so hiding it
                    // is skipped.
                    this.mapFragment?.let { transaction.hide(it) }
                    transaction.add(R.id.fragmentContainer, this.listFragment!!, "OutageListFragment")
                    fragmentManager.fragments.isEmpty()
                    transaction.commit()
                } else {
                    val mapFragment = mapFragment
                    val transaction = childFragmentManager.beginTransaction()
                    if (mapFragment != null) {
                        transaction.hide(mapFragment)
                    }
                    transaction.show(listFragment)
                    transaction.commit()
                    val listFragment2 = this.listFragment
                    if (listFragment2 != null) {
                        listFragment2.selectTab(selectedTab)
                    }
                }
            }
        }
        // Runs after either branch so that the container's position follows the new mode.
        updateContainerLayout()
    }

    // Returns new parent summaries that keep only the children whose `cityName` or `zipCode`
    // contains the search text, using case-sensitive `contains`. For example, with children
    // Gary/46401 and Hammond/46320, the text `"463"` keeps only Hammond. Parents with no matching
    // child are dropped, and a null input gives an empty list. The input lists are not modified.
    fun filterOutages(searchText: String?, outageSummaries: ArrayList<OutageSummary>?): ArrayList<OutageSummary> {
        val outages = ArrayList<OutageSummary>()
        val size = if (outageSummaries == null) 0 else outageSummaries.size
        var i = 0
        while (i < size) {
            val outageSummary = if (outageSummaries == null) null else outageSummaries.get(i)
            val subOutages: ArrayList<OutageSummary> = ArrayList<OutageSummary>()
            val l: Int = outageSummary?.summaries?.size ?: 0
            var childIndex = 0
            while (childIndex < l) {
                // City is tested first, and zip only when the city fails, so a child matching both
                // is added once. A child with a null city or zip counts as no match on that field.
                val cFlag1 = outageSummary?.summaries?.get(childIndex)?.cityName
                    ?.contains(searchText.trimmedOrEmpty()) ?: false
                if (cFlag1) {
                    // Outage city is matching, add it to the list
                    subOutages.add(outageSummary!!.summaries!![childIndex])
                } else {
                    // Check if the zip code is matching, add it into the list if it matches
                    val cFlag2 = outageSummary?.summaries?.get(childIndex)?.zipCode
                        ?.contains(searchText.trimmedOrEmpty()) ?: false
                    if (cFlag2) {
                        subOutages.add(outageSummary!!.summaries!![childIndex])
                    }
                }
                childIndex++
            }

            // A fresh parent is built by copying fields one by one, so the caller's `summaries`
            // list keeps every child while the copy holds only the matches. The child objects
            // themselves are shared, not copied.
            if (outageSummary != null && subOutages.isNotEmpty()) {
                val summary = OutageSummary()
                summary.outageSummaryId = outageSummary.outageSummaryId
                summary.stateName = outageSummary.stateName
                summary.accountAffected = outageSummary.accountAffected
                summary.updateDate = outageSummary.updateDate
                summary.zipCode = outageSummary.zipCode
                summary.totalCustomer = outageSummary.totalCustomer
                summary.isActive = outageSummary.isActive
                summary.createDate = outageSummary.createDate
                summary.cityName = outageSummary.cityName
                summary.countyChecked = outageSummary.countyChecked
                summary.latitude = outageSummary.latitude
                summary.longitude = outageSummary.longitude
                summary.totalCustomerServed = outageSummary.totalCustomerServed
                summary.totalCustomerAffected = outageSummary.totalCustomerAffected
                summary.summaries = subOutages
                outages.add(summary)
            }
            i++
        }
        return outages
    }

    // Sets the view-type icon text from the `scm_icon_bullet_list` string in map mode and the
    // `scm_map_type` string in list mode. The default text doubles as the key into
    // `LanguageCache.labels`, and a missing or blank translation keeps the default.
    fun updateViewTypeLabel() {
        when (displayMode) {
            1 -> {
                val ltvBullet = iconViewType
                if (ltvBullet != null) {
                    var label: String = GlobalAccess.getGlobalAppContext().getString(R.string.scm_icon_bullet_list)
                    // `"EN"` is used when no language code has been stored.
                    val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String?
                    if (LanguageCache.labels.isEmpty()) {
                        // Loading fills the label cache
                        var labelList: List<*> = ArrayList<Any>(1)
                        // This blocks the calling thread until the label task ends. A failure is
                        // only logged, and the lookup below then falls back to the default text.
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(LanguageLoadTask(languageCode, 3))
                        executor.shutdown()
                        try {
                            labelList = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                    }
                    val localizedString = LanguageCache.labels[label]
                    if (!localizedString.isBlank()) {
                        label = localizedString!!
                    }
                    ltvBullet.text = label
                }
            }
            2 -> {
                val ltvMap = iconViewType
                if (ltvMap != null) {
                    var label: String = GlobalAccess.getGlobalAppContext().getString(R.string.scm_map_type)
                    val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String?
                    if (LanguageCache.labels.isEmpty()) {
                        // Loading fills the label cache
                        var labelList: List<*> = ArrayList<Any>(1)
                        val executor = Executors.newSingleThreadExecutor()
                        val future = executor.submit(LanguageLoadTask(languageCode, 3))
                        executor.shutdown()
                        try {
                            labelList = future.get()
                        } catch (e: InterruptedException) {
                            ErrorLogger.log(e)
                        } catch (e: ExecutionException) {
                            ErrorLogger.log(e)
                        }
                    }
                    val localizedString = LanguageCache.labels[label]
                    if (!localizedString.isBlank()) {
                        label = localizedString!!
                    }
                    ltvMap.text = label
                }
            }
        }
    }

    // Defers to whichever fragment the child manager finds for the container. When it is not a
    // `BackPressHandler`, or there is none, back handling is reported as disabled.
    override fun isBackEnabled(): Boolean {
        val fragment = childFragmentManager.findFragmentById(R.id.fragmentContainer)
        return if (fragment is BackPressHandler) fragment.isBackEnabled() else false
    }

    // The title comes from the module menu entry `"OUTAGE"`, and the right icon follows
    // `isBackArrowEnabled`.
    override fun createHeader(): ToolbarData? {
        val ttb = buildTitledHeader(ModuleMenu.instance.getModuleTitle("OUTAGE"), ArrayList<Any>())
        ttb.hasRightIcon = isBackArrowEnabled
        return ttb
    }

    // Fills the feature cache if needed, then shows or hides the search-and-icon row depending on
    // whether the map feature is enabled.
    override fun refresh() {
        if (LanguageCache.outageTags.size <= 0) {
            var features: ArrayList<FeatureFlag> = ArrayList()
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(ReadHideShowTask.hideShowTask)
            executor.shutdown()
            try {
                features = future.get() as ArrayList<FeatureFlag>
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val size = features.size
            var index = 0
            while (index < size) {
                if (features[index].isStatus) {
                    LanguageCache.outageTags.add(features[index].featureName)
                }
                index++
            }
        }
        if (LanguageCache.outageTags.contains("Outages.Map")) {
            llSearchAndIcon?.show()
        } else {
            llSearchAndIcon?.hide()
        }
    }

    // Binds six `LiveData` streams of the view model with this fragment as lifecycle owner.
    // `outageReport` and `zipCodes` share the `OutageListObserver` class, and `outageSummary` and
    // `resultData` share `OutageEventObserver`, distinguished by the second argument.
    override fun setObservers() {
        outageViewModel.outageReport.observe(this, OutageListObserver(this, 0))
        outageViewModel.outageSummary.observe(this, OutageEventObserver(this, 0))
        outageViewModel.plannedTag.observe(this, ObserverDispatcher2(this, 11))
        outageViewModel.countries.observe(this, LiveDataObserver(this, 11))
        outageViewModel.zipCodes.observe(this, OutageListObserver(this, 1))
        outageViewModel.resultData.observe(this, OutageEventObserver(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.outage_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The steps run in this order: arguments, feature cache, default `displayMode`, search field
    // setup, banner, tabs, then `switchDisplayMode` and the first outage request. `displayMode`
    // must be decided before `switchDisplayMode` reads it.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isBackArrowEnabled = arguments?.getBoolean("IS_ENABLE_BACK_ARROW") ?: false

        // Load the enabled feature names if they are not cached yet
        if (LanguageCache.outageTags.size <= 0) {
            var features: ArrayList<FeatureFlag> = ArrayList()
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(ReadHideShowTask.hideShowTask)
            executor.shutdown()
            try {
                features = future.get() as ArrayList<FeatureFlag>
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val size = features.size
            var i = 0
            while (i < size) {
                if (features[i].isStatus) {
                    LanguageCache.outageTags.add(features[i].featureName)
                }
                i++
            }
        }

        // Map mode is the start mode only when the map feature is enabled. Without it, the screen
        // opens in list mode.
        if (LanguageCache.outageTags.contains("Outages.Map")) {
            // Default to show maps
            displayMode = 1
        } else {
            // Default to show list
            displayMode = 2
        }

        if (edtSearch != null) {
            // Same lookup as `updateViewTypeLabel`: the default resource text is the key into
            // `LanguageCache.labels`, and a missing or blank entry keeps it.
            var hint: String = GlobalAccess.getGlobalAppContext().getString(R.string.ML_SEARCH_BY_CITY_ZIP)
            val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String?
            if (LanguageCache.labels.isEmpty()) {
                // Loading fills the label cache
                var labelList: List<*> = ArrayList<Any>(1)
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(LanguageLoadTask(languageCode, 3))
                executor.shutdown()
                try {
                    labelList = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
            }
            val language = LanguageCache.labels[hint]
            if (!language.isBlank()) {
                hint = language!!
            }
            edtSearch.hint = hint
        }
        // Makes the keyboard show a search action, which `editorActionListener` receives.
        edtSearch?.imeOptions = EditorInfo.IME_ACTION_SEARCH
        edtSearch?.setOnEditorActionListener(editorActionListener)
        // The single lazy watcher is registered here. `switchDisplayMode` removes and re-adds this
        // same instance, so it stays registered once.
        edtSearch?.addTextChangedListener(getSearchWatcher())

        // The banner is fetched synchronously. On failure `banner` stays null and null is passed
        // to `setBannerMessage`.
        val bannerView = view.findViewById<BannerView>(R.id.bannerView)
        if (bannerView != null) {
            var banner: UtilityBanner? = null
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(PageQueryTask("Outage", 0))
            executor.shutdown()
            try {
                banner = future.get() as UtilityBanner?
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            bannerView.setBannerMessage(banner)
        }

        layOutageSearch.visibility = View.VISIBLE
        tlOutage?.visibility = View.GONE
        // Each tab carries its `OutageType` as its tag. The boolean argument makes the tab that
        // equals `selectedTab` the selected one.
        tlOutage.addTab(
            tlOutage.newTab().setText(getLocalizedString(R.string.ML_CURRENT))
                .setContentDescription(getLocalizedString(R.string.ML_CURRENT)).setTag(OutageType.CURRENT),
            selectedTab == OutageType.CURRENT)
        tlOutage.addTab(
            tlOutage.newTab().setText(getLocalizedString(R.string.ML_PLANNED))
                .setContentDescription(getLocalizedString(R.string.ML_PLANNED)).setTag(OutageType.PLANNED),
            selectedTab == OutageType.PLANNED)

        // Styling is applied after both tabs exist, and the listener is attached after the initial
        // selection. That initial selection is therefore made before `OutageTabListener` is
        // attached.
        tlOutage.styleTabLayout()
        tlOutage.addOnTabSelectedListener(OutageTabListener(this))

        iconViewType?.setOnClickListener(ClickDispatcher(this, 15))
        // Initialize the selected display mode
        switchDisplayMode(displayMode)
        // Load the outage list on page load
        loadOutageList()
    }

    // Dismisses the keyboard and requests the current outage list through the view model's API,
    // using a fixed request tag as the second argument.
    fun loadOutageList() {
        dismissKeyboard()
        outageViewModel.api.sendGet(
            "https://srm.utility.example/R1CISAPI/api/v1/GetOutageList",
            "IL-CX_073")
    }

    // The first call creates the `EmptyTextWatcher`, and later calls return that same instance.
    fun getSearchWatcher(): TextWatcher {
        return searchWatcher.value
    }

    // In list mode the container sits below the search-and-icon row, with `margin_16dp` converted
    // to pixels and truncated by `toInt`. In any other mode the rule is removed and the top margin
    // reset to 0.
    fun updateContainerLayout() {
        // if [LIST MODE] place the container below the search bar else clear it
        val layoutParams = fragmentContainer.layoutParams as RelativeLayout.LayoutParams
        if (displayMode == 2) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.llSearchAndIcon)
            layoutParams.topMargin =
                GlobalAccess.getGlobalAppContext().resources.getDimension(R.dimen.margin_16dp).toInt()
        } else {
            layoutParams.removeRule(RelativeLayout.BELOW)
            layoutParams.topMargin = 0
        }
        // Reassigning the layout params asks for a new layout. The invalidate is then posted to
        // `rlContainer`, so it also works when called off the UI thread.
        fragmentContainer.layoutParams = layoutParams
        rlContainer?.postInvalidate()
    }

    // The view model is scoped to this fragment, so it lasts as long as the fragment does rather
    // than the activity.
    override fun initViewModel() {
        this.outageViewModel = ViewModelProvider(this).get(OutageViewModel::class.java)
    }

    // Route points are used only when the map feature is enabled, and are otherwise ignored.
    // `displayMode` is set directly instead of through `switchDisplayMode`, so the watcher stays
    // attached while the search text is cleared. The map field is assigned synchronously by
    // `showMapFragment`, so the listener check below sees the new child even before its
    // transaction runs.
    override fun setPoints(points: ArrayList<LatLng>?) {
        if (LanguageCache.outageTags.size <= 0) {
            var features: ArrayList<FeatureFlag> = ArrayList()
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(ReadHideShowTask.hideShowTask)
            executor.shutdown()
            try {
                features = future.get() as ArrayList<FeatureFlag>
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
            val size = features.size
            var i = 0
            while (i < size) {
                if (features[i].isStatus) {
                    LanguageCache.outageTags.add(features[i].featureName)
                }
                i++
            }
        }
        if (LanguageCache.outageTags.contains("Outages.Map")) {
            edtSearch?.text?.clear()
            displayMode = 1
            updateViewTypeLabel()
            showMapFragment()
            layOutageSearch?.visibility = View.VISIBLE
            updateContainerLayout()
            val fragment = mapFragment
            if (fragment is OutageDataChangeListener) {
                fragment.fitMapToLatLngs(points)
            }
        }
    }
}
