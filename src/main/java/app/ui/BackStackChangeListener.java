/*
 * Reacts to back stack changes in one of two ways chosen by mode: it re-runs a fragment's
 * onResume, or it updates a stepper's current step.
 */
package app.ui;

import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMStepper;

public final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {
    public final int mode;
    /**
     * The owner's type must match mode, BaseFragment for 0 and SCMStepper otherwise, or the cast
     * fails.
     */
    public final Object owner;

    public BackStackChangeListener(Object obj, int i2) {
        this.mode = i2;
        this.owner = obj;
    }

    @Override
    public final void onBackStackChanged() {
        switch (this.mode) {
            case 0: {
                BaseFragment fragment = (BaseFragment) this.owner;
                fragment.onResume();
                return;
            }
            default: {
                SCMStepper stepper = (SCMStepper) this.owner;
                FragmentManager fragmentManager = stepper.fragmentManager;
                // With no fragment manager, the current fragment is set to null.
                stepper.currentFragment = fragmentManager != null ? fragmentManager.findFragmentById(R.id.fragmentContainer) : null;
                stepper.updateSteps();
                return;
            }
        }
    }
}
