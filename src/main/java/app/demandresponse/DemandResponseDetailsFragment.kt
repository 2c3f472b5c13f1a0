/*
 * Shows the details of one chart point passed in the fragment arguments. onViewCreated reads the
 * serialized ChartPoint stored under "DEMANDRESPONSEDATASET". It puts currentUsage into the title,
 * benchmarkUsage into the subtitle, and uses value as the image resource of the icon. All view
 * lookups go through findCachedView, which memoizes each view by id in viewCache. onDestroyView
 * and clearViewCache empty that cache, so views from a destroyed layout are not reused.
 */
package app.demandresponse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.address.ChooserUtils
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMTextView
import app.energy.data.ChartPoint
import app.ui.BaseFragment
import app.ui.ToolbarData

class DemandResponseDetailsFragment : BaseFragment() {

    /**
     * Assigned only in onViewCreated; as a lateinit property, reading it before that throws.
     */
    lateinit var data: ChartPoint

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_demandresponse_details, container, false)

    override fun createHeader(): ToolbarData {
        return buildHeaderWithBack(ChooserUtils.getLocalizedString(R.string.ML_DR_TITLE))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must be set before the fragment is shown, since the ChartPoint is read
        // from them on every view creation.
        data = arguments?.getSerializable("DEMANDRESPONSEDATASET") as ChartPoint
        (findCachedView(R.id.tv_title) as SCMTextView?)?.text = data.currentUsage
        (findCachedView(R.id.iv_demand) as ImageView?)?.setImageResource(data.value)
        (findCachedView(R.id.tv_subtitle) as SCMTextView).text = data.benchmarkUsage
    }

    override fun initViewModel() {

    }

    override fun setObservers() {

    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    override fun findCachedView(id: Int): View? {
        // On a cache hit, findViewById is skipped. On a miss where no view is found, nothing is
        // stored, so later calls search the layout again.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id)?.also {
                viewCache[id] = it
            }
        }
        return view
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
