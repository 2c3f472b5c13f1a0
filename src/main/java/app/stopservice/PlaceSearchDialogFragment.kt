/*
 * Runs a full-screen dialog that searches addresses. A submitted query is debounced for 750 ms on
 * the main thread before fetchPlaceSuggestions asks the AddressViewModel API for suggestions, and
 * fetchPlaceDetails requests details for placeId. Replies reach the observers registered in
 * onCreate on placeSuggestionsLive, placeDetailLive and resultData. The starting text and ldc come
 * from arguments built by createArgs. show() builds the fragment, attaches the listener and
 * arguments, then shows it. Views are cached in viewCache until onDestroyView, and onDestroy
 * cancels any pending search.
 */
package app.stopservice

import account.session.AppHelpers
import account.session.isNotBlank
import account.session.show
import account.session.hide
import account.session.trimmedOrEmpty
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.model2.Address
import app.account.model2.TextPair
import decoration.SpacingItemDecoration
import app.demandresponse.LiveDataObserver
import app.header.createAppHeader
import app.observers.ObserverAdapter
import app.profile.ScreenClickListener
import app.services.vm.AddressViewModel
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMProgressBar

class PlaceSearchDialogFragment : ErrorDialogFragment() {
    /** The account the search is for, named in the not-serviced message. */
    var accountNumber = ""

    /** Hides the search's loader. */
    fun hideProgress() {
        (findCachedView(R.id.pbLoader) as SCMProgressBar?)?.hide()
    }

    lateinit var placesViewModel: AddressViewModel
    /**
     * A null lookup is stored but tried again on the next call, because getOrPut treats null as
     * absent.
     */
    var viewCache = mutableMapOf<Int, View?>()
    @JvmField
    var searchText = ""
    @JvmField
    var placeSelectedListener: PlaceSelectedListener? = null
    @JvmField
    var placeId: String = ""
    /**
     * This is read in onViewCreated and falls back to AppHelpers.getDefaultLdc(true) when the
     * argument is absent or null.
     */
    var ldc: String = ""
    val suggestions: MutableList<TextPair> = mutableListOf()

    /**
     * The same instance is both posted and removed, which lets removeCallbacks cancel a pending
     * search.
     */
    val searchRunnable = Runnable {
        this@PlaceSearchDialogFragment.fetchPlaceSuggestions()
    }
    /**
     * The handler runs on the main looper, so the delayed search runs on the UI thread and can
     * touch the loader view.
     */
    val handler = Handler(Looper.getMainLooper())

    val queryListener = object : SearchView.OnQueryTextListener {
        // Typing alone never starts a search; only submitting does.
        override fun onQueryTextChange(newText: String?): Boolean = true
        // If "a" and then "ab" are both submitted within 750 ms, the first post is removed and one
        // search runs for "ab".
        override fun onQueryTextSubmit(query: String?): Boolean {
            searchText = query.trimmedOrEmpty()
            handler.removeCallbacks(searchRunnable)
            handler.postDelayed(searchRunnable, 750)
            return true
        }
    }

