/*
 * Builds and shows the comparison bar chart for one compare row once onResult delivers a list of
 * image targets. It rebinds the shared CompareModule to this row's view, generates 24 random
 * monthly bars and groups them into series by the module's dataAccessor label. It then passes the
 * series to GroupedBarChartBuilder and ChartConfigurator and inflates a two-entry legend. The
 * module's chart view must resolve before onResult runs, because it is dereferenced with !!.
 */
package app.usage.history

import account.session.ChartConfigurator
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.billing4.DropdownClickListener
import app.data2.BarSeriesBuilder
import app.data2.ImageTarget
import app.data2.Sample
import app.data2.ScmBar
import app.data2.SeriesCollection
import app.usage.history.WeatherCompareAdapter.CompareValueFormatter
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import chart.render.CustomMarkerView
import chart.render.GroupedBarChartBuilder
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import drawables.ShapeDrawableBuilder
import callbacks.ResultListener
import theme.primaryTextColor
import theme.secondaryTextColor
import java.text.DateFormatSymbols

class CompareChartCallback(private val module: WeatherCompareAdapter.CompareModule, private val rootView: View) : ResultListener {

    /**
     * Runs after the BitmapLoadTask started in WeatherCompareAdapter.onBindViewHolder. It hides
     * the progress bar that method made visible, and it clears old legend rows so a rebind does
     * not stack duplicate legends.
     */
    override fun onResult(weatherData: List<ImageTarget>) {
        // The module is shared and may last have been bound to another row, so it is rebound to
        // this callback's rootView before any view is touched.
        module.bindViews(rootView)

        module.controlsButton?.setOnClickListener(DropdownClickListener.SHOW_UNITS_KW_DOLLAR)

        module.progressBar?.visibility = View.GONE
        module.legendLayout?.removeAllViews()

        val dataAccessor = module.dataAccessor

        val samples = ArrayList<ScmBar>(36)

        // Indexes 0-11 become "Generated" bars and 12-23 become "Consumed" bars, and the month is
        // i % 12, so i = 14 gets the third short month name. Values fall in [0, 80), and rank
        // holds a resolved color int that ChartDataAccessor.getColor returns.
        for (i in 0 until 24) {
            val value = Math.random() * 80
            val month = i % 12
            val symbols = DateFormatSymbols()
            val unit = symbols.shortMonths[month]
            val sample = Sample(value, "", unit)

            samples.add(sample)

            if (i < 12) {
                sample.label = "Generated"
                sample.rank = ContextCompat.getColor(GlobalAccess.appContext, R.color.tier_3_color)
            } else {
                sample.label = "Consumed"
                sample.rank = ContextCompat.getColor(GlobalAccess.appContext, R.color.huc_color)
            }
        }
        val seriesMap = HashMap<String, BarSeriesBuilder>(samples.size)
        val labels = ArrayList<String>(samples.size)

        val data = SeriesCollection(ArrayList<BarSeriesBuilder>(samples.size), null)

        // Bars are grouped by label, and labels keeps the order each label is first seen. So
        // series[0] is the 12 "Generated" bars and series[1] the 12 "Consumed" bars, and the fixed
        // indexes below and CompareValueFormatter.formatIndexLabel depend on that order.
        samples.forEach { entry ->
            val label = dataAccessor.toLabel(entry)
            val series = seriesMap[label] ?: BarSeriesBuilder(ArrayList<ScmBar>(), null)

            if (!labels.contains(label))
                labels.add(label)

            series.addBar(entry)
            seriesMap[label] = series
        }

        labels.forEach { section ->
            val series = seriesMap[section]!!

            data.addSeries(series)
        }

        // Only the first series starts visible and animated; the second is built but disabled.
        data.series[0].enabled = true
        data.series[1].enabled = false

        data.series[0].animated = true
        data.series[1].animated = false

        val config = BarData()

        val multiSeriesBarChartBuilder = GroupedBarChartBuilder(data, dataAccessor)
        // The same weatherData and series collection feed three separate formatter instances: bar
        // values here, then x-axis and right-axis labels in the configurator.
        multiSeriesBarChartBuilder.setValueFormatter(CompareValueFormatter(weatherData, data))
        multiSeriesBarChartBuilder.shadowEnabled = true
        multiSeriesBarChartBuilder.drawValues = true

        // The builder's colors list is emptied and refilled with the image targets received by
        // this callback.
        multiSeriesBarChartBuilder.colors.clear()
        multiSeriesBarChartBuilder.colors.addAll(weatherData)
        multiSeriesBarChartBuilder.setAxisDependency(YAxis.AxisDependency.RIGHT)
        multiSeriesBarChartBuilder.setBarParams(0.3f, 0.1f, 0.6f)
        multiSeriesBarChartBuilder.buildChartData(config)

        // The bar data is wrapped in CombinedData because chartCompare is a CombinedChart.
        val holder = CombinedData()
        holder.setData(config)
        holder.notifyDataChanged()

        val configurator = ChartConfigurator(module.chartCompare!!, null, false, false, true)
        configurator.setAxisEnabled(true, false, true)
        configurator.setData(holder)
        configurator.xAxisTextColor = module.chartCompare!!.context.primaryTextColor
        configurator.leftAxisTextColor = module.chartCompare!!.context.secondaryTextColor
        configurator.rightAxisTextColor = module.chartCompare!!.context.secondaryTextColor
        configurator.setXValueFormatter(CompareValueFormatter(weatherData, data), false)
        configurator.rightAxisValueFormatter = CompareValueFormatter(weatherData, data)
        configurator.axisScale = 1.2f
        configurator.viewportY = 6f
        configurator.viewportX = 6f
        configurator.marker = CustomMarkerView(module.rootView?.context, R.layout.layout_markerview, module.chartCompare, module.markerView)
        configurator.axisLabelCount = 4
        configurator.highlightWithEasing(1500)
        configurator.apply()

        // The legend order is fixed: "Current year usage" gets huc_color, the color of the
        // Consumed bars, and "Previous year usage" gets tier_3_color, the color of the Generated
        // bars. Here i % 2 is just i.
        val titles = arrayOf("Current year usage", "Previous year usage")
        val colors = arrayOf(R.color.huc_color, R.color.tier_3_color)

        for (i in 0 until 2) {
            val colorInt = i % 2

            val color: Int = colors[colorInt]
            val title = titles[colorInt]
            // The cast throws if rootView is null or its context is not an Activity; the Activity
            // is needed only for its layoutInflater.
            val layLegends = module.rootView?.context as Activity

            val legend = (layLegends.layoutInflater.inflate(R.layout.cell_item_usage_history_legend, null))
            legend.findViewById<TextView>(R.id.tvLegendText).text = title

            // Each legend swatch is an oval drawable filled with the resolved color.
            val drawable = ShapeDrawableBuilder().apply {
                params.solidColor = ContextCompat.getColor(GlobalAccess.appContext, color)
                setOval()
            }.build()

            legend.findViewById<View>(R.id.tvLegendColor).background = drawable
            module.legendLayout?.addView(legend)
        }
    }
}
