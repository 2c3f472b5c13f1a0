/*
 * One click listener class serves two toolbar actions on a BaseActivity, chosen by the index given
 * at construction. Index 0 calls logout(true), and any other value finishes the activity and
 * removes its task.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarClickListener implements View.OnClickListener {

    public final int index;

    public final BaseActivity owner;

    public ToolbarClickListener(BaseActivity baseActivity, int index) {
        this.index = index;
        this.owner = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every index other than 0 goes to default, so 1 and 5 both finish the activity and remove
        // its task.
        switch (this.index) {
            case 0:
                final BaseActivity baseActivity = this.owner;
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                baseActivity.logout(true);
                return;
            default:
                final Activity activity = this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finishAndRemoveTask();
                return;
        }
    }
}
