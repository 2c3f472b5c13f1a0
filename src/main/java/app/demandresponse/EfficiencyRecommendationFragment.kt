/*
 * Shows either a survey start panel or a recommendation panel, chosen by the "isSurvey" argument
 * read in onCreate. In survey mode it hides the thumbs of three seek bars and sets touch listeners
 * on them, then requests recommendations. A segmented toggle in that mode swaps a child graph
 * fragment between own and neighbour views. Otherwise only the start panel shows, and its submit
 * button notifies recommendationsCallback. efficiencyData is set from outside and passed to each
 * graph fragment as a serializable argument.
 */
package app.demandresponse

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.efficiency.TouchBlocker
import app.efficiency.TouchFilterListener
import app.efficiency2.EfficiencyViewModel
import app.energy.data.NeighbourhoodData
import app.observers.ObserverDispatcher
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SegmentedGroup

class EfficiencyRecommendationFragment : BaseFragment() {

    private lateinit var viewModel: EfficiencyViewModel
    /**
     * Read only when showGraphFragment runs, so a value set later reaches only graphs created
     * after that; if it is null, the graph receives null.
     */
    @JvmField var efficiencyData: NeighbourhoodData? = null
    /**
     * Defaults to false when there are no arguments or the key is absent.
     */
    private var isSurvey: Boolean = false
    /**
     * If it is not set, pressing submit does nothing.
     */
    var recommendationsCallback: PaperlessCallback? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // onCreate runs before onViewCreated, so the flag is ready when the panel is chosen.
            isSurvey = it.getBoolean("isSurvey", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.efficiency_recomendation, container, false)
    }

    override fun createHeader(): ToolbarData? {
        return null
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The casts without '?' require that the layout holds startSurvey and recommendationLayout
        // in both branches.
        if (isSurvey) {
            (findCachedView(R.id.startSurvey) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.recommendationLayout) as LinearLayout).visibility =
                View.VISIBLE
            (findCachedView(R.id.youSeekbar) as SeekBar).thumb.mutate().alpha = 0
            (findCachedView(R.id.youSeekbar) as SeekBar)
                .setOnTouchListener(TouchFilterListener.blockTouchMode)
            (findCachedView(R.id.effectiveSeekbar) as SeekBar).thumb.mutate().alpha = 0
            (findCachedView(R.id.effectiveSeekbar) as SeekBar)
                .setOnTouchListener(TouchFilterListener.blockTouchMode)
            (findCachedView(R.id.allNeighbourSeekbar) as SeekBar).thumb.mutate().alpha = 0
            (findCachedView(R.id.allNeighbourSeekbar) as SeekBar)
                .setOnTouchListener(TouchBlocker.consumeTouchSecondary)
            // Recommendations are requested only in survey mode.
            fetchRecommendations()
            (findCachedView(R.id.segmentGroup) as SegmentedGroup?)?.setOnCheckedChangeListener(
                getOverviewToggleListener()
            )

        } else {
            (findCachedView(R.id.startSurvey) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.recommendationLayout) as LinearLayout).visibility =
                View.GONE
            (findCachedView(R.id.btnSubmit) as SCMButton).setOnClickListener {
                recommendationsCallback?.onComplete()
            }
        }


    }

    @SuppressLint("SetTextI18n")
    override fun setObservers() {
        viewModel.getRecommendationsResult().observe(this, ObserverDispatcher2(this, 3))
        viewModel.getResultData().observe(this, ObserverDispatcher(this, 3))
    }


    fun fetchRecommendations() {
        dismissKeyboard()
        // The result arrives through the observers registered in setObservers.
        viewModel.apiHelper.getAboutMyHomeResults()
    }

    /**
     * Replaces whatever graph is in containerLayout with a new one. isPower is true for the
     * "yourText" segment and false for "neighbourText".
     */
    fun showGraphFragment(isPower: Boolean) {
        val bundle = Bundle()
        bundle.putSerializable("data", efficiencyData)
        bundle.putBoolean("isPower", isPower)
        val fragmentManager = childFragmentManager
        val graphFragment = RecommendationGraphFragment()
        graphFragment.arguments = bundle
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(
            R.id.containerLayout,
            graphFragment, "EfficiencyRecommendationGraph"
        )
        // Commits even after the fragment's state has been saved; in that case the swap may be
        // lost if the state is restored.
        transaction.commitAllowingStateLoss()
    }

    // Looks up a view by id, caching it for later calls
    override fun findCachedView(viewId: Int): View? =
        viewCache[viewId] ?: (view?.findViewById<View>(viewId))?.also { viewCache[viewId] = it }

    /**
     * Inflates a legend cell with an oval swatch of the resolved colour int colorId and appends it
     * to layLegends. If layLegends is missing, the cell is not added.
     */
    fun addLegendItem(name: String, colorId: Int) {
        val legendItem =
            (context as Activity).layoutInflater.inflate(R.layout.cell_item_usage_history_legend, null)
        (legendItem.findViewById(R.id.tvLegendText) as TextView).text = name
        legendItem.findViewById<View>(R.id.tvLegendColor).background =
            drawables.ShapeDrawableBuilder()
                .apply {
                    properties.solidColor = colorId
                    setOval()
                }.build()
        (findCachedView(R.id.layLegends) as FlexboxLayout?)?.addView(legendItem)
    }

    /**
     * Ids other than yourText and neighbourText are ignored.
     */
    private fun getOverviewToggleListener() =
        RadioGroup.OnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->
            when(checkedId) {
                R.id.yourText -> showGraphFragment(true)
                R.id.neighbourText -> showGraphFragment(false)
            }
        }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
