/*
 * Handler that, for each message, filters the wrapped text view immediately, passing obj as the
 * text and arg1 along.
 */
package app.util

import android.os.Handler
import android.os.Message
import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView

class AutoCompleteHandler(val textView: DelayAutoCompleteTextView) : Handler() {
    override fun handleMessage(msg: Message) {
        DelayAutoCompleteTextView.performFilteringNow(textView, msg.obj as CharSequence, msg.arg1)
    }
}
