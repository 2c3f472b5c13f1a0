/*
 * Shows one PromotionDetail passed in the fragment arguments: its title in the toolbar and on the
 * page, its HTML description, and its image. A button on the page expands a CalreRelController
 * bottom sheet, and back presses go to that sheet first. createHeader reads the lateinit
 * promotion, so it throws if it is called before onViewCreated has set it.
 */
package app.demandresponse

import account.session.AppHelpers
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import app.efficiency2.EfficiencyViewModel
import app.energy.data.PromotionDetail
import app.imageloader.GlideImageLoader
import app.calrerel.CalreRelController
import app.ui.BaseFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scmimageloadinglib.view.SCMImageView

class ApplicationDetailFragment : BaseFragment() {

    /**
     * Stays null when the layout has no cvStatusBottomSheet card, and then back handling and the
     * status button do nothing.
     */
    var statusBottomSheet: CalreRelController? = null
    lateinit var waysToSaveData: PromotionDetail

    /**
     * Lets the bottom sheet handle the back press when one exists. With no sheet the result is
     * false.
     */
    override fun isBackEnabled(): Boolean {
        return statusBottomSheet?.onBackPressed() ?: false
    }

    override fun createHeader(): ToolbarData {

        return buildHeaderWithBack(waysToSaveData.title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.my_application_detail_fragment, container, false)
    }

    override fun initViewModel() {
        ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun setObservers() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument key here is "WaysToSaveData". A missing argument makes this cast throw
        // before any view is bound.
        waysToSaveData = arguments?.getSerializable("WaysToSaveData") as PromotionDetail
        requireView().findViewById<CardView?>(R.id.cvStatusBottomSheet)?.let {
            // activity!! throws if the fragment is no longer attached to an activity when the card
            // is found.
            statusBottomSheet = CalreRelController(activity!!, it)
        }
        requireView().findViewById<View>(R.id.title)?.let {
            (it as SCMTextView).text = waysToSaveData.title
        }
        requireView().findViewById<View>(R.id.description)?.let {
            (it as SCMTextView).text = Html.fromHtml(waysToSaveData.description, Html.FROM_HTML_MODE_LEGACY)
        }

        // The stored image path is built into a full URL under the "Efficiency" section before it
        // is loaded into detailImage.
        GlideImageLoader.INSTANCE.loadUri(
            Uri.parse(AppHelpers.buildImageUrl(waysToSaveData.imageUrl, "Efficiency")),
            requireView().findViewById<SCMImageView>(R.id.detailImage),
            -1, -1, null, null, 2
        )

        val registerButton = requireView().findViewById<SCMButton?>(R.id.btnStatus)
        // If there is no bottom sheet, the click is ignored.
        registerButton?.setOnClickListener {
            statusBottomSheet?.expand()
        }
    }

}
