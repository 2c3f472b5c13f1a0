/*
 * Shows a horizontal bar chart and a colour legend for the selected account's goals and savings.
 * onViewCreated posts a request for the yearly goal. The view model's yearlyGoalResult and
 * resultData live data then trigger the observers registered in setObservers. Each observer loads
 * bars into the shared chartDataAccessor, attaches a ChartAxisFormatter over the same bars and
 * redraws ChartHoriz. Because both observers draw into the same view, whichever emits last decides
 * the chart shown.
 */
package app.demandresponse

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import account.session.AppHelpers
import account.session.SessionManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.data2.BarComparator
import app.data2.BarSeriesBuilder
import app.data2.ScmBar
import app.efficiency2.EfficiencyViewModel
import app.energy.data.FloatValue
import language.LanguageCache
import logging.ErrorLogger
import app.query.QueryTask
import app.success.ResourceUtils
import app.ui.BaseFragment
import app.ui.ToolbarData
import chart.render.ChartValueFormatter
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.nisource.R
import drawables.ShapeDrawableBuilder
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class GoalVsSavingFragment : BaseFragment() {
    /**
     * Holds the yearly goal; a result that is null or not a Double is stored as 0.0.
     */
    var goalValue = 0.0
    var savingValue = 0.0
    lateinit var viewModel: EfficiencyViewModel
    /**
     * Shared by both observers, so each setData call replaces the bars the other observer loaded.
     */
    val chartDataAccessor: BarComparator = ChartDataAccessor()

    /**
     * Casts every bar to FloatValue: a bar of another type throws ClassCastException, and a null
     * label throws NullPointerException in toLabel.
     */
    class ChartDataAccessor : BarComparator() {
        override fun getColor(chart: ScmBar): Int {
            return (chart as FloatValue).rank
        }

        override fun toLabel(chart: ScmBar): String {
            return (chart as FloatValue).label!!
        }

        override fun measure(chart: ScmBar): Float {
            return chart.value
        }
    }

    override fun createHeader(): ToolbarData? {
        return null
    }

    @SuppressLint("ResourceAsColor")
    override fun setObservers() {
        // The chart is redrawn only when goalChartData is non-null; goalValue is updated in either
        // case.
        viewModel.yearlyGoalResult.observe(this@GoalVsSavingFragment) {
            val result = it as? Double
            goalValue = result ?: 0.0

            viewModel.goalChartData?.let {
                // The cast throws if ChartHoriz in the layout is not a HorizontalBarChartView.
                val chartView = requireView().findViewById<View>(R.id.ChartHoriz) as HorizontalBarChartView
                chartDataAccessor.setData(it)
                // The formatter reads labels from the same series as the accessor, so x index i
                // labels bar i.
                val mCustomXAxisFormatter = ChartAxisFormatter(it)

                chartView.xAxis.valueFormatter = mCustomXAxisFormatter
                chartView.setDraw().setFit().draw(chartDataAccessor)
                requireView().invalidate()
            }

        }

        // Only Bookmark results are handled; any other value is ignored without an update.
        viewModel.resultData.observe(this, {

            (it as? Bookmark)?.let { bookmark ->
                view?.findViewById<TextView>(R.id.tvSavigs)?.setText(
                    "My Current Saving $it"
                )

                val la = ContextCompat.getColor(requireContext(), R.color.lifestyle)
                val hv = ContextCompat.getColor(requireContext(), R.color.heavy)
                val mo = ContextCompat.getColor(requireContext(), R.color.moderate)

                // Clears the old chips first so repeated emissions show three legend entries, not
                // a growing list.
                view?.findViewById<FlexboxLayout>(R.id.layLegends)?.removeAllViews()
                addLegendItem("H: Goal ${bookmark.hGoal} KWh", hv)
                addLegendItem("M: Goal ${bookmark.mGoal} KWh", mo)
                addLegendItem("L: Goal ${bookmark.lGoal} KWh", la)

                val xdata = ArrayList<FloatValueImpl>()

                // Two fixed bars with values 6 and 5; each bar's colour int is also its rank,
                // which ChartDataAccessor.getColor returns as the bar colour.
                xdata.add(FloatValueImpl(6f, "LifeStyle $la".trim(), la))
                xdata.add(FloatValueImpl(5f, "Cooling $hv".trim(), hv))

                val builder = BarSeriesBuilder()
                for (item in xdata) {
                    builder.add(item)
                }

                chartDataAccessor.setData(builder.build())

                val savingChartView = requireView().findViewById<View>(R.id.ChartHoriz) as HorizontalBarChartView
                savingChartView.xAxis.valueFormatter = ChartAxisFormatter(builder)
                savingChartView.setDraw()
                    .setFit().draw(chartDataAccessor)
            }
        })
    }

    override fun initViewModel() {
        // viewModel is lateinit, so reading it before this runs throws
        // UninitializedPropertyAccessException.
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.goal_vs_saving_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dismissKeyboard()
        // With an XSRF token, the selected account's number and user id are sent, or empty strings
        // when no account is selected; without a token both are "0". The reply reaches the UI only
        // through the observers.
        viewModel.apiHelper.sendPostForm("Efficiency/GetMyYearlyGoal",
            "GetMyYearlyGoal",
            hashMapOf<String?, String?>().apply {
                if (SessionManager.hasXsrfToken()) {
                    put("AccountNumber", AppHelpers.Helper.getSelectedAccount()?.accountNumber ?: "")
                    put("UserId", AppHelpers.Helper.getSelectedAccount()?.userId ?: "")
                } else {
                    put("AccountNumber", "0")
                    put("UserId", "0")
                }
            }
        )
    }

    fun addLegendItem(name: String, color: Int) {
        // The cast throws when the fragment has no context or its context is not an Activity.
        val inflater = (context as Activity).layoutInflater
        // Inflated without a parent, so the row gets its layout params only when added to the
        // flexbox.
        val view = inflater.inflate(R.layout.cell_item_usage_history_legend, null)

        (view.findViewById<View>(R.id.tvLegendText) as TextView).text = name

        val colorView = view.findViewById<View>(R.id.tvLegendColor)
        val drawableBuilder = ShapeDrawableBuilder()
        drawableBuilder.properties.solidColor = color
        drawableBuilder.setOval()
        // Gives each chip an oval background filled with the legend colour.
        colorView.background = drawableBuilder.build()

        (this@GoalVsSavingFragment.view
            ?.findViewById<FlexboxLayout>(R.id.layLegends))?.addView(view)


    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Formats y values as currency and maps x indexes to bar labels.
     */
    class ChartAxisFormatter(val builder: BarSeriesBuilder) : ChartValueFormatter() {
        override fun formatYAxisLabel(value: Float, yAxis: com.github.mikephil.charting.components.AxisBase): String {

            // Load the translations synchronously when the cache is still empty
            if (LanguageCache.labels.isEmpty()) {
                // future.get blocks the formatting thread until metricTask finishes; errors are
                // logged and formatting goes on. Calling shutdown after submit lets the single
                // queued task finish, then frees the thread.
                var result: Any? = ArrayList<Any>()
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(QueryTask.metricTask)
                executor.shutdown()
                try {
                    result = future.get()
                } catch (e: InterruptedException) {
                    ErrorLogger.log(e)
                } catch (e: ExecutionException) {
                    ErrorLogger.log(e)
                }
                val list = result as ArrayList<*>?
            }
            val currencytype = LanguageCache.labels["CurrencyFormat"]
            // Uses "$" when no CurrencyFormat label exists; toInt truncates toward zero, so 12.9f
            // is formatted as 12.
            return  ResourceUtils.formatCurrency(currencytype ?: "$", value.toInt())
        }

        override fun formatIndexLabel(index: Int, xAxis: com.github.mikephil.charting.components.XAxis): String {
            val xAxisData = builder.bars
            // An index outside the built bars throws IndexOutOfBoundsException.
            val appointment: ScmBar = xAxisData[index]
            return (appointment as FloatValue).label!!
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0


    }
}
