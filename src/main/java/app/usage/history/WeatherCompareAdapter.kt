/*
 * Plugs a weather-versus-usage comparison cell into a RecyclerView through AdapterDelegate.
 * isViewType claims items of type CompareModule.ModuleData, and onCreateViewHolder inflates
 * compare_cell. onBindViewHolder sets the title, builds random WeatherDay records and starts a
 * BitmapLoadTask whose CompareChartCallback draws the chart. All view holders from one adapter
 * instance share a single lazily created CompareModule, so its view fields point at whichever row
 * was bound last. The nested ChartDataAccessor, CompareMarkerView and CompareValueFormatter read
 * Sample bars and WeatherDay extras to build series, marker text and axis labels.
 */
package app.usage.history

import account.session.BitmapLoadTask
import android.os.AsyncTask
import chart.render.ChartModule
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data2.BarComparator
import app.data2.ImageTarget
import app.data2.Sample
import app.data2.ScmBar
import app.data2.SeriesCollection
import app.data2.WeatherDay
import app.text.StringUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import chart.render.BarRecord
import chart.render.ChartValueFormatter
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.nisource.R
import adapter.AdapterDelegate
import adapter.BaseViewHolder
import adapter.ListItem
import org.json.JSONObject
import java.math.BigDecimal
import java.util.Random

class WeatherCompareAdapter internal constructor(private var dataSource: CompareItem) : AdapterDelegate<Any>() {

