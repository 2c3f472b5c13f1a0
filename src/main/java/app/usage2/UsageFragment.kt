/*
 * Shows an account's meter usage as a tabbed screen with a bar chart, KPI cards and a summary
 * header. Loading runs as a chain: onViewCreated builds the tabs and requests meters. The meter
 * observer picks a default meter and requests its usage. The summary observer stores the result in
 * usageData and redraws through refreshUsageDisplay. moduleId is shared by the tabs and the
 * drawing code, and it chooses between a snapshot layout (single bars per reading) and a compare
 * layout (this year against last year as grouped bars). The nested axis formatters turn chart
 * positions into x-axis labels.
 */
package app.usage2

import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account3.LinkedAccount
import account.AccountViewModel
import account.session.ChartConfigurator
import account.session.DateUtils2
import account.session.AppHelpers.Helper
import account.session.ModuleMenu
import account.session.SessionManager
import account.session.applyHighlightForeground
import account.session.doubleOrDefault
import account.session.formatDoubleDefault
import account.session.hide
import account.session.isTrue
import account.session.orEmptyList
import account.session.show
import account.session.styleTabLayout
import account.session.trimmedOrEmpty
import session.AccountSession
import app.data2.BarSeriesBuilder
import app.data2.ComparableBar
import app.data2.ImageTarget
import app.data2.ScmBar
import app.data2.SeriesCollection
import decoration.SpacingItemDecoration
import app.helper.AppHelper
import app.mediapicker.CommonHelpers
import analytics.AnalyticsTracker
import app.solver.ViewModeMapper
import app.success.ResourceUtils
import app.ui.BaseFragment
import app.ui.ToolbarData
import app.usage.DisplaySettings
import app.usage.UsageComparisonItem
import app.usage.UsageHistory
import app.usage.UsageItem
import app.usage.UsageKpiValueItem
import app.stopservice.FragmentResultObserver
import app.util.FontProvider
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import chart.render.ChartValueFormatter
import chart.render.CustomMarkerView
import chart.render.GroupedBarChartBuilder
import chart.render.SimpleBarChartBuilder
import com.github.mikephil.charting.charts.CombinedChart
import com.google.android.material.tabs.TabLayout
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.CircleView
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.SCMVerticalTextView
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.pelnelio.scm.module.usage.model.UsageMeterData
import io.paperdb.Paper
import usage.viewmodel.UsageViewModel

class UsageFragment : BaseFragment(), AnalyticsTracker {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var viewModel: UsageViewModel
    private lateinit var dashBoardViewModel: AccountViewModel
    /**
     * Holds the module currently drawn. It starts as snapshot, is overwritten from the arguments
     * in onViewCreated, and is changed by selectModule only when a tab with that tag exists. Any
     * value other than USAGE_SNAPSHOT or USAGE_COMPARE makes hasUsageData false, so those modules
     * show the no-data state.
     */
    var moduleId = "USAGE_SNAPSHOT"
    /**
     * Set by the meter observer to the last meter flagged "Y", or to null if none is flagged.
     * While it is null, updateSelectedMeterView shows the no-meter message and fetchUsageData does
     * nothing.
     */
    @JvmField var selectedMeter: UsageMeterData? = null
    /**
     * Read only by updateArrowIcon, which shows the up arrow when this is true and the down arrow
     * when it is false.
     */
    @JvmField var expanded = false
    /**
     * Latest summary delivered by viewModel.summary. While it is null, refreshUsageDisplay returns
     * without touching the views. onDefaultAddressChanged clears it before reloading.
     */
    private var usageData: UsageHistory? = null
    private var backArrowEnabled = false

    /**
     * Text for the vertical axis label in unit mode. refreshUsageDisplay takes the summary's
     * unitType when that is non-null, and the snapshot branch assigns unitType unconditionally.
     */
    var unit: String? = "CCF"
    /**
     * Replaced as a whole, through clear and addAll, whenever a non-empty meter list arrives. It
     * is emptied on a default address change.
     */
    @JvmField var meterList = ArrayList<UsageMeterData>()
    /**
     * Its displayUnit picks the axis label (unit or dollars) and is passed into every chart item
     * built in refreshUsageDisplay.
     */
    val usageState by lazy { DisplaySettings() }
    /**
     * Looks for a tab whose String tag equals moduleId. If one is found, it switches this screen
     * to that module and redraws in place. Otherwise it leaves the screen through
     * AppHelper.navigateToModule, passing paramsBundle along. With no view or no tabs, the loop is
     * skipped and navigation always happens.
     */
    override fun selectModule(moduleId: String, paramsBundle: Bundle?) {
        val tabLayout = view?.findViewById<TabLayout>(R.id.tlUsage)
        val tabCount = tabLayout?.tabCount ?: 0
        var moduleTab: TabLayout.Tab? = null
        if (tabCount > 0) {
            for (index in 0 until tabCount) {
                val currentTab = view?.findViewById<TabLayout>(R.id.tlUsage)?.getTabAt(index)
                if (currentTab?.tag is String && (currentTab.tag as String) == moduleId) {
                    moduleTab = currentTab
                    break
                }
            }
        }
        if (moduleTab != null) {
            this.moduleId = moduleId
            refreshUsageDisplay()
        } else {
            context?.let { AppHelper.navigateToModule(it, moduleId, paramsBundle) }
        }
    }

