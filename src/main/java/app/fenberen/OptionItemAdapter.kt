/*
 * A RecyclerView adapter that shows FilterOptionItems as selectable image rows, with items flagged
 * as sections shown as plain header rows. It keeps the full list in items and the visible list in
 * filteredItems; these start as the same object. The text filter replaces filteredItems, and a
 * blank query restores it. Selected state comes from selectedItems, which the caller shares and
 * changes, and rows are matched by id. Row clicks go to the listener, which updates the selection
 * and rebinds.
 */
package app.fenberen

import account.session.AppHelpers
import account.session.isNotBlank
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.imageloader.GlideImageLoader
import app.imageloader.ImageLoader
import app.success.ResourceUtils
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItemImpl
import java.util.Locale

class OptionItemAdapter(
    var context: Context,
    var items: ArrayList<FilterOptionItem>,
    var selectedItems: ArrayList<FilterOptionItem>,
    var listener: OnItemClickListener?
) : RecyclerView.Adapter<ViewHolder>(), Filterable {

    var filteredItems: ArrayList<FilterOptionItem> = items
    val itemFilter: ItemFilter = ItemFilter()

    /**
     * Section rows use view type 1; every other row uses 0.
     */
    val sectionViewType: Int = 1

    override fun getFilter(): Filter = itemFilter

    override fun getItemCount() = filteredItems.size

    override fun getItemViewType(position: Int): Int {
        // A row is a section only if the item is an OptionItemImpl with isSection set; other
        // implementations always show as option rows.
        val isSection = (filteredItems[position] as Any) is OptionItemImpl && (filteredItems[position] as Any as OptionItemImpl).isSection
        return if (isSection) sectionViewType else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type: Int = getItemViewType(position)
        if (type == 0) {
            val itemHolder = holder as OptionViewHolder
            val item = filteredItems[position]
            // Matches by id, not by equality. For example, a selected entry with id 5 marks the
            // row with id 5 as selected even if its other fields differ.
            val isSelected = selectedItems.find { it.id == filteredItems[position].id } != null
            val clickListener = listener

            // Rows are recycled, so the background is reset on each bind before the selected state
            // is applied.
            itemHolder.itemView.background = holder.selectedBackground.value


            itemHolder.itemView.isSelected = isSelected
            itemHolder.itemView.id = item.id.toInt()
            itemHolder.titleView?.text = item.title
            itemHolder.clickListener = clickListener
            val uri = Uri.parse(AppHelpers.buildImageUrl(item.image, "EV"))
            GlideImageLoader.INSTANCE.loadUri(
                uri,
                holder.imageView!!,
                -1, -1, null, null, 2
            )

            // The item is captured at bind time. The listener runs first and its rebind is
            // scheduled, so the drawable set here lasts only until the next bind resets it.
            itemHolder.itemView.setOnClickListener {
                if (clickListener != null) {
                    clickListener.onItemClicked(item)
                    val res = ContextCompat.getDrawable(itemHolder.context, R.drawable.ev_user_status_validation);
                    itemHolder.itemView.background = res
                }
            }
        } else if (type == sectionViewType) {
            val sectionHolder = holder as SectionViewHolder
            val item = filteredItems[position]
            sectionHolder.titleView?.text = item.title
        }
    }

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val layout: Int
        // Any unknown view type falls back to the option row layout.
        if (viewType == 0) {
            layout = R.layout.option_item_ev_list_view
            var view = ResourceUtils.inflate(parent,layout, parent, false)
            return OptionViewHolder(context, view)
        } else if (viewType == sectionViewType) {
            layout = R.layout.option_item_section_view
            var view = ResourceUtils.inflate(parent,layout, parent, false)
            return SectionViewHolder(view)
        }
        layout = R.layout.option_item_ev_list_view
         var view = ResourceUtils.inflate(parent,layout, parent, false)
        return OptionViewHolder(context, view)
    }

    class SectionViewHolder(view: View) : ViewHolder(view) {

        val titleView: TextView? = view.findViewById(R.id.tvOptionTitle)
    }

    inner class ItemFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString()
            // A non-blank query matches items whose title or description contains it, ignoring
            // case in the default locale; "ab" matches the title "Cable". A blank query returns
            // the full list.
            val newItems = if (query.isNotBlank()) {
                val filtered = ArrayList<FilterOptionItem>()
                items.forEach {
                    if (it.title.lowercase(Locale.getDefault()).contains(query!!.lowercase(Locale.getDefault())) ||
                        it.description.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))
                    ) {
                        filtered.add(it)
                    }
                }
                filtered
            } else {
                // Returns the items object itself, so filteredItems aliases items again.
                items
            }
            val results = FilterResults()
            results.values = newItems
            return results
        }

        /**
         * Android calls this on the main thread after performFiltering runs on a worker thread;
         * null results leave the list unchanged.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            results?.apply {
                filteredItems = results.values as ArrayList<FilterOptionItem>
                notifyDataSetChanged()
            }
        }
    }
}
