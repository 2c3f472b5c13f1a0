/*
 * Shows a list of outages one per page in a non-swipeable ViewPager, with a page counter, Previous
 * and Next buttons, and a map marker for the current outage. buildArguments serializes the list
 * with Gson into the fragment's arguments. onViewCreated reads it back into outageList, installs
 * the pager adapter and a PageChangeListener, wires the buttons and starts loading the map.
 * updatePageIndicator is the single refresh step, run at setup and on every page change: it
 * rewrites the counter, sets the button states and replaces the marker. View lookups go through
 * viewCache, which is emptied whenever the view is destroyed.
 */
package app.outage3;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.outage.viewPager.NonSwipeAbleViewPager;

import account.session.LabelProvider;
import account.session.StringHelpersKt;
import app.dashboard.ClickDispatcher;
import prefs.PreferenceStore;
import app.outage.OutageReport;
import app.profile.ScreenClickListener;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class OutageDetailFragment extends BaseFragment {
    public static final int DEFAULT_PAGE = 0;
    /**
     * Stays null until onViewCreated, and remains null when the arguments are missing or fail to
     * parse. While it is null, placeMarker and getCurrentLatLng throw through checkNotNull.
     */
    public List<OutageReport.OutageItem> outageList;
    /**
     * Read by updatePageIndicator and passed to placeMarker. While it is null, no marker is added
     * and the camera does not move.
     */
    public GoogleMap googleMap;
    /**
     * Holds the marker for the current page. It is removed before a new one is placed, so at most
     * one marker is on the map, and it is set to null when there was no map to add it to.
     */
    public Marker mapMarker;
    /**
     * Caches views by id. It is created in the constructor and cleared in onDestroyView and
     * clearViewCache, so entries from a torn-down layout are not reused.
     */
    public Map<Integer, View> viewCache;

    /**
     * Wrapper that lets Gson carry the whole list as one JSON string in the arguments bundle.
     */
    public static final class OutageDetailArgs {
        public ArrayList<OutageReport.OutageItem> outages;
    }

    /**
     * Serialization errors are printed and stored as an empty string rather than thrown, so the
     * caller always gets a bundle with the key set.
     */
    public static final Bundle buildArguments(ArrayList outages) {
        Bundle bundle = new Bundle();
        OutageDetailArgs outageDetailArgs = new OutageDetailArgs();
        outageDetailArgs.outages = outages;
        String json;
        try {
            json = new Gson().toJson(outageDetailArgs);
        } catch (Exception e) {
            e.printStackTrace();
            json = "";
        }
        bundle.putString("OUTAGE_DETAIL_JSON_STRING_KEY", json);
        return bundle;
    }

    @Override
    public ToolbarData createHeader() {
        return BaseFragment.buildHeaderWithBack$default(this, LabelProvider.Companion.getLabel("OUTAGE"), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.outage_detail_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without clearing, a recreated view would get cached views from the old layout.
        viewCache.clear();
    }

    /**
     * Adds a marker at latLng, with an icon picked by the current outage's customer count, then
     * animates the camera there at OutageFragment.DEFAULT_ZOOM. With a null map both steps are
     * skipped and mapMarker becomes null.
     */
    public final void placeMarker(LatLng latLng, GoogleMap map) {
        Marker googleMapMarker;
        if (map != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            List<OutageReport.OutageItem> outageList2 = this.outageList;
            Intrinsics.checkNotNull(outageList2);
            ViewPager vpOutageDetail = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
            // The current page index, or 0 when there is no pager, selects the outage. For
            // example, 120 customers falls in the 50 to 499 band and picks greater_88, 5000 or
            // more picks greater_8888, and 0 or fewer picks less_8.
            int customers = outageList2.get(vpOutageDetail != null ? vpOutageDetail.getCurrentItem() : 0).customers;
            // The marker icon reflects how many customers the outage affects
            markerOptions.icon(BitmapDescriptorFactory.fromResource(1 <= customers && customers < 50 ? R.drawable.greater_8
                    : 50 <= customers && customers < 500 ? R.drawable.greater_88
                    : 500 <= customers && customers < 5000 ? R.drawable.greater_888
                    : customers >= 5000 ? R.drawable.greater_8888 : R.drawable.less_8));
            markerOptions.position(latLng);
            googleMapMarker = map.addMarker(markerOptions);
        } else {
            googleMapMarker = null;
        }
        this.mapMarker = googleMapMarker;
        float zoom = OutageFragment.DEFAULT_ZOOM;
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    /**
     * Reads the coordinates of the outage on the current page, or at index 0 when there is no
     * pager. It throws when outageList is null or the index is past its end, which is why
     * updatePageIndicator checks for a non-empty list first.
     */
    public final LatLng getCurrentLatLng() {
        List<OutageReport.OutageItem> outageList2 = this.outageList;
        Intrinsics.checkNotNull(outageList2);
        ViewPager vpOutageDetail = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
        double latitude = outageList2.get(vpOutageDetail != null ? vpOutageDetail.getCurrentItem() : 0).latitude;
        List<OutageReport.OutageItem> outageList3 = this.outageList;
        Intrinsics.checkNotNull(outageList3);
        ViewPager vpOutageDetail2 = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
        double longitude = outageList3.get(vpOutageDetail2 != null ? vpOutageDetail2.getCurrentItem() : 0).longitude;
        return new LatLng(latitude, longitude);
    }

    /** Same as updatePageIndicator(), which also enables the Previous and Next buttons. */
    public final void updateNavigationButtons() {
        // Because this call delegates, it also removes and re-places the map marker.
        updatePageIndicator();
    }

    /**
     * Refreshes in this order: counter text, then button states, then marker. For example, at
     * index 2 of 5 pages the counter reads "3 of 5" and both buttons are enabled; at index 0
     * Previous is disabled; at index 4 Next is disabled.
     */
    @SuppressLint("SetTextI18n")
    public final void updatePageIndicator() {
        TextView tvPageCounter = (SCMTextView) findViewCached(R.id.tvPageCounter);
        if (tvPageCounter != null) {
            ViewPager vpOutageDetail = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
            // Adds 1 because the pager index is zero-based while the counter is one-based.
            int currentPage = (vpOutageDetail != null ? vpOutageDetail.getCurrentItem() : 0) + 1;
            ViewPager vpOutageDetail2 = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
            PagerAdapter adapter;
            Integer pageCount;
            if (vpOutageDetail2 != null && (adapter = vpOutageDetail2.getAdapter()) != null) {
                pageCount = adapter.getCount();
            } else {
                pageCount = null;
            }
            tvPageCounter.setText(currentPage + " of " + pageCount);
        }
        ViewPager vpOutageDetail3 = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
        // The first-page test runs before the last-page test, so with exactly one page the
        // first-page branch decides the buttons.
        if (vpOutageDetail3 != null && vpOutageDetail3.getCurrentItem() == 0) {
            IconTextView actionPrevious = (IconTextView) findViewCached(R.id.actionPrevious);
            if (actionPrevious != null) {
                actionPrevious.setEnabled(false);
            }
            IconTextView actionNext = (IconTextView) findViewCached(R.id.actionNext);
            if (actionNext != null) {
                actionNext.setEnabled(true);
            }
        } else {
            ViewPager vpOutageDetail4 = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
            boolean isLastPage;
            if (vpOutageDetail4 != null) {
                int currentItem = vpOutageDetail4.getCurrentItem();
                ViewPager vpOutageDetail5 = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
                PagerAdapter adapter;
                int pageCount;
                if (vpOutageDetail5 != null && (adapter = vpOutageDetail5.getAdapter()) != null) {
                    pageCount = adapter.getCount();
                } else {
                    // Without an adapter the count is 0, so the index is compared with -1 and no
                    // page counts as last.
                    pageCount = 0;
                }
                isLastPage = currentItem == pageCount - 1;
            } else {
                isLastPage = false;
            }
            if (isLastPage) {
                IconTextView actionPrevious2 = (IconTextView) findViewCached(R.id.actionPrevious);
                if (actionPrevious2 != null) {
                    actionPrevious2.setEnabled(true);
                }
                IconTextView actionNext2 = (IconTextView) findViewCached(R.id.actionNext);
                if (actionNext2 != null) {
                    actionNext2.setEnabled(false);
                }
            } else {
                IconTextView actionPrevious3 = (IconTextView) findViewCached(R.id.actionPrevious);
                if (actionPrevious3 != null) {
                    actionPrevious3.setEnabled(true);
                }
                IconTextView actionNext3 = (IconTextView) findViewCached(R.id.actionNext);
                if (actionNext3 != null) {
                    actionNext3.setEnabled(true);
                }
            }
        }
        // Removing the old marker first leaves only one marker, for the page now shown.
        Marker mapMarker2 = this.mapMarker;
        if (mapMarker2 != null) {
            mapMarker2.remove();
        }
        List<OutageReport.OutageItem> outageList3 = this.outageList;
        // This guard keeps getCurrentLatLng from indexing a null or empty list.
        if (outageList3 != null && !outageList3.isEmpty()) {
            placeMarker(getCurrentLatLng(), this.googleMap);
        }
    }

    /**
     * The order matters here. The arguments are parsed and outageList is set before the adapter is
     * built, and the adapter and listener are in place before updatePageIndicator reads the page
     * count.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        ArrayList<OutageReport.OutageItem> outages = null;
        OutageDetailArgs outageDetailArgs2;
        // If the key fails either blank check, or Gson fails, outageDetailArgs2 is left null; a
        // parse error is printed, not thrown.
        if (StringHelpersKt.isNotBlank(arguments != null ? arguments.getString("OUTAGE_DETAIL_JSON_STRING_KEY") : null)) {
            Bundle arguments2 = getArguments();
            String string = arguments2 != null ? arguments2.getString("OUTAGE_DETAIL_JSON_STRING_KEY") : null;
            Object fromJson;
            try {
                if (!StringHelpersKt.isBlank(string)) {
                    fromJson = new Gson().fromJson(string, OutageDetailArgs.class);
                } else {
                    fromJson = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                fromJson = null;
            }
            outageDetailArgs2 = (OutageDetailArgs) fromJson;
        } else {
            outageDetailArgs2 = null;
        }
        if (outageDetailArgs2 != null) {
            outages = outageDetailArgs2.outages;
        }
        // outageList may end up null here; the adapter treats a null list as zero pages.
        outageList = outages;
        ViewPager vpOutageDetail = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
        if (vpOutageDetail != null) {
            // The adapter shares the same list object as outageList, so page positions and
            // getCurrentLatLng index the same outages.
            vpOutageDetail.setAdapter(new OutagePagerAdapter(outages, getChildFragmentManager()));
        }
        ViewPager vpOutageDetail2 = (NonSwipeAbleViewPager) findViewCached(R.id.vpOutageDetail);
        if (vpOutageDetail2 != null) {
            vpOutageDetail2.addOnPageChangeListener(new PageChangeListener(this));
        }
        // Called once here because the listener only fires on later page changes.
        updatePageIndicator();
        ((IconTextView) findViewCached(R.id.actionPrevious)).setOnClickListener(new ClickDispatcher(this, 14));
        ((IconTextView) findViewCached(R.id.actionNext)).setOnClickListener(new ScreenClickListener(this, 5));
        // Map loading is skipped when the fragment has no activity. MapReadyCallback is what later
        // passes the loaded map on.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            PreferenceStore.loadMap(activity, childFragmentManager, R.id.map, new MapReadyCallback(this));
        }
        LinearLayout llPageController = (LinearLayout) findViewCached(R.id.llPageController);
        List<OutageReport.OutageItem> outageList2 = this.outageList;
        // Page controls are only shown when there is more than one outage
        llPageController.setVisibility((outageList2 != null ? outageList2.size() : 0) <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Overrides the base hook and empties the same cache that onDestroyView clears.
     */
    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void setObservers() {
    }

    /**
     * Returns the cached view when there is one. Otherwise it looks the id up under the current
     * root and caches only a non-null result. A lookup made before the view exists, or for an
     * absent id, returns null and is retried on the next call.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public void setupListeners() {
    }

    /**
     * Builds one OutageDetailPageFragment per outage, in list order.
     */
    public static final class OutagePagerAdapter extends FragmentStatePagerAdapter {
        public final List<OutageReport.OutageItem> outages;

        public OutagePagerAdapter(List<OutageReport.OutageItem> outages, FragmentManager fragmentManager) {
            super(fragmentManager, 1);
            this.outages = outages;
        }

        @Override
        public int getCount() {
            List<OutageReport.OutageItem> items = outages;
            // A null list gives zero pages.
            return items != null ? items.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            List<OutageReport.OutageItem> items = outages;
            OutageReport.OutageItem outage = items != null ? items.get(position) : null;
            OutageDetailPageFragment pageFragment = new OutageDetailPageFragment();
            // The outage is handed over by setting the new fragment's field directly; a null list
            // gives the fragment a null outage.
            pageFragment.selectedOutage = outage;
            return pageFragment;
        }
    }

    /**
     * viewCache is created here so that findViewCached and the clear calls work before the view
     * exists.
     */
    public OutageDetailFragment() {
        this.viewCache = new LinkedHashMap<>();
    }
}
