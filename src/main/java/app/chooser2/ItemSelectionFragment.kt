/*
 * Shows a full-screen dialog where the user picks one or several options from a list taken from
 * the fragment arguments, with optional text search. onViewCreated reads the arguments and wires
 * up the toolbar, the search field and the buttons. It then gives the same optionItems and
 * selectedItems list objects to an OptionAdapter, so the rows reflect selection edits once the
 * adapter is notified. Row taps come back through onOptionSelected, which edits selectedItems,
 * refreshes the Done button and redraws the list. applySelection passes the final selection to the
 * callbacks, while the Done button itself only calls dialogListener.onDismiss().
 */
package app.chooser2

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
import account.session.hide
import account.session.isNotNullOrBlank
import account.session.show
import app.address.AlertController
import app.address.ChooserUtils
import app.address.DismissKeyListener
import app.address.OptionSelectionListener
import app.address.SelectionCallback
import app.success.ResourceUtils
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.widget.SCMButton
import java.util.ArrayList
import q5.setToolBarThemeData
import app.decoration.SpacingItemDecoration2

class ItemSelectionFragment : ErrorDialogFragment(), OptionSelectionListener
{

    var pageTitle = ""
    var buttonTitle = ""
    var searchEnabled = false
    var multiChoice = true
    var searchHint = ""

    // Both lists are replaced from the arguments in onViewCreated, and the adapter is built
    // afterwards with these same objects, so in-place edits here are what the rows read.
    var optionItems = ArrayList<OptionItem>()
    var selectedItems = ArrayList<OptionItem>()

    // Assigned in onViewCreated; the search listener, the Clear button and onOptionSelected all
    // use it, so none of them may run before the view exists.
    lateinit var itemAdapter: OptionAdapter

    var itemCallback: OptionSelectionListener? = null
    var selectionCallback: SelectionCallback? = null
    @JvmField
    var dialogListener: AlertController? = null

    private var searchView: SearchView? = null
    private var recyclerView: RecyclerView? = null
    private val searchListener: SearchQueryListener = SearchQueryListener()

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_footprint_item_selection_filter, container, false)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        dialog?.setOnKeyListener(DismissKeyListener(this, 2))
    }

    override fun onStart()
    {
        super.onStart()
        // Stretches the dialog window to fill the screen; this is done in onStart, when the dialog
        // already exists.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    private inner class SearchQueryListener : SearchView.OnQueryTextListener
    {
        override fun onQueryTextChange(query: String?): Boolean
        {
            // Each keystroke re-filters through OptionFilter, so submitting needs no extra work.
            itemAdapter.filter.filter(query)
            return true
        }

        override fun onQueryTextSubmit(query: String?): Boolean
        {
            return true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Missing keys fall back to empty text, false flags and empty lists, so if arguments are
        // present but lack extra_is_multi_choice, multiChoice becomes false despite its true
        // default.
        arguments?.let {
            pageTitle = it.getString("extra_page_title", "")
            buttonTitle = it.getString("extra_button_title", "")
            searchHint = it.getString("extra_search_hint", "")
            it.getInt("extra_nav_button_style")
            multiChoice = it.getBoolean("extra_is_multi_choice", false)
            searchEnabled = it.getBoolean("extra_enable_search", false)
            optionItems = it.getParcelableArrayList("extra_option_items") ?: arrayListOf()
            selectedItems = it.getParcelableArrayList("extra_selected_items") ?: arrayListOf()
        }

        val toolbarData = ToolbarData()
        // The right toolbar icon dismisses the dialog, and the cast below requires the host
        // context to be an Activity.
        toolbarData.setRightIcon(ChooserUtils.getLocalizedString(R.string.scm_arrow_left), { dismiss() }, 1, ResourceUtils.getString(R.string.go_back))
        toolbarData.setCenterText(pageTitle)
        toolbarData.setToolBarDescription(pageTitle)
        (context as Activity).setToolBarThemeData(toolbarData, view)

        if (buttonTitle.isNotEmpty())
            requireView().findViewById<SCMButton>(R.id.btnDone)?.text = buttonTitle

        recyclerView = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)

        // When search is off the field is hidden entirely; a hint is applied only when it is not
        // blank.
        if (searchEnabled)
        {
            searchView?.show()
            if (searchHint.isNotNullOrBlank()) searchView?.queryHint = searchHint
            searchView?.setOnQueryTextListener(searchListener)
        }
        else
            searchView?.hide()

        // With no preselected items, Done starts out disabled.
        updateDoneButton()

        view.findViewById<Button>(R.id.btnDone)?.setOnClickListener { dialogListener?.onDismiss() }

        // Clear replaces the selection with every option, so 5 options give 5 selected, then
        // re-enables Done and redraws the rows.
        requireView().findViewById<SCMButton>(R.id.btnClear)?.setOnClickListener {
            selectedItems.run {
                clear()
                addAll(optionItems)
            }
            updateDoneButton()
            itemAdapter.notifyDataSetChanged()
        }

        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = linearLayoutManager
        // context!! throws if the fragment is no longer attached.
        itemAdapter = OptionAdapter(context!!, optionItems, selectedItems, this)

        val spacing = ResourceUtils.getDimension(R.dimen.margin_16dp).toInt()
        recyclerView?.addItemDecoration(SpacingItemDecoration2(spacing))

        recyclerView?.adapter = itemAdapter

    }

    // The option whose optionId is "0" works as select-all: tapping it while unselected selects
    // every option in either mode, and tapping it while selected in multi-choice mode clears
    // everything.
    override fun onOptionSelected(item: OptionItem)
    {
        if (selectedItems.contains(item))
        {
            // In single-choice mode, tapping the already selected option leaves it selected.
            if (multiChoice)
            {
                if (item.optionId == "0") selectedItems.clear()
                else {
                    // When every option is selected, deselecting any other option also drops
                    // optionItems[0]; with 4 options all selected, tapping the third leaves 2
                    // selected.
                    if (selectedItems.size == optionItems.size)
                        selectedItems.remove(optionItems[0])

                    selectedItems.remove(item)
                }

            }
        }
        else
        {
            if (item.optionId == "0")
            {
                selectedItems.clear()
                selectedItems.addAll(optionItems)
            }
            else
            {
                // In single-choice mode the new pick replaces the previous one.
                if (!multiChoice) selectedItems.clear()
                selectedItems.add(item)
            }
        }
        updateDoneButton()
        itemAdapter.notifyDataSetChanged()
    }

    fun updateDoneButton()
    {
        // requireView() throws if the view has not been created yet or has already been destroyed.
        requireView().findViewById<SCMButton>(R.id.btnDone).isEnabled = selectedItems.size > 0
    }

    /**
     * Hands the current selection to the callbacks: all items in multi-choice mode, only the first
     * otherwise. Nothing is delivered while nothing is selected.
     */
    fun applySelection() {
        if (selectedItems.isEmpty()) {
            return
        }
        if (multiChoice) {
            selectionCallback?.onItemsSelected(selectedItems)
        } else {
            itemCallback?.onOptionSelected(selectedItems[0])
        }
    }

    companion object
    {
        const val NO_VALUE = 0
    }
}
