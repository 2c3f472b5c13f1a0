/*
 * A one-argument Kotlin function that takes a URL string and opens it in the in-app browser,
 * titled "Learn More". It takes its context from the host step-1 fragment's tvBody view.
 */
package app.elnelio;

import android.content.Context;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import runtime.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LearnMoreUrlHandler extends Lambda implements Function1 {
    @Override
    public Object invoke(Object var1) {
        String id = (String) var1;
        SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
        // The cast and getContext call need tvBody to be found. If findViewCached returns null,
        // this throws a NullPointerException.
        Context id2 = ((SCMTextView) this.host.findViewCached(R.id.tvBody)).getContext();
        companion.openUrl(id2, id, "Learn More", false);
        return Unit.INSTANCE;
    }

    public LearnMoreUrlHandler(ElneLioStep1Fragment host) {
        super(1);
        this.host = host;
    }

    public final ElneLioStep1Fragment host;
}
