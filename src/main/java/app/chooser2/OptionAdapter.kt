/*
 * Binds OptionItem rows into a RecyclerView as section headers and checkable option rows, and
 * narrows the visible rows through OptionFilter. items holds the full list and filteredItems the
 * visible one; the item count, the view types and binding all read filteredItems, which
 * OptionFilter swaps before notifying. A row counts as checked when selectedItems holds an entry
 * with the same optionId. Taps are forwarded to listener, and a row changes only after the caller
 * edits selectedItems and notifies.
 */
package app.chooser2

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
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

class OptionAdapter(var context: Context?, var items: ArrayList<OptionItem>, var selectedItems: ArrayList<OptionItem>, var listener: OptionSelectionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

	private val filter = OptionFilter(this)
	private val sectionViewType = 1

	/**
	 * Starts as the same list object as items, not a copy.
	 */
	var filteredItems = items

	class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
		val titleView: TextView? = view.findViewById(R.id.tvOptionTitle)
	}

	override fun getFilter(): Filter {
		return filter
	}

	override fun getItemCount(): Int {
		return filteredItems.size
	}

	override fun getItemViewType(position: Int): Int {
		val item = filteredItems[position]
		// Only OptionItemImpl rows with isSection set use the header layout (type 1); every other
		// row is type 0.
		return if (item is OptionItemImpl && item.isSection) sectionViewType else 0
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val itemType = getItemViewType(position)
		when (itemType) {
			0 -> {
				with(holder as OptionViewHolder) {
					val item = filteredItems[adapterPosition]
					// Matching is by optionId, so a selected entry that is a different object with
					// the same id still checks the row.
					val selectedValueItem = selectedItems.firstOrNull { it.optionId == filteredItems[adapterPosition].optionId }
					val isSelected = selectedValueItem != null
					val selectionListener = listener
					with(itemView) {
						background = highlightDrawable.value as Drawable
						this.isSelected = isSelected
					}
					chkOption?.isChecked = itemView.isSelected
					tvOptionTitle?.text = item.title
					this.selectionListener = selectionListener

					// Checked rows use the uiBackgroundColor attribute for their text and others
					// use scmTextColorSecondary; if an attribute is not a color, colorFromAttr
					// returns -1, which as a color int is opaque white.
					if (chkOption?.isChecked == true) tvOptionTitle?.setTextColor(colorFromAttr(context, R.attr.uiBackgroundColor))
					else tvOptionTitle?.setTextColor(colorFromAttr(context, R.attr.scmTextColorSecondary))

					// The row and the checkbox both route the tap to the listener, and each bind
					// resets the checkbox from selectedItems.
					itemView.setOnClickListener {
						selectionListener?.onOptionSelected(item)
					}
					chkOption?.setOnClickListener {
						selectionListener?.onOptionSelected(item)
					}

				}
			}
			sectionViewType -> {
				with(holder as SectionViewHolder) {
					val item = filteredItems[position]
					titleView?.text = item.title
				}
			}
		}
	}

	// Resolves a color attribute from the theme, falling back to -1 when it is not a color value
	private fun colorFromAttr(context: Context, attr: Int): Int {
		val typedValue = TypedValue()
		context.theme.resolveAttribute(attr, typedValue, true)
		return if (typedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			0 -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.option_item_check_view, parent, false)
				OptionViewHolder(context, view)
			}
			sectionViewType -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.option_item_section_view, parent, false)
				SectionViewHolder(view)
			}
			else -> {
				val view = LayoutInflater.from(parent.context).inflate(R.layout.option_item_check_view, parent, false)
				OptionViewHolder(context, view)
			}
		}
	}

	init {
		filteredItems = items
	}
}
