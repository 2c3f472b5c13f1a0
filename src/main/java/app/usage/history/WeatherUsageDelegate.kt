/*
 * Renders a weather-usage cell and gives each holder its own WeatherUsageModule. bindViewHolder
 * points that module at the holder's views, builds 21 synthetic weather records and starts a
 * BitmapLoadTask on the thread-pool executor. When the task returns, the callback labels each
 * WeatherData with its short month name. It then groups the days into one bar series per month
 * name through WeatherAccessor and builds BarData with WeatherValueFormatter for
 * ChartConfigurator. The progress bar is shown before the task starts, then hidden on failure or
 * once chart data is built.
 */
package app.usage.history

import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import account.session.BitmapLoadTask
import account.session.ChartConfigurator
import adapter.AdapterDelegate
import adapter.BaseViewHolder
import adapter.ListItem
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SegmentedGroup
import app.data2.BarComparator
import app.data2.BarSeriesBuilder
import app.data2.ImageTarget
import app.data2.Sample
import app.data2.ScmBar
import app.data2.SeriesCollection
import com.pelnelio.scm.module.usage.model.WeatherData
import chart.render.ChartValueFormatter
import chart.render.GroupedBarChartBuilder
import chart.render.BarRecord
import chart.render.ChartModule
import callbacks.ResultListener
import org.json.JSONObject
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Random

