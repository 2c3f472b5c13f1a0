/*
 * Handles a tap on a text span by opening an alert dialog that shows the full text held by the
 * host LevelPayFragment, using the host's activity as the dialog context.
 */
package app.billing4;

import android.view.View;

import account.session.ScmAlertDialog;
import spans.SpanHelper;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LinkSpanClickListener implements SpanHelper.SpanClickCallback {
   public final LevelPayFragment host;

   public LinkSpanClickListener(LevelPayFragment host) {
      this.host = host;
   }

   @Override
   public void onSpanClick(View widget, String span) {
      Intrinsics.checkNotNullParameter(widget, "widget");
      Intrinsics.checkNotNullParameter(span, "span");
      ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.Companion;
      String fullText = this.host.fullText;
      // Throws if the host has no full text or is not attached to an activity when the span is
      // tapped.
      Intrinsics.checkNotNull(fullText);
      FragmentActivity activity = this.host.getActivity();
      Intrinsics.checkNotNull(activity);
      ScmAlertDialog.DialogFactory.show2(dialogFactory, fullText, activity, null, false, null, null, null, null, null, null, false, 0.0F, false, 0, false, 32764);
   }
}
