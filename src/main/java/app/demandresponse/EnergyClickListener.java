/*
 * Handles clicks on an EfficiencyDetailFragment, choosing its behaviour from the action number
 * fixed at construction. It reads and updates the fragment's likeStatus and efficiencyData, looks
 * views up through findCachedView, and reports through submitLike or the activity result.
 */
package app.demandresponse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.energy.data.BudgetMyBillItem;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;

import kotlin.jvm.internal.Intrinsics;

// Click handler for the efficiency detail screen: action 0 toggles the like state,
// any other action closes the screen with a "Deleted" result.
public final class EnergyClickListener implements View.OnClickListener {
    /**
     * Action 0 selects the like toggle, and every other value selects the close path.
     */
    public final int action;
    public final EfficiencyDetailFragment target;

    public EnergyClickListener(EfficiencyDetailFragment efficiencyDetailFragment, int i) {
        this.action = i;
        this.target = efficiencyDetailFragment;
    }

    @Override
    public final void onClick(View it) {
        switch (this.action) {
            case 0: {
                int MODE = EfficiencyDetailFragment.MODE;
                EfficiencyDetailFragment fragment = this.target;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A new status is worked out only while likeStatus is still empty. Otherwise the
                // stored value is sent again unchanged.
                if (Intrinsics.areEqual(fragment.likeStatus, "")) {
                    String str3 = "1";
                    BudgetMyBillItem budgetMyBillItem = fragment.efficiencyData;

                    // If the item's status is not "1", including when efficiencyData is null, the
                    // button gets the highlight color and the status becomes "1". If it is "1",
                    // the button turns grey and the status becomes "0".
                    if (!Intrinsics.areEqual(budgetMyBillItem != null ? budgetMyBillItem.status : null, str3)) {
                        FragmentActivity activity = fragment.getActivity();

                        // Without an activity the color is left unchanged, but the new status is
                        // still stored and submitted.
                        if (activity != null) {
                            int color = ContextCompat.getColor(activity, R.color.mailing_address_update_color);
                            IconTextView iconTextView = (IconTextView) fragment.findCachedView(R.id.btnLike);
                            if (iconTextView != null) {
                                iconTextView.setTextColor(color);
                            }
                        }
                    } else {
                        FragmentActivity activity2 = fragment.getActivity();
                        if (activity2 != null) {
                            int color2 = ContextCompat.getColor(activity2, R.color.md_grey_400);
                            IconTextView iconTextView2 = (IconTextView) fragment.findCachedView(R.id.btnLike);

                            if (iconTextView2 != null) {
                                iconTextView2.setTextColor(color2);
                            }
                        }
                        str3 = "0";
                    }
                    fragment.likeStatus = str3;
                }
                // Called on every click, with either the new status or the one already stored.
                fragment.submitLike(fragment.likeStatus);
                return;
            }

            default: {
                Fragment fragment = this.target;
                int MODE = EfficiencyDetailFragment.MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intent returnIntent = new Intent();
                // The caller reads this boolean extra under the key "Deleted".
                returnIntent.putExtra("Deleted", true);
                Activity activity3 = fragment.getActivity();
                if (activity3 != null) {
                    // The result is set before finish() so the caller
                    // receives the "Deleted" flag.
                    activity3.setResult(Activity.RESULT_OK, returnIntent);
                }
                // The activity is fetched again and finished only if the fragment is still
                // attached.
                Activity activity4 = fragment.getActivity();
                if (activity4 != null) {
                    activity4.finish();
                }
                return;
            }

        }

    }

}
