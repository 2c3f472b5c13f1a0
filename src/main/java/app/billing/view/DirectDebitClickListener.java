/*
 * Forwards a tap on the direct-debit title to the callback, passing the e-bill flag captured when
 * the listener was created during a bind.
 */
package app.billing.view;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DirectDebitClickListener implements View.OnClickListener {

    public final DirectDebitAdapter.DirectDebitCallback callback;

    public final boolean ebillEnabled;

    public DirectDebitClickListener(DirectDebitAdapter.DirectDebitCallback directDebitCallback, boolean ebillEnabled) {
        this.callback = directDebitCallback;
        this.ebillEnabled = ebillEnabled;
    }

    @Override
    public final void onClick(View view) {
        // The callback is checked only at tap time, so a null passed to the constructor throws
        // here.
        Intrinsics.checkNotNullParameter(this.callback, "$callBack");
        callback.onToggle(ebillEnabled);
    }
}