    /**
     * Selecting and reselecting both go to selectModule, so tapping the current tab redraws it.
     * onViewCreated also calls onTabReselected directly to apply the first module.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            val moduleId = tab?.tag as String
            selectModule(moduleId, null)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            val moduleId = tab?.tag as String
            selectModule(moduleId, null)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }
    }
    /**
     * This same list instance is handed to UsageKpiAdapter when the adapter is first built.
     * refreshUsageDisplay clears and refills it in place and then notifies the adapter, so the
     * list must never be reassigned.
     */
    private val kpiItems = ArrayList<UsageKpiValueItem>(0)

    private val chartAccessor = UsageChartAccessor()
    /**
     * Lazy, so the formatter is created on the first chart draw. It is given this fragment.
     */
    private val valueFormatter = lazy { UsageValueFormatter(this) }

    fun getUnitLabel(): String = usageData?.unitType.trimmedOrEmpty()

    /**
     * Snapshot needs a non-empty lastThirteenReadings. Compare needs both lastTwelveReadings and
     * previousYearReadings to be non-empty. Every other module returns false. refreshUsageDisplay
     * uses this to decide between the chart and the no-data message, and whether to show the
     * snapshot header.
     */
    fun hasUsageData(): Boolean {

        if (moduleId == "USAGE_SNAPSHOT") {
            if (usageData?.lastThirteenReadings.orEmptyList().isEmpty()) {
                return false
            }
        } else if (moduleId == "USAGE_COMPARE") {
            if (usageData?.lastTwelveReadings.orEmptyList().isEmpty()) {
                return false
            }
            if (usageData?.previousYearReadings.orEmptyList().isEmpty()) {
                return false
            }
        } else {
            return false
        }
        return true
    }

    /**
     * Retry dispatcher. It maps a trimmed request key to the call that repeats it: meter list,
     * usage for the selected meter, or the account lookup. Unknown keys do nothing.
     */
    fun handleApiResponse(apiKey: String) {
        val apiActions = mapOf<String, Function0<Unit>>(
            "GET_USAGE_METER" to { fetchUsageMeter() },
            "IL-CX_057" to { fetchUsageData() },
            "IL-CX_029" to { loadSelectedAccount() })
        val action = apiActions[apiKey.trimmedOrEmpty()]
        action?.invoke()
    }

    fun updateArrowIcon() {
        val arrowView = view?.findViewById<IconTextView>(R.id.icRightArrow)
        arrowView?.text =
            if (expanded) getString(R.string.scm_arrow_up) else getString(R.string.scm_arrow_down)
    }

    /**
     * With a meter, it shows the meter's full description and immediately requests that meter's
     * usage. Without one, it swaps in the no-meter message. It runs after every meter-list
     * emission, empty or not.
     */
    fun updateSelectedMeterView() {
        if (selectedMeter != null) {
            view?.findViewById<LinearLayout>(R.id.llSelectedMeter)?.show()
            view?.findViewById<SCMTextView>(R.id.tvNoMeterData)?.hide()
            view?.findViewById<SCMTextView>(R.id.txtSelectedMeter)?.text =
                selectedMeter?.getFullDescription()
            fetchUsageData()
        } else {
            view?.findViewById<LinearLayout>(R.id.llSelectedMeter)?.hide()
            view?.findViewById<SCMTextView>(R.id.tvNoMeterData)?.show()
        }
    }

