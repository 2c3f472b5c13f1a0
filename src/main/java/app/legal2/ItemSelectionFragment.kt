/*
 * Shows a full-screen dialog listing option items, where the user picks one or several, optionally
 * narrowing the list through a search box. onViewCreated reads the title, button label, hint, mode
 * flags and the item and preselected lists from the arguments, then builds the toolbar and wires
 * the adapter. Taps reach onOptionSelected, which updates selectedItems for the current mode and
 * then refreshes the Done button and the list. The Done, Cancel, back-arrow and back-key listeners
 * are each built with this fragment, and the public getters expose its state to them.
 */
package app.legal2

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.widget.SCMButton
import account.session.hide
import account.session.isNotBlank
import account.session.show
import app.address.AlertController
import app.address.ChooserUtils
import app.address.OptionItemAdapter
import app.address.OptionSelectionListener
import app.address.SelectionCallback
import app.decoration.SpacingItemDecoration2
import formatting.CurrencyFormatter
import app.profile.OnClickDispatcher
import app.profile.ScreenClickListener
import app.success.ResourceUtils
import app.support.DispatchingClickListener
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData

class ItemSelectionFragment : ErrorDialogFragment(), OptionSelectionListener {

    var optionItems: ArrayList<OptionItem> = arrayListOf()
    /**
     * Holds the current choice. In single-choice mode, picking a new item clears this list first,
     * though preselected items from the arguments may number more than one.
     */
    private var selectedItems: ArrayList<OptionItem> = arrayListOf()
    private var pageTitle: String = ""
    private var buttonTitle = ""
    var isMultiChoice: Boolean = false
    var isSearchEnabled = false
    var searchHint = ""
    private var itemListener: OptionSelectionListener? = null
    private var selectionCallback: SelectionCallback? = null
    private var footerView: AlertController? = null

    private lateinit var itemAdapter: OptionItemAdapter

    // Read by the shared click and key listeners
    fun getSelectedItems(): ArrayList<OptionItem> = selectedItems
    fun getIsMultiChoice(): Boolean = isMultiChoice
    fun getSelectionCallback(): SelectionCallback? = selectionCallback
    fun getItemListener(): OptionSelectionListener? = itemListener
    /**
     * footerView can be set only through the onDismissListener setter, and both properties read
     * it.
     */
    val alertController: AlertController?
        get() = footerView
    var selectionListener: OptionSelectionListener?
        get() = itemListener
        set(value) {
            itemListener = value
        }
    var onDismissListener: AlertController?
        get() = footerView
        set(value) {
            footerView = value
        }

    private var searchView: SearchView? = null

    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.AppTheme
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_item_selection_with_update_cancel,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Back-key handling is delegated to DialogBackKeyListener, given this fragment; it is
        // installed on resume, once the dialog exists.
        dialog?.let { dialog ->
            dialog.also { dialog ->
                if (dialog is Dialog) {
                    dialog.setOnKeyListener(DialogBackKeyListener(this))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Sizing the window on start, after it is shown, makes the dialog fill the screen instead
        // of wrapping its content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments every field keeps its default: empty title and lists, single choice,
        // no search. Missing boolean flags read as false, and missing lists become empty lists.
        arguments?.let { args ->
            pageTitle = args.getString("extra_page_title") ?: ""
            buttonTitle = args.getString("extra_button_title") ?: ""
            searchHint = args.getString("extra_search_hint") ?: ""
            val navButtonStyle = args.getInt("extra_nav_button_style")
            isMultiChoice = args.getBoolean("extra_is_multi_choice", false)
            isSearchEnabled = args.getBoolean("extra_enable_search", false)
            optionItems =
                args.getParcelableArrayList<OptionItem>("extra_option_items")
                    ?: arrayListOf()
            selectedItems =
                args.getParcelableArrayList<OptionItem>("extra_selected_items")
                    ?: arrayListOf()
        }

        val header = ToolbarData().apply {
            // The arrow's clicks go to ScreenClickListener, created with this fragment and the
            // code 27.
            setRightIcon(
                ChooserUtils.getLocalizedString(R.string.scm_arrow_left),
                ScreenClickListener(this@ItemSelectionFragment, 27),
                1,
                ResourceUtils.getString(R.string.go_back)
            )
            setCenterText(pageTitle)
            setToolBarDescription(pageTitle)
        }
        CurrencyFormatter.setupToolbar(
            context as Activity,
            header,
            view
        )

        // An empty title keeps the label that the layout gives the Done button.
        if (buttonTitle.isNotEmpty()) {
            requireView().findViewById<SCMButton>(R.id.btnDone)?.text =
                buttonTitle
        }

        recyclerView = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)
        if (isSearchEnabled) {

            searchView?.let {
                it.show()
            }

            // The hint from the layout is replaced only by a non-blank one.
            if (searchHint.isNotBlank()) {
                searchView?.queryHint = searchHint
            }
            searchView?.setOnQueryTextListener(searchListener)
        } else {
            searchView?.let { it.hide() }
        }

        // Called before any tap so that preselected items from the arguments already enable Done.
        updateDoneButton()

        requireView().findViewById<SCMButton>(R.id.btnDone)
            ?.setOnClickListener(OnClickDispatcher(this, 18))
        requireView().findViewById<SCMButton>(R.id.btnCancel)
            ?.setOnClickListener(DispatchingClickListener(this, 19))

        val layoutManager = LinearLayoutManager(context)
        recyclerView?.layoutManager = layoutManager
        // itemAdapter is lateinit, so onOptionSelected and the search listener must not run before
        // this assignment. Passing this as listener routes item taps to onOptionSelected.
        itemAdapter = OptionItemAdapter(optionItems, selectedItems, this)

        // 16dp is converted to pixels and truncated to a whole number for the gap between rows.
        val spaceBetweenItem: Int = ResourceUtils.getDimension(R.dimen.margin_16dp).toInt()
        recyclerView?.addItemDecoration(SpacingItemDecoration2(spaceBetweenItem))
        recyclerView?.adapter = itemAdapter

    }


    /**
     * Multi-choice toggles the tapped item. In single choice, tapping the selected item changes
     * nothing and tapping another item replaces it. For example, single with [A] and a tap on B
     * gives [B]; multi with [A] and a tap on A gives [], which disables Done.
     */
    override fun onOptionSelected(item: OptionItem) {
        if (selectedItems.contains(item)) {
            if (!isMultiChoice) {
                // If isMultiChoice false, reselecting has not effect.
            } else {
                selectedItems.remove(item)
            }
        } else {
            if (!isMultiChoice) {
                // If isMultiChoice false, only keep one selectedItem
                selectedItems.clear()
            }
            selectedItems.add(item)
        }
        updateDoneButton()
        // Refreshes every row, because in single choice the previously selected row changes as
        // well.
        itemAdapter.notifyDataSetChanged()
    }

    private val searchListener: SearchView.OnQueryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
            // Filters on each keystroke through the adapter's Filter; submit only consumes the
            // event, since filtering already happened on change.
            itemAdapter.filter.filter(newText)
            return true
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            return true
        }
    }

    companion object {
        @JvmField
        val defaultFlags = 0
    }

    private fun updateDoneButton() {
        val btnDone = requireView().findViewById<SCMButton>(R.id.btnDone)
        // Done is enabled only when at least one item is selected; requireView throws if the view
        // is gone.
        btnDone.isEnabled = selectedItems.size > 0
    }
}
