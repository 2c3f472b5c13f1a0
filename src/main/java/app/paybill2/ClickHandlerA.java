/*
 * Click listener tied to a PreLoginCardInfoFragment and a kind value. For kind 0 and for every
 * other kind, onClick only checks that the fragment reference is non-null and then returns with no
 * other effect. A null reference throws NullPointerException.
 */
package app.paybill2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandlerA implements View.OnClickListener {
    public final PreLoginCardInfoFragment target;
    public final int kind;

    public ClickHandlerA(PreLoginCardInfoFragment preLoginCardInfoFragment, int kind) {
        this.kind = kind;
        this.target = preLoginCardInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PreLoginCardInfoFragment preLoginCardInfoFragment = this.target;
                Intrinsics.checkNotNullParameter(preLoginCardInfoFragment, "this$0");
                return;
            default:
                PreLoginCardInfoFragment preLoginCardInfoFragment2 = this.target;
                Intrinsics.checkNotNullParameter(preLoginCardInfoFragment2, "this$0");
                return;
        }
    }
}
