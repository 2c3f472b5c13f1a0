/*
 * Shows the efficiency rank report as two bar charts and a legend. On view creation it fills a
 * month-number-to-label map, then asks the view model's api helper for the rank data. When
 * showEfficiencyRank gets a report, it builds a rank series and a usage series. Each series goes
 * through drawBars, where an accessor gives bar height and colour and a formatter gives axis
 * labels; the legend is then rebuilt. Views are found through findCachedView, whose cache is
 * emptied in onDestroyView and clearViewCache.
 */
package app.demandresponse

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import account.session.ModuleMenu
import app.data2.BarComparator
import app.data2.BarList
import app.data2.BarSeriesBuilder
import app.efficiency2.EfficiencyViewModel
import app.mediapicker.DispatchingObserver2
import app.ui.BaseFragment
import chart.render.ChartValueFormatter
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.components.AxisBase
import app.energy.data.FloatValue
import app.energy.data.ValueEntry
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.nisource.R
import androidx.lifecycle.ViewModelProvider
import account.session.ChartConfigurator
import androidx.core.content.ContextCompat
import app.data2.ScmBar
import app.data2.SeriesCollection
import app.energy.data.EnergyReport
import chart.render.SimpleBarChartBuilder
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData

class EfficiencyRankFragment : BaseFragment() {

