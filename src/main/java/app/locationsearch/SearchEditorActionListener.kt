/*
 * Handles the search or done key on a search box for two screens, chosen by mode. Mode 0 searches
 * PaymentLocationFragment's loaded locations, and any other mode searches an OutageFragment. Each
 * branch casts target to its fragment type, so the mode must match the fragment passed in. Payment
 * and outage-map matching is a case-insensitive substring test, and results go to the map or list
 * child that matches the display mode. An alert or toast reports a miss, and only the search and
 * done actions are consumed.
 */
package app.locationsearch

import android.view.KeyEvent
import android.widget.TextView
import app.ui.BaseFragment
import com.google.android.gms.maps.model.LatLng
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMEditText
import app.maps.OutageDataChangeListener
import app.outage.OutageSummary
import app.outage3.OutageFragment
import app.payment.PaymentLocation
import account.session.ScmAlertDialog
import account.session.hideKeyboardFromActivity
import kotlin.collections.orEmpty

class SearchEditorActionListener(val target: BaseFragment, val mode: Int) : TextView.OnEditorActionListener {

    override
    fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when(mode){
            0->{
                // Throws ClassCastException if mode 0 is paired with any other fragment.
                val consumed = target as PaymentLocationFragment
                // 3 and 6 are EditorInfo.IME_ACTION_SEARCH and IME_ACTION_DONE; every other action
                // falls through to return false.
                if ((actionId == 3) || actionId == 6) {
                    if ("${consumed.searchView?.getText()}".isEmpty()) {
                        // An empty box shows the same message as a search with no matches;
                        // getActivity()!! throws if the fragment is no longer attached.
                        ScmAlertDialog.show(consumed.getLocalizedString(R.string.ML_Outages_ErrMsg_EnterCityZip), consumed.getActivity()!!)
                    } else {
                        val searchText = "${consumed.searchView?.getText()}"
                        val filteredpaymentLocations: ArrayList<PaymentLocation> = ArrayList()
                        var isDataAvail = false
                        // With no locations loaded nothing can match, so the no-match alert below
                        // fires.
                        if (consumed.paymentLocations != null) {
                            val size: Int = consumed.paymentLocations!!.size
                            for (index in 0 until size) {
                                val paymentLocation = consumed.paymentLocations?.get(index)
                                // The match ignores case and accepts partial text, against either
                                // the address or the zip.
                                if (paymentLocation?.address.orEmpty().contains(searchText, true) ||
                                    paymentLocation?.zip.orEmpty().contains(searchText, true)) {
                                    // Example: searching "main" keeps an address "12 Main St" and
                                    // any location whose zip contains that text, in the list's
                                    // original order.
                                    filteredpaymentLocations.add(consumed.paymentLocations!!.get(index))
                                    isDataAvail = true
                                }
                            }

                        }
                        if (isDataAvail) {
                            // 1 is MAP_DISPLAY_MODE, so the map gets both the matches and the full
                            // list. In any other mode only a list child implementing
                            // PaymentLocationListCallback gets the matches, through
                            // populateAdapter rather than updateLocations.
                            if (consumed.displayMode == 1) {
                                consumed.notifyMapCallback(
                                    true,
                                    filteredpaymentLocations,
                                    consumed.paymentLocations
                                )
                            } else if (consumed.listFragment is PaymentLocationListCallback) {
                                (consumed.listFragment as PaymentLocationListCallback).populateAdapter(filteredpaymentLocations)
                            }
                        }

                        // The keyboard is not hidden on this path, unlike the outage branches.
                        if (!isDataAvail) {
                            ScmAlertDialog.show(consumed.
                            getLocalizedString(R.string
                                .ML_Outages_ErrMsg_EnterCityZip), consumed.getActivity()!!)
                        }

                    }
                    // Consumed whether or not anything matched, so the editor does not also run
                    // its default action.
                    return true;
                }
                return false;

            }
            else->{
                // Any mode other than 0 assumes an OutageFragment, whose search box is the
                // edtSearch view inside the fragment's own layout rather than the activity's.
                val consumed = target as OutageFragment

                if (actionId == 3 || actionId == 6) {
                    if ("${consumed.view?.findViewById<SCMEditText>(R.id.edtSearch)?.getText()}".isEmpty()) {
                        ScmAlertDialog.show(consumed
                        .getLocalizedString(R.string
                                .ML_Outages_ErrMsg_EnterCityZip), consumed.getActivity()!!)
                        consumed.getActivity()?.hideKeyboardFromActivity()
                    } else {
                        val searchText = "${consumed.view?.findViewById<SCMEditText>(R.id.edtSearch)?.getText()}"
                        // 2 selects the list view, and any other displayMode is treated as the
                        // map.
                        if (consumed.displayMode == 2) {
                            //if outage list or details show, do search
                            if (consumed.listFragment != null) {
                                consumed.shouldReload = false
                                var outageSummaryList: ArrayList<OutageSummary> =
                                    ArrayList<OutageSummary>()
                                outageSummaryList = if (consumed.shouldReload) consumed
                                    .filterOutages(searchText, OutageFragment.outageList) else consumed
                                    .filterOutages(searchText, OutageFragment.filteredOutages)
                                val size: Int = outageSummaryList.size
                                var isDataAvail = false

                                // Only the presence of a group with at least one summary is
                                // checked, and the loop stops at the first such group.
                                for (index in 0 until size) {
                                    if (outageSummaryList
                                        .get(index)
                                        .summaries.size > 0
                                    ) {
                                        isDataAvail = true
                                        break
                                    }
                                }

                                if (!isDataAvail) {
                                    ScmAlertDialog.show(consumed
                                        .getLocalizedString(R.string
                                            .ML_Outages_ErrMsg_EnterCityZip), consumed.getActivity()!!)
                                    consumed.getActivity()?.hideKeyboardFromActivity()
                                }
                            }
                        } else {
                            //if in map, fit the map to the matching outages
                            if (consumed.mapFragment != null) {

                                // Missing outage data or a null outage list gives null here, which
                                // the next step turns into an empty coordinate list.
                                val outageList =
                                    consumed
                                        .outageFilter.outageData
                                        ?.outages?.filter {
                                            // An outage is kept when either its city or its zip
                                            // contains the search text, ignoring case.
                                            it.city.orEmpty().contains(searchText, true) ||
                                                it.zip.orEmpty().contains(searchText, true)
                                        }

                                // Each kept outage becomes one LatLng from its latitude and
                                // longitude, in list order.
                                val latLngList = (outageList?.map {
                                    LatLng(
                                        it.latitude,
                                        it.longitude
                                    )
                                } as? ArrayList<LatLng>).orEmpty()
                                // No coordinates means no match, so a no-record toast replaces the
                                // map fit; the keyboard is hidden in both cases.
                                if (latLngList.isNotEmpty()) {
                                    if (consumed.mapFragment is OutageDataChangeListener) {
                                        (consumed.mapFragment as OutageDataChangeListener).fitMapToLatLngs(
                                            latLngList
                                        )
                                    }
                                } else
                                    consumed.showErrorToast(consumed
                                        .getLocalizedString(R.string.ML_NO_RECORD_FOUND))
                                consumed.getActivity()?.hideKeyboardFromActivity()
                            }
                        }
                    }
                    // Consumed for search and done even when the needed child fragment is absent
                    // and nothing visible happens.
                    return true;
                }

                return false;
            }
        }
}
}