    /**
     * items must be a List; any other type throws ClassCastException.
     */
    override fun isViewType(items: Any, position: Int): Boolean {
        val data = (items as List<*>)[position]
        return data is CompareModule.ModuleData
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return CompareViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.compare_cell, parent, false),
            moduleProvider
        )
    }

    override fun onBindViewHolder(items: Any, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        val viewHolder = holder as CompareViewHolder
        val dataModule = (items as List<*>)[position] as CompareModule.ModuleData
        val module = viewHolder.module

        val rootView = viewHolder.itemView

        module.bindViews(rootView)
        module.titleView?.text = dataModule.data

        // Builds 21 records, each with the loop index inside its date string, a random entry from
        // iconUrls and a random high temperature from 0 to 29. A record whose
        // WeatherDay.fromRecord conversion throws is dropped, so the list can hold fewer than 21
        // days.
        val weatherData = ArrayList<WeatherDay>()

        for (i in 0  until   21) {
            try {
                val record = JSONObject()
                record.put("Weatherdate", "04/${i}/2020")
                record.put("Icon_url", module.iconUrls[Random().nextInt(module.iconUrls.size)])
                record.put("High_fahrenheit", Random().nextInt(30))

                weatherData.add(WeatherDay.fromRecord(record))
            } catch (ex: Exception) {
                /* skip record if conversion fails */
            }
        }
        // The progress bar shown here is hidden in CompareChartCallback.onResult. Running on
        // THREAD_POOL_EXECUTOR lets several rows load in parallel instead of queueing on
        // AsyncTask's serial default executor.
        module.progressBar?.visibility = View.VISIBLE
        BitmapLoadTask(weatherData, CompareChartCallback(module, rootView)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /**
     * Created on first access, then reused for every view holder this delegate creates, so
     * bindViews for one row replaces the view references set by another.
     */
    private val moduleProvider by lazy { CompareModule() }

    internal interface CompareItem

    internal class CompareViewHolder(view: View, val module: CompareModule) : BaseViewHolder(view)

    class CompareModule : ChartModule() {

        internal var rootView: View? = null
        internal var chartCompare: CombinedChart? = null
        internal var legendLayout: LinearLayout? = null
        internal var controlsButton: View? = null
        internal var titleView: TextView? = null
        internal var progressBar: ProgressBar? = null
        /**
         * onBindViewHolder picks one of these at random for each weather record.
         */
        internal val iconUrls = arrayListOf("https://weather.example/weatherdata/images/34.png",
            "https://weather.example/weatherdata/images/35.png",
            "https://weather.example/weatherdata/images/36.png",
            "https://weather.example/weatherdata/images/37.png",
            "https://weather.example/weatherdata/images/38.png",
            "https://weather.example/weatherdata/images/39.png",
            "https://weather.example/weatherdata/images/40.png",
            "https://weather.example/weatherdata/images/30.png",
            "https://weather.example/weatherdata/images/31.png")

        /**
         * Passed to GroupedBarChartBuilder and used by CompareChartCallback to group bars into
         * series by label.
         */
        internal val dataAccessor: BarComparator = ChartDataAccessor()
        internal val markerView: ChartModule = CompareMarkerView()

        /**
         * Re-resolves every view reference from the given row, and a null view sets all of them to
         * null.
         */
        fun bindViews(view: View?) {
            rootView = view

            chartCompare = rootView?.findViewById(R.id.chartCompare)
            legendLayout = rootView?.findViewById(R.id.layLegends)
            controlsButton = rootView?.findViewById(R.id.btnControls)
            titleView = rootView?.findViewById(R.id.txtCompareTitle)
            progressBar = rootView?.findViewById(R.id.progressBar)
        }

        data class ModuleData(var data: String) : ListItem

        /**
         * Assumes every bar is a Sample, so toLabel throws for any other ScmBar or a null label.
         * The label becomes the series key, getColor returns the color int stored in rank, and
         * measure returns the raw value.
         */
        internal class ChartDataAccessor : BarComparator() {
            override fun toLabel(o1: ScmBar): String {
                return ((o1 as Sample).label!!)
            }

            override fun getColor(scmData: ScmBar) = ((scmData as Sample).rank)

            override fun measure(scmChartData: ScmBar) = scmChartData.value
        }

        internal class CompareMarkerView : ChartModule() {
            /**
             * Returns without touching the view when there are no highlight entries. Otherwise the
             * last Generated and the last Consumed Sample win, entries with other labels are
             * ignored, and a missing one shows as an empty value.
             */
            override fun refreshContent(scmGraphData: BarRecord, options: Entry, chartContext: Highlight, axis: MarkerView) {
                if (scmGraphData.highlightEntries == null) return

                var content = ""

                var generated = ""
                var consumed = ""

                scmGraphData.highlightEntries?.forEach { entry ->

                    if (entry is Sample) {
                        // When StringUtils.isDoubleType accepts the text, it is rounded to two
                        // decimals through BigDecimal; for example, 12.3456 becomes "12.35".
                        if (entry.label.equals("Generated", ignoreCase = true)) {
                            generated = entry.value.toString()
                            if (StringUtils.isDoubleType(generated)) {
                                generated = String.format("%.2f", BigDecimal(generated))
                            }
                        } else if (entry.label.equals("Consumed", ignoreCase = true)) {
                            consumed = entry.value.toString()
                            if (StringUtils.isDoubleType(consumed)) {
                                consumed = String.format("%.2f", BigDecimal(consumed))
                            }
                        }
                    }
                }

                content = "Generated: $generated\nConsumed: $consumed"

                // A non-null color is expected to be a WeatherDay, and any other type throws
                // ClassCastException. Its high temperature is added as a third line.
                scmGraphData.color?.let { extra ->
                    val weather = extra as WeatherDay
                    content = "$content \nTemperature:  ${weather.highFahrenheit}\u2109"
                }

                axis.findViewById<TextView>(R.id.tvContent).apply {
                    text = content
                }
            }
        }
    }

    class CompareValueFormatter(private var weatherData: List<ImageTarget>, private var graphData: SeriesCollection?) : ChartValueFormatter() {

        /**
         * The entry's data must be a BarRecord whose color holds a WeatherDay. The label is that
         * day's high temperature followed by the unit sign.
         */
        override fun getBarLabel(entryInfo: BarEntry): String {
            val entry = entryInfo.data as BarRecord
            val data = entry.color as WeatherDay

            return "${data.highFahrenheit}\u2109"
        }

        /**
         * X-axis labels come from the first series: index 2 returns the unit of the third
         * Generated bar, which is the third short month name set in CompareChartCallback.
         * graphData must be non-null and index must fall within that series' bars.
         */
        override fun formatIndexLabel(index: Int, xAxis: XAxis): String {
            return (graphData!!.series[0].bars[index] as Sample).unit!!
        }
    }
}
