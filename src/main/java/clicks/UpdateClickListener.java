package clicks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.BaseActivity;

/**
 * Update button of the outdated-version alert: opens the app's store page, the store app when one
 * is installed and the web page otherwise. Mode 2 also closes the activity, so the outdated
 * version cannot be used further.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int mode;

    public UpdateClickListener(BaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
        if (mode == 2) {
            activity.finishAndRemoveTask();
        }
    }
}
