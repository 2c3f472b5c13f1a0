/*
 * Shows the details of one outage as a vertical list of icon, label and value rows. selectedOutage
 * must be set before onViewCreated runs; that method configures the RecyclerView, turns the
 * outage's fields into InfoItem rows and hands them to a DelegateAdapter whose registry maps view
 * type 1 to InfoItemDelegate. Views are looked up through findCachedViewById, and its cache is
 * emptied in onDestroyView so a recreated view is never served references from the old hierarchy.
 */
package app.outage3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import app.accountinfo.DefaultAccountObserver;
import app.address.ChooserUtils;
import decoration.SpacingItemDecoration;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.energy.data.InfoItem;
import app.outage.OutageReport;
import app.outageitems.InfoItemDelegate;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

public final class OutageDetailPageFragment extends BaseFragment {

    /**
     * The outage to display. It is read once in onViewCreated, so a later change is not shown
     * until the view is created again.
     */
    public OutageReport.OutageItem selectedOutage;
    /**
     * Maps view ids to views found under getView(). Lookups only use the key, so the insertion
     * order of the LinkedHashMap plays no part.
     */
    public Map<Integer, View> viewCache64 = new LinkedHashMap<>();

    @Override
    public ToolbarData createHeader() {
        // Returning null supplies no toolbar data for this page.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.outage_detail_page_item, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so the next hierarchy is searched afresh instead of reusing views
        // from the destroyed one.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView textView = (TextView) view.findViewById(R.id.txtNumberOutage);
        TextView textView2 = (TextView) view.findViewById(R.id.txtOutageStartHeader);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llOutageStart);
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.llCustomerCount);
        // getView() is already set here because onCreateView has returned, so the first lookup
        // finds and caches the list and the later lookups below are served from the map.
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcvOutageDetailList);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.rcvOutageDetailList);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(linearLayoutManager);
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedViewById(R.id.rcvOutageDetailList);
        if (recyclerView3 != null) {
            ChooserUtils.setUpList(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedViewById(R.id.rcvOutageDetailList);
        if (recyclerView4 != null) {
            Context listContext = ChooserUtils.requireViewContext((RecyclerView) findCachedViewById(R.id.rcvOutageDetailList), "rcvOutageDetailList!!.context");
            // The int cast drops any fraction before the value is widened back to float, so 21.28
            // becomes 21.0.
            float marginStart = (int) ResourceUtils.getDimension(R.dimen.margin_16dp);
            float marginEnd = (int) ResourceUtils.getDimension(R.dimen.margin_16dp);
            recyclerView4.addItemDecoration(new SpacingItemDecoration(listContext, 0, 0, true, false, marginStart, marginEnd, 22));
        }
        OutageReport.OutageItem outageItem = this.selectedOutage;
        // With no outage set nothing is built and the list is left without an adapter.
        if (outageItem != null) {
            ArrayList<ListItem> arrayList = new ArrayList<>();
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            // Rows appear in insertion order: city, zip, maximum affected, customers out, cause,
            // status, then estimated restoration.
            arrayList.add(new InfoItemDelegate.Row.Info(new InfoItem(helper.getStringResource(R.string.scm_address_pin), getLocalizedString(R.string.ML_CITY), outageItem.city)));
            arrayList.add(new InfoItemDelegate.Row.Info(new InfoItem(helper.getStringResource(R.string.scm_address_pin), getLocalizedString(R.string.ML_OUTAGE_ZIP), outageItem.zip)));
            // The counts are turned into text with String.valueOf, so a count of 0 is shown as "0"
            // rather than left blank.
            arrayList.add(new InfoItemDelegate.Row.Info(new InfoItem(helper.getStringResource(R.string.scm_customers), getLocalizedString(R.string.ML_OUTAGE_OUT), String.valueOf(outageItem.maxAffected))));
            arrayList.add(new InfoItemDelegate.Row.Info(new InfoItem(helper.getStringResource(R.string.scm_customers), getLocalizedString(R.string.ML_CustomerOut), String.valueOf(outageItem.customers))));
            arrayList.add(new InfoItemDelegate.Row.Info(new InfoItem(helper.getStringResource(R.string.scm_cause), getLocalizedString(R.string.ML_Outage_Cause), StringHelpersKt.trimmedOrEmpty(outageItem.cause))));
            arrayList.add(new InfoItemDelegate.Row.Info(new InfoItem(helper.getStringResource(R.string.scm_cause), getLocalizedString(R.string.ML_Outage_Status), StringHelpersKt.trimmedOrEmpty(outageItem.status))));
            String restorationText;
            // Storm mode replaces any restore estimate with a fixed message.
            if (outageItem.stormMode) {
                restorationText = "Severe storm event";
            } else {
                DateUtils2 dateUtils = DateUtils2.instance;
                String restoreDate = outageItem.restoreEstimate;
                Date date;
                // Only a non-empty estimate is parsed; the pattern has a literal T and Z, so the
                // trimmed text must match that shape exactly.
                if (StringHelpersKt.isNotNullOrEmpty(restoreDate)) {
                    date = dateUtils.parseDate(StringHelpersKt.trimmedOrEmpty(restoreDate), "yyyy-MM-dd'T'HH:mm:ss'Z'");
                } else {
                    date = null;
                }
                // A null date, whether from an empty estimate or from parseDate, gives
                // "Unavailable"; otherwise the date is formatted as month name, day, year and
                // 12-hour time and wrapped as "On ... Central".
                restorationText = date != null ? DefaultAccountObserver.concat("On ", dateUtils.formatDate(date, "MMMM dd, yyyy h:mm a"), " Central") : "Unavailable";
            }
            arrayList.add(new InfoItemDelegate.Row.Info(new InfoItem(helper.getStringResource(R.string.scm_estimated_restoration), getLocalizedString(R.string.ML_ESTIMATED_RESTORATION), restorationText)));
            RecyclerView recyclerView5 = (RecyclerView) findCachedViewById(R.id.rcvOutageDetailList);
            if (recyclerView5 != null) {
                // A fresh registry is built on each view creation, with view type 1 bound to the
                // info-row delegate.
                ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
                viewTypeRegistry.addDelegate(1, new InfoItemDelegate());
                recyclerView5.setAdapter(new DelegateAdapter(arrayList, viewTypeRegistry));
            }
        }
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void clearViewCache() {
        viewCache64.clear();
    }

    @Override
    public void setObservers() {
    }

    /**
     * Returns the cached view for the id, or searches the current root view and caches a hit. A
     * miss or a null root returns null without caching anything, so a later call made once the
     * view exists can still succeed.
     */
    public View findCachedViewById(int id) {
        View itemView = viewCache64.get(id);
        if (itemView == null) {
            View root = getView();
            itemView = root == null ? null : root.findViewById(id);
            if (itemView != null) {
                viewCache64.put(id, itemView);
            }
        }
        return itemView;
    }
}
