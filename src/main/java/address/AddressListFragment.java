/*
 * Shows the service addresses passed in the fragment arguments as a list the user can pick from.
 * onViewCreated reads the list, sets the localized Done label, configures the RecyclerView and
 * attaches a ServiceAddressAdapter with an AddressScrollCallback, which the adapter can call to
 * scroll this list. Every view lookup here, and in the callback and runnable that scroll the list,
 * goes through findCachedView. findCachedView stores each found view in viewCache190, and
 * onDestroyView and clearViewCache empty that map so views from an old layout are not returned.
 */
package address;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.outage.ValueHolder;
import app.locationsearch.ClickDispatcher;
import app.address.ChooserUtils;
import app.success.ResourceUtils;
import account.session.StringHelpersKt;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import app.decoration.SpacingItemDecoration2;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;
import logging.ErrorLogger;

public final class AddressListFragment extends BaseFragment {
    public static final int NO_SELECTION;
    /**
     * Set only in onViewCreated; when it is null no adapter is attached and the list shows no
     * rows.
     */
    public ArrayList<ValueHolder> addresses;
    /**
     * Maps view ids to views found by findCachedView; created in the constructor so it is never
     * null, and emptied when the view is destroyed.
     */
    public Map<Integer, View> viewCache190;

    @Override
    public ToolbarData createHeader() {
        return BaseFragment.buildHeaderWithBack(this, getLocalizedString(com.pelnelio.nisource.R.string.ML_Service_Account), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.pelnelio.nisource.R.layout.report_outage_choose_address, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, findCachedView would keep returning views from the destroyed layout after
        // the view is recreated.
        viewCache190.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // With arguments present, only an ArrayList under ADDRESS_LIST_KEY is kept; a wrong type
        // or absent key sets addresses to null. Without arguments the field keeps its previous
        // value.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            ArrayList list;
            if ((arguments != null ? arguments.getSerializable("ADDRESS_LIST_KEY") : null) instanceof ArrayList) {
                Bundle arguments1 = getArguments();
                list = (ArrayList) (arguments1 != null ? arguments1.getSerializable("ADDRESS_LIST_KEY") : null);
            } else {
                list = null;
            }
            addresses = list;
        }
        ((SCMButton) findCachedView(com.pelnelio.nisource.R.id.btnCancel)).setVisibility(View.GONE);
        Button button = (SCMButton) findCachedView(com.pelnelio.nisource.R.id.btnNext);
        // The resource string is both the fallback label and the lookup key into
        // LanguageCache.labels.
        String doneText = ChooserUtils.getLocalizedString(com.pelnelio.nisource.R.string.ML_Common_Done,
                "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        // The stored language code, defaulting to EN, is passed to the loader below.
        String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the translated labels once before looking one up
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            // The task runs on its own thread, but future.get() blocks this UI-thread callback
            // until the task ends; shutdown only refuses new tasks, so the submitted one still
            // runs.
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e1) {
                // Failures are only logged, and the lookup below runs against whatever the cache
                // holds, which may still be empty.
                ErrorLogger.log(e1);
            } catch (ExecutionException e1) {
                ErrorLogger.log(e1);
            }
        }
        String translated = LanguageCache.labels.get(doneText);
        // Only a non-blank translation replaces the default text.
        if (!StringHelpersKt.isBlank(translated)) {
            Intrinsics.checkNotNull(translated);
            doneText = translated;
        }
        button.setText(doneText);
        ((RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvAddressList)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvAddressList);
        Context context = getContext();
        // setHasFixedSize above lets RecyclerView skip re-measuring itself when items change; this
        // layout manager stacks rows vertically by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ((RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvAddressList))
                .setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvAddressList);
        // The dimension value is truncated to an int and used as the item spacing.
        int spacing = (int) ResourceUtils.getDimension(com.pelnelio.nisource.R.dimen.horizontal_vertical_cell_spacing);
        recyclerView2.addItemDecoration(new SpacingItemDecoration2(spacing, 0, 2));
        ArrayList<ValueHolder> list = addresses;
        if (list != null) {
            RecyclerView recyclerView3 = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvAddressList);
            FragmentActivity activity = getActivity();
            // Throws if the fragment is not attached to an activity.
            Intrinsics.checkNotNull(activity);
            // The callback holds this fragment so that positions reported by the adapter scroll
            // this same list.
            AddressScrollCallback callback = new AddressScrollCallback(this);
            recyclerView3.setAdapter(new ServiceAddressAdapter(activity, list, callback));
        }
        ((SCMButton) findCachedView(com.pelnelio.nisource.R.id.btnNext)).setOnClickListener(new ClickDispatcher(this, 27));
        ((RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvAddressList)).requestFocus();
        View recyclerView4 = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvAddressList);
        // Event type 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED, so accessibility services announce
        // the list after it takes focus.
        if (recyclerView4 != null) {
            recyclerView4.sendAccessibilityEvent(8);
        }
    }

    @Override
    public void clearViewCache() {
        // Same emptying as onDestroyView, for callers that reset the cache without destroying the
        // view.
        viewCache190.clear();
    }

    public void initViews() {
    }

    // Looks a view up once and keeps it for later calls
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache190;
        View view = map.get(id);
        // A miss is not stored: if getView() is null or the id is not in the layout, null is
        // returned and the next call searches again. Callers cast and dereference the result, so
        // they must run while the view exists.
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public void observeData() {
    }

    static {
        NO_SELECTION = 0;
    }

    public AddressListFragment() {
        super();
        // LinkedHashMap keeps insertion order; the same map is reused across view recreations.
        this.viewCache190 = new LinkedHashMap();
    }
}