    /**
     * Redraws the whole screen from usageData for the current moduleId, and does nothing while
     * usageData is null. Steps run in order: containers become visible, then the KPI row, title,
     * snapshot header, unit label, chart or no-data state, and finally the legend.
     */
    fun refreshUsageDisplay() {
        usageData?.let { uData ->
            unit = uData.unitType ?: unit
            view?.findViewById<TabLayout>(R.id.tlUsage)?.visibility = View.VISIBLE
            view?.findViewById<NestedScrollView>(R.id.usageContainer)?.visibility =
                View.VISIBLE
            view?.findViewById<CardView>(R.id.cvUsageGraph)?.visibility =
                View.VISIBLE
            if (moduleId == "USAGE_SNAPSHOT") {
                view?.findViewById<RecyclerView>(R.id.rcvUsageKPIValues)?.visibility =
                    View.VISIBLE
                kpiItems.clear()
                // latestMonthComparisons is read positionally: first is the current month, index 1
                // is the previous month, last is the same month a year ago. With fewer than three
                // entries there is no last-year comparison, so that slot stays empty.
                val latestMonth = uData.comparison
                    ?.latestMonthComparisons?.let { it.firstOrNull() }
                val previousMonth = uData.comparison
                    ?.latestMonthComparisons?.let { it.getOrNull(1) }
                val lastYearMonth = uData.comparison
                    ?.latestMonthComparisons?.let { if (it.size > 2) it.lastOrNull() else null }
                // Each comparison is matched back to a full reading by exact readDate string
                // equality against allReadings. A comparison with no matching reading produces no
                // card, so kpiItems ends up with zero to three cards.
                val currentMonthReading = latestMonth?.let { latest ->
                    uData.allReadings.firstOrNull { it.readDate == latest.readingDate }
                }
                val lastMonthReading = previousMonth?.let { previous ->
                    uData.allReadings.firstOrNull { it.readDate == previous.readingDate }
                }
                val lastYearOnlyMonthReading = lastYearMonth?.let { lastYear ->
                    uData.allReadings.firstOrNull { it.readDate == lastYear.readingDate }
                }
                // Cards are added in a fixed order: current month, last month, last year. Any
                // missing card is simply skipped, and the rest keep their relative order.
                currentMonthReading?.let {
                    val item = UsageKpiValueItem(
                        "Current Month Usage", currentMonthReading, getUnitLabel()
                    )
                    kpiItems.add(item)
                }
                lastMonthReading?.let {
                    val lastMonthItem = UsageKpiValueItem(
                        "Last Month Usage", lastMonthReading, getUnitLabel()
                    )
                    kpiItems.add(lastMonthItem)
                }
                lastYearOnlyMonthReading?.let {
                    val lastYearItem = UsageKpiValueItem(
                        "Last Year Usage", lastYearOnlyMonthReading, getUnitLabel()
                    )
                    kpiItems.add(lastYearItem)
                }
                // If the RecyclerView already has an adapter, only a notify is needed. On the
                // first draw, the run block builds UsageKpiAdapter with 70% of the display width;
                // for example, a 1080 px wide display gives (1080 * 0.7).toInt() = 756.
                view?.findViewById<RecyclerView>(R.id.rcvUsageKPIValues)?.adapter
                    ?.notifyDataSetChanged()
                    ?: run {
                        var pixels = DisplayMetrics()
                        activity?.windowManager?.defaultDisplay?.getMetrics(pixels)
                        val usageKpiAdapter = UsageKpiAdapter(
                            kpiItems,
                            (pixels.widthPixels * 0.7).toInt()
                        )
                        view?.findViewById<RecyclerView>(R.id.rcvUsageKPIValues)
                            ?.adapter = usageKpiAdapter
                    }
            } else {
                // Compare shows no KPI cards. The shared list is emptied and the adapter notified
                // before the row is hidden, so the adapter never holds stale items.
                kpiItems.clear()
                view?.findViewById<RecyclerView>(R.id.rcvUsageKPIValues)
                    ?.adapter?.notifyDataSetChanged()
                view?.findViewById<RecyclerView>(R.id.rcvUsageKPIValues)?.visibility =
                    View.GONE
            }
            var tvLabel = view?.findViewById<SCMTextView>(R.id.tvLabel)
            tvLabel?.setText(
                when (moduleId) {
                    "USAGE_SNAPSHOT" -> getLocalizedString(R.string.ML_USAGE)
                    "USAGE_COMPARE" -> getLocalizedString(R.string.ML_DASHBOARD_Lbl_CompareSpending)
                    else -> ""
                }
            )
            // The header (period, monthly average, highest usage) is shown only for snapshot when
            // readings exist. Every other case hides it.
            if (moduleId == "USAGE_SNAPSHOT" && hasUsageData()) {
                view?.findViewById<LinearLayout>(R.id.llUsageHeaderContainer)?.visibility =
                    View.VISIBLE
                view?.findViewById<SCMTextView>(R.id.tvUsagePeriod)?.let { tvPeriod ->
                    val firstDate = uData.lastThirteenReadings.firstOrNull()?.readDate.trimmedOrEmpty()
                    val lastDate = uData.lastThirteenReadings.lastOrNull()?.readDate.trimmedOrEmpty()
                    tvPeriod.text = String.format(
                        "%s to %s",
                        DateUtils2.convertDateFormat(firstDate, "yyyy-MM-dd", "MMMM yyyy"),
                        DateUtils2.convertDateFormat(lastDate, "yyyy-MM-dd", "MMMM yyyy")
                    )
                }
                view?.findViewById<SCMTextView>(R.id.tvMonthlyAvg)?.let { tvAvg ->
                    val avg = uData.comparison?.monthlyAverageUsage.doubleOrDefault()
                    tvAvg.text = String.format("%s %s", avg.formatDoubleDefault(), uData.unitType)
                }
                view?.findViewById<SCMTextView>(R.id.tvHighestThisYear)?.let { tvHigh ->
                    val highest =
                        uData.comparison?.maxUsage.doubleOrDefault()
                    tvHigh.text = String.format("%s %s", highest.formatDoubleDefault(), uData.unitType)
                }
            } else {
                view?.findViewById<LinearLayout>(R.id.llUsageHeaderContainer)?.visibility =
                    View.GONE
            }
            // ViewModeMapper turns displayUnit into an index. Index 0 shows the unit text, index 1
            // shows the localized dollars label followed by " ($)", and any other index throws
            // NoWhenBranchMatchedException.
            view?.findViewById<SCMVerticalTextView>(R.id.tvUnit)?.let { unitTv ->
                unitTv.setText(
                    when (ViewModeMapper.toIndex(usageState.displayUnit)) {
                        0 -> unit
                        1 -> {
                            getLocalizedString(R.string.ML_Dollars) + " ($)"
                        }
                        else -> {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                )
            }
            val chartView = view?.findViewById<CombinedChart>(R.id.usageChart)
            if (hasUsageData()) {
                view?.findViewById<SCMTextView>(R.id.tvNoUsageData)?.visibility =
                    View.GONE
                chartView?.visibility = View.VISIBLE
                view?.findViewById<SCMVerticalTextView>(R.id.tvUnit)?.visibility =
                    View.VISIBLE
                view?.findViewById<SCMTextView>(R.id.tvXAxisUnit)?.visibility =
                    View.VISIBLE
                // Collects the bars in display order before they are grouped into series below.
                val rawData = ArrayList<ScmBar>()
                if (moduleId == "USAGE_SNAPSHOT") {
                    unit = uData.unitType
                    // Creates one UsageItem per reading, in list order. Each item carries the
                    // short month name parsed from its yyyy-MM-dd readDate, the raw readDate, and
                    // the current displayUnit.
                    uData.lastThirteenReadings.orEmptyList().forEach { reading ->
                        val monthNum =
                            DateUtils2.formatMonthShort(
                                DateUtils2.parseDate(
                                    reading.readDate,
                                    "yyyy-MM-dd"
                                )
                            )
                        val usageItem = UsageItem(
                            reading,
                            null,
                            monthNum,
                            reading.readDate,
                            usageState.displayUnit
                        )
                        rawData.add(usageItem)
                    }
                } else {
                    if (moduleId == "USAGE_COMPARE") {
                        val currentYearList = uData.lastTwelveReadings
                        val previousYearList = uData.previousYearReadings
                        // Readings are paired by position: entry i of this year's list goes with
                        // entry i of last year's list. hasUsageData has already required both
                        // lists to be non-empty. Only positions present in both lists are paired.
                        for (i in 0 until minOf(currentYearList.size, previousYearList.size)) {
                            val currentReading = currentYearList[i]
                            val previousReading = previousYearList[i]
                            // Both month names are taken from currentReading's date, so the
                            // previous-year bar for a pair carries this year's month label.
                            val monthShortName1 =
                                DateUtils2.formatMonthShort(
                                    DateUtils2.parseDate(
                                        currentReading.readDate,
                                        "yyyy-MM-dd"
                                    )
                                )
                            // Both items of a pair hold both readings. The boolean and the name
                            // ("Current" or "Previous") mark which year each bar stands for, and
                            // chartAccessor later groups the bars by that name.
                            val currentYearRecord =
                                UsageComparisonItem(
                                    currentReading,
                                    previousReading,
                                    true,
                                    "Current",
                                    monthShortName1,
                                    "",
                                    usageState.displayUnit,
                                )
                            val monthShortName2 =
                                DateUtils2.formatMonthShort(
                                    DateUtils2.parseDate(
                                        currentReading.readDate,
                                        "yyyy-MM-dd"
                                    )
                                )
                            val previousYearRecord =
                                UsageComparisonItem(
                                    currentReading,
                                    previousReading,
                                    false,
                                    "Previous",
                                    monthShortName2,
                                    "",
                                    usageState.displayUnit,
                                )
                            // Previous is added before Current. Because series order follows the
                            // first time each label is seen, the Previous series becomes series 0.
                            rawData.add(previousYearRecord)
                            rawData.add(currentYearRecord)
                        }
                    }
                }
                // Clears the chart before the rebuild, so data from a previous module or summary
                // is not mixed in.
                chartView?.clear()
                val config = BarData()
                chartView?.setExtraOffsets(0f, 0f, 0f, 20f)
                // Groups the bars into series keyed by chartAccessor.toLabel. For compare that key
                // is the item name, so twelve paired months give 24 bars in two series: Previous
                // with 12 bars, then Current with 12. For snapshot the key is the UsageItem label,
                // and readings that share it fall into one series. colorList keeps the labels in
                // first-seen order, because the HashMap has no order.
                val barSeriesMap = HashMap<String, BarSeriesBuilder>(rawData.size)
                val colorList = ArrayList<String>(rawData.size)
                val xAxisList = ArrayList<BarSeriesBuilder>(rawData.size)
                val data = SeriesCollection(xAxisList, null)
                rawData.forEach { entry ->
                    val xLabel = chartAccessor.toLabel(entry)
                    val series = barSeriesMap[xLabel] ?: BarSeriesBuilder(ArrayList<ScmBar>(), null)
                    barSeriesMap[xLabel] = series
                    series.bars.add(entry)
                    series.label = xLabel
                    if (!colorList.contains(xLabel)) {
                        colorList.add(xLabel)
                    }
                }
                colorList.forEach { x ->
                    val series = barSeriesMap.getValue(x)
                    data.series.add(series)
                }
                // Snapshot labels are looked up per series. Compare labels are looked up per bar
                // inside series 0, which matches the grouped layout.
                val formatter =
                    if (moduleId == "USAGE_SNAPSHOT") {
                        SnapshotAxisFormatter(chartData = data)
                    } else {
                        CompareAxisFormatter(chartData = data)
                    }
                val chartBuilder =
                    if (moduleId == "USAGE_SNAPSHOT") {
                        SimpleBarChartBuilder(data, chartAccessor)
                    } else {
                        GroupedBarChartBuilder(
                            data,
                            chartAccessor
                        )
                    }
                chartBuilder.formatter = formatter
                chartBuilder.shadowEnabled = true
                chartBuilder.axisDependency = YAxis.AxisDependency.LEFT
                // The single-bar layout takes one width. The grouped layout takes three parameters
                // instead.
                if (moduleId == "USAGE_SNAPSHOT") {
                    chartBuilder.setBarWidth(0.5F)
                } else {
                    chartBuilder.setBarParams(0.3F, 0.1F, 0.6F)
                }
                // The builder fills config (a BarData). That BarData is then wrapped in
                // CombinedData because the view is a CombinedChart.
                chartBuilder.buildChartData(config)
                val holder = CombinedData()
                holder.setData(config)
                holder.notifyDataChanged()
                chartView?.let { chart ->
                    ChartConfigurator(chart, chart, null, false, true, false)
                        .also { builder ->
                            builder.setAxisEnabled(true, true, false)
                            builder.setAxisLinesEnabled(true, false, false)
                            builder.setData(holder)
                            builder.setXValueFormatter(formatter, false)
                            builder.setLeftValueFormatter(valueFormatter.value)
                            builder.setLeftAxisTextColor(
                                TypedValue().also {
                                    chart.context.theme.resolveAttribute(
                                        R.attr.scmTextColorTertiary,
                                        it,
                                        true
                                    )
                                }.let { typedValue ->
                                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else Color.WHITE
                                }
                            )
                            builder.setXAxisTextSize(11F)
                            // Snapshot and compare each get their own marker layout and binder,
                            // both given the trimmed unit label. Any other module leaves the
                            // marker null.
                            var customMarker: CustomMarkerView? = null
                            if (moduleId == "USAGE_SNAPSHOT") customMarker =
                                CustomMarkerView(
                                    chart.context,
                                    R.layout.layout_usage_markerview,
                                    chart,
                                    UsageSummaryBinder(getUnitLabel())
                                )
                            else if (moduleId == "USAGE_COMPARE") customMarker =
                                CustomMarkerView(
                                    chart.context,
                                    R.layout.layout_compare_markerview,
                                    chart,
                                    UsageMarkerView(getUnitLabel())
                                )
                            builder.setMarker(customMarker)
                            builder.setLeftAxisTypeface(
                                CommonHelpers.getChartTypeface(chart, "usageChart.context", FontProvider.INSTANCE, 12)
                            )
                            builder.setXAxisTypeface(
                                CommonHelpers.getChartTypeface(chart, "usageChart.context", FontProvider.INSTANCE, 12)
                            )
                            builder.setXAxisTextColor(
                                TypedValue().also {
                                    chart.context.theme.resolveAttribute(
                                        R.attr.niSourceTextColorPrimary,
                                        it,
                                        true
                                    )
                                }.let { typedValue ->
                                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else Color.WHITE
                                }
                            )
                            builder.setXAxisLabelTypeface(
                                CommonHelpers.getChartTypeface(chart, "usageChart.context", FontProvider.INSTANCE, 12)
                            )
                            builder.setXAxisLabelSpacing(11F)
                            builder.setAxisScale(1.15F)
                            builder.setXAxisLineColor(
                                TypedValue().also {
                                    chart.context.theme.resolveAttribute(
                                        R.attr.niSourceTextColorPrimary,
                                        it,
                                        true
                                    )
                                }.let { typedValue ->
                                    if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else Color.WHITE
                                }
                            )
                            builder.setViewportY(5F)
                            builder.setViewportX(1F)
                            // The configuration is applied now. refresh is posted to the chart's
                            // message queue, so it runs after the pending layout pass instead of
                            // during it.
                            builder.apply()
                            chart.post { builder.refresh() }
                        }
                }
                view?.findViewById<CardView>(R.id.cvUsageGraph)?.visibility =
                    View.VISIBLE
            } else {
                view?.findViewById<SCMTextView>(R.id.tvNoUsageData)?.visibility =
                    View.VISIBLE
                chartView?.clear()
                view?.findViewById<SCMVerticalTextView>(R.id.tvUnit)?.visibility =
                    View.GONE
                view?.findViewById<SCMTextView>(R.id.tvXAxisUnit)?.visibility =
                    View.GONE
                chartView?.visibility = View.INVISIBLE
            }
            val legendContainer = view?.findViewById<LinearLayout>(R.id.llLegends)
            // The legend is rebuilt on every redraw, and clearing it first keeps entries from
            // piling up. Only compare adds entries: one for the current year and one for the
            // previous year, each inflated into the container and given its own color and
            // localized label.
            legendContainer?.removeAllViews()
            if (moduleId == "USAGE_COMPARE") {
                legendContainer?.let { container ->
                    val color = Color.parseColor("#0077DA")
                    val label = getLocalizedString(R.string.ML_CurrentYearUsage)
                    val legendItemView = LayoutInflater.from(container.context)
                        .inflate(R.layout.usage_legend_item_view, container, false)
                    legendItemView?.let { legend ->
                        (legend.findViewById<CircleView>(R.id.indicator))?.setColor(color)
                        (legend.findViewById<TextView>(R.id.label))?.text = label
                        container.addView(legend)
                    }
                    val previousYearColor = Color.parseColor("#BF0077DA")
                    val previousYearLabel = getLocalizedString(R.string.ML_PreviousYearUsage)
                    val legendItemView2 = LayoutInflater.from(container.context)
                        .inflate(R.layout.usage_legend_item_view, container, false)
                    legendItemView2?.let { legend ->
                        (legend.findViewById<CircleView>(R.id.indicator))?.setColor(previousYearColor)
                        (legend.findViewById<TextView>(R.id.label))?.text = previousYearLabel
                        container.addView(legend)
                    }
                }
            }
        }
    }

    /**
     * With the back-arrow flag, the header is titled with the USAGE module title. Otherwise it is
     * the account header with hasRightIcon set to the flag, which is false on that path.
     */
    override fun createHeader(): ToolbarData {
        val header =
            if (backArrowEnabled) buildHeaderWithBack(ModuleMenu.instance.getModuleTitle("USAGE")) else buildAccountHeader(
                false
            ).also { it.hasRightIcon = backArrowEnabled }
        return header
    }

    /**
     * Drops all per-address state and hides the meter row, the tabs and the content. It then
     * restarts the load chain from the account lookup, which leads on to meters and then usage.
     */
    override fun onDefaultAddressChanged() {
        usageData = null
        meterList.clear()
        selectedMeter = null
        view?.findViewById<LinearLayout>(R.id.llSelectedMeter)?.hide()
        view?.findViewById<TabLayout>(R.id.tlUsage)?.hide()
        view?.findViewById<NestedScrollView>(R.id.usageContainer)?.let { container ->
            container.hide()
        }
        loadSelectedAccount()
    }

    override fun setObservers() {
        // The response is processed before handleApiResponse runs. handleApiResponse still runs
        // when the response half of the pair is null.
        // Once the selected account's details arrive, its meters are loaded.
        dashBoardViewModel.resultLiveData.observe(this) { account ->
            account?.let { fetchUsageMeter() }
        }
        // A non-empty list replaces meterList and selects the last meter flagged "Y". An empty or
        // null list shows the no-meters error but leaves selectedMeter unchanged, so
        // updateSelectedMeterView may fetch usage again for the meter already selected.
        viewModel.usageMeterData.observe(this) { meters ->
            if (!meters.isNullOrEmpty()) {
                meterList.clear()
                meterList.addAll(meters)
                selectedMeter = meters.lastOrNull { it.flagDefault == "Y" }
                updateSelectedMeterView()
            } else {
                showErrorMessage(
                    getLocalizedString(
                        R.string.ML_Usage_NoMeters
                    )
                )
                updateSelectedMeterView()
            }
        }
        // Every summary emission, including a null one, replaces usageData and triggers a full
        // redraw. A null value leaves the current views as they are.
        viewModel.summary.observe(this) { summary ->
            usageData = summary
            refreshUsageDisplay()
        }
        // Errors show a retry (snackbar or no-connection dialog) that runs handleApiResponse with
        // the failed request's key, or a toast.
        viewModel.resultData.observe(this, FragmentResultObserver(this, 11))
        dashBoardViewModel.resultData.observe(this, FragmentResultObserver(this, 11))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.usage_fragment, container, false)
    }

    /**
     * Arguments are read first because the tab selection, the initial index and the header all
     * depend on moduleId and backArrowEnabled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            moduleId = bundle.getString(
                "com.pelnelio.scm.MODULE",
                moduleId
            )
            backArrowEnabled = bundle.getBoolean("IS_ENABLE_BACK_ARROW")
        }
        requireView().findViewById<RelativeLayout>(R.id.rlSelectedMeter)?.let {
            it.applyHighlightForeground()
        }
        requireView().findViewById<RecyclerView>(R.id.rcvUsageKPIValues)?.let { rv ->
            rv.setHasFixedSize(true)
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, which lays the KPI cards out in one
            // row.
            rv.layoutManager = LinearLayoutManager(rv.context, 0, false)
            val margin = ResourceUtils.getDimensionPixels(R.dimen.margin_8dp).toInt()
            val decoration = SpacingItemDecoration(margin, 0)
            rv.addItemDecoration(decoration)
        }
        requireView().findViewById<TabLayout>(R.id.tlUsage)?.let {
            // Removing the listener and all tabs first means a recreated view does not end up with
            // duplicate tabs or a second listener.
            it.removeOnTabSelectedListener(tabSelectedListener)
        }
        requireView().findViewById<TabLayout>(R.id.tlUsage)?.removeAllTabs()
        // The tabs are added and selected while no listener is attached, so these selections do
        // not reach selectModule.
        addTab(
            requireView().findViewById(R.id.tlUsage),
            getLocalizedString(R.string.ML_USAGE),
            getLocalizedString(R.string.ML_USAGE),
            "USAGE_SNAPSHOT",
            moduleId == "USAGE_SNAPSHOT"
        )
        addTab(
            requireView().findViewById(R.id.tlUsage),
            getLocalizedString(R.string.ML_DASHBOARD_Lbl_CompareSpending),
            getLocalizedString(R.string.ML_DASHBOARD_Lbl_CompareSpending),
            "USAGE_COMPARE",
            moduleId == "USAGE_COMPARE"
        )
        // The demand-response tab is added only when the feature is enabled and its view code is
        // supported. Otherwise the tab layout has just two positions.
        if (Helper.isFeatureEnabled("DemandResponse") && (Helper.isSupportedCode("Usage.DemandResponse.View"))) {
            addTab(
                requireView().findViewById(R.id.tlUsage),
                getLocalizedString(R.string.ML_Settings_Span_DemandResp),
                getLocalizedString(R.string.ML_Settings_Span_DemandResp),
                "USAGE_DEMAND_RESPONSE",
                moduleId == "USAGE_DEMAND_RESPONSE"
            )
        }
        requireView().findViewById<TabLayout>(R.id.tlUsage)?.let {
            it.styleTabLayout()
        }
        requireView().findViewById<TabLayout>(R.id.tlUsage)?.setElevation(0F)
        requireView().findViewById<TabLayout>(R.id.tlUsage)?.let {
            it.addOnTabSelectedListener(tabSelectedListener)
        }
        // The indexes follow the order in which the tabs were added. An unknown moduleId maps to
        // 0, the snapshot tab.
        val initialTabIndex = when (moduleId) {
            "USAGE_COMPARE" -> 1
            "USAGE_DEMAND_RESPONSE" -> 2
            "USAGE_SNAPSHOT" -> 0
            else -> 0
        }
        // Applies the initial module through selectModule, because the listener missed the earlier
        // selection. For example, an unknown moduleId picks tab 0, whose tag resets moduleId to
        // USAGE_SNAPSHOT. At this point usageData is still null, so the redraw does nothing.
        tabSelectedListener.onTabReselected(requireView().findViewById<TabLayout>(R.id.tlUsage)?.getTabAt(initialTabIndex))
        showHeader()
        requireView().findViewById<RelativeLayout>(R.id.rlSelectedMeter)?.let {
            it.setOnClickListener {
                app.profile.OnClickDispatcher(this@UsageFragment, 8).onClick(it)
            }
        }
        requireView().findViewById<SegmentedGroup>(R.id.rgUsageValueType)?.let {
            it.setOnCheckedChangeListener { group, checkedId ->
                app.billing4.RadioCheckedListener(this@UsageFragment, 2).onCheckedChanged(group, checkedId)
            }
        }
        // Starts the load chain: meters, then the default meter, then usage.
        fetchUsageMeter()
    }

    /**
     * TabLayout selects the first tab added because tabCount is 0 at that moment. The show flag
     * can then move the selection to a later tab.
     */
    fun addTab(
        tabLayout: TabLayout,
        message: String,
        contentDescription: String,
        userData: Any?,
        show: Boolean
    ) {
        tabLayout.newTab().let { tab ->
            tab.setText(message)
            tab.setContentDescription(contentDescription)
            tab.setTag(userData)
            tabLayout.addTab(tab, tabLayout.tabCount == 0)
            if (show) {
                tab.select()
            }
        }
    }

    /**
     * Picks the session account in this order: the one already in AccountSession, else the first
     * starred account among the linked accounts stored under "linkedAccounts" in Paper, else the
     * first linked account. With no accounts at all, nothing is submitted. A successful lookup
     * reaches resultLiveData, whose observer then fetches meters.
     */
    fun loadSelectedAccount() {
        val linkedAccounts =
            (Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts")).orEmptyList()
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = linkedAccounts.firstOrNull { account ->
                account.starred
            }
        }
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = linkedAccounts.firstOrNull()
        }
        AccountSession.selectedAccount?.let { selectedAccount ->
            dismissKeyboard()
            dashBoardViewModel.submitAccountNumber(
                selectedAccount.customerAccountId.trimmedOrEmpty()
            )
        }
    }

