/*
 * A touch listener that, while its EditText has focus, stops the parent from intercepting touches
 * so that the field scrolls inside a scrolling container. Only a scroll action gives interception
 * back and consumes the event.
 */
package account.session;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public final class NestedScrollTouchListener implements View.OnTouchListener {
    public final EditText editText;

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        EditText editText = this.editText;
        if (!editText.hasFocus()) {
            return false;
        }

        v.getParent().requestDisallowInterceptTouchEvent(true);
        // 8 is MotionEvent.ACTION_SCROLL
        if ((ev.getAction() & 255) != 8) {
            return false;
        } else {
            v.getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        }
    }

    public NestedScrollTouchListener(EditText editText) {
        this.editText = editText;
    }
}
