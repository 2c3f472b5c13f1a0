/*
 * Fragment lifecycle callback that keeps an SCMStepper in step with navigation. Each time a
 * fragment resumes in the watched FragmentManager, it becomes the stepper's current fragment. The
 * steps are refreshed only afterwards, so the refresh sees the new fragment.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.scm.application.widget.SCMStepper;

import kotlin.jvm.internal.Intrinsics;

public final class StepperFragmentCallback extends FragmentManager.FragmentLifecycleCallbacks {
    public final SCMStepper stepper;

    public StepperFragmentCallback(SCMStepper sCMStepper) {
        this.stepper = sCMStepper;
    }

    @Override
    public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(fragment, "f");
        this.stepper.setCurrFragment(fragment);
        this.stepper.refreshSteps();
    }
}
