/*
 * Clickable span that wraps a URLSpan and, on click, hands its URL string to a callback rather
 * than opening it.
 */
package account.session;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UrlClickSpan extends ClickableSpan {
    public final Function1<String, Unit> urlAction;
    public final URLSpan urlSpan;

    public UrlClickSpan(Function1<? super String, Unit> urlAction, URLSpan urlSpan) {
        this.urlAction = (Function1<String, Unit>) urlAction;
        this.urlSpan = urlSpan;
    }

    @Override
    public void onClick(View view) {
        Function1<String, Unit> action = this.urlAction;
        // A null callback makes the click do nothing, since the URL is not opened any other way.
        if (action != null) {
            String url = this.urlSpan.getURL();
            action.invoke(url);
        }
    }
}
