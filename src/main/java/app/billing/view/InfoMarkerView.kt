package app.billing.view

import android.content.Context
import android.view.View
import android.widget.TextView
import b4.h_2
import c4.m_2
import com.pelnelio.nisource.R
import e4.d
import formatting.CurrencyFormatter
import k4.e_2

class InfoMarkerView(context: Context?, layoutResource: Int) :
    h_2(context, layoutResource) {
    private var contentView: TextView? = null
    private var offset: e_2? = null

    init {
        contentView = findViewById<View>(R.id.tvContent) as TextView
    }

    override fun b(e: m_2, highlight: d) {
        // The entry value from e.a() is converted to Double and shown formatted as currency.
        contentView?.text = CurrencyFormatter.format(e.a().toDouble())
        super.b(e, highlight)
    }

    /**
     * Computed on the first call from the size at that time, then cached. For example, width 200
     * and height 80 give (-100, -80).
     */
    override fun getOffset(): e_2 {
        if (offset == null) {
            offset = e_2(-(width / 2).toFloat(), -height.toFloat())
        }
        return offset!!
    }
}
