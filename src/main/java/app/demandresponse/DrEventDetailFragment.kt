/*
 * Shows one demand-response event that arrives as a JSON string in the fragment arguments.
 * onViewCreated parses it into drEvent, fills the name and date text, draws an opt-in/opt-out pie
 * chart with matching legend entries, and then calls updateChart. updateChart draws three savings
 * bars: energy, money and incentive. The figures are per event, monthly or yearly, chosen from
 * chartMode, which the segmented button listener sets before each redraw. Every drawing step reads
 * drEvent, so parsing must happen first.
 */
package app.demandresponse

import account.session.ChartConfigurator
import account.session.DateUtils2
import account.session.isBlank
import account.session.isNotBlank
import account.session.parseIntOrDefault
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.data2.BarComparator
import app.data2.BarSeriesBuilder
import app.data2.Sample
import app.data2.ScmBar
import app.energy.data.DrEvent
import org.json.JSONObject as JsonObject
import language.LanguageCache
import tasks.LanguageLoadTask
import logging.ErrorLogger
import app.query.QueryTask
import app.solver.ViewModeMapper
import prefs.PreferenceStore
import app.ui.BaseFragment
import app.ui.ToolbarData
import chart.render.ChartValueFormatter
import chart.render.CombinedChartDataBuilder
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.utils.MPPointF
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.SegmentedGroup
import drawables.ShapeDrawableBuilder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

/**
 * Holds its state in two fields, drEvent and chartMode, which onViewCreated, the checked-change
 * listener and updateChart read and write.
 */
class DrEventDetailFragment : BaseFragment() {
    /**
     * Stays null when the argument is missing or blank. Safe calls then leave text views empty and
     * give zero-valued pie entries, while string templates print the word null.
     */
    var drEvent: DrEvent? = null
    /**
     * Raw segment index: 0 for default, 1 for the monthly button and 2 for the yearly button.
     * updateChart branches on ViewModeMapper.mapMode of this value, not on the value itself, so
     * the link from button to period also depends on that mapping.
     */
    @JvmField var chartMode = 1
    /**
     * Shared by every updateChart call so CombinedChartDataBuilder can read each bar's color,
     * label and height.
     */
    val valueAccessor = ChartValueAccessor()

    override fun setObservers() {
    }

