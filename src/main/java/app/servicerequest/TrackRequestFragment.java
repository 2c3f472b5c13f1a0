/*
 * Shows a searchable list of tracked service requests for the current session. onCreate reads
 * callFor from the arguments, initViewModel creates the ServiceTrackingViewModel, and setObservers
 * subscribes to its LiveData; setObservers and every request need initViewModel to have run first,
 * otherwise the guards throw. onViewCreated sets a localized search hint, then either shows the
 * manual search controls or, when an XSRF token exists, requests the submitted forms at once.
 * populateRecords turns a response into list rows for a DelegateAdapter, and findCachedView
 * memoizes view lookups in viewCache until the view is destroyed.
 */
package app.servicerequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMTextView;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.address.ChooserUtils;
import kotlin.jvm.internal.Intrinsics;
import account.session.ModuleMenu;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import language.LanguageCache;
import logging.ErrorLogger;
import app.messagecenter.TrackRequestResponse;
import app.messagecenter.TrackResponseItem;
import app.demandresponse.LiveDataObserver;
import app.demandresponse.ObserverDispatcher;
import app.parse2.ParseConstants;
import dd.PaymentViewModel;
import prefs.PreferenceStore;
import app.profile.ScreenClickListener;
import app.registration4.TrackRequestAdapterDelegate;
import app.services.vm.ServiceTrackingViewModel;
import tasks.LanguageLoadTask;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TrackRequestFragment extends BaseFragment {
    public static final int ZERO_VALUE = 0;
    public static final int DEFAULT_ID = 0;
    /**
     * Request category sent to requestSubmittedForms as a decimal string; it stays 1 unless the
     * arguments carry another value.
     */
    public int callFor = 1;
    public ServiceTrackingViewModel serviceViewModel;
    public TrackRequestResponse serviceResponse;
    /**
     * Maps a view id to the view found for it; it is filled by findCachedView and emptied by
     * clearViewCache and onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ToolbarData createHeader() {
        ToolbarData toolbarData;
        // Only a top-level fragment gets its own toolbar; when the fragment is nested in a parent
        // fragment, the header is null.
        if (getParentFragment() == null) {
            toolbarData = BaseFragment.createToolbarData(this, ModuleMenu.INSTANCE.getLabel("TRACK_SERVICE_REQUEST"), null, null, false, 14, null);
            ToolbarData.setMargin(toolbarData, 0.0F, 1);
        } else {
            toolbarData = null;
        }
        return toolbarData;
    }

    @Override
    public void initViewModel() {
        this.serviceViewModel = new ViewModelProvider(this).get(ServiceTrackingViewModel.class);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void setObservers() {
        ServiceTrackingViewModel serviceTrackingViewModel;
        serviceTrackingViewModel = this.serviceViewModel;
        // Guards against a view model that initViewModel has not yet set; the helper throws, so
        // the throw after it is never reached.
        if(serviceTrackingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        // Both observers use this fragment as lifecycle owner, so they receive updates only while
        // it is at least started.
        serviceTrackingViewModel.trackingInfoLive.observe(this, new ObserverDispatcher(this, 29));
        // resultData is reached through the PaymentViewModel type, to which the view model is
        // assignable.
        PaymentViewModel serviceTrackingViewModel2 = this.serviceViewModel;
        if(serviceTrackingViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        serviceTrackingViewModel2.resultData.observe(this, new LiveDataObserver(this, 20));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_track_request, viewGroup, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = this.getArguments();
        // With no arguments or no such key, callFor keeps its default of 1.
        this.callFor = args == null ? this.callFor : args.getInt("com.pelnelio.scm.CALL_FOR", this.callFor);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops the views of the destroyed hierarchy, so a recreated view is looked up
        // again instead of reusing stale ones.
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for an id, or else looks it up in the root view and caches only a
     * non-null result. It returns null before the view exists or for an id the layout lacks.
     * Callers that cast and dereference the result directly rely on those ids being present in the
     * inflated layout.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(viewId);
        if(view == null) {
            View root = getView();
            view = root != null ? root.findViewById(viewId) : null;
            if(view != null) {
                cache.put(viewId, view);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        EditText searchField = (SCMEditText)this.findCachedView(R.id.edtSearch);
        if(searchField != null) {
            // The resource string is the fallback hint and also the key looked up in LanguageCache
            // below.
            String hint = ChooserUtils.getLocalizedString(R.string.ML_Outage_Lbl_Search, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String)PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            if(LanguageCache.strings.isEmpty()) {
                // Load the language strings synchronously while the cache is empty
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                // The caller blocks on future.get until the load task finishes, so the cache
                // lookup below runs only after it. Calling shutdown right after submit lets that
                // one task complete while the executor accepts no more. An interruption or a task
                // failure is logged, and the method goes on with whatever the cache holds.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loadTask);
                executor.shutdown();
                try {
                    result = future.get();
                } catch(InterruptedException e) {
                    ErrorLogger.log(e);
                } catch(ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String translated = LanguageCache.strings.get(hint);
            // A blank translation keeps the resource hint.
            if(!StringHelpersKt.isBlank(translated)) {
                hint = translated;
            }

            searchField.setHint(hint);
        }

        // Without a token the user starts from the search button. With a token
        // the list is requested straight away and the keyboard is dismissed.
        if(!SessionManager.INSTANCE.hasXsrfToken()) {
            ((SCMTextView)this.findCachedView(R.id.btnSearch)).setVisibility(View.VISIBLE);
            ((SCMTextView)this.findCachedView(R.id.trackRequestHeading)).setVisibility(View.VISIBLE);
            IconTextView iconSearch = (IconTextView)this.findCachedView(R.id.iconSearch);
            StringHelpersKt.hide(iconSearch);
            IconTextView iconSearchStart = (IconTextView)this.findCachedView(R.id.iconSearchStart);
            StringHelpersKt.show(iconSearchStart);
        }
        else {
            IconTextView iconSearch = (IconTextView)this.findCachedView(R.id.iconSearch);
            StringHelpersKt.show(iconSearch);
            IconTextView iconSearchStart = (IconTextView)this.findCachedView(R.id.iconSearchStart);
            StringHelpersKt.hide(iconSearchStart);
            this.dismissKeyboard();
            ServiceTrackingViewModel serviceTrackingViewModel = this.serviceViewModel;
            if(serviceTrackingViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
                throw null;
            }
            // callFor goes out as text; for example, 1 becomes "1".
            serviceTrackingViewModel.requestSubmittedForms(String.valueOf(this.callFor));
        }

        ((SCMTextView)this.findCachedView(R.id.btnSearch)).setOnClickListener(new ScreenClickListener(this, 18));
    }

    /**
     * Repeats the immediate request from onViewCreated, but only for the exact tag
     * "SERVICE_TRCKING_TAG" and only when an XSRF token exists; any other tag does nothing.
     */
    public final void reloadOnTag(String tag) {
        if(Intrinsics.areEqual(tag, "SERVICE_TRCKING_TAG") && SessionManager.INSTANCE.hasXsrfToken()) {
            this.dismissKeyboard();
            ServiceTrackingViewModel serviceTrackingViewModel = this.serviceViewModel;
            if(serviceTrackingViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
                throw null;
            }
            serviceTrackingViewModel.requestSubmittedForms(String.valueOf(this.callFor));
        }
    }

    /**
     * Builds one row per response item, toggles the no-record text, and installs a new registry
     * and adapter on every call, so an empty response replaces any earlier rows with an empty
     * list.
     */
    public final void populateRecords(TrackRequestResponse serviceTrackingResponse) {
        ArrayList<ListItem> items = new ArrayList<>();
        if(serviceTrackingResponse.getData().size() > 0) {
            ((SCMTextView)this.findCachedView(R.id.txtNoRecordFound)).setVisibility(View.GONE);

            for(TrackResponseItem responseItem: serviceTrackingResponse.getData()) {
                items.add(new TrackRequestAdapterDelegate.TrackRequestModule.ModuleData(responseItem));
            }
        }
        else {
            ((SCMTextView)this.findCachedView(R.id.txtNoRecordFound)).setVisibility(View.VISIBLE);
        }

        RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.trackRequestList);
        // If the list view is absent, nothing is attached, although the no-record text has already
        // been updated.
        if(recyclerView != null) {
            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
            TrackDetailNavigator navigator = new TrackDetailNavigator(this);
            // Only view type 1 is registered, and every item built above is a TrackRequestAdapterDelegate
            // entry.
            viewTypeRegistry.register(1, new TrackRequestAdapterDelegate(navigator));
            recyclerView.setAdapter(new DelegateAdapter(items, viewTypeRegistry));
        }
    }
}
