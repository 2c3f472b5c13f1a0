/*
 * Click handler for a fragment's header: mode 0 presses back on the hosting activity, and any
 * other mode calls onHeaderAction with true.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

public final class BackOrEnableClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseFragment owner;

    public BackOrEnableClickListener(BaseFragment baseFragment, int i2) {
        this.mode = i2;
        this.owner = baseFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                BaseFragment fragment = this.owner;
                // No activity means the fragment is detached, and nothing happens.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            default: {
                BaseFragment fragment = this.owner;
                // Only this argument differs from BackOrDisableClickListener.
                fragment.onHeaderAction(true);
                return;
            }
        }
    }
}