    /**
     * Set in initViewModel; it is lateinit, so setObservers and fetchEfficiencyRank throw if they
     * run before it is assigned.
     */
    private lateinit var viewModel: EfficiencyViewModel
    /**
     * Drives the rank chart: bar height comes from the bar value, and colour from the FloatValue
     * rank field.
     */
    private val rankAccessor: BarComparator = RankDataAccessor()
    /**
     * Drives the usage chart: colour comes from the ValueEntry position field.
     */
    private val usageAccessor: BarComparator = UsageDataAccessor()
    /**
     * Rebuilt on every showEfficiencyRank call from the latest comparison only.
     */
    private val legendItems = arrayListOf<GoalHeader>()
    /**
     * Keys 1 to 12 are filled in onViewCreated. Any month text that does not map to a key is shown
     * as it is.
     */
    private val monthLabels = HashMap<Int, String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.efficiency_rank_fragment, container, false)
    }

    override fun createHeader() =
        buildHeaderWithBack(
            title = ModuleMenu.instance.getModuleTitle(
                "EFFICIENCY_RANK"
            )
        )

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filled before the fetch is started, so labels exist when a report is drawn; the month
        // string "3", for example, maps to the ML_MAR text.
        monthLabels[1] = getLocalizedString(R.string.ML_JAN)
        monthLabels[2] = getLocalizedString(R.string.ML_FEB)
        monthLabels[3] = getLocalizedString(R.string.ML_MAR)
        monthLabels[4] = getLocalizedString(R.string.ML_APR)
        monthLabels[5] = getLocalizedString(R.string.ML_MAY)
        monthLabels[6] = getLocalizedString(R.string.ML_JUN)
        monthLabels[7] = getLocalizedString(R.string.ML_JUL)
        monthLabels[8] = getLocalizedString(R.string.ML_AUG)
        monthLabels[9] = getLocalizedString(R.string.ML_SEPT)
        monthLabels[10] = getLocalizedString(R.string.ML_OCT)
        monthLabels[11] = getLocalizedString(R.string.ML_NOV)
        monthLabels[12] = getLocalizedString(R.string.ML_DEC)
        // Every new view hierarchy requests fresh rank data.
        fetchEfficiencyRank()
    }

    override fun setObservers() {
        // Both LiveData sources use this fragment as lifecycle owner, so delivery stops once it is
        // destroyed.
        viewModel.getEfficiencyRankResult().observe(this, DispatchingObserver2(this))
        viewModel.getResultData().observe(this, ObserverDispatcher2(this, 2))
    }

    fun fetchEfficiencyRank() {
        dismissKeyboard()
        viewModel.apiHelper.getEfficiencyRank()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // findCachedView returns cached views first, so the cache must be emptied here; otherwise
        // views from the destroyed hierarchy would be returned after the view is recreated.
        viewCache.clear()
    }

    // Looks up a view by id, caching it for later calls
    override fun findCachedView(viewId: Int): View? =
        viewCache[viewId] ?: (view?.findViewById<View>(viewId))?.also { viewCache[viewId] = it }

    /**
     * Inflates one legend cell with a text and an oval colour swatch, then appends it to
     * layLegends. If the layout has no layLegends, the cell is silently dropped.
     */
    private fun addLegendItem(name: String, colorId: Int) {
        val legendItem =
            (context as Activity).layoutInflater.inflate(R.layout.cell_item_usage_history_legend, null)
        (legendItem.findViewById(R.id.tvLegendText) as TextView).text = name
        legendItem.findViewById<View>(R.id.tvLegendColor).background =
            drawables.ShapeDrawableBuilder()
                .apply {
                    // colorId is an already resolved colour int (callers pass
                    // ContextCompat.getColor results), not a resource id.
                    properties.solidColor = colorId
                    setOval()
                }.build()
        (findCachedView(R.id.layLegends) as FlexboxLayout?)?.addView(legendItem)
    }

    /**
     * Labels the rank chart. An x index maps to the label of the bar at that index in rankData. Y
     * values are truncated to whole numbers, so 3.7 is shown as "3".
     */
    class RankAxisFormatter(private val rankData: BarSeriesBuilder) : ChartValueFormatter() {
        override fun formatIndexLabel(index: Int, axis: XAxis): String {
            // The index goes straight into bars, so chart x positions must follow the order in
            // which bars were added.
            return (rankData.bars[index] as FloatValue).label.toString()
        }

        override fun formatYAxisLabel(value: Float, axis: AxisBase): String {
            return value.toInt().toString()
        }
    }

    /**
     * Labels the usage chart as the entry label, a space, then its year. Y values print as raw
     * floats, so 3 is shown as "3.0".
     */
    class UsageAxisFormatter(private val usageData: BarList) : ChartValueFormatter() {
        override fun formatIndexLabel(index: Int, axis: XAxis): String {
            return "${(usageData.bars[index] as ValueEntry).label} ${(usageData.bars[index] as ValueEntry).year}"
        }

        override fun formatYAxisLabel(value: Float, axis: AxisBase): String {
            return "$value"
        }
    }

    /**
     * Draws the rank report. The rank chart has one bar per ranked month, as high as the rank
     * number. The usage chart has one bar per month of the neighbourhood comparison, as high as
     * the customer's difference to the compared homes. The legend names both series and lists the
     * latest comparison (homes above and below, homes compared, area).
     */
    fun showEfficiencyRank(report: EnergyReport?) {
        // Colours and legend inflation need a context, so nothing is drawn once the fragment is
        // detached.
        val context = context ?: return
        // A null report gives empty lists: both charts get no bars, and the legend keeps only its
        // two fixed items.
        val rankings = report?.rankings.orEmpty()
        val comparisons = report?.monthlyComparisons.orEmpty()
        val rankColor = ContextCompat.getColor(context, R.color.attachmentColor)
        val usageColor = ContextCompat.getColor(context, R.color.icon_color_green)

        val rankData = BarSeriesBuilder(ArrayList<ScmBar>(), null)
        for (entry in rankings) {
            // "3" maps to the March label. Values such as "13" or "March" find no key (a
            // non-number becomes 0) and are kept as written.
            val month = monthLabels[entry.month.toIntOrNull() ?: 0] ?: entry.month
            // A rank that does not parse becomes a bar of height 0.0.
            rankData.addBar(FloatValue(entry.rankNo.toDoubleOrNull() ?: 0.0, month).apply { rank = rankColor })
        }
        drawBars(R.id.chart, rankData.bars, rankAccessor, RankAxisFormatter(rankData))

        // The comparison rows follow the ranked months in order, which give their month and year.
        val usageData = BarList(ArrayList<ScmBar>(), null)
        // Comparisons are paired with rankings by position. A comparison beyond the last ranking
        // gets an empty month and year.
        comparisons.forEachIndexed { index, comparison ->
            val ranked = rankings.getOrNull(index)
            val month = ranked?.let { monthLabels[it.month.toIntOrNull() ?: 0] ?: it.month } ?: ""
            // Reformatting through Float turns "5" into "5.0". Text that does not parse becomes
            // "0".
            val difference = comparison.myDifference.toFloatOrNull()?.toString() ?: "0"
            usageData.bars.add(ValueEntry(difference, ranked?.year ?: "", month).apply { position = usageColor })
        }
        drawBars(R.id.chartCompare, usageData.bars, usageAccessor, UsageAxisFormatter(usageData))

        legendItems.clear()
        // Only the last comparison feeds the neighbour items; with no comparisons none are added.
        comparisons.lastOrNull()?.let { latest ->
            legendItems.add(GoalHeader(getLocalizedString(R.string.ML_LessEfficientNeighbour), latest.aboveMeHomes))
            legendItems.add(GoalHeader(getLocalizedString(R.string.ML_EfficientNeighbour), latest.belowMeHomes))
            legendItems.add(GoalHeader("Homes compared", latest.totalHomes))
            legendItems.add(GoalHeader("Area", latest.areaDefined))
        }
        (findCachedView(R.id.layLegends) as FlexboxLayout?)?.removeAllViews()
        // The Rank and My Usage swatches are always present; each neighbour item reuses the usage
        // colour.
        addLegendItem("Rank", rankColor)
        addLegendItem(getLocalizedString(R.string.ML_Budget_My_Lbl_My_Usage), usageColor)
        for (item in legendItems) {
            addLegendItem("${item.heading}: ${item.value}", usageColor)
        }
    }

    /**
     * One bar per entry, in order, with the accessor's height and colour and the formatter's
     * labels. Nothing is drawn when the layout has no such chart.
     */
    private fun drawBars(chartId: Int, bars: List<ScmBar>, accessor: BarComparator, formatter: ChartValueFormatter) {
        // Returns without drawing when the layout has no chart with this id.
        val chart = findCachedView(chartId) as CombinedChart? ?: return
        val collection = SeriesCollection(ArrayList<BarSeriesBuilder>(), null)
        // Each bar becomes its own one-bar series, added in the same order as the input list.
        for (bar in bars) {
            collection.addSeries(BarSeriesBuilder(arrayListOf(bar), null))
        }
        val builder = SimpleBarChartBuilder(collection, accessor)
        builder.setValueFormatter(formatter)
        builder.setBarWidth(0.5f)
        val barData = BarData()
        builder.buildChartData(barData)
        val chartData = CombinedData()
        chartData.setData(barData)
        // Called after setData so the chart data recalculates its value ranges before it is handed
        // to the chart.
        chartData.notifyDataChanged()
        // The same formatter labels both the x axis and the left axis.
        ChartConfigurator(chart, chart, null, false, true, false)
            .setAxisEnabled(true, true, false)
            .setData(chartData)
            .setXValueFormatter(formatter, false)
            .setLeftValueFormatter(formatter)
            .apply()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
