/*
 * Click handler that opens the efficiency screen for "WAYS_TO_SAVE" with a "Tab" value of 3 in its
 * bundle. The screen is started for a result with efficiencyRequestCode, so when it returns
 * WaysToSaveFragment.onActivityResult resets to the Annual tab and reloads the goal.
 */
package app.demandresponse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;

public final class EfficiencyTabListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final WaysToSaveFragment fragment;

    public EfficiencyTabListener(FragmentActivity fragmentActivity, WaysToSaveFragment waysToSaveFragment) {
        this.activity = fragmentActivity;
        this.fragment = waysToSaveFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("Tab", 3);
        FragmentActivity fragmentActivity = this.activity;
        Intent createIntent = EfficiencyActivity.newIntent(fragmentActivity, "WAYS_TO_SAVE", bundle);
        WaysToSaveFragment waysToSaveFragment = this.fragment;
        // Starting through the fragment, not the activity, makes the result come back to this
        // fragment's onActivityResult.
        waysToSaveFragment.startActivityForResult(createIntent, waysToSaveFragment.efficiencyRequestCode);
    }
}