    interface PlaceSelectedListener {
        fun onPlaceSelected(placeId: String, address: Address, dialog: DialogFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only affects a dialog not yet created, so it is called here, before
        // onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
        // The observers use the fragment's own lifecycle rather than the view's, so they are
        // registered once per fragment instance.
        placesViewModel = ViewModelProvider(this).get(AddressViewModel::class.java).apply {
            placeSuggestionsLive.observe(this@PlaceSearchDialogFragment, LiveDataObserver(this@PlaceSearchDialogFragment, 23))
            placeDetailLive.observe(this@PlaceSearchDialogFragment, FragmentResultObserver(this@PlaceSearchDialogFragment, 0))
            resultData.observe(this@PlaceSearchDialogFragment, ObserverAdapter(this@PlaceSearchDialogFragment, 7))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_place_search_dialog, container, false)

    override fun onDestroy() {
        // This stops a pending search from running after the fragment is destroyed.
        handler.removeCallbacks(searchRunnable)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so resizing it to full screen happens here.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a null stored value give "", because Bundle.getString returns the
        // default in both cases.
        searchText = arguments?.getString("com.pelnelio.scm.SEARCH_TEXT", "").trimmedOrEmpty()
        ldc = arguments?.getString("com.pelnelio.scm.LDC", AppHelpers.getDefaultLdc(true)).trimmedOrEmpty()

        // The header is attached only when the context is an Activity; otherwise the dialog has no
        // toolbar.
        ToolbarData().apply {
            setRightIcon(
                GlobalAccess.getGlobalApp().getString(R.string.scm_arrow_left),
                ScreenClickListener(this@PlaceSearchDialogFragment, 22),
                1,
                GlobalAccess.getGlobalApp().resources.getString(R.string.go_back)
            )
            setCenterText(getLocalizedString(R.string.ML_Search_Address))
            setToolBarDescription(getLocalizedString(R.string.ML_Search_Address))
        }.also {
            if (context is Activity)
                (context as Activity).createAppHeader(it, view)
        }

        // RecyclerView
        val mLayoutManager = LinearLayoutManager(context)
        (findCachedView(R.id.rvPlaces) as RecyclerView?)?.layoutManager = mLayoutManager
        (findCachedView(R.id.rvPlaces) as RecyclerView?)?.run {
            // Converting the dimension to int and back drops the fraction, so 16.5 becomes 16.0.
            val decoration = SpacingItemDecoration(
                context,
                startPadding = GlobalAccess.getGlobalApp().resources.getDimension(R.dimen.margin_16dp).toInt().toFloat(),
                endPadding = GlobalAccess.getGlobalApp().resources.getDimension(R.dimen.margin_16dp).toInt().toFloat()
            )
            addItemDecoration(decoration)
        }

        (findCachedView(R.id.searchView) as SearchView?)?.setOnQueryTextListener(queryListener)
        // The listener is set first, because setQuery with submit true calls onQueryTextSubmit. A
        // starting text therefore schedules a search, while an empty start just focuses the field.
        if ((searchText).isNotBlank()) {
            (findCachedView(R.id.searchView) as SearchView?)?.setQuery(searchText, true)
        } else {
            (findCachedView(R.id.searchView) as SearchView?)?.requestFocus()
        }
    }

    /** Closes the dialog, as the toolbar's back arrow does. */
    fun goBack() = dismiss()

    /** Forgets the finished search once its result has gone to the listener. */
    fun resetSearchState() {
        searchText = ""
        placeId = ""
    }

    /**
     * This sends the current placeId, which may still be the empty string.
     */
    fun fetchPlaceDetails() {
        closeActivityDialog()
        placesViewModel.getApi().getPlaceDetails(placeId)
    }

    /**
     * Blank text sends nothing and leaves the loader untouched. Otherwise the loader shows until
     * hideProgress is called.
     */
    fun fetchPlaceSuggestions() {
        if ((searchText).isNotBlank()) {
            (findCachedView(R.id.pbLoader) as SCMProgressBar?)?.show()
            placesViewModel.getApi().getPlaceSuggestions(searchText)
        }
    }

    /**
     * This repeats the named request; any other name, including null, does nothing.
     */
    fun onApiResult(method: String?) {
        when (method) {
            "GET_PLACE_SUGGESTIONS" -> fetchPlaceSuggestions()

            "GET_PLACE_DETAIL" -> fetchPlaceDetails()
        }
    }

    fun findCachedView(resId: Int): View? = viewCache.getOrPut(resId) {
        view?.findViewById(resId)
    }

    override fun clearViewCache() = viewCache.clear()

    companion object {
        const val DEFAULT_STYLE = STYLE_NORMAL

        // A null searchText is stored as null, and onViewCreated reads it back as "".
        fun createArgs(searchText: String?, ldc: String) = Bundle()
            .apply {
                putString("com.pelnelio.scm.SEARCH_TEXT", searchText)
                putString("com.pelnelio.scm.LDC", ldc)
            }

        // The listener and arguments are set before showing. With a null fm the fragment is built
        // but never shown.
        fun show(fm: FragmentManager?, args: Bundle?, placeSelectedListener: PlaceSelectedListener?) {
            val fragment = PlaceSearchDialogFragment()
            fragment.placeSelectedListener = placeSelectedListener
            fragment.arguments = args
            fm?.let { fragment.show(it, "PlaceSearchDialogFragment") }
        }
    }
}
