/*
 * Chart marker for MPAndroidChart that shows the highlighted entry's y value as currency, centred
 * horizontally above the touched point.
 */
package app.billing.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.pelnelio.nisource.R
import com.github.mikephil.charting.highlight.Highlight
import formatting.CurrencyFormatter
import com.github.mikephil.charting.utils.MPPointF

class InfoMarkerView(context: Context?, layoutResource: Int) :
    MarkerView(context, layoutResource) {
    private var contentView: TextView? = null
    private var offset: MPPointF? = null

    init {
        // The cast throws if the marker layout has no tvContent view.
        contentView = findViewById<View>(R.id.tvContent) as TextView
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // The entry value from e.getY() is converted to Double and shown formatted as currency.
        contentView?.text = CurrencyFormatter.format(e.getY().toDouble())
        // Called after the text is set, so the base MarkerView measures and lays itself out with
        // the new content.
        super.refreshContent(e, highlight)
    }

    override fun getOffset(): MPPointF {
        // Computed once from the size at the first call and then cached. Width 121 and height 40
        // give (-60, -40), because the width division is integer division.
        if (offset == null) {
            offset = MPPointF(-(width / 2).toFloat(), -height.toFloat())
        }
        return offset!!
    }
}
