/*
 * Filters the adapter's full items list by a case-insensitive substring match on title or
 * subtitle, then swaps the result into filteredItems and redraws. A null or blank query restores
 * the full items list object itself; for example, the query "ma" keeps an item titled "Main".
 * Android runs performFiltering on a worker thread and publishResults on the UI thread.
 */
package app.chooser2

import account.session.isNotNullOrBlank
import kotlin.text.contains as c1
import android.widget.Filter
import com.pelnelio.scm.application.chooser.OptionItem
import java.util.ArrayList
import java.util.Locale

class OptionFilter(private val adapter: OptionAdapter) : Filter() {
	override fun performFiltering(constraint: CharSequence?): FilterResults {

		val searchKey = constraint?.toString()

		val filtered = if (searchKey.isNotNullOrBlank()) {
			arrayListOf<OptionItem>().apply {
				for (i in adapter.items) {
					if (i.title.lowercase(Locale.getDefault()).c1(searchKey!!.lowercase(Locale.getDefault())) || ((i.subTitle?.lowercase(Locale.getDefault())?.c1(searchKey.lowercase(Locale.getDefault())) == true))) {
						add(i)
					}
				}
			}
		} else adapter.items

		return FilterResults().apply { values = filtered }
	}

	override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
		results?.let {
			adapter.filteredItems = results.values as ArrayList<OptionItem>
			adapter.notifyDataSetChanged()
		}

	}
}
