/*
 * Step-title callback that writes "Step N: label" into the stepper title view found inside the
 * given view; for example, step 2 with "Address" shows "Step 2: Address".
 */
package account.session;

import android.view.View;
import android.widget.TextView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;

public final class StepperTitleListener implements SCMStepper.StepTitleListener {
    public final View view;

    public StepperTitleListener(View view) {
        this.view = view;
    }

    @Override
    public void updateStepTitle(SCMStepper.Step step, String label) {
        TextView titleView = (SCMTextView) this.view.findViewById(R.id.txt_stepper_title);
        // If the view has no title child, the update is silently skipped.
        if (titleView != null) {
            titleView.setText("Step " + step.number + ": " + label);
        }
    }
}
