/*
 * Forwards each page selection in the outage pager to updatePageIndicator, which refreshes the
 * counter, buttons and marker. Scroll progress and scroll-state changes are ignored.
 */
package app.outage3;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final OutageDetailFragment fragment;

    public PageChangeListener(OutageDetailFragment outageDetailFragment) {
        this.fragment = outageDetailFragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.updatePageIndicator();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
