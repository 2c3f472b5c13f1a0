package alerts;

import android.content.Context;
import android.view.View;

import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import kotlin.jvm.internal.Intrinsics;
import spans.SpanHelper;

/**
 * Opens the alert terms page when the link span in the check box label is tapped.
 */
public final class NiTermsLinkListener implements SpanHelper.SpanClickCallback {
    public final SCMCheckBox checkBox;

    public NiTermsLinkListener(SCMCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    /**
     * The clicked span's text is used only in the Intrinsics.o call, so every link span in the label
     * opens the same local terms page.
     */
    @Override
    public void onSpanClick(View widget, String clickedSpan) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(clickedSpan, "span");
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
        // The context comes from the check box, not from the clicked widget.
        Context context = this.checkBox.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "cbTnC.context");
        Intrinsics.areEqual("NI", "NI");
        launcher.openLocalAsset(context, "alert_terms_ni.html", "Alerts Terms and Conditions");
    }
}
