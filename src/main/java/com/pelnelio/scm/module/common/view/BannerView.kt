/*
 * Shows a dismissible banner from a UtilityBanner, with HTML title and message, clickable links,
 * and text and background coloured from the banner's colour codes. The layout is inflated into the
 * view itself, so setBannerMessage can find its children by id. Passing null hides the view
 * instead, and tapping the clear icon hands the banner to ClickHandler.
 */
package com.pelnelio.scm.module.common.view

import account.session.applyHighlightForeground
import account.session.hide
import account.session.show
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMTextView
import app.adapter.ClickHandler
import app.data.UtilityBanner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class BannerView constructor(context: Context,attrs: AttributeSet) :
    LinearLayout(context,attrs) {
    companion object {
        const val defaultState = 0
    }
    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as
                LayoutInflater
        // attachToRoot is true, so the layout's children become children of this LinearLayout and
        // findViewById on this view finds them.
        inflater.inflate(R.layout.banner_view, this, true)
    }



    private fun setBackgroundColor(banner: UtilityBanner) {
        this.setBackgroundColor(Color.parseColor(banner.backgroundColorCode))
    }

    /**
     * A null banner only hides the view and leaves earlier text and listener in place, while each
     * non-null call overwrites texts, colours and the clear listener.
     */
    fun setBannerMessage(banner: UtilityBanner?) {
        if (banner != null) {
            val tvBannerMessageTitle = findViewById<SCMTextView>(R.id.tvBannerMessageTitle)
            val tvBannerContext = findViewById<SCMTextView>(R.id.tvBannerMessage)
            val icvClearBannerMessage = findViewById<IconTextView>(R.id.icvClearBannerMessage)

            // Flag 0 is the legacy HTML mode, so tags such as <b> or <a href> in the banner fields
            // become spans rather than literal text.
            tvBannerMessageTitle?.text = Html.fromHtml(banner.messageName, 0)
            tvBannerContext?.text = Html.fromHtml(banner.message, 0)
            // Without this movement method the URL spans from the HTML and from Linkify would show
            // but not respond to taps.
            tvBannerContext?.movementMethod = LinkMovementMethod.getInstance()
            // Linkify scans the text already set, so it must run after the message is assigned.
            // It drops the links already in the text: the message's own HTML links are put back after it.
            val htmlLinks = (tvBannerContext?.text as? Spannable)?.let { t -> t.getSpans(0, t.length, URLSpan::class.java).map { Triple(it, t.getSpanStart(it), t.getSpanEnd(it)) } }
            tvBannerContext?.let { Linkify.addLinks(it, Linkify.ALL) } // for web, email, phone and map links
            (tvBannerContext?.text as? Spannable)?.let { t -> htmlLinks?.forEach { (link, start, end) -> t.setSpan(link, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) } }
            icvClearBannerMessage?.setOnClickListener {
                removeBannerUpdate(banner)
            }

            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

            sdf.parse(sdf.format(Calendar.getInstance().getTime()))

            show()
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on anything else, so a malformed code aborts this call after show() has already run.
            tvBannerMessageTitle?.setTextColor(Color.parseColor(banner.colorCode))
            tvBannerContext?.setTextColor(Color.parseColor(banner.colorCode))
            tvBannerContext?.setLinkTextColor(Color.parseColor(banner.colorCode))
            icvClearBannerMessage?.setTextColor(Color.parseColor(banner.colorCode))
            setBackgroundColor(Color.parseColor(banner.backgroundColorCode))

        } else {
            this@BannerView.hide()
        }
    }

    /**
     * Disabled state is shown by alpha alone: false gives 0.5 and true restores 1.0 before the
     * framework flag is set.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            alpha = 1.0f
        } else {
            alpha = .5f
        }

        super.setEnabled(enabled)
    }
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
        if (l != null) {
            // The highlight is added only when a listener is set, and passing null later does not
            // remove it.
            applyHighlightForeground()
        }
    }
    private fun removeBannerUpdate(banner: UtilityBanner?) {
        ClickHandler(banner, this, 10).onClick(this)
    }

}
