/*
 * Builds the guest menu of Pay Bill, an optional Outages row, Register an Account, and Start, Stop
 * and Move Service, each a SimpleListItem whose id GuestOptionsItemHandler switches on. Outages
 * appears only when the shared LanguageCache.enabledFeatures set contains "Outages". If that set
 * is empty, the flags are fetched on a worker thread. applyFeatureFlags then runs on the main
 * thread to fill the set and, if Outages is enabled, insert the row and rebuild the adapter.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import app.address.ChooserUtils;
import app.account2.FeatureFlag;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import language.LanguageCache;
import app.data.SimpleListItem;
import decoration.SpacingItemDecoration;
import logging.ErrorLogger;
import app.payment.review.SimpleListAdapter;
import app.query.ReadHideShowTask;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.DefaultConstructorMarker;
public final class GuestOptionsFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps a view id to its found view, emptied in onDestroyView and clearViewCache so that
     * lookups after a rebuild search the new layout.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    @Override // app.ui.BaseFragment
    public ToolbarData createHeader() {
        return BaseFragment.buildHeaderWithBack$default(this, "Continue As Guest", null, null, false, 14, null);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_continue_as_guest, viewGroup, false);
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        this.cachedViews.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((RecyclerView) _$_findCachedViewById(R.id.rcvContinueAsGuestList)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvContinueAsGuestList);
        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) _$_findCachedViewById(R.id.rcvContinueAsGuestList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) _$_findCachedViewById(R.id.rcvContinueAsGuestList)).setNestedScrollingEnabled(false);
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rcvContinueAsGuestList);
        if (recyclerView2 != null) {
            Context context2 = ChooserUtils.getViewContext((RecyclerView) _$_findCachedViewById(R.id.rcvContinueAsGuestList), "rcvContinueAsGuestList!!.context");
            recyclerView2.addItemDecoration(new SpacingItemDecoration(context2, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        // Item ids 1 to 6 match the cases of GuestOptionsItemHandler. The callback below also
        // captures this list and may insert into it later.
        ArrayList<ListItem> payBillVerifyAccountFragment = new ArrayList();
        payBillVerifyAccountFragment.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(1, "Pay Bill")));
        // The first test compares two equal literals, so only an empty feature cache decides
        // whether to fetch.
        if (Intrinsics.areEqual("acmeutility", "acmeutility") && LanguageCache.enabledFeatures.size() <= 0) {
            // Loads the feature flags on a background thread and adds Outages once they arrive
            ReadHideShowTask readHideShowTask = ReadHideShowTask.INSTANCE;
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future submit = newSingleThreadExecutor.submit(readHideShowTask);
            // Posts to the main looper so the list and adapter are only touched on the UI thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Queued behind the fetch on the same single worker, so it starts only after the fetch
            // has run, and get() returns its result without further waiting.
            newSingleThreadExecutor.execute(() -> {
                ArrayList arrayList = new ArrayList();
                try {
                    // get() blocks this worker until the task ends. On interruption or task
                    // failure the error is only logged and the empty list is kept, so no flags are
                    // added and Outages stays hidden.
                    arrayList = (ArrayList) submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                } catch (ExecutionException e2) {
                    ErrorLogger.logError(e2);
                }
                // Copied to a local that is never reassigned so the lambda can capture it.
                ArrayList fetchedFlags = arrayList;
                // Also captures the same list that the adapter below is built on.
                mainHandler.post(() -> applyFeatureFlags(fetchedFlags, payBillVerifyAccountFragment));
            });
            // shutdown() only refuses new tasks. The tasks already submitted still run, and the
            // worker thread ends after them.
            newSingleThreadExecutor.shutdown();
        }
        // Read now, before the fetch completes. On a first load the set is empty here, and
        // applyFeatureFlags adds the row later instead.
        if (LanguageCache.enabledFeatures.contains("Outages")) {
            payBillVerifyAccountFragment.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(2, "Outages")));
        }
        payBillVerifyAccountFragment.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(3, "Register an Account")));
        payBillVerifyAccountFragment.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(4, "Start Service")));
        payBillVerifyAccountFragment.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(5, "Stop Service")));
        payBillVerifyAccountFragment.add(new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(6, "Move Service")));
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.rcvContinueAsGuestList);
        ViewTypeRegistry kCViewTypeRegistry = new ViewTypeRegistry();
        // View type 1 is handled by SimpleListAdapter, whose clicks go to a
        // GuestOptionsItemHandler for this fragment.
        kCViewTypeRegistry.addDelegate(1, new SimpleListAdapter(new GuestOptionsItemHandler(this)));
        recyclerView3.setAdapter(new DelegateAdapter(payBillVerifyAccountFragment, kCViewTypeRegistry));
    }

    // Caches the enabled flags on the main thread and shows Outages if the view still exists.
    private void applyFeatureFlags(ArrayList arrayList, ArrayList<ListItem> items) {
        // If the set is already filled when this runs, it returns at once, so names are never
        // added twice and the list is left unchanged.
        if (LanguageCache.enabledFeatures.size() > 0) {
            return;
        }
        // Only flags whose status is true are cached; for example, flags Outages true and Billing
        // false leave the set holding just Outages.
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            if (((FeatureFlag) arrayList.get(i)).isStatus()) {
                LanguageCache.enabledFeatures.add(((FeatureFlag) arrayList.get(i)).getFeatureName());
            }
        }
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvContinueAsGuestList);
        // After the view is destroyed the lookup yields null, so the set is filled but no row is
        // inserted.
        if (recyclerView == null || !LanguageCache.enabledFeatures.contains("Outages")) {
            return;
        }
        // Index 1 places Outages directly after Pay Bill, the same spot the synchronous path uses:
        // "Pay Bill, Register..." becomes "Pay Bill, Outages, Register...".
        items.add(1, new SimpleListAdapter.SimpleListModule.SimpleListItemData(new SimpleListItem(2, "Outages")));
        // A new registry and adapter replace the old ones so the view shows the changed list.
        ViewTypeRegistry kCViewTypeRegistry = new ViewTypeRegistry();
        kCViewTypeRegistry.addDelegate(1, new SimpleListAdapter(new GuestOptionsItemHandler(this)));
        recyclerView.setAdapter(new DelegateAdapter(items, kCViewTypeRegistry));
    }

    @Override // app.ui.BaseFragment
    public void clearViewCache() {
        this.cachedViews.clear();
    }

    @Override // app.ui.BaseFragment
    public void initViewModel() {
    }

    /**
     * Returns a cached view, else finds and caches it; returns null, uncached, when there is no
     * view or no match.
     */
    public View _$_findCachedViewById(int i) {
        View view = this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(i)) == null) {
                return null;
            }
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // app.ui.BaseFragment
    public void setObservers() {
    }
}
