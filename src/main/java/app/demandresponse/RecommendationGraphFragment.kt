/*
 * Shows a grouped bar chart that compares your monthly consumption with two neighbour groups,
 * using the serialized data and power/gas flag passed in the fragment arguments. onViewCreated
 * builds month labels, turns each month into three coloured ChartValue entries, groups them into
 * series and hands those series to GroupedBarChartBuilder and then ChartConfigurator.
 * UsageEntryAccessor supplies each entry's colour, series label and value to the builder, and
 * CcfValueFormatter turns axis values and indexes into labels. Views are looked up through
 * findViewCached, whose cache is cleared when the view is destroyed.
 */
package app.demandresponse

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.data2.BarComparator
import app.data2.ChartSeries
import app.data2.ScmChartData
import app.data2.SeriesCollection
import app.ui.BaseFragment
import app.ui.ToolbarData
import app.util.FontProvider
import account.session.ChartConfigurator
import chart.render.BarRecord
import chart.render.ChartValueFormatter
import chart.render.ChartModule
import app.mediapicker.CommonHelpers
import chart.render.CustomMarkerView
import chart.render.GroupedBarChartBuilder
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import app.energy.data.ChartValue
import app.energy.data.NeighbourhoodData as RecommendationParser

class RecommendationGraphFragment : BaseFragment() {
    var neighbourhoodData: RecommendationParser? = null
    /**
     * Keys run from 1 to 12; a month outside that range looks up null, and building the entries
     * then throws on yourLastTime!!.
     */
    val monthNames = HashMap<Int, String>()
    /**
     * Read only by HideConsumedRenderer.
     */
    var isUsageMode = true
    val entryAccessor: BarComparator = UsageEntryAccessor()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.recommendation_graph, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed layout, so they must not be returned after the view
        // is recreated.
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        monthNames[1] = getLocalizedString(R.string.ML_JAN)
        monthNames[2] = getLocalizedString(R.string.ML_FEB)
        monthNames[3] = getLocalizedString(R.string.ML_MAR)
        monthNames[4] = getLocalizedString(R.string.ML_APR)
        monthNames[5] = getLocalizedString(R.string.ML_MAY)
        monthNames[6] = getLocalizedString(R.string.ML_JUN)
        monthNames[7] = getLocalizedString(R.string.ML_JUL)
        monthNames[8] = getLocalizedString(R.string.ML_AUG)
        monthNames[9] = getLocalizedString(R.string.ML_SEPT)
        monthNames[10] = getLocalizedString(R.string.ML_OCT)
        monthNames[11] = getLocalizedString(R.string.ML_NOV)
        monthNames[12] = getLocalizedString(R.string.ML_DEC)
        // The "data" argument must be present, since a missing value fails the cast to the
        // non-null type.
        neighbourhoodData =
            arguments?.getSerializable("data") as RecommendationParser
        // Element 0 of yourConsumedDetails is the end of the period and the last element is the
        // start, so the list runs newest first.
        findViewCached<SCMTextView>(R.id.textDate)!!.text =
            "${getLocalizedString(R.string.ML_Usage_Lbl_Period)}: From ${
                monthNames[neighbourhoodData!!.yourConsumedDetails[neighbourhoodData!!.yourConsumedDetails.size - 1].month.toInt()]
            } ${neighbourhoodData!!.yourConsumedDetails[neighbourhoodData!!.yourConsumedDetails.size - 1].year} To ${
                monthNames[neighbourhoodData!!.yourConsumedDetails[0].month.toInt()]
            } ${
                neighbourhoodData!!.yourConsumedDetails[0].year
            }"
        // True charts powerConsumed, false charts gasConsumed; a missing argument means power.
        val isPower = arguments?.getBoolean("isPower") ?: true
        val chartData: ArrayList<ChartValue> = if (neighbourhoodData?.yourConsumedDetails?.isEmpty() == true) {
            ArrayList()
        } else {
            // Three entries per month: yours, neighbours, all neighbours.
            val data2 = ArrayList<ChartValue>(neighbourhoodData!!.yourConsumedDetails.size * 3)
            // Walking the indexes from size-1 down to 0 puts the oldest month first on the chart.
            for (i in 0 until neighbourhoodData!!.yourConsumedDetails.size) {
                val yourLast =
                    neighbourhoodData!!.yourConsumedDetails[neighbourhoodData!!.yourConsumedDetails.size - 1 - i]
                val yourLastTime = monthNames[yourLast.month.toInt()]

                data2.add(ChartValue(
                    yourLast,
                    if (isPower) yourLast.powerConsumed else yourLast.gasConsumed,
                    yourLast.type,
                    yourLastTime!!,
                    "$yourLastTime ${yourLast.year}", isPower
                ).apply {
                    // rank carries the bar colour that UsageEntryAccessor.getColor later returns.
                    rank = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.attachmentColor)
                })
                val neighboursLast =
                    neighbourhoodData!!.neighboursConsumedDetails[neighbourhoodData!!.yourConsumedDetails.size - 1 - i]

                data2.add(ChartValue(
                    neighboursLast,
                    if (isPower) neighboursLast.powerConsumed else neighboursLast.gasConsumed,
                    neighboursLast.type,
                    yourLastTime,
                    "$yourLastTime ${yourLast.year}", isPower
                ).apply {
                    rank = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.icon_color_green)
                })
                val allNeighboursLast =
                    neighbourhoodData!!.allNeighboursConsumedDetails[neighbourhoodData!!.yourConsumedDetails.size - 1 - i]
                // Same item as yourLast, so lastMonth equals yourLastTime.
                val last = neighbourhoodData!!.yourConsumedDetails[neighbourhoodData!!.yourConsumedDetails.size - 1 - i]
                val lastMonth = monthNames[last.month.toInt()]
                data2.add(ChartValue(
                    allNeighboursLast,
                    if (isPower) allNeighboursLast.powerConsumed else allNeighboursLast.gasConsumed,
                    allNeighboursLast.type,
                    yourLastTime,
                    "$lastMonth ${last.year}", isPower
                ).apply {
                    // Falls back to -1 when the theme attribute does not resolve to a colour.
                    rank = resolveThemeColor(
                        findViewCached<CombinedChart>(R.id.chart)!!.context,
                        R.attr.endIconFontResColor
                    )
                })
            }
            data2
        }

        // One series per entry label, in the order the labels first appear
        val seriesCollection = SeriesCollection(ArrayList<ChartSeries>(chartData.size), null)
        val groupedSeries = HashMap<String, ChartSeries>(chartData.size)
        val seriesLabels = ArrayList<String>(chartData.size)
        for (entry in chartData) {
            val label = entryAccessor.toLabel(entry)
            var series = groupedSeries[label]
            // First time a label is seen it gets a fresh, empty series.
            if (series == null) {
                series = ChartSeries(ArrayList<ScmChartData>(), null)
            }
            if (!seriesLabels.contains(label)) {
                seriesLabels.add(label)
            }
            series.entries.add(entry)
            series.label = label
            groupedSeries[label] = series
        }
        for (label in seriesLabels) {
            seriesCollection.addSeries(groupedSeries[label]!!)
        }

        // The builder fills config from the series, using entryAccessor for each bar's colour and
        // height.
        val builder = GroupedBarChartBuilder(seriesCollection, this.entryAccessor)
        builder.setValueFormatter(CcfValueFormatter(seriesCollection))
        builder.setShadowEnabled(false)
        builder.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT)
        builder.setBarParams(0.3f, 0.1f, 0.6f)
        val config = com.github.mikephil.charting.data.BarData()
        builder.buildChartData(config)

        val dataHolder = com.github.mikephil.charting.data.CombinedData()
        dataHolder.setData(config)
        dataHolder.notifyDataChanged()
        // A separate formatter instance over the same series serves the X and left axes.
        val valueFormatter = CcfValueFormatter(seriesCollection)

        // Extra bottom offset keeps room below the chart for the X labels.
        findViewCached<CombinedChart>(R.id.chart)!!.setExtraOffsets(0f, 0f, 0f, 10f)
        // All settings go through the configurator and are committed by the apply() call at the
        // end.
        findViewCached<CombinedChart>(R.id.chart)?.apply {
            val configurator = ChartConfigurator(this, this, null, false, true, false)
            configurator.setAxisEnabled(true, true, false)
            configurator.setAxisLinesEnabled(true, true, false)
            configurator.setData(dataHolder)
            configurator.setXValueFormatter(valueFormatter, false)
            configurator.setLeftValueFormatter(valueFormatter)
            // The marker uses HideConsumedRenderer, so the consumed label is hidden whenever it
            // shows values.
            val markerView = CustomMarkerView(
                context,
                R.layout.layout_usage_markerview,
                findViewCached<CombinedChart>(R.id.chart),
                HideConsumedRenderer()
            )
            configurator.setMarker(markerView)

            configurator.setLeftAxisTextColor(resolveThemeColor(context, R.attr.scmTextColorTertiary))
            configurator.setLeftAxisTypeface(CommonHelpers.getChartTypeface(findViewCached<CombinedChart>(R.id.chart)!!,
                "chart.context", FontProvider.INSTANCE, 12
            ))
            configurator.setXAxisTextColor(resolveThemeColor(context, R.attr.scmTextColorTertiary))
            configurator.setXAxisTypeface(CommonHelpers.getChartTypeface(findViewCached<CombinedChart>(R.id.chart)!!,
                "chart.context", FontProvider.INSTANCE, 12
            ))
            configurator.setXAxisLineColor(resolveThemeColor(context, R.attr.scmTilTextColor))

            configurator.setXAxisLabelTypeface(FontProvider.getRegularFont())

            configurator.setViewportX(3f)
            configurator.setViewportY(3f)
            configurator.setXAxisTextSize(12f)
            configurator.setXAxisLabelSpacing(12f)
            configurator.setAxisScale(1.11f)
            configurator.highlightWithEasing(1500)
            configurator.apply()
        }
    }

    // Color of a theme attribute, or -1 when the attribute is not a color
    private fun resolveThemeColor(context: Context, attrId: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attrId, typedValue, true)
        return if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
            typedValue.data
        } else {
            -1
        }
    }

    /**
     * Refreshes the marker by hiding its tvConsumed view; nothing happens when the record has no
     * highlightEntries.
     */
    inner class HideConsumedRenderer : ChartModule() {
        override fun refreshContent(scmGraphData: BarRecord, chartOptions: com.github.mikephil.charting.data.Entry?, chartContext: com.github.mikephil.charting.highlight.Highlight?, chartAxis: com.github.mikephil.charting.components.MarkerView?) {
            scmGraphData.highlightEntries?.let {
                it.forEach { data ->
                    if (data is ChartValue) {
                        if (isUsageMode) {
                            data.year
                        } else {
                            data.year
                        }
                    }
                }

                // The consumed label is not shown in this marker
                chartAxis?.findViewById<TextView>(R.id.tvConsumed)?.visibility = View.GONE
            }
        }
    }

    /**
     * Labels the Y axis in CCF and each X index with the secondValue and year of that entry in the
     * first series.
     */
    class CcfValueFormatter(val seriesCollection: SeriesCollection) : ChartValueFormatter() {
        override fun formatYAxisLabel(value: Float, axis: com.github.mikephil.charting.components.AxisBase?): String {
            // The raw float is used unrounded, for example 12.5 becomes "12.5 CCF".
            return "$value CCF"
        }

        /**
         * index must be within the first series' entries, and those entries must be ChartValue
         * instances.
         */
        override fun formatIndexLabel(index: Int, axis: com.github.mikephil.charting.components.XAxis?): String {
            return "${(this.seriesCollection.series[0].entries[index] as ChartValue).secondValue} ${(this.seriesCollection.series[0].entries[index] as ChartValue).data.year}"
        }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun createHeader(): ToolbarData? {
        return null
    }

    override fun setObservers() {
    }

    override fun initViewModel() {
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T? {
        // Returns the cached view first; on a miss it searches the fragment's current view.
        var cached = viewCache[id]
        if (cached == null) {
            // Returns null without caching when there is no view yet or the id is not found.
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        // Unchecked cast: asking for the wrong view type fails where the result is used, not here.
        return cached as T
    }

    // Supplies the color, series label and value of each chart entry
    class UsageEntryAccessor : BarComparator() {
        override fun getColor(data: ScmChartData): Int {
            return (data as ChartValue).rank
        }

        override fun toLabel(data: ScmChartData): String {
            // firstValue must be non-null; it decides which series an entry joins.
            return (data as ChartValue).firstValue!!
        }

        override fun measure(data: ScmChartData): Float {
            // The bar height is the entry's own value.
            return data.getValue()
        }
    }


}
