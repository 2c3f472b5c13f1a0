/*
 * Shows a list of ValueHolder entries as selectable cards in a RecyclerView. Each card's title is
 * the utility account number from the entry's AccountInfo. onCreateViewHolder inflates the cell
 * layout, and onBindViewHolder styles each row from the entry's flag. A flagged row gets white
 * text, a checked radio button and the selected background, and it reports its position to the
 * optional PositionCallback. An unflagged row gets the theme's secondary text color and the
 * default background. The flags in addresses are the only state that drives this styling.
 */
package address

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.outage.ValueHolder
import account.session.ThemeHelper
import app.scroll.PositionCallback
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.GlobalAccess
import app.account2.AccountInfo
import com.pelnelio.scm.application.widget.SCMRadioButton

class ServiceAddressAdapter(
        var context: Context,
        @JvmField var addresses: java.util.ArrayList<ValueHolder>,
        val selectionListener: PositionCallback?
) : RecyclerView.Adapter<ServiceAddressAdapter.BaseAddressViewHolder>() {
    var inflater: LayoutInflater
    /**
     * Both backgrounds are built once; each row is given its own copy of them.
     */
    val selectedBackground: Drawable
    val defaultBackground: Drawable


    /**
     * Every view is looked up as nullable, so a layout without one of these ids skips that part of
     * binding instead of failing.
     */
    open class BaseAddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val radioButton: SCMRadioButton? = view.findViewById(R.id.rbOption)
        val titleView: TextView? = view.findViewById(R.id.tvTitle)
        val subTitleView: TextView? = view.findViewById(R.id.tvSubTitle)
        val containerView: CardView? = view.findViewById(R.id.itemContainer)

    }

    inner class ServiceAddressViewHolder(view: View) : BaseAddressViewHolder(view)

    init {
        inflater = LayoutInflater.from(context)
        selectedBackground = ThemeHelper.createCornerDrawable()

        defaultBackground = ThemeHelper.createListItemDrawable(context)
    }

    override fun getItemCount(): Int {
        return addresses.size
    }

    override fun onBindViewHolder(
            viewHolder: BaseAddressViewHolder,
            position: Int
    ) {
        // The cast holds because onCreateViewHolder only ever creates ServiceAddressViewHolder.
        val holder: BaseAddressViewHolder = viewHolder as ServiceAddressViewHolder

        val address = addresses[position]
        // Every ValueHolder in addresses must carry a AccountInfo, or this cast throws.
        val info = address.value as AccountInfo

        holder.titleView?.let {
            it.text = info.utilityAccountNumber
        }
        holder.subTitleView?.let {
            it.visibility = View.GONE
        }
        holder.containerView?.let {

            it.background = null
        }

        holder.radioButton?.let {
            it.isChecked = address.flag
        }

        if (address.flag) {
            holder.titleView?.let {
                it.setTextColor(ContextCompat.getColor(GlobalAccess.getGlobalAppContext(),
                        R.color.white))
            }
            holder.containerView?.let {
                // newDrawable gives each card its own instance, so bounds or state set on one card
                // do not reach the others. If the drawable has no constant state, the shared one
                // is used.
                it.background = selectedBackground.constantState?.newDrawable() ?: selectedBackground
            }
            // This runs on every bind of a flagged row, including rebinds while scrolling. If
            // several entries are flagged, it fires once for each of them.
            selectionListener?.onPositionChanged(position)

        } else {
            holder.titleView?.let {
                val typedValue: TypedValue = TypedValue()
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, typedValue, true)
                // resolveAttribute follows references, and only an inline color int passes this
                // range check. A missing attribute or any other resource type falls back to white.
                val isColorValue: Boolean = typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT &&
                        typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT;
                it.setTextColor(if (isColorValue) typedValue.data else Color.WHITE)

            }

            holder.containerView?.let {
                it.background = defaultBackground.constantState?.newDrawable() ?: defaultBackground
            }

        }

        holder.containerView?.let {
            // A new listener is attached on each bind, with the position fixed at bind time.
            it.setOnClickListener(AddressSelectionListener(this, position))
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BaseAddressViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view: View = inflater.inflate(R.layout.report_outage_service_address_cell,
                parent, false)
        return ServiceAddressViewHolder(view)
    }


}
