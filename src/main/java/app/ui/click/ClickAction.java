/*
 * Handles a click in one of two ways chosen by kind. Kind 0 finishes the Activity held in target
 * and then launches the Play services resolution for the error code held in index. Any other kind
 * selects the item at index in a SelectionAdapter and refreshes it. Both branches cast target, so
 * the object passed in must match the kind.
 */
package app.ui.click;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import kotlin.jvm.internal.Intrinsics;

import selection.SelectionAdapter;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int index;

    public ClickAction(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (this.kind) {
                case 0: {
                    Context context = (Context) this.target;
                    int errorCode = this.index;
                    Intrinsics.checkNotNullParameter(context, "$context");
                    ((Activity) context).finish();
                    // The finished Activity is still used as the Context for building and sending
                    // the intent; when no resolution intent exists, nothing is launched.
                    Intent intent = GoogleApiAvailabilityLight.getInstance().getErrorResolutionIntent(context, errorCode, null);
                    if (intent != null) {
                        PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
                    }
                    return;
                }
                default: {
                    SelectionAdapter adapter = (SelectionAdapter) this.target;
                    int position = this.index;
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    adapter.select(position);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        } catch (Throwable thrown) {
            // PendingIntent.send can throw the checked CanceledException; rethrow passes it, or
            // any other Throwable, out of onClick unchanged, and the outer throw is never reached.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
