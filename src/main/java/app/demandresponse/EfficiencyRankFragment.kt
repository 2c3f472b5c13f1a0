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
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.nisource.R
import androidx.lifecycle.ViewModelProvider

/**
 * Shows the efficiency rank. The request is sent once the view exists, and results arrive through
 * the observers in setObservers.
 */
class EfficiencyRankFragment : BaseFragment() {

    private lateinit var viewModel: EfficiencyViewModel
    /**
     * Views cached by id. It is cleared in clearViewCache and onDestroyView, so a view from a
     * destroyed hierarchy is never returned.
     */
    private val rankAccessor: BarComparator = RankDataAccessor()
    private val usageAccessor: BarComparator = UsageDataAccessor()
    private val legendItems = arrayListOf<GoalHeader>()
    /**
     * Keys run from 1 to 12, not 0 to 11. It is filled in onViewCreated.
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
        // Labels are stored before fetchEfficiencyRank is called, so they are in place before the
        // request goes out.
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
        fetchEfficiencyRank()
    }

    override fun setObservers() {
        viewModel.getEfficiencyRankResult().observe(this, DispatchingObserver2(this))
        viewModel.getResultData().observe(this, ObserverDispatcher2(this))
    }

    private fun fetchEfficiencyRank() {
        // The keyboard is hidden before the request is sent.
        dismissKeyboard()
        viewModel.apiHelper.getEfficiencyRank()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The old views belong to the destroyed hierarchy, so cached lookups must start fresh.
        viewCache.clear()
    }

    // Looks up a view by id, caching it for later calls
    private fun findCachedView(viewId: Int): View? =
        viewCache[viewId] ?: (view?.findViewById(viewId))?.also { viewCache[viewId] = it }

    /**
     * Inflated with a null parent, so the FlexboxLayout supplies layout params on addView. The
     * cast throws if context is null or not an Activity. If layLegends is not found, the legend is
     * dropped silently.
     */
    private fun addLegendItem(name: String, colorId: Int) {
        val legendItem =
            (context as Activity).layoutInflater.inflate(R.layout.cell_item_usage_history_legend, null)
        (legendItem.findViewById(R.id.tvLegendText) as TextView).text = name
        legendItem.findViewById<View>(R.id.tvLegendColor).background =
            drawables.ShapeDrawableBuilder()
                .apply {
                    setColor(colorId)
                    setOval()
                }.build()
        (findCachedView(R.id.layLegends) as FlexboxLayout?)?.addView(legendItem)
    }

    /**
     * The index must lie within rankData.bars, or the lookup throws. Y labels truncate toward
     * zero, so 3.7 becomes "3".
     */
    class RankAxisFormatter(private val rankData: BarSeriesBuilder) : ChartValueFormatter() {
        override fun formatIndexLabel(index: Int, axis: XAxis): String {
            return (rankData.bars[index]).label.toString()
        }

        override fun formatYAxisLabel(value: Float, axis: YAxis): String {
            return value.toInt().toString()
        }
    }

    /**
     * X labels join the bar's label and year with one space. Y labels print the raw float, so 3
     * becomes "3.0".
     */
    class UsageAxisFormatter(private val usageData: BarList) : ChartValueFormatter() {
        override fun formatIndexLabel(index: Int, axis: XAxis): String {
            return "${(usageData.bars[index]).label} ${(usageData.bars[index]).year}"
        }

        override fun formatYAxisLabel(value: Float, axis: YAxis): String {
            return "$value"
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
