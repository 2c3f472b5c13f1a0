/*
 * Lists selectable options in a RecyclerView as section headers and radio-style rows, and narrows
 * what is shown through a Filter. items holds the full set, filterItems holds the set on screen,
 * and selectedItems decides which rows render as checked. The filter builds its result from items
 * away from the main thread, and publishResults swaps that result into filterItems before calling
 * notifyDataSetChanged. getItemCount, getItemViewType and onBindViewHolder all read filterItems,
 * so positions always refer to the filtered list.
 */
package app.billing.view

import account.session.isNotBlank
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.address.OptionSelectionListener
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import java.util.Locale

class OptionListAdapter(
    var items: ArrayList<OptionItem>,
    var selectedItems: ArrayList<OptionItem>,
    var listener: OptionSelectionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Starts as the very same ArrayList object as items, not a copy; after filtering it holds
     * either a new list or items again.
     */
    var filterItems = ArrayList<OptionItem>()

    init {
        filterItems = items
    }

    /**
     * Every other item is a regular option row with view type 0.
     */
    private val sectionViewType = 1

    // Filter logic
    override fun getFilter(): Filter {
        return filter
    }

    private val filter: Filter = object : Filter() {
        // Case-insensitive substring test on the title or, when present, the subtitle, using the
        // default locale. The query "ga" keeps the titles "Gas" and "Garage" but drops "Water". A
        // query that fails the imported isNotBlank check returns the unfiltered items list itself.
        override fun performFiltering(sequence: CharSequence?): FilterResults {
            val query = sequence?.toString()
            val resultItems = if (query.isNotBlank()) {
                val filterList =
                    items.filter { item ->
                        val show1 =
                            query?.let {
                                item.title.lowercase(Locale.getDefault()).contains(it.lowercase(Locale.getDefault()))
                            } ?: false
                        var show2 = false
                        val subTitle = item.subTitle
                        if (subTitle != null) {
                            show2 = query?.let {
                                subTitle.lowercase(Locale.getDefault()).contains(it.lowercase(Locale.getDefault()))
                            } ?: false
                        }
                        return@filter show1 || show2
                    }
                ArrayList(filterList)
            } else {
                items
            }
            val filterResults = FilterResults()
            filterResults.values = resultItems
            return filterResults
        }
        override fun publishResults(sequence: CharSequence?, filterResults: FilterResults?) {
            // Runs on the main thread. A null result leaves the list unchanged; otherwise the list
            // is replaced as a whole and the entire RecyclerView is refreshed.
            filterResults?.apply {
                filterItems = values as ArrayList<OptionItem>
                notifyDataSetChanged()
            }
        }
    }

    // Specify the number of items in the list
    override fun getItemCount(): Int {
        return filterItems.size
    }

    // Determine item view type based on the structure of the item
    override fun getItemViewType(position: Int): Int {
        // Only OptionItemImpl instances flagged isSection become headers, and every other
        // OptionItem type is a regular row.
        val item = filterItems[position]
        return if (item is OptionItemImpl) {
            if (item.isSection) {
                sectionViewType // View type for section header
            } else {
                0 // View type for regular item
            }
        } else {
            0
        }
    }

    // Create ViewHolders based on the view type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to the option row layout.
        return when (viewType) {
            0 -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.option_item_view, parent, false)
                return RadioOptionViewHolder(view)
            }
            sectionViewType -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.option_item_section_view, parent, false)
                return OptionSectionViewHolder(view)
            }
            else -> {
                val view: View =
                    LayoutInflater.from(parent.context).inflate(R.layout.option_item_view, parent, false)
                return RadioOptionViewHolder(view)
            }
        }
    }

    // Bind ViewHolders based on the view type
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                // Bind data for RadioOptionViewHolder (regular item)
                val holder = holder as RadioOptionViewHolder
                val item = filterItems[position]
                // The checked state uses contains, so it depends on OptionItem equality rather
                // than on position, and a selected item stays checked after filtering moves it.
                val isChecked = selectedItems.contains(filterItems[position])
                // listener may be null and is passed to the holder as it is.
                val observer = listener
                holder.bind(item, isChecked, observer)
            }
            sectionViewType -> {
                // Bind data for SectionViewHolder (section header)
                val holder = holder as OptionSectionViewHolder
                val item = filterItems[position]
                // If the layout lacks tvOptionTitle, titleView is null and the header text stays
                // unset.
                holder.titleView?.text = item.title
            }
        }
    }


    class OptionSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView? = itemView.findViewById(R.id.tvOptionTitle)
    }



}
