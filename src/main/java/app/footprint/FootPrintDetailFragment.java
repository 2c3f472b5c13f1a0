/*
 * Shows one footprint location in detail: website, phone number and a map, with click handlers for
 * website, call and directions. Its data arrives through static fields that
 * Companion.createArguments sets before the fragment is shown, and onViewCreated reads the first
 * entry of the static locations list. Views are found through getCachedView, which stores
 * findViewById results in viewCache3 until the view is destroyed. The map is loaded into R.id.map
 * by PreferenceStore.loadMapFragment, and MapReadyCallback then installs a map-loaded task.
 */
package app.footprint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.LatLng;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import formatting.CurrencyFormatter;
import kotlin.jvm.internal.Intrinsics;
import app.location.LocationSnippet;
import com.google.android.gms.maps.GoogleMap;
import prefs.PreferenceStore;
import account.session.StringHelpersKt;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

public final class FootPrintDetailFragment extends BaseFragment {

    public static final Companion companion = new Companion(null);

    /**
     * Static, so it is shared by every instance and keeps its value until createArguments replaces
     * it; onViewCreated needs at least one entry, because get(0) on an empty list throws
     * IndexOutOfBoundsException.
     */
    public static ArrayList<LocationSnippet> locations = new ArrayList<>();

    public static LatLng selectedLatLng;

    public static boolean useCurrentLocation;

    public FootPrintDetailFragment() {
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void clearViewCache() {
        viewCache3.clear();
    }

    @Override
    public ToolbarData createHeader() {
        String upperCase = getLocalizedString(R.string.ML_FootPrint).toUpperCase(Locale.getDefault());
        return BaseFragment.buildHeaderWithBack(this, upperCase, null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.footprint_detail_fragment, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; clearing them makes getCachedView search
        // the next view instead of returning stale views.
        viewCache3.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        getArguments();

        // Every row shows the first location only; any other entries are not read here.
        String phoneNo = locations.get(0).phoneNo;
        TextView textView = (SCMTextView) getCachedView(R.id.lblWebsite);
        if (textView != null) {
            textView.setText(getLocalizedString(R.string.ML_WEBSITE));
        }
        TextView weSiteTextView = (SCMTextView) getCachedView(R.id.tvWebsite);
        if (weSiteTextView != null) {
            weSiteTextView.setText(locations.get(0).webSite);
        }
        boolean flag = phoneNo.length() > 0;
        LinearLayout phoneCallLayout = (LinearLayout) getCachedView(R.id.llCall);
        // The call row is hidden for an empty number or the literal text "null", and shown for any
        // other non-empty text.
        if (!flag || Intrinsics.areEqual(phoneNo, "null")) {
            if (phoneCallLayout != null) {
                StringHelpersKt.hide(phoneCallLayout);
            }
        } else {
            if (phoneCallLayout != null) {
                StringHelpersKt.show(phoneCallLayout);
            }
        }
        TextView lblCallText = (SCMTextView) getCachedView(R.id.lblCall);
        if (lblCallText != null) {
            lblCallText.setText(getLocalizedString(R.string.ML_CALL));
        }
        TextView tvCall = (SCMTextView) getCachedView(R.id.tvCall);
        if (tvCall != null) {
            tvCall.setText(locations.get(0).phoneNo);
        }

        // When the fragment is not attached to an activity, the map is not loaded, but the text
        // and click handlers are still set.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager childFragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            PreferenceStore.loadMapFragment(
                    activity,
                    childFragmentManager,
                    R.id.map, new MapReadyCallback(this));
        }

        LinearLayout webSiteLayout = (LinearLayout) getCachedView(R.id.llWebsite);
        if (webSiteLayout != null) {
            webSiteLayout.setOnClickListener(new app.click.ClickDispatcher2(this, 12));
        }

        if (phoneCallLayout != null) {
            phoneCallLayout.setOnClickListener(new app.locationsearch.ClickDispatcher(this, 11));
        }

        SCMButton tvDirections = (SCMButton) getCachedView(R.id.btnDirections);
        tvDirections.setOnClickListener(new payment.ClickDispatcher(this, 14));
    }

    @Override
    public void setObservers() {
    }

    public static final class Companion {

        public Companion(PreferenceStore defaults) {
        }

        // The values are handed over through static fields; the returned bundle stays empty.
        public static Bundle createArguments(Companion companion, LatLng latLng, ArrayList arrayList, boolean z, int i) {
            // When bit 4 of the mask is set, the passed flag is replaced by false; for example i =
            // 4 with z = true stores false, and i = 0 keeps z.
            boolean z1 = (i & 4) != 0 ? false : z;
            Bundle bundle = new Bundle();
            FootPrintDetailFragment.selectedLatLng = latLng;
            FootPrintDetailFragment.locations = arrayList;
            FootPrintDetailFragment.useCurrentLocation = z1;
            return bundle;
        }
    }

    /**
     * Picks animateCamera when animate is true and moveCamera otherwise, both with the update
     * CurrencyFormatter.newLatLngZoom builds from latLng and f; a null map does nothing.
     */
    public final void moveCamera(GoogleMap googleMapWrapper, LatLng latLng, float f, boolean animate) {
        if (animate) {
            if (googleMapWrapper != null) {
                googleMapWrapper.animateCamera(CurrencyFormatter.newLatLngZoom(latLng, f));
            }
        } else if (googleMapWrapper != null) {
            googleMapWrapper.moveCamera(CurrencyFormatter.newLatLngZoom(latLng, f));
        }
    }

    /**
     * Keyed by view id and filled by getCachedView; clearViewCache and onDestroyView empty it.
     */
    public Map<Integer,View> viewCache3 = new LinkedHashMap<Integer,View>();

    /**
     * A cached view is returned at once. On a miss with no root view, it returns null without
     * caching. A view that findViewById finds is cached, and an id that is not found returns null
     * and is looked up again on the next call.
     */
    public View getCachedView(int i) {
        Map<Integer,View> map = this.viewCache3;
        View view = map.get(i);
        if (view == null) {
            if (getView() == null) {
                return null;
            }
            view = getView().findViewById(i);
            if (view != null) {
                map.put(i,view);
            } else {
                return null;
            }
        }
        return view;
    }
}
