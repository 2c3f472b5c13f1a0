@file:JvmName("TextKt")
@file:JvmMultifileClass

package app.text

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Shows text in textView with its first occurrence of linkText as a link in color (underlined when asked) that runs onClick when tapped. Text without linkText is shown as it is.
 */
fun makeTextLink(textView: TextView, text: String, linkText: String, onClick: () -> Unit, color: Int, underline: Boolean) {
    val start = text.indexOf(linkText)
    if (start < 0) {
        textView.text = text
        return
    }
    val spannable = SpannableString(text)
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = underline
        }
    }, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    textView.text = spannable
    textView.movementMethod = LinkMovementMethod.getInstance()
}