    /**
     * Both view models are scoped to this fragment, so they live as long as this fragment does and
     * are not shared with other screens.
     */
    override fun initViewModel() {
        viewModel =
            ViewModelProvider(this@UsageFragment).get(UsageViewModel::class.java)
        dashBoardViewModel =
            ViewModelProvider(this@UsageFragment).get(
                AccountViewModel::class.java
            )
    }

    /**
     * Does nothing without dashboard data from SessionManager. When the account status is exactly
     * "Inactive" or "Closed", it shows the closed-account error instead of requesting meters.
     */
    fun fetchUsageMeter() {
        SessionManager.getDashboardData()?.let { dashboardData ->
            dashboardData.account?.let { val account = it.status; ((account == "Inactive") || (account == "Closed")) }.isTrue()
                .let { isInactiveOrClosed ->
                    if (isInactiveOrClosed) showErrorMessage(
                        getLocalizedString(R.string.ML_Usage_AccountClosed)
                    )
                    else {
                        view?.findViewById<SCMTextView>(R.id.tvNoMeterData)?.hide()
                        dismissKeyboard()
                        viewModel.fetchUsageMeter()
                    }
                }
        }
    }

    /**
     * Requires a selected meter. It applies the same account fallback as loadSelectedAccount and
     * then passes the trimmed account id and the meter number to the repository held by the view
     * model.
     */
    fun fetchUsageData() {
        selectedMeter?.let {
            dismissKeyboard()
            val linkedAccounts =
                (Paper.book().read<ArrayList<LinkedAccount>>("linkedAccounts")).orEmptyList()
            if (AccountSession.selectedAccount == null) {
                AccountSession.selectedAccount = linkedAccounts.firstOrNull { account ->
                    account.starred
                }
            }

            if (AccountSession.selectedAccount == null) {
                AccountSession.selectedAccount = linkedAccounts.firstOrNull()
            }
            (AccountSession.selectedAccount?.let { account -> account.customerAccountId }).trimmedOrEmpty().let { accountNumber ->
                val meterId = it.meterNumber
                viewModel.repository.value.uS_057_getUsage(accountNumber, meterId)
            }
        }
    }

