/*
 * Shows a full-screen list of option items for the user to pick from, with optional search and
 * either terms or paperless-billing text. Builder.show packs titles, flags and lists into the
 * arguments bundle and sets the listener and result handler directly on the new fragment.
 * onViewCreated reads that bundle back, then wires the toolbar, buttons, search view and the list.
 * The fragment and its OptionItemAdapter share one selected-items list: onOptionSelected edits it
 * in place and refreshes the adapter. applySelection closes the dialog and hands the selection to
 * selectionCallback in multi-choice mode, or to listener otherwise.
 */
package app.address

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickDispatcher
import app.decoration.SpacingItemDecoration2
import app.screen.ScreenController
import app.success.ResourceUtils
import app.ui.ClickHandler
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import account.session.isNotBlank
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView

/**
 * A fragment representing a list of Items.
 */
class ItemSelectionDialogFragment private constructor() : ErrorDialogFragment(),
        OptionSelectionListener {
    companion object {
        val defaultNavStyle = 0
    }

    /**
     * Public, but onViewCreated overwrites it from extra_is_multi_choice whenever arguments exist,
     * so a value set earlier does not survive.
     */
    var isMultiChoice: Boolean = false
    private var enableSearch: Boolean = false
    private var dismissOnSelect: Boolean = false
    private var optionItems: ArrayList<OptionItem> = ArrayList()
    /**
     * The same list object goes to itemAdapter, which reads it when binding rows. Replacing the
     * list after onViewCreated, rather than editing it, would leave the adapter on the old list.
     */
    private var selectedItemList: ArrayList<OptionItem> = ArrayList()
    /**
     * Returns the live list, not a copy, so callers see later taps and can change the selection.
     */
    val selectedItems: ArrayList<OptionItem>
        get() = selectedItemList
    private var pageTitle: String = ""
    private var buttonTitle: String = ""
    private var searchHint: String = ""
    lateinit var itemAdapter: OptionItemAdapter
    var listener: OptionSelectionListener? = null
    var selectionCallback: SelectionCallback? = null
    @JvmField var resultHandler: AlertController? = null
    private var searchView: SearchView? = null
    private var recyclerView: RecyclerView? = null
    private var termsView: TextView? = null
    private var termsClickView: TextView? = null
    private var showTerms: Boolean = false
    private var showPaperlessBilling: Boolean = false
    /**
     * Built once per fragment and attached to the search view only when search is enabled.
     */
    private val queryListener = SearchQueryListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the match-parent window set in onStart so the list fills the screen in the
        // app theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_item_selection_app_settings, container, false)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reattached on every resume. When the fragment has no dialog, dialog is null and no key
        // listener is set.
        dialog?.setOnKeyListener(BackKeyListener(this))
    }

    override fun onStart() {
        super.onStart()

        val dialog = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // Sized here because the dialog window exists by onStart; MATCH_PARENT in both
            // directions makes it full screen.
            dialog.window?.setLayout(width, height)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // These keys must match the ones Builder.show writes. Missing strings become empty and
        // missing lists become new empty ArrayLists, so later code never sees null.
        arguments?.run {
            pageTitle = this.getString("extra_page_title", "")
            buttonTitle = this.getString("extra_button_title", "")
            searchHint = this.getString("extra_search_hint", "")

            val navButtonStyle = this.getInt("extra_nav_button_style")
            isMultiChoice = this.getBoolean("extra_is_multi_choice", false)
            enableSearch = this.getBoolean("extra_enable_search", false)
            dismissOnSelect = this.getBoolean("extra_dismiss_on_select", false)
            optionItems =
                getParcelableArrayList<OptionItem>("extra_option_items") ?: ArrayList()
            selectedItemList =
                getParcelableArrayList<OptionItem>("extra_selected_items") ?: ArrayList()
            showTerms = this.getBoolean("TERMS_CONDITIONS_VISIBILITY", false)
            showPaperlessBilling = this.getBoolean("PAPERLESS_BILLING_VISIBILITY", false)
        }

        val toolbarData = ToolbarData().apply {
            setRightIcon(
                ResourceUtils.getLocalizedString(R.string.scm_arrow_left),
                ActionClickListener(this@ItemSelectionDialogFragment,
                    0),
                1,
                ResourceUtils.getString(R.string.go_back)
            )
            setCenterText(pageTitle)
            setToolBarDescription(pageTitle)
        }
        // Casts context to Activity, so the fragment must be attached to an Activity when its view
        // is created.
        ScreenController.setupToolbar(context as Activity, toolbarData,view)

        val btnDone: SCMButton? = view.findViewById(R.id.btnDone)
        // Only a non-empty title replaces the button text that comes from the layout.
        if (buttonTitle.length > 0) {
            btnDone?.text = buttonTitle
        }
        recyclerView = view.findViewById(R.id.rvOptionItem)
        searchView = view.findViewById(R.id.searchView)
        if (enableSearch) {
            searchView?.apply {
                visibility = View.VISIBLE
                if (searchHint.isNotBlank()) {
                    queryHint = searchHint
                }
                setOnQueryTextListener(queryListener)
            }
        } else {
            searchView?.visibility = View.GONE
        }
        termsView = view.findViewById(R.id.tvTermsAndConditions)
        termsClickView = view.findViewById(R.id.tvTermsAndConditionsClick)
        val tvPaperlessBillingTitle =
            view.findViewById<TextView>(R.id.tvPaperlessBillingTitleText)
        val tvPayAsYouGo = view.findViewById<SCMTextView>(R.id.tvPayAsYouGo)

        // The two text modes exclude each other. Paperless billing shows its title and hides both
        // terms texts and the pay-as-you-go text; otherwise the reverse holds.
        if (showPaperlessBilling) {
            tvPaperlessBillingTitle?.visibility = View.VISIBLE
            termsView?.visibility = View.GONE
            termsClickView?.visibility = View.GONE
            tvPayAsYouGo?.visibility = View.GONE
        } else {
            tvPaperlessBillingTitle?.visibility = View.GONE
            termsView?.visibility = View.VISIBLE
            termsClickView?.visibility = View.VISIBLE
            tvPayAsYouGo?.visibility = View.VISIBLE
        }
        btnDone?.setOnClickListener(ClickHandler(this@ItemSelectionDialogFragment,
            3))
        view.findViewById<SCMButton>(R.id.btnCancel)
                ?.setOnClickListener(ClickDispatcher(this@ItemSelectionDialogFragment,
                    3))

        // Underlines the whole current text of the clickable terms view, from 0 to its length with
        // no span flags. The click listener below is set whether or not showTerms is true.
        if (showTerms) {
            termsClickView?.let { text ->
                val spannableString = SpannableString(text.text.toString())
                spannableString.setSpan(
                    UnderlineSpan(),
                    0, text.text.length, 0
                )
                text.text = spannableString
            }
        }

        termsClickView?.setOnClickListener(ActionClickListener(this, 1))

        // Takes optionItems and selectedItemList themselves rather than copies, and gets the
        // fragment as its listener. That is why edits in onOptionSelected appear after
        // notifyDataSetChanged.
        itemAdapter = OptionItemAdapter(optionItems,selectedItemList, this@ItemSelectionDialogFragment)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@ItemSelectionDialogFragment.context)
            // The margin dimension is truncated to whole pixels by toInt before being used as
            // spacing.
            addItemDecoration(
                SpacingItemDecoration2(
                    ResourceUtils.getDimension(R.dimen.margin_16dp).toInt()
                )
            )
            adapter = itemAdapter
        }
    }

    /**
     * Tapping an unselected item in single choice clears the list first; for example, [A] tapped
     * with B becomes [B]. Tapping an already selected item removes it only in multi choice, so
     * single choice can't be emptied by a tap. In multi choice, [A, B] tapped with A becomes [B].
     * Membership uses OptionItem equality.
     */
    override fun onOptionSelected(item: OptionItem) {
        if (selectedItemList.contains(item)) {
            if (isMultiChoice) {
                selectedItemList.remove(item)
            }
        } else {
            if (!isMultiChoice) {
                selectedItemList.clear()
            }
            selectedItemList.add(item)
        }
        // A full refresh is used because in single choice both the old row and the new row change.
        itemAdapter.notifyDataSetChanged()
        // Auto-closing applies only in single choice. Multi choice waits for an explicit
        // applySelection.
        if (dismissOnSelect && !isMultiChoice) {
            applySelection()
        }
    }

    /**
     * The view with this id in the dialog's layout, kept in viewCache after the first lookup.
     */
    fun findCachedView(id: Int): View? {
        // A null lookup is not stored, so the search repeats on later calls until the view exists.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Closes the dialog and hands on what is selected: the whole list in multi-choice mode, else
     * the first item. With nothing selected it only closes.
     */
    fun applySelection() {
        // Dismisses before any callback runs, so even an empty selection closes the dialog.
        dismiss()
        if (selectedItemList.isEmpty()) {
            return
        }
        if (isMultiChoice) {
            selectionCallback?.onItemsSelected(selectedItemList)
        } else {
            // Passes the first entry, which is the only one once a single-choice tap has gone
            // through onOptionSelected.
            listener?.onOptionSelected(selectedItemList[0])
        }
    }

    /**
     * The builder class for constructing [ItemSelectionDialogFragment].
     * To display option selection dialog use [show] method on it.
     */
    class Builder {
        var pageTitle: String = ""
        var selectedItems: ArrayList<OptionItem> = ArrayList()
        var optionItems: ArrayList<OptionItem> = ArrayList()
        var listener: OptionSelectionListener? = null
        var resultHandler: AlertController? = null
        /**
         * Defaults to 1, unlike the companion's defaultNavStyle of 0, and travels as
         * extra_nav_button_style.
         */
        var navStyle = 1
        var showTerms = false
        var showPaperlessBilling = false
        /**
         * Shows the search view (extra_enable_search).
         */
        @JvmField var showSearch = false
        /**
         * In single-choice mode a tap closes the dialog and hands the item on at once, without
         * the done button (extra_dismiss_on_select).
         */
        @JvmField var dismissOnSelect = false

        /**
         * Set list of options available.
         *
         * @param items List of options to show for selection
         * @param listener Listener which will get callback on selection of a list item.
         * @param selectedItem Selected item from list
         */
        fun setOptionItems(
            items: ArrayList<OptionItem>,
            listener: OptionSelectionListener?,
            selectedItem: OptionItem? = null,
            resultHandler: AlertController? = null
        ): Builder {
            // Keeps the caller's list object; the fragment later receives it through the arguments
            // bundle.
            this.optionItems = items
            // A null selectedItem leaves selectedItems as it was, so an earlier assignment to the
            // property still applies.
            if (selectedItem != null) {
                this.selectedItems = ArrayList()
                this.selectedItems.add(selectedItem)
            }
            this.listener = listener
            this.resultHandler = resultHandler
            return this
        }

        fun show(fragmentManager: FragmentManager) {
            // Fails before any fragment is created, so an empty dialog is never shown.
            if (optionItems.isEmpty()) {
                throw IllegalArgumentException("Option items list can not be empty.")
            }
            // The constructor is private, so this nested Builder is the way to create the
            // fragment.
            val dialogFragment = ItemSelectionDialogFragment()
            dialogFragment.arguments = Bundle().apply {
                putString("extra_page_title", pageTitle)
                // show always sends an empty button title, single choice, search as showSearch and an
                // empty hint. onViewCreated therefore keeps the layout's button text,
                // single-choice selection and, unless showSearch, a hidden search view.
                putString("extra_button_title", "")
                putParcelableArrayList(
                    "extra_option_items",
                    optionItems
                )
                putParcelableArrayList(
                    "extra_selected_items",
                    selectedItems
                )
                putBoolean("extra_is_multi_choice", false)
                putInt("extra_nav_button_style", navStyle)
                putBoolean("extra_enable_search", showSearch)
                putBoolean("extra_dismiss_on_select", dismissOnSelect)
                putString("extra_search_hint", "")
                putBoolean("PAPERLESS_BILLING_VISIBILITY", showPaperlessBilling)
                putBoolean("TERMS_CONDITIONS_VISIBILITY", showTerms)
            }
            // The listener and result handler are set as fields on the instance and do not go
            // through the arguments bundle.
            dialogFragment.listener = listener
            dialogFragment.resultHandler = resultHandler
            // Added under a fixed tag, so every instance shown through this builder shares the
            // same tag.
            dialogFragment.show(
                fragmentManager,
                "ItemSelectionDialogFragment"
            )
        }

    }
}
