package app.demandresponse

import android.content.Context
import android.util.AttributeSet
import app.data2.BarComparator
import app.data2.BarSeriesBuilder
import app.data2.ScmBar
import app.data2.SeriesCollection
import chart.render.SimpleBarChartBuilder
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData

/**
 * The goal screen's bar chart of one series. setDraw() turns on the value labels of the bars,
 * setFit() widens the bars to fill their slots, and draw(accessor) builds one bar per entry of the
 * accessor's data, with the height, colour and label the accessor gives, and shows them.
 */
class HorizontalBarChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CombinedChart(context, attrs, defStyle) {

    private var drawValues = false
    private var fitBars = false

    fun setDraw(): HorizontalBarChartView {
        drawValues = true
        return this
    }

    fun setFit(): HorizontalBarChartView {
        fitBars = true
        return this
    }

    /**
     * Draws the accessor's data; with no data set on the accessor the chart is cleared.
     */
    fun draw(accessor: BarComparator) {
        val bars: List<ScmBar> = accessor.data?.bars ?: emptyList()
        if (bars.isEmpty()) {
            clear()
            return
        }
        // SimpleBarChartBuilder draws the first bar of each series, so each bar gets its own.
        val collection = SeriesCollection(ArrayList<BarSeriesBuilder>(), null)
        for (bar in bars) {
            collection.addSeries(BarSeriesBuilder(arrayListOf(bar), null))
        }
        val builder = SimpleBarChartBuilder(collection, accessor)
        builder.drawValues = drawValues
        builder.setBarWidth(if (fitBars) 0.9f else 0.5f)
        val barData = BarData()
        builder.buildChartData(barData)
        val chartData = CombinedData()
        chartData.setData(barData)
        chartData.notifyDataChanged()
        setData(chartData)
        notifyDataSetChanged()
        invalidate()
    }
}
