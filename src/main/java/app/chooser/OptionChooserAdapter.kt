/*
 * Backs a selectable option list in a RecyclerView with text filtering and optional section header
 * rows. The full list lives in items, while filteredItems is what the adapter shows; the Filter
 * replaces filteredItems and redraws everything. A row is drawn as checked when selectedItems
 * holds an entry with the same optionId. Option row clicks go to an ActionClickListener built from
 * the callback, the option and code 3.
 */
package app.chooser

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import account.session.ThemeHelper
import account.session.isNotBlank
import app.actions.ActionClickListener
import app.address.OptionSelectionListener
import app.success.ResourceUtils
import app.util.FontProvider
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import java.util.Locale

class OptionChooserAdapter(
    var items: ArrayList<OptionItem>,
    var selectedItems: ArrayList<OptionItem>,
    var callback: OptionSelectionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * This is the list actually shown: item count, view type and binding all index into it, never
     * into items.
     */
    var filteredItems: ArrayList<OptionItem> = arrayListOf()

    /**
     * This assigns the same list reference, so until the first filter runs, changes to items show
     * up directly.
     */
    init {
        this.filteredItems = items
    }

    /**
     * Matching is a case-insensitive substring test against the title or the subtitle, using the
     * default locale. For example, "ma" keeps an option titled "Main St" and one whose subtitle is
     * "Mail". A null or blank constraint returns items itself, restoring the full list. Section
     * rows are tested like any other row, so a header stays only if its own text matches.
     */
    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterString = constraint?.toString()
            val filtered: ArrayList<OptionItem> = if (filterString.isNotBlank()) {
                items.filterTo(ArrayList()) { option ->
                    option.title.lowercase(Locale.getDefault()).contains(
                        filterString!!.lowercase(
                            Locale.getDefault()
                        )
                    )
                            || option.subTitle?.lowercase(Locale.getDefault())?.contains(
                        filterString.lowercase(
                            Locale.getDefault()
                        )
                    ) == true
                }
            } else {
                this@OptionChooserAdapter.items
            }

            val filterResults = FilterResults()
            filterResults.values = filtered
            return filterResults
        }

        // Null results leave the current list in place; otherwise the whole list is swapped and
        // every row is rebound.
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            results?.let {
                filteredItems = it.values as ArrayList<OptionItem>
                notifyDataSetChanged()

            }
        }
    }

    /**
     * Section rows use 1 so they differ from the option row type, which is 0.
     */
    val sectionViewType = 1

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemCount(): Int {
        return filteredItems.size
    }

    /**
     * Only an OptionItemImpl with isSection set becomes a header; any other OptionItem
     * implementation is always drawn as an option row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (filteredItems[position] is OptionItemImpl && (filteredItems[position] as OptionItemImpl).isSection) {
            sectionViewType
        } else {
            OptionViewHolder.ITEM_VIEW_TYPE
        }
    }

    /**
     * Selection is matched by optionId, not by reference, so a separate object with the same id
     * still counts as chosen. A selected row is marked selected, has its radio checked and uses
     * the semibold font. When a subtitle is present, the title text is rewritten as the title and
     * subtitle on two lines. The click listener is rebuilt on every bind, so it always carries the
     * current callback.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            OptionViewHolder.ITEM_VIEW_TYPE -> {
                val holder = holder as OptionViewHolder
                val option = filteredItems[position]
                var selected = false
                selectedItems?.let {
                    selected = selectedItems?.firstOrNull { it.optionId == option.optionId } != null
                }

                holder.itemView.background = holder.backgroundDrawable
                holder.itemView.isSelected = selected
                holder.radioButton?.isChecked = holder.itemView.isSelected
                holder.titleText?.text = option.title
                if (selected) {
                    holder.titleText?.typeface = holder.typefaceSemiBold
                } else {
                    holder.titleText?.typeface = holder.typeface
                }
                holder.chooser = callback
                if (option.subTitle.isNotBlank()) {
                    holder.titleText?.text = "${option.title}" + "\n" + "${option.subTitle}"
                }
                holder.itemView.setOnClickListener(ActionClickListener(callback, option, 3))
            }

            sectionViewType -> {
                val option = filteredItems[position]
                val holder = holder as SectionViewHolder
                holder.titleText?.text = option.title
            }
        }
    }

    /**
     * Any unexpected view type falls back to the option row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View?
        when (viewType) {
            OptionViewHolder.ITEM_VIEW_TYPE -> {
                view = ResourceUtils.inflate(parent, R.layout.option_item_horizontal, parent, false)
                return OptionViewHolder(view)
            }

            sectionViewType -> {
                view = ResourceUtils.inflate(parent, R.layout.option_item_section_view, parent, false)
                return SectionViewHolder(view)
            }

            else -> {
                view = ResourceUtils.inflate(parent, R.layout.option_item_horizontal, parent, false)
                return OptionViewHolder(view)
            }
        }
    }

    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radioButton: RadioButton? = itemView.findViewById<RadioButton?>(R.id.rbOption)
        val titleText: TextView? = itemView.findViewById(R.id.lblTitle)
        /**
         * The drawable is created lazily on first use and then reused for every later bind of this
         * holder.
         */
        val backgroundDrawable by lazy { ThemeHelper.createBackgroundDrawable(itemView.context) }
        val typefaceSemiBold: Typeface = FontProvider.getSemiboldFont()
        val typeface: Typeface = FontProvider.getRegularFont()
        var chooser: OptionSelectionListener? = null


        companion object {
            const val ITEM_VIEW_TYPE = 0
        }
    }


    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView? = view.findViewById<TextView>(R.id.tvOptionTitle)
    }
}