    /**
     * Here the index is a series position. Each snapshot series holds the bars sharing one label,
     * and the first bar of that series supplies both label texts. If that first bar is not a
     * UsageItem, the text is empty, and bar values are never labelled.
     */
    class SnapshotAxisFormatter(
        var labels: List<ImageTarget>? = null,
        var chartData: SeriesCollection? = null,
    ) : ChartValueFormatter() {
        override fun getSecondaryFormattedValue(index: Int, axis: AxisBase): String {
            val dataItem = chartData?.series?.get(index)?.bars?.get(0)
            return if (dataItem is UsageItem) {
                (chartData!!.series[index].bars[0] as UsageItem).secondaryLabel
            } else {
                ""
            }
        }

        override fun formatIndexLabel(index: Int, axis: XAxis): String {
            val dataItem = chartData?.series?.get(index)?.bars?.get(0)
            return if (dataItem is UsageItem) {
                (chartData!!.series[index].bars[0] as UsageItem).primaryLabel
            } else {
                ""
            }
        }

        override fun getBarLabel(entry: BarEntry): String {
            return ""
        }

        override fun getBarStackedLabel(value: Float, entry: BarEntry): String {
            return ""
        }
    }

    /**
     * Here the index is a bar position within series 0, the Previous series, so index i labels
     * month i of the pairs. The secondary text accepts any ComparableBar, while the primary label
     * requires a UsageComparisonItem.
     */
    class CompareAxisFormatter(
        var labels: List<ImageTarget>? = null,
        var chartData: SeriesCollection? = null,
    ) : ChartValueFormatter() {
        override fun getSecondaryFormattedValue(index: Int, axis: AxisBase): String {
            val dataItem = chartData?.series?.get(0)?.bars?.get(index)
            return if (dataItem is ComparableBar) {
                (chartData!!.series[0].bars[index] as ComparableBar).labelName
            } else {
                ""
            }
        }

        override fun formatIndexLabel(index: Int, axis: XAxis): String {
            val dataItem = chartData?.series?.get(0)?.bars?.get(index)
            return if (dataItem is UsageComparisonItem) {
                (chartData!!.series[0].bars[index] as UsageComparisonItem).primaryLabel
            } else {
                ""
            }
        }

        override fun getBarLabel(entry: BarEntry): String {
            return ""
        }

        override fun getBarStackedLabel(value: Float, entry: BarEntry): String {
            return ""
        }
    }
}
