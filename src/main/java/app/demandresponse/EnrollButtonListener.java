/*
 * Handles taps on the enroll button of WaysToSaveDetailFragment. Type 0 runs the enroll or
 * unenroll flow, and any other type marks a tip as added. The flow decides its direction from the
 * button's current text, so the fragment must keep that text in step with the program's enrollment
 * state.
 */
package app.demandresponse;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import app.helper.AppHelper;

import kotlin.jvm.internal.Intrinsics;

public final class EnrollButtonListener implements View.OnClickListener {
    public final /* synthetic */ int type;
    public final WaysToSaveDetailFragment owner;

    public EnrollButtonListener(WaysToSaveDetailFragment waysToSaveDetailFragment, int i) {
        this.type = i;
        this.owner = waysToSaveDetailFragment;
    }

    public static final void onClick$lambda$2(WaysToSaveDetailFragment waysToSaveDetailFragment, View view) {
        Intrinsics.checkNotNullParameter(waysToSaveDetailFragment, "this$0");
        // The button text stands for the state: when it does not read the localized unenroll
        // label, a tap means enroll.
        if (!((SCMButton) waysToSaveDetailFragment.getCachedView(R.id.btnEnroll)).getText().equals(waysToSaveDetailFragment.getLocalizedString(R.string.ML_Msg_UnEnroll))) {
            // Category 1 enrolls directly through the fragment; every other category opens the
            // connect-me dynamic form instead.
            if (waysToSaveDetailFragment.getWaysToSaveData().getCategoryId().equals("1")) {
                waysToSaveDetailFragment.enrollProgram();
                return;
            }
            GarvaVioActivity.Companion companion = GarvaVioActivity.Companion;
            String programType = waysToSaveDetailFragment.getWaysToSaveData().getCategoryId();
            String str = "3";
            // The form gets 3 only for category 4, and 4 for anything else. For example, category
            // 3 gives 4, category 4 gives 3, and category 2 gives 4.
            if (Intrinsics.areEqual(programType, "3") || !Intrinsics.areEqual(programType, "4")) {
                str = "4";
            }
            int programId = waysToSaveDetailFragment.getWaysToSaveData().getPromotionId();
            Bundle createArguments$default = GarvaVioActivity.Companion.createArguments(companion, "", "", false, null, programId, str, 0, waysToSaveDetailFragment.getWaysToSaveData().getTitle(), 76);
            AppHelper appHelper = AppHelper.INSTANCE;
            FragmentActivity activity = waysToSaveDetailFragment.getActivity();
            // Navigation needs an attached activity; a detached fragment makes this check throw.
            Intrinsics.checkNotNull(activity);
            appHelper.navigateToModule(activity, "DYNAMIC_FORM_CONNECT_ME", createArguments$default);
            return;
        }
        // Unenroll happens only for category 4 with program status 1. In any other case, a tap on
        // an unenroll button does nothing.
        if (waysToSaveDetailFragment.getWaysToSaveData().getCategoryId().equals("4") && waysToSaveDetailFragment.getWaysToSaveData().getProgramStatus().equals("1")) {
            waysToSaveDetailFragment.unenrollProgram();
        }
    }

    public static final void onClick$lambda$3(WaysToSaveDetailFragment waysToSaveDetailFragment, View view) {
        // Sets the tip-added text and disables the button, so the same tip cannot be added twice
        // from this screen.
        Intrinsics.checkNotNullParameter(waysToSaveDetailFragment, "this$0");
        ((SCMButton) waysToSaveDetailFragment.getCachedView(R.id.btnEnroll)).setText(waysToSaveDetailFragment.getLocalizedString(R.string.ML_TIP_ADDED));
        ((SCMButton) waysToSaveDetailFragment.getCachedView(R.id.btnEnroll)).setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        // Type 0 runs the enroll flow; any other value marks the tip as added.
        switch (this.type) {
            case 0:
                EnrollButtonListener.onClick$lambda$2(this.owner, view);
                return;
            default:
                EnrollButtonListener.onClick$lambda$3(this.owner, view);
                return;
        }
    }
}
