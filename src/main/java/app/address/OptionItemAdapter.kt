/*
 * Backs the selection list. getItemViewType turns each entry of filteredItems into either a
 * section heading or a selectable option row. filteredItems starts as the very items list, and
 * ItemFilter swaps it for a matching subset when search results are published. Option rows count
 * as selected when their option id matches an entry in selectedItems; the owner edits that list in
 * place and then calls notifyDataSetChanged.
 */
package app.address

import account.session.isNotBlank
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.chooser.OptionItemImpl
import java.util.Locale

class OptionItemAdapter(
    var items: ArrayList<OptionItem>,
    var selectedItems: ArrayList<OptionItem>,
    var listener: OptionSelectionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    var filteredItems = ArrayList<OptionItem>()
    private val filter: Filter = ItemFilter()
    private val sectionViewType = 1

    init {
        // Points at the same list as items, so the unfiltered state shows items directly.
        filteredItems = items
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val viewType = getItemViewType(index)
        when (viewType) {
            sectionViewType -> {
                val sectionHolder = holder as SectionViewHolder
                val currentItem = filteredItems[index]
                sectionHolder.titleView?.text = currentItem.getTitle()
            }
            0 -> {
                val currentHolder = holder as OptionViewHolder
                val currentItem = filteredItems[index]
                // Matches by getOptionId rather than by equality, so a different object with the
                // same id still shows as selected.
                val isSelected = (selectedItems.find { it.getOptionId() == filteredItems[index].getOptionId() } != null)
                val listener = listener
                // Each option row receives this adapter's listener, which is the owning fragment
                // when built by ItemSelectionDialogFragment.
                currentHolder.bind(currentItem, isSelected, listener)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val currentItem = filteredItems[position]
        // Only an OptionItemImpl that reports isSection becomes a heading; every other item gets
        // type 0.
        if (currentItem is OptionItemImpl && currentItem.isSection()) {
            return sectionViewType
        }
        return 0
    }

    override fun getFilter(): Filter = filter

    override fun getItemCount(): Int = filteredItems.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                OptionViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.option_item_view,
                        parent,
                        false
                    )
                )
            }
            sectionViewType -> {
                SectionViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.option_item_section_view,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Any unknown view type falls back to a plain option row.
                OptionViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.option_item_view,
                        parent,
                        false
                    )
                )
            }
        }
    }

    private inner class ItemFilter : Filter() {
        override fun performFiltering(filteredText: CharSequence?): FilterResults? {
            val text = filteredText?.toString()
            val list: ArrayList<OptionItem>?
            if (text.isNotBlank()) {
                val filteredList = ArrayList<OptionItem>()
                for (item in items) {
                    if (item.getTitle()
                            .lowercase(Locale.getDefault())
                            .contains(text!!.lowercase(Locale.getDefault())) ||
                        item.getSubTitle()?.lowercase(
                            Locale.getDefault()
                        )?.contains(text
                            .lowercase(
                                Locale.getDefault()
                            )) == true) {
                        filteredList.add(item)
                    }
                }
                list = filteredList
            } else {
                list = items
            }

            return FilterResults().apply { values = list }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            val filtered = results?.apply {
                // Replaces the shown list with the filter's result, whether that is the subset or
                // items itself, and then refreshes every row.
                filteredItems = results.values as ArrayList<OptionItem>
            }
            if (filtered != null) {
                notifyDataSetChanged()
            }
        }
    }

    private class SectionViewHolder internal constructor(view: View) :
            RecyclerView.ViewHolder(view) {
        /**
         * Looked up once per holder; it stays null if the section layout lacks that id.
         */
        val titleView: TextView? = view.findViewById(R.id.tvOptionTitle)
    }
}
