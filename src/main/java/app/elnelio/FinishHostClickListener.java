/*
 * Click listener that finishes the host activity. It stores a type selector, but both switch
 * branches call finish, so every type value behaves the same.
 */
package app.elnelio;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class FinishHostClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.host.finish();
                return;
            default:
                this.host.finish();
                return;
         }

    }

    public FinishHostClickListener(FragmentActivity var1, int var2) {
        this.type = var2;
        this.host = var1;
    }

    public final int type;
    public final FragmentActivity host;
}
