/*
 * Renders a net-usage cell in a RecyclerView list. createViewHolder inflates the cell and gives
 * every holder the same NetUsageModule. bindViewHolder points that module at the holder's views,
 * builds random chart data, configures the chart and rebuilds the legend. The 24 samples fall into
 * two labels, and NetUsageAccessor groups them into one bar series per label.
 * GroupedBarChartBuilder turns the series into BarData, which is wrapped in CombinedData for
 * ChartConfigurator. Because the module is shared, its view fields refer to the most recently
 * bound holder.
 */
package app.usage.history

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import account.session.ChartConfigurator
import adapter.AdapterDelegate
import adapter.BaseViewHolder
import adapter.ListItem
import app.billing4.ActionClickListener
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import app.data2.BarComparator
import app.data2.BarSeriesBuilder
import app.data2.Sample
import app.data2.ScmBar
import app.data2.SeriesCollection
import chart.render.ChartValueFormatter
import chart.render.CustomMarkerView
import chart.render.GroupedBarChartBuilder
import chart.render.BarRecord
import chart.render.ChartModule
import drawables.ShapeDrawableBuilder
import java.text.DateFormatSymbols

class NetUsageDelegate(
        var callbacks: NetUsageCallbacks
) : AdapterDelegate<Any?>() {

    /**
     * Built on first access and reused, so every holder created by this delegate shares one
     * module, accessor and renderer.
     */
    val moduleLazy = lazy { NetUsageModule() }

    /**
     * Requires items to be a List and position to be a valid index; returns true only for
     * ModuleData entries.
     */
    override fun isModuleData(items: Any?, position: Int) = (items as List<*>)[position] is NetUsageModule.ModuleData

    override fun bindViewHolder(items: Any?, position: Int, holder: RecyclerView.ViewHolder, payloads: List<*>) {
        // These casts throw unless the holder came from createViewHolder and the item at position
        // is a ModuleData.
        val vh = holder as NetUsageViewHolder
        (items as List<*>)[position] as NetUsageModule.ModuleData
        val module: NetUsageModule = vh.module

        // Overwrites the shared module's view references, so the chart configured below is the one
        // in this holder.
        module.itemView = vh.itemView
        module.chart = module.itemView?.findViewById(R.id.chartCompare)
        module.legendLayout = module.itemView?.findViewById(R.id.layLegends)
        module.controlsButton = module.itemView?.findViewById(R.id.btnControls)
        module.itemView?.findViewById<TextView>(R.id.txtNetUsage)
        module.itemView?.findViewById<View?>(R.id.layYearView)
        module.itemView?.findViewById<View?>(R.id.btnYearRight)
        module.itemView?.findViewById<View?>(R.id.btnYearLeft)
        module.itemView?.findViewById<TextView>(R.id.tvSelectedYear)

        //init controls
        module.controlsButton?.setOnClickListener(ActionClickListener.defaultAction)

        val legendLayout = module.legendLayout
        // Cleared first because a holder can be rebound; without this, each bind would append
        // another pair of legend rows.
        legendLayout?.removeAllViews()

        //Bind data
        val formatter = module.valueRenderer
        val accessor = module.dataAccessor

        val list = mutableListOf<Sample>()
        // Periods 0–11 become "Generated" and 12–23 "Consumed", and period % 12 picks the short
        // month name. For example, period 13 gives month index 1 under "Consumed". Values are
        // random in [0, 80).
        for (period in 0 until 12 * 2) {
            val value = (80 * Math.random())
            val month = period % 12
            val shortMonth = DateFormatSymbols().shortMonths[month]
            val item = Sample(value, "", shortMonth)
            list += item
            if (period < 12) {
                item.label = "Generated"

                // rank holds a resolved color int, which NetUsageAccessor.getColor returns for the
                // bar.
                item.rank = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.tier_3_color)
            } else {
                item.label = "Consumed"

                item.rank = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.huc_color)
            }
        }
        var seriesCollection = SeriesCollection(ArrayList<BarSeriesBuilder>(), null)
        val dataByEntries: MutableMap<String, BarSeriesBuilder> = mutableMapOf()
        var xAxis = mutableListOf<String>();
        var series: BarSeriesBuilder

        // Groups samples by label in first-seen order, so "Generated" becomes series 0 and
        // "Consumed" series 1, each with twelve bars; the builder returned by addBar replaces the
        // map entry.
        for (item in list) {
            val category = accessor.toLabel(item)
            series = dataByEntries[category] ?: BarSeriesBuilder(ArrayList<ScmBar>(), null)
            if (category !in xAxis) xAxis.add(category)
            dataByEntries[category] = series.addBar(item)
        }
        xAxis.forEach {
            // Every key in xAxis was put into dataByEntries by the loop above, so this lookup is
            // non-null.
            seriesCollection.addSeries(dataByEntries[it]!!)
        }

        val config = BarData()
        val chartBuilder = GroupedBarChartBuilder(seriesCollection, accessor)

        // Fills config from seriesCollection with the accessor, whose getColor, toLabel and
        // measure read rank, label and value from each Sample.
        chartBuilder
                .setValueFormatter(ChartValueFormatter())
                .setShadowEnabled(true)
                .setAxisDependency(AxisDependency.RIGHT)
                .setBarParams(0.3f, 0.1f, 0.6f)
                .buildChartData(config)


        val sData = CombinedData()
        // notifyDataChanged makes the combined data recompute its bounds after the bar data is
        // attached.
        sData.setData(config); sData.notifyDataChanged()


        // Uses the chart found earlier in this bind; the marker receives valueRenderer, whose
        // refreshContent does nothing.
        ChartConfigurator.createConfigurator(module.chart, module.chart)
                .setHasTwoYAxis(true, false, true)
                .setData(sData)
                .setXAxisTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(),
                        R.color.md_grey_500))
                .setXValueFormatter(ChartValueFormatter(sData), false)
                .setLeftValueFormatter(ChartValueFormatter())
                .setAxisScale(1.2f)
                .setViewportY(6f)
                .setViewportX(6f)
                .setMarker(CustomMarkerView(module.itemView?.context, R.layout.layout_markerview, module.chart, formatter))
                .setYAxisLabelCount(4)
                .highlightWithEasing(1500)
                .apply()

        // Legend order is Consumed then Generated, with colors paired by index, so leg and color
        // must stay the same length.
        val leg = arrayOf("Consumed", "Generated")
        val color = arrayOf(R.color.huc_color, R.color.tier_3_color)
        var i = 0
        while (i < leg.size) {
            val item = i % leg.size
            val colorRef = color[item]
            val value = leg[item]
            // Requires the item view's context to be an Activity, since the cast throws otherwise;
            // the row is inflated with no parent and then added to the legend layout.
            val legend = (module.itemView?.context as Activity).layoutInflater.inflate(R.layout.cell_item_usage_history_legend, null)
            legend.findViewById<TextView>(R.id.tvLegendText).text = value
            // A solid oval in the same color resource as the matching samples.
            legend.findViewById<View>(R.id.tvLegendColor).background = ShapeDrawableBuilder().apply {
                params.solidColor = ContextCompat.getColor(GlobalAccess.getAppContext(), colorRef)
                setOval()
            }.build()
            module.legendLayout?.addView(legend)
            i++
        }
    }

    override fun createViewHolder(parent: ViewGroup) = NetUsageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.usage_history_net_usage_cell, parent, false),
            moduleLazy.value
    )


    class NetUsageViewHolder(itemView: View, val module: NetUsageModule) : BaseViewHolder(itemView)

    /**
     * Holds the views of the currently bound cell, set in bindViewHolder, plus the accessor and
     * marker renderer used for charting.
     */
    class NetUsageModule : ChartModule() {
        var itemView: View? = null
        var chart: CombinedChart? = null
        var legendLayout: LinearLayout? = null
        var controlsButton: View? = null

        data class ModuleData(var data: String) : ListItem


        val dataAccessor = NetUsageAccessor()

        // Each method casts the bar to Sample, so other ScmBar types throw. toLabel also throws on
        // a null label, and the bind loop prevents that by labelling every sample.
        class NetUsageAccessor : BarComparator() {
            override fun getColor(dataPoint: ScmBar): Int {
                val p = dataPoint as Sample
                return p.rank
            }

            override fun toLabel(o1: ScmBar): String {
                val p = o1 as Sample
                return p.label!!
            }


            override fun measure(scmChartData: ScmBar): Float {
                return scmChartData.value
            }

        }

        val valueRenderer = NetUsageNoOpRenderer()

        class NetUsageNoOpRenderer() : ChartModule() {

            override fun refreshContent(scmGraphData: BarRecord, chartOptions: Entry, chartContext: Highlight, chartAxis: MarkerView) {
               //no op
            }

        }
    }

    interface NetUsageCallbacks {

    }
}
