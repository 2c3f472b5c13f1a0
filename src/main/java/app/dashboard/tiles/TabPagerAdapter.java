/*
 * Supplies a pager with exactly one page, a new GoalVsSavingFragment, whatever the position. The
 * behavior argument 0 keeps the mode where off-screen fragments receive setUserVisibleHint calls.
 */
package app.dashboard.tiles;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.demandresponse.GoalVsSavingFragment;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, 0);
    }

    @Override
    public Fragment getItem(int i) {
        return new GoalVsSavingFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }
}
