/*
 * Handles a tap on the "begin registration" link span in ServiceResultFragment: it launches the
 * registration activity, then clicks the fragment's Done button so the result dialog runs its
 * usual done handling.
 */
package app.stopservice;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.registration.view.NiSourceRegistrationActivity;
import kotlin.jvm.internal.Intrinsics;
import spans.SpanHelper;

// TextView span click listener
public final class RegistrationLinkClickListener implements SpanHelper.SpanClickCallback {
    public final ServiceResultFragment fragment;

    public RegistrationLinkClickListener(ServiceResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View view, String span) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(span, "span");

        // Navigate to registration page
        FragmentActivity activity = fragment.getActivity();
        // The intent is built only when the fragment is attached to an activity; the Done click
        // comes after this call, so the registration screen is started first.
        fragment.startActivity(activity != null ? NiSourceRegistrationActivity.createIntent(activity, "NI_SOURCE_REGISTRATION", null) : null);
        // findCachedView returns null once the fragment's view is gone, in which case no click is
        // simulated.
        Button btnDone = (SCMButton) fragment.findCachedView(R.id.btnDone);
        if (btnDone != null) {
            btnDone.performClick();
        }
    }
}
