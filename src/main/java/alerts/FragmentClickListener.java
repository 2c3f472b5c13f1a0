/*
 * Serves two buttons of the quiet-hours screen, chosen by index: 0 restores the default times and
 * then revalidates, and any other index navigates back.
 */
package alerts;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final int index;
    public final QuietHoursFragment fragment;

    public FragmentClickListener(QuietHoursFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                final QuietHoursFragment quietHoursFragment = fragment;
                // Reset runs before validation, so the check sees the restored times.
                quietHoursFragment.resetDefaultTimes();
                quietHoursFragment.validateInputs();
                return;
            default:
                fragment.goBack();
                return;
        }
    }
}
