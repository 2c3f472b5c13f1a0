package clicks;

import android.app.Activity;
import android.view.View;

/**
 * Back button of a toolbar: mode 1 finishes the activity, any other mode goes back as the back key
 * would.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int mode;

    public BackClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 1) {
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }
}