    override fun initViewModel() {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_dr_event_detail, container, false)
    }

    override fun createHeader(): ToolbarData {
        return buildToolbarData(getLabelText(R.string.ML_DemandResponse))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Extract and deserialize the DREvent object
        val drEventStr = arguments?.getString("com.pelnelio.scm.DR_EVENT")
        // JsonObject throws JSONException for text that is not a JSON object, and nothing here
        // catches it.
        if (drEventStr != null && drEventStr.isNotBlank()) {
            val jsonObject = JsonObject(drEventStr)
            drEvent = DrEvent().apply {
                // optString falls back to the empty string for any missing key, so later numeric
                // conversions receive empty text rather than null.
                eventId = jsonObject.optString("EventID", "")
                // The event date and program name come from the Model and Manufacturer keys, not
                // from keys named after the fields.
                eventDate = jsonObject.optString("Model", "")
                programName = jsonObject.optString("Manufacturer", "")
                licensePlateNumber = jsonObject.optString("LicensePlateNumber", "").parseIntOrDefault()
                countDown = jsonObject.optString("CountDown", "")
                optStatus = jsonObject.optString("optStatus", "")
                duration = jsonObject.optString("KEY_EVENT_DURATION", "")
                savedUnits = jsonObject.optString("EVENTSAVINGDATA_SAVEDUNITS", "")
                savedAmount = jsonObject.optString("EVENTSAVINGDATA_SAVEDAMOUNT", "")
                incentiveEarned = jsonObject.optString("EVENTSAVINGDATA_INCENTIVEEARNED", "")
                currentYearPassed = jsonObject.optString("KEY_EVENT_CURRENTYEARPASSED", "")
                totalOptIn = jsonObject.optString("KEY_EVENT_TOTALOPTIN", "")
                totalOptOut = jsonObject.optString("KEY_EVENT_TOTALOPTOUT", "")
                yearlySavedUnits = jsonObject.optString("KEY_EVENT_YEARLY_SAVEDUNITS", "")
                yearlySavedAmount = jsonObject.optString("KEY_EVENT_YEARLY_SAVEDAMOUNT", "")
                yearlyIncentiveEarned = jsonObject.optString("KEY_EVENT_YEARLY_INCENTIVEEARNED", "")
                monthlySavedUnits = jsonObject.optString("KEY_EVENT_MONTHLY_SAVEDUNITS", "")
                monthlySavedAmount = jsonObject.optString("KEY_EVENT_MONTHLY_SAVEDAMOUNT", "")
                monthlyIncentiveEarned = jsonObject.optString("KEY_EVENT_MONTHLY_INCENTIVEEARNED", "")
            }
        }

        // Load the format cache synchronously when it is still empty
        if (LanguageCache.formats.isEmpty()) {
            // A one-thread executor runs the task. It is shut down at once, so its thread ends
            // when the task does. future.get blocks this thread until the task finishes.
            // Interruption or a task failure is only logged, so the cache may still be empty
            // afterwards.
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(QueryTask.metricTask)
            executor.shutdown()
            try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
        }
        // Currency format from the format cache
        val currencySymbol = LanguageCache.formats["CurrencyFormat"]

        // Set text views with DR event details
        requireView().findViewById<SCMTextView>(R.id.txtProgramName).text = drEvent?.programName

        // Format date for the program
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        // The stored date must start with MM/dd/yyyy text. SimpleDateFormat.parse throws
        // ParseException otherwise, including for the empty fallback, and this method does not
        // catch it.
        val eventDate = drEvent?.eventDate?.let { sdf.parse(it) }
        requireView().findViewById<SCMTextView>(R.id.txtProgramDate).text =
            eventDate?.let { DateUtils2.formatDate(it, "MMMM dd, yyyy") }

        // Setup pie chart
        setupPieChart()

        // Add legend items for opt-in/opt-out
        activity?.let {
            // Adds legend rows in the same order and colors as the pie entries: opt-in in
            // blue_light first, then opt-out in light_blue. Nothing is added while the fragment
            // has no activity.
            addLegendItem(
                "${getLabelText(R.string.ML_Event_Opt_in)}  ${drEvent?.totalOptIn}",
                ContextCompat.getColor(it, R.color.blue_light)
            )
        }
        activity?.let {
            addLegendItem(
                "${getLabelText(R.string.ML_Event_Opt_out)}  ${drEvent?.totalOptOut}",
                ContextCompat.getColor(it, R.color.light_blue)
            )
        }

        // Set event count text
        requireView().findViewById<SCMTextView>(R.id.txtTotalEvent).text =
            "${getLocalizedString(R.string.ML_DR_Total_Events)}: ${drEvent?.currentYearPassed}"

        // Setup segmented button group
        requireView().findViewById<SegmentedGroup?>(R.id.segmentGroup)
            ?.setOnCheckedChangeListener(app.demandresponse.CheckedChangeListener(this, 0))

        // Update chart with initial data
        updateChart()
    }

    /**
     * Maps the checked button id to a mode index: btnMonthly gives 1, btnYearly gives 2 and any
     * other id gives 0. It stores the index on the fragment before redrawing, because updateChart
     * reads chartMode.
     */
    inner class CheckedChangeListener(private val fragment: DrEventDetailFragment) :
        RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
            val index = when (checkedId) {
                R.id.btnMonthly -> 1
                R.id.btnYearly -> 2
                else -> 0
            }
            fragment.chartMode = index
            fragment.updateChart()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Resolves a label from resources, replaced by the cached translation for the current language if one exists
    private fun getLabelText(resId: Int): String {
        // Starts from the resource text and uses that text itself as the key into
        // LanguageCache.labels. The cached translation replaces it only when isBlank reports false
        // for the lookup result. Otherwise the resource text is returned.
        var label = GlobalAccess.getGlobalAppContext().getString(resId)
        // Reads the stored language code, defaulting to EN, and casts it to String. It is used
        // only when the labels cache has to be loaded.
        val languageCode = PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN") as String
        if (LanguageCache.labels.isEmpty()) {
            // Loads labels with the same blocking pattern as the format cache: the caller waits on
            // future.get, and failures are logged and ignored.
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(LanguageLoadTask(languageCode, 3))
            executor.shutdown()
            try {
                future.get()
            } catch (e: InterruptedException) {
                ErrorLogger.log(e)
            } catch (e: ExecutionException) {
                ErrorLogger.log(e)
            }
        }
        val translated = LanguageCache.labels[label]
        if (!translated.isBlank()) {
            label = translated!!
        }
        return label
    }

    // Theme color for the attribute, or -1 when the attribute is not a color
    private fun Context.getThemeColor(attr: Int): Int {
        // resolveAttribute with resolveRefs set to true follows references down to a final value.
        // That value is returned only when its type lies in the color-int range. The -1 fallback
        // is also the ARGB value of opaque white, so an unresolved attribute gives white text.
        val typedValue = TypedValue()
        theme.resolveAttribute(attr, typedValue, true)
        val type = typedValue.type
        return if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
    }

    private fun setupPieChart() {
        requireView().findViewById<PieChart>(R.id.chartDRParticipation).apply {
            setExtraOffsets(0f, 0f, 0f, 0f)
            description.isEnabled = false
            legend.isEnabled = false
            // Slice sizes become shares of the total. For example, opt-in 30 and opt-out 10 draw
            // as 75 percent and 25 percent.
            setUsePercentValues(true)

            // Center text shows the total number of participants
            val totalOptIn = drEvent?.totalOptIn?.toInt() ?: 0
            // toInt throws NumberFormatException on empty or non-integer text, so both totals must
            // be whole numbers whenever drEvent is set.
            val totalOptOut = drEvent?.totalOptOut?.toInt() ?: 0
            // The sum appears as the heading in the chart's center. For example, 40 opted in plus
            // 10 opted out shows 50.
            val totalUsers = totalOptIn + totalOptOut
            val centerText = Html.fromHtml(
                "<h1>${totalUsers}</h1>Total User\nParticipation",
                Html.FROM_HTML_MODE_LEGACY
            )
            setCenterText(centerText)

            // Configure hole
            isDrawHoleEnabled = true
            setHoleColor(Color.WHITE)
            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(110)
            holeRadius = 61f
            transparentCircleRadius = 61f

            // Configure text
            setDrawCenterText(true)
            setRotationAngle(0f)
            isRotationEnabled = false
            isHighlightPerTapEnabled = false
            setDrawEntryLabels(false)
            setCenterTextSize(20f)

            // Create data set with opt-in and opt-out data
            val entries: MutableList<PieEntry> = ArrayList()

            // Create PieEntry objects for opt-in and opt-out
            entries.add(PieEntry(drEvent?.totalOptIn?.toFloat() ?: 0f))
            // Entry order matters: index 0 is opt-in and index 1 is opt-out, which lines up with
            // the color list built below. toFloat throws on empty text, just as toInt does above.
            entries.add(PieEntry(drEvent?.totalOptOut?.toFloat() ?: 0f))

            val dataSet = PieDataSet(entries, "Opt Status").apply {
                setDrawIcons(false)
                sliceSpace = 3f
                iconsOffset = MPPointF(0f, 40f)
                selectionShift = 5f
                setDrawValues(false)
                // Set colors
                val colors = mutableListOf<Int>()
                // Colors are added only while an activity is attached. A detached fragment leaves
                // the list empty, and the data set gets no colors from here.
                activity?.let { colors.add(ContextCompat.getColor(it, R.color.blue_light)) }
                activity?.let { colors.add(ContextCompat.getColor(it, R.color.light_blue)) }
                this.colors = colors
            }

            // Create and set the data
            val data = PieData(dataSet)
            data.setValueFormatter(PercentFormatter())
            data.setValueTextSize(11f)
            data.setValueTextColor(Color.WHITE)
            setData(data)

            // Force chart refresh
            invalidate()
        }
    }

    fun addLegendItem(text: String, color: Int) {
        // The cast fails if the context is not an Activity. Inflating with a null parent means the
        // root's XML layout parameters are not applied before the row joins the flex layout.
        val legendView = (context as Activity).layoutInflater
            .inflate(R.layout.cell_item_usage_history_legend, null)
        legendView.findViewById<TextView>(R.id.tvLegendText).text = text
        val colorView = legendView.findViewById<View>(R.id.tvLegendColor)
        val drawableBuilder = ShapeDrawableBuilder()
        // The builder is given a solid fill of the requested color and an oval shape. Its result
        // becomes the swatch background next to the text.
        drawableBuilder.properties.solidColor = color
        drawableBuilder.setOval()
        colorView.background = drawableBuilder.build()
        // If the fragment has no view at this point, the inflated row is silently not added.
        view?.findViewById<FlexboxLayout>(R.id.layLegends)?.addView(legendView)
    }

    fun updateChart() {
        // Sets the viewport offsets to zero on all sides except the bottom.
        view?.findViewById<CombinedChart>(R.id.chartDR)?.setViewPortOffsets(0f, 0f, 0f, 100f)

        val bars = arrayListOf<ScmBar>()

        // A mapped value of 1 reads the monthly fields, 0 reads the per-event fields and any other
        // value reads the yearly fields. Each branch adds three bars in the same order, energy
        // saved, money saved and incentive, so indexes 0 to 2 mean the same thing in every mode.
        when (ViewModeMapper.mapMode(chartMode)) {
            1 -> {
                val csDailyUnits = drEvent?.monthlySavedUnits?.toDouble() ?: 0.0
                // The label is the Double's text, so a field of 12 shows as 12.0, and a null
                // drEvent shows the word null.
                val unitsLabel = (drEvent?.monthlySavedUnits?.toDouble()).toString()
                val unitsXAxis = getLocalizedString(R.string.ML_DREvent_Lbl_Savings) + "(" + getLocalizedString(R.string.ML_WU_li_kWh) + ")"
                // The third argument is the axis caption built on the line above, made from the
                // localized savings text plus the kWh unit in parentheses.
                val kwhSample = Sample(csDailyUnits, unitsLabel, unitsXAxis)
                // rank holds a color int rather than an order, and ChartValueAccessor.getColor
                // reads it back as the bar color.
                kwhSample.rank = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.dark_green_color)
                bars.add(kwhSample)

                val csMonthlyUnits = drEvent?.monthlySavedAmount?.toDouble() ?: 0.0
                // String concatenation on a Double gives text such as $5.0 for a field of 5.
                val amountLabel = "$" + drEvent?.monthlySavedAmount?.toDouble()
                val amoountXAxis = getLocalizedString(R.string.ML_DREvent_Lbl_Savings) + "($)"
                val amountSample = Sample(csMonthlyUnits, amountLabel, amoountXAxis)
                amountSample.rank = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.app_theme_color)
                bars.add(amountSample)

                val csTempAvgUnits = drEvent?.monthlyIncentiveEarned?.toDouble() ?: 0.0
                val incentiveAmountLabel = "$" + drEvent?.monthlyIncentiveEarned?.toDouble()
                val incentiveXAxis = getLocalizedString(R.string.ML_DR_Incentive_Earned) + "($)"
                val tempSample = Sample(csTempAvgUnits, incentiveAmountLabel, incentiveXAxis)
                tempSample.rank = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.tier_2_color)
                bars.add(tempSample)
            }

            0 -> {
                val csDailyUnits = drEvent?.savedUnits?.toDouble() ?: 0.0
                val unitsLabel = (drEvent?.savedUnits?.toDouble()).toString()
                val unitsXAxis = getLocalizedString(R.string.ML_DREvent_Lbl_Savings) + "(" + getLocalizedString(R.string.ML_WU_li_kWh) + ")"
                val kwhSample = Sample(csDailyUnits, unitsLabel, unitsXAxis)
                kwhSample.rank = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.dark_green_color)
                bars.add(kwhSample)

                val csMonthlyUnits = drEvent?.savedAmount?.toDouble() ?: 0.0
                val amountLabel = "$" + drEvent?.savedAmount?.toDouble()
                val amoountXAxis = getLocalizedString(R.string.ML_DREvent_Lbl_Savings) + "($)"
                val amountSample = Sample(csMonthlyUnits, amountLabel, amoountXAxis)
                amountSample.rank = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.app_theme_color)
                bars.add(amountSample)

                val csTempAvgUnits = drEvent?.incentiveEarned?.toDouble() ?: 0.0
                val incentiveAmountLabel = "$" + drEvent?.incentiveEarned?.toDouble()
                val incentiveXAxis = getLocalizedString(R.string.ML_DR_Incentive_Earned) + "($)"
                val tempSample = Sample(csTempAvgUnits, incentiveAmountLabel, incentiveXAxis)
                tempSample.rank = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.tier_2_color)
                bars.add(tempSample)
            }

            else -> {
                val csDailyUnits = drEvent?.yearlySavedUnits?.toDouble() ?: 0.0
                val unitsLabel = (drEvent?.yearlySavedUnits?.toDouble()).toString()
                val unitsXAxis = getLocalizedString(R.string.ML_DREvent_Lbl_Savings) + "(" + getLocalizedString(R.string.ML_WU_li_kWh) + ")"
                val kwhSample = Sample(csDailyUnits, unitsLabel, unitsXAxis)
                kwhSample.rank = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.dark_green_color)
                bars.add(kwhSample)

                val csMonthlyUnits = drEvent?.yearlySavedAmount?.toDouble() ?: 0.0
                val amountLabel = "$" + drEvent?.yearlySavedAmount?.toDouble()
                val amoountXAxis = getLocalizedString(R.string.ML_DREvent_Lbl_Savings) + "($)"
                val amountSample = Sample(csMonthlyUnits, amountLabel, amoountXAxis)
                amountSample.rank = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.app_theme_color)
                bars.add(amountSample)

                val csTempAvgUnits = drEvent?.yearlyIncentiveEarned?.toDouble() ?: 0.0
                val incentiveAmountLabel = "$" + drEvent?.yearlyIncentiveEarned?.toDouble()
                val incentiveXAxis = getLocalizedString(R.string.ML_DR_Incentive_Earned) + "($)"
                val tempSample = Sample(csTempAvgUnits, incentiveAmountLabel, incentiveXAxis)
                tempSample.rank = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.tier_2_color)
                bars.add(tempSample)
            }
        }

        // The same builder instance feeds both the chart data and ChartLabelFormatter, so axis
        // positions index into the same three bars.
        val barData = BarSeriesBuilder(bars, null)

        // Configure chart data
        val chartConfig = BarData()
        // Bars come from the list above through valueAccessor, drawn against the right axis at
        // half width.
        val combinedChart = CombinedChartDataBuilder(barData, valueAccessor).apply {
            formatter = ChartValueFormatter()
            shadowEnabled = false
            axisDependency = YAxis.AxisDependency.RIGHT
            barWidth = 0.5f
        }

        // The empty BarData is passed in here, and that same instance is then placed in the
        // CombinedData.
        combinedChart.buildChartData(chartConfig)

        val chartHolder = CombinedData()
        chartHolder.setData(chartConfig)

        // Apply to chart
        val chartCtrl = view?.findViewById<CombinedChart>(R.id.chartDR)

        if (chartCtrl != null) {
            // Configuration applies only while the chart view exists. Every setting below is
            // assigned before the final apply call.
            val chartConfigurator = ChartConfigurator(chartCtrl, chartCtrl, null, false, false, false)
            chartConfigurator.setAxisEnabled(true, false, false)
            chartConfigurator.chartData = chartHolder

            // Configure axis and labels
            chartConfigurator.xAxisTextColor = chartCtrl.context.getThemeColor(R.attr.niSourceTextColorPrimary)
            chartConfigurator.setXValueFormatter(ChartLabelFormatter(barData), true)
            chartConfigurator.rightAxisTextColor = chartCtrl.context.getThemeColor(R.attr.scmTextColorSecondary)
            chartConfigurator.axisScale = 1f
            chartConfigurator.viewportY = 3f
            chartConfigurator.viewportX = 3f
            chartConfigurator.axisLabelCount = 10
            chartConfigurator.highlight(1500)
            chartConfigurator.apply()
        }
    }

    /**
     * Every bar must be a Sample: each accessor casts, and a ScmBar of another type throws
     * ClassCastException.
     */
    class ChartValueAccessor : BarComparator() {

        override fun getColor(scmChartData: ScmBar): Int {
            return (scmChartData as Sample).rank
        }

        override fun toLabel(scmChartData: ScmBar): String {
            // The !! throws NullPointerException if a sample has no unit.
            return (scmChartData as Sample).unit!!
        }

        /**
         * Bar height is the sample's double value narrowed to Float.
         */
        override fun measure(scmChartData: ScmBar): Float {
            return scmChartData.value.toFloat()
        }

    }

    /**
     * Turns axis positions into text by indexing the shared bar list. Position 0 is the energy
     * bar, 1 is money and 2 is the incentive.
     */
    class ChartLabelFormatter(private val chartData: BarSeriesBuilder) : ChartValueFormatter() {

        override fun formatYAxisLabel(value: Float, axis: AxisBase?): String {
            // toInt truncates the axis value, so 1.7 reads bar 1. A position outside 0 to 2 makes
            // bars.get throw.
            val position = value.toInt()
            return if (chartData.bars.get(position) is Sample) {
                (chartData.bars.get(position) as Sample).unit ?: ""
            } else {
                ""
            }
        }

        /**
         * Returns the sample's label text, such as $5.0, or empty text when the label is null or
         * the entry is not a Sample.
         */
        override fun formatIndexLabel(position: Int, axis: XAxis?): String {
            val entry = chartData.bars.get(position)
            return if (entry is Sample) {
                entry.label ?: ""
            } else {
                ""
            }
        }
    }

}
