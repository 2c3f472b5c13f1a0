/*
 * Routes clicks on the download screen by a mode fixed at construction: mode 0 sends the host
 * activity a back press, mode 1 opens the end-date picker, and any other mode builds the download
 * URL and asks for storage permissions before handing that URL to GreenDataDownloader.
 */
package app.greenbutton;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import permission.PermissionHelper;

public final class ClickActions implements View.OnClickListener {
    public final int mode;
    public final GreenButtonFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ComponentActivity activity = this.fragment.getActivity();
                // No back press happens once the fragment is detached and getActivity returns
                // null.
                if (activity != null) {
                    activity.onBackPressed();
                }
                break;
            }
            case 1: {
                this.fragment.showDatePicker(false);
                break;
            }
            default: {
                // The URL is built before the permission check, so it carries the dates and meter
                // chosen at click time.
                String url = this.fragment.buildDownloadUrl();
                FragmentActivity activity = this.fragment.getActivity();
                if (activity != null) {
                    PermissionHelper.checkPermissions(activity, PermissionHelper.storagePermissions, new GreenDataDownloader(url, this.fragment));
                }
            }
        }
    }

    public ClickActions(GreenButtonFragment greenButtonFragment, int n) {
        this.mode = n;
        this.fragment = greenButtonFragment;
    }
}
