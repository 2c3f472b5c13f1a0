/*
 * Lists saved service-request forms and lets each one be reopened or deleted. onCreate reads the
 * request-type number callFor. initViewModel creates the ServiceTrackingViewModel, and
 * setObservers hands four of its LiveData streams to observer objects built with this fragment and
 * an integer code. Both must run before any method that reads serviceViewModel. onViewCreated
 * fills the localized heading and search hint. onStart then calls updateSearchState, which
 * requests saved-form detail when a session token exists and otherwise shows a submit button.
 * showSavedForms turns a SavedItemList into RecyclerView rows, and ServiceTagCallback re-enters
 * through handleResult with a failed request's tag.
 */
package app.servicerequest;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.ModuleMenu;
import account.session.SessionManager;
import account.session.StringHelpersKt;

import app.address.ChooserUtils;
import app.dashboard.ClickDispatcher;
import app.demandresponse.LiveDataObserver;
import app.demandresponse.ObserverDispatcher;
import app.demandresponse.ObserverDispatcher2;
import app.helper.AppHelper;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import app.messagecenter.SavedItem;
import app.messagecenter.SavedItemList;
import app.observers.ObserverAdapter;
import app.parse2.ParseConstants;
import prefs.PreferenceStore;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.registration4.SavedFormAdapterDelegate;
import app.services.vm.ServiceTrackingViewModel;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import dd.PaymentViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class SavedFormsFragment extends BaseFragment {

    public static final int DEFAULT_ID = 0;
    /**
     * Set only by initViewModel. Every read first checks for null and throws an
     * uninitialized-property exception rather than a NullPointerException.
     */
    public ServiceTrackingViewModel serviceViewModel;
    /**
     * Request-type number, sent to the view model as a string. It stays 1 unless the CALL_FOR
     * argument overrides it.
     */
    public int callFor = 1;
    public List<SavedItem> savedForms = new ArrayList<>();
    /**
     * Last row the user asked to delete, kept so that a retried DELETE_SAVED_FORMS_TAG in
     * handleResult deletes the same form.
     */
    public SavedItem selectedService;
    /**
     * Maps a view id to the view already found in the current view hierarchy.
     * _$_findCachedViewById fills it and onDestroyView empties it.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    /**
     * Builds a back-arrow toolbar titled from the module menu only when the fragment stands alone.
     * When it is nested in a parent fragment, it returns null and adds no header.
     */
    @Override
    public ToolbarData createHeader() {
        if (getParentFragment() == null) {
            ToolbarData $this$createHeader_u24lambda_u240 = buildHeaderWithBack(this, ModuleMenu.instance.getModuleTitle("SAVED_SERVICE_REQUEST"), null, null, false, 14, null);
            ToolbarData.setMargin($this$createHeader_u24lambda_u240, 0.0F, 1);
            return $this$createHeader_u24lambda_u240;
        }
        return null;
    }

    /**
     * Each observer uses this fragment as its LifecycleOwner, so LiveData delivers values only
     * while the fragment is at least started and removes the observers on destroy.
     */
    @Override
    public void setObservers() {
        ServiceTrackingViewModel serviceTrackingViewModel = this.serviceViewModel;
        if (serviceTrackingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            // Unreachable, because the call above always throws; the throw only marks the end of
            // the branch.
            throw null;
        }
        serviceTrackingViewModel.errorResult.observe(this, new LiveDataObserver(this, 19));
        ServiceTrackingViewModel serviceTrackingViewModel3 = this.serviceViewModel;
        if (serviceTrackingViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        serviceTrackingViewModel3.deletedForm.observe(this, new ObserverAdapter(this, 3));
        ServiceTrackingViewModel serviceTrackingViewModel4 = this.serviceViewModel;
        if (serviceTrackingViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        serviceTrackingViewModel4.submittedForms.observe(this, new ObserverDispatcher(this, 27));
        PaymentViewModel serviceTrackingViewModel5 = this.serviceViewModel;
        if (serviceTrackingViewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        this.serviceViewModel.savedFormDetailLive.observe(this, new ObserverDispatcher2(this, 27));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Keeps the value 1 both when there are no arguments and when the CALL_FOR key is missing.
        this.callFor = arguments != null ? arguments.getInt("com.pelnelio.scm.CALL_FOR", this.callFor) : this.callFor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_track_request, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so that a later view hierarchy is not given views from the destroyed
        // one.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the fragment requests the data again when a
        // session token exists.
        updateSearchState();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Without a session token, the heading is shown and translated and the search hint is set.
        // With a token, only the search hint is set.
        if (!SessionManager.INSTANCE.hasXsrfToken()) {
            SCMTextView sCMTextView = (SCMTextView) _$_findCachedViewById(R.id.trackRequestHeading);
            if (sCMTextView != null) {
                StringHelpersKt.show(sCMTextView);
            }
            TextView $this$onViewCreated_u24lambda_u244 = (SCMTextView) _$_findCachedViewById(R.id.trackRequestHeading);
            if ($this$onViewCreated_u24lambda_u244 != null) {
                // The resource string doubles as the key into the downloaded label table.
                String label = ChooserUtils.getString(R.string.ML_Track_Heading,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // Language for the label table; "EN" when no preference is saved.
                String languageCode = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // An empty table is loaded synchronously. future.get() blocks the calling thread
                // until the task ends, and shutdown() lets the single worker thread exit after its
                // one task. Interruption or task failure is only logged, so the table may still be
                // empty afterwards.
                if (LanguageCache.labels.isEmpty()) {
                    // Loads the label table on a worker thread and waits for it
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.labels.get(label);
                // Only a non-empty translation replaces the text. For example, a missing key or an
                // empty value keeps the resource string.
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }
                $this$onViewCreated_u24lambda_u244.setText(label);
            }
            EditText sCMEditText = (SCMEditText) _$_findCachedViewById(R.id.edtSearch);
            if (sCMEditText != null) {
                String label = ChooserUtils.getString(R.string.ML_Outage_Lbl_Search,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Same blocking load as for the heading, skipped once the table has entries.
                if (LanguageCache.labels.isEmpty()) {
                    // Loads the label table on a worker thread and waits for it
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.labels.get(label);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }
                sCMEditText.setHint(label);
            }
        } else {
            EditText sCMEditText2 = (SCMEditText) _$_findCachedViewById(R.id.edtSearch);
            if (sCMEditText2 != null) {
                String label = ChooserUtils.getString(R.string.ML_Outage_Lbl_Search,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Same blocking label load; once the table has entries, this costs only a map
                // lookup.
                if (LanguageCache.labels.isEmpty()) {
                    // Loads the label table on a worker thread and waits for it
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.labels.get(label);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }
                sCMEditText2.setHint(label);
            }
        }
    }

    /**
     * Without a session token, shows btnSearch labelled with the localized Submit text. With a
     * token, hides the search icon, closes the keyboard and requests saved-form detail for
     * callFor. Both branches then attach the click handler. The view must exist, because btnSearch
     * is dereferenced without a null check.
     */
    public final void updateSearchState() {
        if (!SessionManager.INSTANCE.hasXsrfToken()) {
            SCMTextView btnSearch = (SCMTextView) _$_findCachedViewById(R.id.btnSearch);
            btnSearch.setVisibility(View.VISIBLE);
            btnSearch.setText(getLocalizedString(R.string.ML_Default_Button_Submit));
        } else {
            IconTextView iconSearchStart = (IconTextView) _$_findCachedViewById(R.id.iconSearchStart);
            Intrinsics.checkNotNullExpressionValue(iconSearchStart, "iconSearchStart");
            StringHelpersKt.hide(iconSearchStart);
            dismissKeyboard();
            ServiceTrackingViewModel serviceTrackingViewModel2 = this.serviceViewModel;
            if (serviceTrackingViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
                throw null;
            }
            serviceTrackingViewModel2.requestSavedFormDetail(String.valueOf(this.callFor));
        }
        ((SCMTextView) _$_findCachedViewById(R.id.btnSearch)).setOnClickListener(new ClickDispatcher(this, 25));
    }

    /**
     * Returns a registry with one delegate, for row type 1, that handles open and delete. If the
     * fragment has no activity yet, the registry is returned empty.
     */
    public final ViewTypeRegistry<List<ListItem>> createAdapter() {
        ViewTypeRegistry<List<ListItem>> typeRegistry = new ViewTypeRegistry<>();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            typeRegistry.addDelegate(1, new SavedFormAdapterDelegate(activity, new SavedFormAdapterDelegate.SavedFormListener() {
                @Override
                public void onOpenForm(SavedItem item) {
                    Intrinsics.checkNotNullParameter(item, "item");
                    Context context = SavedFormsFragment.this.getContext();
                    if (context != null) {
                        Bundle bundle = GarvaVioActivity.Companion.createBundle$default(GarvaVioActivity.Companion, item.getFormId(),
                                item.getFormName(), false, item.getSavedData(), 0, null, 0, null, 244);
                        // Request type 1 opens the service-form module; any other value, for
                        // example 2, opens the connect-me module.
                        String module = item.getRequestType() == 1 ? "DYNAMIC_FORM_SERVICE" : "DYNAMIC_FORM_CONNECT_ME";
                        AppHelper.INSTANCE.navigateToModule(context, module, bundle);
                    }
                }

                @Override
                public void onDeleteForm(SavedItem item) {
                    Intrinsics.checkNotNullParameter(item, "item");
                    SavedFormsFragment.this.dismissKeyboard();
                    SavedFormsFragment fragment = SavedFormsFragment.this;
                    // Stored before the call so that handleResult can retry this same deletion
                    // after a failure.
                    fragment.selectedService = item;
                    ServiceTrackingViewModel serviceTrackingViewModel = fragment.serviceViewModel;
                    if (serviceTrackingViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
                        throw null;
                    }
                    serviceTrackingViewModel.deleteSavedForm(String.valueOf(item.getSavedId()));
                }
            }));
        }
        return typeRegistry;
    }

    @Override
    public void initViewModel() {
        this.serviceViewModel = new ViewModelProvider(this).get(ServiceTrackingViewModel.class);
    }

    /**
     * Re-issues the request that matches the tag. Intrinsics.areEqual accepts null, so a null or
     * unknown tag falls through every branch and does nothing.
     */
    public final void handleResult(String tag) {
        if (Intrinsics.areEqual(tag, "DELETE_SAVED_FORMS_TAG")) {
            ServiceTrackingViewModel serviceTrackingViewModel2 = this.serviceViewModel;
            if (serviceTrackingViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
                throw null;
            }
            SavedItem savedItem = this.selectedService;
            // With no selected item, the id sent is the text "null", because String.valueOf
            // receives a null Integer.
            serviceTrackingViewModel2.deleteSavedForm(String.valueOf(savedItem != null ? Integer.valueOf(savedItem.getSavedId()) : null));
        } else if (Intrinsics.areEqual(tag, "PRELOGIN_SERVICE_SAVED_FORMS")) {
            ServiceTrackingViewModel serviceTrackingViewModel3 = this.serviceViewModel;
            if (serviceTrackingViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
                throw null;
            }
            String $this$handleResult_u24lambda_u249 = String.valueOf(this.callFor);
            // Repeats the saved-form search, using the current text of edtSearch as the filter.
            serviceTrackingViewModel3.requestSavedForms($this$handleResult_u24lambda_u249,
                    String.valueOf(((SCMEditText) _$_findCachedViewById(R.id.edtSearch)).getText()));
        } else if (Intrinsics.areEqual(tag, "SERVICE_GET_SAVED_FORM_TAG")) {
            ServiceTrackingViewModel serviceTrackingViewModel4 = this.serviceViewModel;
            if (serviceTrackingViewModel4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
                throw null;
            }
            serviceTrackingViewModel4.requestSavedFormDetail(String.valueOf(this.callFor));
        }
    }

    /**
     * Replaces the list's adapter on every call, turning each SavedItem into one ModuleData row.
     * An empty response shows the no-record message and installs an empty adapter, so old rows
     * disappear.
     */
    public final void showSavedForms(SavedItemList response) {
        ArrayList<ListItem> savedList = new ArrayList<>();
        if (response.items.size() > 0) {
            ((SCMTextView) _$_findCachedViewById(R.id.txtNoRecordFound)).setVisibility(View.GONE);
            for (SavedItem it : response.items) {
                savedList.add(new SavedFormAdapterDelegate.SavedFormModule.ModuleData(it));
            }
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.trackRequestList);
            if (recyclerView != null) {
                recyclerView.setAdapter(new DelegateAdapter(savedList, createAdapter()));
                return;
            }
            return;
        }
        ((SCMTextView) _$_findCachedViewById(R.id.txtNoRecordFound)).setVisibility(View.VISIBLE);
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.trackRequestList);
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(new DelegateAdapter(savedList, createAdapter()));
        }
    }

    @Override
    public void clearViewCache() {
        this._$_findViewCache.clear();
    }

    /**
     * Returns the cached view for an id; otherwise searches the fragment's root view and caches a
     * hit. Returns null before a view exists or after it is destroyed. Misses are not cached, so
     * later lookups search again.
     */
    public View _$_findCachedViewById(int i) {
        View view = _$_findViewCache.get(i);
        if (view == null) {
            View findViewById = getView();
            if (findViewById == null) {
                return view;
            }
            view = findViewById.findViewById(i);
            if (view == null) {
                return view;
            }
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    public final void _$_clearFindViewByIdCache() {
        clearViewCache();
    }
}
