/*
 * Click listener for the step-1 fragment. Type 0 marks the clicked month-plan card as selected,
 * deselects the other, and refreshes each card through setPlanSelected. Any other type reloads the
 * selected account.
 */
package app.elnelio;

import android.view.View;

import com.pelnelio.nisource.R;

public  final class MonthPlanClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The clicked view is selected first. Each card then stays selected only if its id
                // equals the clicked view's id. If the click came from another view, both cards
                // end up deselected while it stays selected.
                view.setSelected(true);
                View var10001 = host.findViewCached(R.id.clMonthPlanOne);
                if (var10001 != null) {
                    View var7 = host.findViewCached(R.id.clMonthPlanOne);
                    var10001.setSelected(var7 != null && view.getId() == var7.getId());
                }

                var10001 = this.host.findViewCached(R.id.clMonthPlanTwo);
                if (var10001 != null) {
                    View var10 = host.findViewCached(R.id.clMonthPlanTwo);
                    var10001.setSelected(var10 != null && view.getId() == var10.getId());
                }
                ElneLioStep1Fragment var5 = this.host;
                var5.setPlanSelected(var5.findViewCached(R.id.clMonthPlanOne));
                var5 = this.host;
                var5.setPlanSelected(var5.findViewCached(R.id.clMonthPlanTwo));
                return;
            default:
                this.host.loadSelectedAccount();
                return;
         }

    }

    public MonthPlanClickListener(ElneLioStep1Fragment var1, int var2) {
        this.type = var2;
        this.host = var1;
    }

    public final int type;
    public final ElneLioStep1Fragment host;
}
