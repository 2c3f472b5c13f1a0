/*
 * A full-screen dialog fragment that shows a list of option items and lets the user pick one or
 * several, with an optional search box. In onViewCreated it reads titles, mode and both item lists
 * from its arguments, then builds the toolbar, buttons and search view. It hands the items and the
 * same selectedItems list object to an OptionItemAdapter, with itself as the click listener. Row
 * clicks come back through onItemClicked, which changes that shared list in place, and search text
 * is passed to the adapter's filter.
 */
package app.fenberen

import account.session.AppHelpers
import account.session.hide
import account.session.isBlank
import account.session.isNotBlank
import account.session.show
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AlertController
import app.address.ChooserUtils
import app.decoration.SpacingItemDecoration2
import language.LanguageCache as LabelStore
import logging.ErrorLogger
import prefs.PreferenceStore
import app.success.ResourceUtils
import toolbar.ToolbarHelper.applyToolbar
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class OptionFilterDialog : ErrorDialogFragment(), OnItemClickListener {
    companion object {
        /**
         * Uses 0, the value of DialogFragment's normal style, so the theme set in onCreate alone
         * decides the dialog's look.
         */
        const val STYLE_NORMAL = 0

        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned only at the end of onViewCreated; the search listener and onItemClicked read it, so
     * they must not run before the view is built.
     */
    lateinit var itemAdapter: OptionItemAdapter
    var languageHelper: AlertController? = null
    /** The close callback under the name the click dispatchers read: onClose() = languageHelper.close(). */
    fun interface CloseListener { fun onClose() }
    /**
     * Null while languageHelper is unset; every read builds a new wrapper, so two reads never
     * return the same instance.
     */
    val filterListener: CloseListener? get() = languageHelper?.let { h -> CloseListener { h.close() } }
    var itemsLoadedListener: OnItemsLoadedListener? = null
    var selectionCallback: OnItemClickListener? = null

    var enableSearch: Boolean = false
    var optionItems: ArrayList<FilterOptionItem> = ArrayList()
    var selectedItems: ArrayList<FilterOptionItem> = ArrayList()

    var pageTitle: String = ""
    var buttonTitle: String = ""
    var multiChoice: Boolean = true
    var searchHint: String = ""

    var searchView: SearchView? = null
    var recyclerView: RecyclerView? = null

    private val searchListener: SearchView.OnQueryTextListener =
        object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Filters on every keystroke; the adapter's filter decides how null or blank text
                // is handled.
                itemAdapter.filter.filter(newText)
                return true
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning true marks the submit as handled, so SearchView skips its default
                // action; the list is already filtered by then.
                return true
            }
        }

    /**
     * In multi-choice mode a click toggles the item. In single-choice mode a click replaces the
     * selection, and clicking the selected item keeps it selected. contains and remove rely on
     * FilterOptionItem equality.
     */
    override fun onItemClicked(item: FilterOptionItem) {
        if (selectedItems.contains(item)) {
            if (multiChoice) {
                selectedItems.remove(item)
            }
        } else {
            if (!multiChoice) {
                selectedItems.clear()
            }
            selectedItems.add(item)
        }
        // The adapter holds this same selectedItems list, so a full rebind redraws the selected
        // state of every visible row.
        itemAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_footprint_item_selection_filter, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (dialog != null) {
            dialog!!.setOnKeyListener(DialogKeyListener(this))
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // The dialog window exists by onStart; stretching it to MATCH_PARENT on both axes
            // makes the dialog fill the screen.
            val window = dialog!!.window
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When arguments exist, absent keys fall back to empty strings, false and empty lists, so
        // multiChoice becomes false unless it is passed. Without arguments the field defaults
        // stay, and multiChoice remains true.
        if (arguments != null) {
            pageTitle = requireArguments().getString("extra_page_title", "")
            buttonTitle = requireArguments().getString("extra_button_title", "")
            searchHint = requireArguments().getString("extra_search_hint", "")
            val navButtonStyle =
                requireArguments().getInt("extra_nav_button_style")
            multiChoice = requireArguments().getBoolean("extra_is_multi_choice", false)
            enableSearch = requireArguments().getBoolean("extra_enable_search", false)
            optionItems = requireArguments().getParcelableArrayList("extra_option_items")?:ArrayList()
            selectedItems = requireArguments().getParcelableArrayList("extra_selected_items")?:ArrayList()
        }

        // The right icon slot holds a back arrow that dismisses the dialog; pageTitle also serves
        // as the toolbar's description.
        val toolbarData = ToolbarData()
        toolbarData.setRightIcon(
            ChooserUtils.getLocalizedString(R.string.scm_arrow_left),
            { dismiss() },
            1,
            AppHelpers.getStringResource(R.string.go_back)
        )

        toolbarData.setCenterText(pageTitle)
        toolbarData.setToolBarDescription(
            pageTitle
        )

        applyToolbar(
            context as Activity,
            toolbarData,
            view
        )

        if(buttonTitle.isNotEmpty()) {
            val btnDone  = view.findViewById<SCMButton>(R.id.btnDone)
            btnDone?.text = buttonTitle
        }

        recyclerView = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)

        // The query listener is attached only when search is enabled, so a hidden search view
        // never filters the list. A blank hint leaves the layout's own hint in place.
        if(enableSearch){
            searchView?.let { it.show() }
            searchView?.apply {
                if (searchHint.isNotBlank()) {
                    this@OptionFilterDialog.searchView?.queryHint = searchHint
                }
                setOnQueryTextListener(searchListener)
            }
        }
        else
        {
            searchView?.let { it.hide() }
        }

        val btnClear = view.findViewById<SCMButton>(R.id.btnClear)
        // Labelled with the localized cancel string; its click only dismisses the dialog.
        btnClear.text = AppHelpers.getLocalizedResourceString(R.string.ML_BillPayment_Button_Cancel)
       val btnDone = view.findViewById<Button>(R.id.btnDone)
      btnDone?.let { button ->
                var buttonText =
                    ChooserUtils.getLocalizedString(R.string.ML_Master_accbtn_Submit)
                // The stored preference must be a String, or the cast throws; "EN" is used when
                // nothing is stored.
                val languageCode = PreferenceStore.get("com.pelnelio.scm.language_code", "EN") as String
                // Loads the labels synchronously when none are cached yet
                if (LabelStore.labels.isEmpty()) {
                    var loaded: Any? = ArrayList<Any>(1)
                    val executor = Executors.newSingleThreadExecutor()
                    // Calling shutdown right after submit still lets the queued load finish. The
                    // get below blocks the calling thread until loadLabels returns.
                    val future = executor.submit(Callable { LabelStore.loadLabels(languageCode) })
                    executor.shutdown()
                    try {
                        // On interruption or a failed load the error is only logged, and the label
                        // cache may stay empty.
                        loaded = future.get()
                    } catch (e: InterruptedException) {
                        ErrorLogger.log(e)
                    } catch (e: ExecutionException) {
                        ErrorLogger.log(e)
                    }
                    val labels = loaded as List<*>?
                }
                // The localized submit text is the lookup key; a missing or blank entry keeps that
                // text unchanged.
                val translated = LabelStore.labels[buttonText]
                if (!translated.isBlank()) {
                    buttonText = translated!!
                }
                button.text = buttonText
            }

        // Done handling is delegated to ClickDispatcher, which receives this fragment and the code
        // 23.
        btnDone?.setOnClickListener(app.locationsearch.ClickDispatcher(this, 23))

        btnClear?.setOnClickListener { dismiss() }
        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        // The adapter receives the same list objects rather than copies, so onItemClicked's
        // changes are visible to it. context!! requires the fragment to be attached.
        itemAdapter = OptionItemAdapter(
            context!!,
            optionItems,
            selectedItems,
            this@OptionFilterDialog
        )
        // The 16dp margin dimension is truncated to whole pixels for the item spacing.
        val dimpx = ResourceUtils.getDimension(R.dimen.margin_16dp).toInt()
        recyclerView?.addItemDecoration(
            SpacingItemDecoration2(dimpx)
        )
        recyclerView?.adapter = itemAdapter
    }
}
