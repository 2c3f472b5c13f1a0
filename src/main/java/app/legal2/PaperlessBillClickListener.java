/*
 * Opens the paperless billing chooser when its row is clicked: after hiding the keyboard, it shows
 * an ItemSelectionDialogFragment with paperlessOptions and the current paperlessOption, and
 * paperlessListener receives the pick.
 */
package app.legal2;

import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;

import account.session.StringHelpersKt;
import app.address.ItemSelectionDialogFragment;

public final class PaperlessBillClickListener implements View.OnClickListener {
    /**
     * Only kind 0 acts; AppSettingsFragment creates this listener with 0, and any other kind makes
     * a click a no-op.
     */
    public final int $paperless_bill_kind;
    public final AppSettingsFragment fragment;

    public PaperlessBillClickListener(AppSettingsFragment appSettingsFragment, int i10) {
        this.$paperless_bill_kind = i10;
        this.fragment = appSettingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$paperless_bill_kind) {
            case 0: {
                AppSettingsFragment appSettingsFragment = this.fragment;
                // Keyboard hiding is skipped when the container view is not found.
                ScrollView scrollView = (ScrollView) appSettingsFragment.findCachedView(R.id.container);
                if (scrollView != null) {
                    appSettingsFragment.getContext();
                    StringHelpersKt.hideKeyboard(scrollView);
                }
                ItemSelectionDialogFragment.Builder builder = new ItemSelectionDialogFragment.Builder();
                builder.setPageTitle(appSettingsFragment.getLocalizedString(R.string.ML_PAPERLESS_BILL_TITLE));
                // The list and selection are read at click time, so the dialog shows whatever
                // setupPaperlessOptions last built.
                builder.setOptionItems(appSettingsFragment.paperlessOptions,
                        appSettingsFragment.paperlessListener, appSettingsFragment.paperlessOption, null);
                // The dialog has no search field and closes as soon as an option is chosen.
                builder.showSearch = false;
                builder.dismissOnSelect = true;
                FragmentActivity activity = appSettingsFragment.getActivity();
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                builder.show(supportFragmentManager);
                return;
            }
            default:
                return;
        }
    }
}