class WeatherUsageDelegate(
        var callbacks: WeatherUsageCallbacks
) : AdapterDelegate<Any?>() {
    /**
     * Requires items to be a List and position to be a valid index; returns true only for
     * ModuleData entries.
     */
    override fun isModuleData(items: Any?, position: Int) = (items as List<*>)[position] is WeatherUsageModule.ModuleData

    override fun bindViewHolder(items: Any?, position: Int, holder: RecyclerView.ViewHolder, payloads: List<*>) {
        // These casts throw unless the holder came from createViewHolder and the item at position
        // is a ModuleData.
        val vh = holder as WeatherUsageViewHolder
        (items as List<*>)[position] as WeatherUsageModule.ModuleData
        val module: WeatherUsageModule = vh.module

        val itemView = vh.itemView
        // Points the holder's module views at this holder before anything reads them.
        module.bindViews(itemView)
        val weatherList = ArrayList<WeatherData>()

        //Sample weather records, one per day
        for (period in 0 until 21) {
            try {
                val rand = Random()
                var weatherRec = JSONObject()
                weatherRec.put("Weatherdate", "04/" + (period + 1) + "/2020")
                // nextInt throws for a bound of zero or less, so weatherIcons needs at least one
                // entry.
                weatherRec.put("Icon_url", module.weatherIcons[rand.nextInt(module.weatherIcons.size)])
                val degree = rand.nextInt(30)
                weatherRec.put("High_fahrenheit", degree)
                weatherList.add(WeatherData.fromRecord(weatherRec))
            } catch (e: Exception) {
            }
        }
        // Made visible before the asynchronous load; it is hidden again only in the callbacks
        // below.
        module.progressBar?.visibility = View.VISIBLE

        // The listener captures module rather than specific views, so it writes to whichever views
        // the module holds when the result arrives.
        BitmapLoadTask(weatherList, object : ResultListener {
            //Loads bitmap for weatherdays
            override fun onResult(response: List<ImageTarget>?) {


                // A null response ends the callback; items that are not WeatherData are discarded.
                val wList = response?.filterIsInstance<WeatherData>() ?: return
                //Bind Data to records
                wList.forEach { day ->
                    val month = DateFormatSymbols().shortMonths[Calendar.getInstance().apply { timeInMillis = day.weatherDate }[Calendar.MONTH]]
                    val dateArr: List<String> = month.split(" ")
                    day.unit = dateArr.firstOrNull()
                }

                // Any Throwable from building or applying the chart is caught and dropped, so the
                // remaining chart setup is skipped.
                try {

                    // Read when the callback runs, so it refers to the views of the latest
                    // bindViews call on the holder's module.
                    val bChartRef = module.chart
                    var seriesCollection = SeriesCollection(ArrayList<BarSeriesBuilder>(), null)
                    val dataByEntries: MutableMap<String, BarSeriesBuilder> = mutableMapOf()
                    val xAxis = mutableListOf<String>()
                    var series: BarSeriesBuilder

                    // Groups days by unit in first-seen order, so days sharing a month name fall
                    // into one series and xAxis holds one entry per distinct month.
                    for (item in wList) {
                        val category = module.dataAccessor.toLabel(item)
                        series = dataByEntries[category] ?: BarSeriesBuilder(ArrayList<ScmBar>(), null)
                        if (category !in xAxis) xAxis.add(category)
                        dataByEntries[category] = series.addBar(item)
                    }
                    xAxis.forEach {
                        val dSeries = dataByEntries[it]
                        // Every key in xAxis was added to dataByEntries in the loop above.
                        if (dSeries != null) {
                            seriesCollection.addSeries(dSeries)
                        }
                    }

                    val cConfig = BarData()
                    val chartBuilder = GroupedBarChartBuilder(seriesCollection, module.dataAccessor)

                    // The formatter gets this same seriesCollection, so its index labels follow
                    // the series order built here.
                    chartBuilder
                            .setValueFormatter(WeatherUsageModule.WeatherValueFormatter(wList, seriesCollection))
                            .setShadowEnabled(true)
                            .setAxisDependency(AxisDependency.RIGHT)
                            .setBarParams(0.3f, 0.1f, 0.6f)
                            .buildChartData(cConfig)


                    val sData = CombinedData()
                    sData.setData(cConfig); sData.notifyDataChanged()

                    module.progressBar?.visibility = View.GONE

                    ChartConfigurator.createConfigurator(bChartRef, bChartRef)
                            .setHasTwoYAxis(true, false, true)
                            .setData(sData)
                            .setXAxisTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(),
                                    R.color.md_grey_500))
                            .setXValueFormatter(ChartValueFormatter(sData), false)
                            .setLeftValueFormatter(ChartValueFormatter())
                            .setAxisScale(1.2f)
                            .setViewportY(6f)
                            .setViewportX(6f)
                            .setYAxisLabelCount(4)
                            .highlightWithEasing(1500)
                            .apply()


                } catch (err: Throwable) {
                }


            }

            // Ends the load by hiding the progress bar.
            override fun onFailure(error: String) {
                module.progressBar?.visibility = View.GONE
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)

    }

    /**
     * A new module per holder, so each holder keeps its own view references.
     */
    override fun createViewHolder(parent: ViewGroup) = WeatherUsageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.usage_history_usage_cell, parent, false),
            WeatherUsageModule()
    )


    class WeatherUsageViewHolder(itemView: View, val module: WeatherUsageModule) : BaseViewHolder(itemView)


    /**
     * Holds the views found by bindViews plus the icon list, accessor and formatter type used for
     * charting.
     */
    class WeatherUsageModule : ChartModule() {
        var itemView: View? = null
        var chart: CombinedChart? = null
        var legendLayout: LinearLayout? = null
        var timeIntervalLayout: View? = null
        var controlsButton: View? = null
        var segmentGroup: SegmentedGroup? = null
        var progressBar: ProgressBar? = null
        val weatherIcons = arrayListOf(
                "https://assets.example/weatherdata/images/34.png",
                "https://assets.example/weatherdata/images/35.png",
                "https://assets.example/weatherdata/images/36.png",
                "https://assets.example/weatherdata/images/37.png",
                "https://assets.example/weatherdata/images/38.png",
                "https://assets.example/weatherdata/images/39.png",
                "https://assets.example/weatherdata/images/40.png",
                "https://assets.example/weatherdata/images/30.png",
                "https://assets.example/weatherdata/images/31.png"

        )

        // Replaces every stored view reference from parent; a null parent sets them all to null,
        // and views absent from the layout are also left null.
        fun bindViews(parent: View?) {
            itemView = parent
            chart = itemView?.findViewById(R.id.chartCompare)
            legendLayout = itemView?.findViewById(R.id.layLegends)
            timeIntervalLayout = itemView?.findViewById(R.id.layTimeInterval)
            itemView?.findViewById<TextView>(R.id.txtSelectedTimeInterval)
            itemView?.findViewById<View>(R.id.icTimeIntervalDownArrow)
            controlsButton = itemView?.findViewById(R.id.btnControls)
            segmentGroup = itemView?.findViewById(R.id.segmentGroup)
            itemView?.findViewById<View?>(R.id.layYearView)
            itemView?.findViewById<View?>(R.id.btnYearRight)
            itemView?.findViewById<View?>(R.id.btnYearLeft)
            itemView?.findViewById<TextView>(R.id.tvSelectedYear)
            progressBar = itemView?.findViewById(R.id.progressBar)
        }

        data class ModuleData(var data: String) : ListItem


        val dataAccessor = WeatherAccessor()

        // Both getColor and toLabel cast the bar to Sample. toLabel throws when unit is null, so
        // unit must be set before grouping, as the result callback does.
        class WeatherAccessor : BarComparator() {
            override fun getColor(dataPoint: ScmBar): Int {
                val p = dataPoint as Sample
                return p.rank

            }

            override fun toLabel(o1: ScmBar): String {
                val p = o1 as Sample
                return p.unit!!
            }


            override fun measure(scmChartData: ScmBar): Float {
                return scmChartData.value
            }

        }

        // Labels x-axis indices with month names and bars with the day's high temperature.
        class WeatherValueFormatter(var dataList: List<ImageTarget>?, var graphData: SeriesCollection?) : ChartValueFormatter() {

            override fun getSecondaryFormattedValue(index: Int, axis: AxisBase): String {
                return super.getSecondaryFormattedValue(index, axis)
            }

            /**
             * Returns the unit of the first bar in series number value. It requires graphData to
             * be non-null, value to be a valid series index and that series to be non-empty; index
             * 0 gives the first month built.
             */
            override fun formatIndexLabel(value: Int, axis: XAxis): String {
                val s = graphData!!.series[value]
                val bar = s.bars[0] as Sample

                return bar.unit!!
            }

            /**
             * Expects the chart entry's record to be BarRecord whose color field holds the
             * WeatherData. For example, highFahrenheit 23 gives "23℉".
             */
            override fun getBarStackedLabel(value: Float, entry: BarEntry): String {
                val p = (entry.data as BarRecord).color as WeatherData
                return "${p.highFahrenheit}\u2109"
            }

            /**
             * Same output as getBarStackedLabel, read from the WeatherData held in the entry's
             * BarRecord.
             */
            override fun getBarLabel(entry: BarEntry): String {
                val p = (entry.data as BarRecord).color as WeatherData
                val fStr = "${p.highFahrenheit}\u2109"
                return fStr

            }

        }

    }




    interface WeatherUsageCallbacks {

    }

}
