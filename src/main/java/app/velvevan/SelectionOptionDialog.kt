/*
 * Shows a dialog that lists selectable options in a two-column grid, with a toolbar title and
 * description taken from a serializable SelectionOptionDialogBuilder. The builder's show() stores
 * itself in the arguments and attaches the listener, and onViewCreated reads it back and binds the
 * options through OptionAdapter. Tapping a cell reports the option and the dialog to the listener
 * without closing it. The toolbar back icon and the Back key both call onDismiss and then dismiss.
 * The listener lives only in a field, so a recreated instance has none until it is set again.
 */
package app.velvevan

import account.session.ThemeHelper
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import formatting.CurrencyFormatter
import app.grid.GridSpacingDecoration
import app.ui.ErrorDialogFragment
import app.ui.ToolbarData
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMTextView
import java.io.Serializable

class SelectionOptionDialog : ErrorDialogFragment() {



    /**
     * Used both as the grid's column count and by the spacing decoration, so the gaps line up with
     * the columns.
     */
    private val spanCount = 2
    /**
     * Overwritten in onViewCreated whenever arguments exist: set to the serialized builder, or to
     * null if the key is absent.
     */
    @JvmField var builder: SelectionOptionDialogBuilder? = null
    /**
     * Set by SelectionOptionDialogBuilder.show and not stored in the arguments bundle.
     */
    var listener: SelectionListener? = null

    /** Closes the dialog. */
    fun dismissDialog() = dismiss()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.selection_option_dialog, container, false)
    }



    override fun onResume() {
        super.onResume()
        // Reacting only to ACTION_UP fires once per press, and returning true consumes the event;
        // the Back key therefore closes the dialog even when isCancelable is false.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                listener?.onDismiss()
                dismiss()
                true
            } else {
                false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         if (arguments != null) {
             // The cast assumes the value under this key is a SelectionOptionDialogBuilder; any
             // other Serializable would throw a ClassCastException.
             builder = if (arguments?.getSerializable("BUNDLE_DATA_KEY") != null) arguments!!.getSerializable("BUNDLE_DATA_KEY") as SelectionOptionDialogBuilder else null
        }
        val toolbarData = ToolbarData()
        // Tapping the back arrow notifies onDismiss before the dialog closes, the same as the Back
        // key.
        toolbarData.setRightIcon(
            GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
            { listener?.onDismiss(); dismiss() },
            1,
            GlobalAccess.getGlobalAppContext().resources.getString(R.string.go_back)
        )
        toolbarData.setCenterText(builder?.title ?: "")
        toolbarData.setToolBarDescription(builder?.title ?: "")
        toolbarData.setMargin()
        // When the context is not an Activity, the toolbar setup is skipped and the title is not
        // applied.
        if (context is Activity) {
            CurrencyFormatter.setupToolbar(context as Activity, toolbarData, view)
        }
        requireView().findViewById<RecyclerView>(R.id.rcvOptionList).setHasFixedSize(true)
        val mLayoutManager = GridLayoutManager(activity, spanCount, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcvOptionList).layoutManager = mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rcvOptionList).itemAnimator = DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.rcvOptionList).addItemDecoration(
            GridSpacingDecoration(
                spanCount,
                GlobalAccess.getGlobalAppContext().resources.getDimension(R.dimen.margin_10dp).toInt(),
                false
            )
        )
        // Without a builder, the description keeps its layout text and the grid gets no adapter.
        if (builder != null) {
            requireView().findViewById<SCMTextView>(R.id.txtDescription).text = builder!!.description
            // A null option list produces an empty grid rather than an error.
            val listItems = builder!!.options ?: ArrayList()
            // If the fragment is no longer attached to a context, this returns before an adapter
            // is set.
            val  localAd = context?: return
            requireView().findViewById<RecyclerView>(R.id.rcvOptionList).adapter = OptionAdapter(localAd, listItems)
        }

    }

    /**
     * An inner class, so binding can reach the dialog's context and listener.
     */
    inner class OptionAdapter(
        context: Context,
        optionListItem: ArrayList<SelectionOptionItem>
    ) :
        RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {
        private var options: ArrayList<SelectionOptionItem>
        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun getItemCount(): Int {
            return options.size
        }

        inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val iconView: TextView = view.findViewById(R.id.icModuleIcon)
            val nameView: TextView = view.findViewById(R.id.tvModuleName)
            /**
             * Lazy, so the background drawable is created at most once per holder, on first bind,
             * and reused when the holder is recycled.
             */
            val backgroundLazy: Lazy<Drawable> = lazy {
                ThemeHelper.createBackgroundDrawable(view.context)
            }

        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            val option = options[position]
            holder.iconView.text = option.title
            // Assumes binding only happens while the dialog is attached; a null context here
            // throws.
            val themeContext = this@SelectionOptionDialog.context!!
            val typedValue = TypedValue()
            // If the attribute does not resolve, typedValue keeps type TYPE_NULL (0), which is
            // outside the color range, so the text falls back to white.
            themeContext.theme.resolveAttribute(R.attr.mailing_address_update_color, typedValue, true)
            // Use the themed color only when the attribute resolves to a color value
            holder.iconView.setTextColor(
                if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else Color.WHITE
            )
            holder.nameView.text = option.subtitle
            holder.itemView.background = holder.backgroundLazy.value

            // Handle click events
            holder.itemView.setOnClickListener {
                // Selecting an option does not close the dialog; the dialog is passed along so the
                // listener can dismiss it.
                listener?.onOptionSelected(option, this@SelectionOptionDialog)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val view = inflater.inflate(R.layout.common_selection_cell, parent, false)
            return OptionViewHolder(view)
        }

        init {
            options = optionListItem
        }
    }

    interface SelectionListener {
        fun onOptionSelected(item: SelectionOptionItem?, dialog: DialogFragment?)
        fun onDismiss()
    }

    /**
     * Serializable because the options travel inside the builder stored in the arguments bundle;
     * only the Strings declared as properties are kept on the item.
     */
    class SelectionOptionItem(
        val itemId: String,
        val title: String?,
        titleColor: Int = Color.parseColor(ThemeHelper.loadThemeColor()),
        val subtitle: String?,
        subtitleColor: Int = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), R.color.black)
    ) : Serializable

    /**
     * The whole builder is put into the arguments, so everything it holds must be Serializable,
     * which is why options is an ArrayList.
     */
    class SelectionOptionDialogBuilder : Serializable {
        var title = ""
        var options: ArrayList<SelectionOptionItem>? = null
        var description: String = ""
        var cancelable = true
        fun show(fragmentManager: FragmentManager, listener: SelectionListener?) {
            val dialog = SelectionOptionDialog()
            val args = Bundle()
            args.putSerializable("BUNDLE_DATA_KEY", this)
            dialog.arguments = args
            dialog.listener = listener
            // cancelable governs the dialog's default cancel behaviour, but the key listener set
            // in onResume still closes the dialog on Back.
            dialog.isCancelable = cancelable
            dialog.show(fragmentManager, "SelectionOptionDialog")
        }

    }
}
