/*
 * Shows a full-screen dialog that lists device types and returns the one flagged as default to a
 * ThermostatCallback. onViewCreated builds the toolbar and the list. It sends Cancel to
 * ClickDispatcher code 6, and it sends Next to ActionClickListener mode 0, which reads this
 * dialog's adapter and listener and then dismisses the dialog. Every view lookup goes through
 * findCachedView, whose id-to-view cache must be emptied when the view is destroyed.
 */
package app.thermostat2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.Device
import app.address.ChooserUtils
import app.stopservice.ClickDispatcher
import app.success.ResourceUtils
import app.support.DispatchingClickListener
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import app.smartdevice.DeviceTypeAdapter as SelctionAddItemAdapter
import app.decoration.SpacingItemDecoration2
import formatting.CurrencyFormatter
import account.session.AppHelpers

class DeviceTypePickerDialog(
    var deviceTypes: ArrayList<Device>,
    var listener: ThermostatCallback
) : ErrorDialogFragment() {

    /**
     * Maps view ids to views of the current hierarchy only. It is filled lazily by findCachedView.
     */
    var viewCache25 = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache25.clear()
    }

    companion object {
        /**
         * Zero serves two purposes: it selects branch 0 in ActionClickListener for the Next
         * button, and it is the mode argument of the list's spacing decoration.
         */
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The plain app theme, rather than a dialog theme, makes the dialog render like a normal
        // screen.
        setStyle(
            STYLE_NORMAL,
            R.style.AppTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? = inflater.inflate(
        R.layout.list_item_to_add,
        viewGroup,
        false
    )

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after destruction drops references to the old views. Without it, a recreated
        // view would get detached views back from findCachedView.
        clearViewCache()
    }

    override fun onStart() {
        super.onStart()
        // A size of -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        // The step is skipped when there is no dialog or window.
        if (this.dialog != null && this.dialog!!.window != null) {
            this.dialog!!.window!!.setLayout(-1, -1)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        ToolbarData().also {
            // The left-arrow icon sends code 23 back to this fragment and uses the localized "go
            // back" text for accessibility.
            it.setRightIcon(
                ChooserUtils.getString(
                    R.string.scm_arrow_left,
                    "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"
                ),
                DispatchingClickListener(this, 23),
                1,
                AppHelpers.getStringResource(R.string.go_back)
            )
            it.setCenterText(
                "Please Select Your Device"
            )
            it.setToolBarDescription(
                "Please Select Your Device"
            )
        }.let {
            // The context is cast to Activity, so the dialog must be hosted in an activity.
            CurrencyFormatter.setupToolbar(this.context as Activity, it, view)
        }
        (this.findCachedView(R.id.recyclerViewFolderList) as RecyclerView?)!!.layoutManager =
            LinearLayoutManager(this.activity)
        (this.findCachedView(R.id.recyclerViewFolderList) as RecyclerView?)!!.addItemDecoration(
            SpacingItemDecoration2(
                ResourceUtils.getDimensionPixels(R.dimen.margin_16dp).toInt(),
                DEFAULT_MODE, 2
            )
        )
        (this.findCachedView(R.id.recyclerViewFolderList) as RecyclerView?)!!.adapter =
            SelctionAddItemAdapter(deviceTypes)
        (this.findCachedView(R.id.btnCancel) as SCMButton?)!!.setOnClickListener(
            ClickDispatcher(this, 6)
        )
        (this.findCachedView(R.id.btnNext) as SCMButton?)!!.text = AppHelpers.getLocalizedResourceString(R.string.ML_UserRegistration_Btn_Next)
        (this.findCachedView(R.id.btnNext) as SCMButton?)!!.setOnClickListener(
            ActionClickListener(this, DEFAULT_MODE)
        )
    }

    // Looks a view up by id in the fragment's view, caching the hits.
    fun findCachedView(id: Int): View? {
        // A cached hit skips findViewById.
        var view = viewCache25[id]
        if (view == null) {
            // A miss with no view or no matching id returns null and caches nothing, so the lookup
            // is retried on the next call. A found view is stored.
            view = this.view?.findViewById(id) ?: return null
            viewCache25[id] = view
        }
        return view
    }
}
