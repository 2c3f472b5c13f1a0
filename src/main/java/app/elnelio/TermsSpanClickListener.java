/*
 * Span click callback that opens the terms of use. It uses the stored TextView's context and the
 * host fragment's localized terms and conditions string as the title. The clicked widget and span
 * text passed in are ignored.
 */
package app.elnelio;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnelio.nisource.R;

import spans.SpanHelper;
import app.helper.AppHelper;

public final class TermsSpanClickListener implements SpanHelper.SpanClickCallback {
    @Override
    public void onSpanClick(View widget, String span) {
        AppHelper var3 = AppHelper.third;
        Context var10001 = this.view.getContext();
        var3.openTermsOfUse(var10001, this.host.getLocalizedString(R.string.ML_Terms_Conditions), false);
    }

    public TermsSpanClickListener(TextView var1, ElneLioStep1Fragment var2) {
        this.view = var1;
        this.host = var2;
    }

    public final TextView view;
    public final ElneLioStep1Fragment host;
}
