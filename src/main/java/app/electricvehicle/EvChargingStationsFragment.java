/*
 * Hosts a search box and one of two child fragments, a station map or a station list, inside
 * R.id.fragmentContainer. When the view is created, it asks ElectricVehicleViewModel for nearby
 * stations. setObservers connects three LiveData streams of that view model to dispatcher objects
 * bound to this fragment. showStationsFragment picks the child from viewMode: it creates each
 * child once with chargingStations in its arguments, and after that reuses the child and passes it
 * the list through ResultListener. initViewModel must run before setObservers, onViewCreated or
 * handleAction, because each of them reads viewModel and throws if it is still unset.
 */
package app.electricvehicle;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMEditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.click.ClickDispatcher;
import app.click.ClickDispatcher2;
import app.demandresponse.LiveDataObserver;
import app.demandresponse.ObserverDispatcher;
import app.demandresponse.ObserverDispatcher2;
import app.electricvehicle2.ElectricVehicleViewModel;
import app.accountinfo.FragmentUtils;
import language.LanguageCache;
import app.listing.ResultListener;
import logging.ErrorLogger;
import navigation.BackPressHandler;
import prefs.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import app.solver.ViewModeMapper;
import tasks.LanguageLoadTask;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import dd.PaymentViewModel;
import dorletix.LocationModel;

public final class EvChargingStationsFragment extends BaseFragment {
    /**
     * Set only by initViewModel; every reader checks it and throws
     * UninitializedPropertyAccessException while it is still null.
     */
    public ElectricVehicleViewModel viewModel;

    /**
     * Maps a view id to the view found for it in the current hierarchy. Only successful lookups
     * are stored, and onDestroyView and clearViewCache empty it, so no view of a destroyed
     * hierarchy is handed out.
     */
    public Map<Integer, View> viewCache137;

    /**
     * Equals the ordinal of MAP, which is the value showStationsFragment compares against to
     * choose the map branch.
     */
    public static final int VIEW_MODE_MAP = 0;
    /**
     * Starts at MAP, so the first call to showStationsFragment adds the map child.
     */
    public ViewMode viewMode = ViewMode.MAP;

    /**
     * How the stations are shown: on the map child or in the list child.
     */
    public enum ViewMode {
        MAP,
        LIST
    }

    /**
     * This one list instance goes into a new child's arguments, reaches an existing child through
     * onResults, and is returned unchanged by getStations.
     */
    public ArrayList<LocationModel> chargingStations;

    public EvChargingStationsFragment() {
        viewCache137 = new LinkedHashMap<Integer, View>();
        new ArrayList<LocationModel>();
        chargingStations = new ArrayList<LocationModel>();
    }

    @Override
    public boolean isBackEnabled() {
        // Only the child currently in the container decides; with no child, or a child that is not
        // a BackPressHandler, back handling is reported as disabled.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof BackPressHandler) {
            return ((BackPressHandler) fragment).isBackEnabled();
        }
        return false;
    }

    @Override
    public void setObservers() {
        ElectricVehicleViewModel viewModel_;
        {
            viewModel_ = this.viewModel;
            if (viewModel_ == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The observers are bound to the fragment's own lifecycle, not the view's, so they
            // stay registered from this call until the fragment itself is destroyed.
            viewModel_.stationsLiveData.observe(this, new ObserverDispatcher(this, 2));
            viewModel_ = this.viewModel;
            if (viewModel_ == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            viewModel_.searchResultsLiveData.observe(this, new LiveDataObserver(this, 1));
            // resultData belongs to PaymentViewModel, and the same view model object is read
            // through that type here.
            PaymentViewModel viewModel2 = this.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            viewModel2.resultData.observe(this, new ObserverDispatcher2(this, 10));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        {
           // Inflated without attaching: the container only supplies layout parameters, and the
           // fragment manager attaches the returned view.
           View view = inflater.inflate(R.layout.ev_charging_stations_fragment, container, false);
            Intrinsics.checkNotNullParameter( inflater, "inflater");
            return view;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        {
            // The cached views belong to the hierarchy being destroyed, so they are dropped before
            // the next onCreateView builds a new one.
            this.viewCache137.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        {
            this.showHeader();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EditText editText;
        {
            Intrinsics.checkNotNullParameter( view, "view");
            super.onViewCreated(view, savedInstanceState);
            this.dismissKeyboard();
            ElectricVehicleViewModel viewModel2 = this.viewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The fixed four arguments are the same ones handleAction sends when it repeats this
            // request.
            viewModel2.requestNearbyStations("50", "10", "0.00", "0.00");
            Activity activity = this.getActivity();
            if (activity != null) {
                View autoCompleteView = activity.findViewById(R.id.txtAutoComplete);
                Intrinsics.checkNotNullExpressionValue(autoCompleteView, "activity.findViewById(R.id.txtAutoComplete)");
            }
            // The hint starts as the resource text of ML_EV_Placeholder_SearchTxt. Below, it is
            // replaced by a cached label keyed by that text if one exists.
            editText = (SCMEditText) this.findViewCached(R.id.edtSearch);
            String localizedString = ChooserUtils.getLocalizedString(R.string.ML_EV_Placeholder_SearchTxt,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The stored language code falls back to "EN" when unset and is passed to the load
            // task.
            String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // Labels are loaded synchronously on first use
            if (LanguageCache.labels.isEmpty()) {
                // The task runs on a single-thread executor, but future.get waits for it, so the
                // calling thread blocks until the load ends. An interruption or task failure is
                // only logged; the lookup below then finds no label and keeps the resource text.
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            // A null or empty label leaves the resource text in place. For example, a key absent
            // from LanguageCache.labels keeps the placeholder from the string resources.
            String label = LanguageCache.labels.get(localizedString);
            if (!StringHelpersKt.isEmpty(label)) {
                Intrinsics.checkNotNull(label);
                localizedString = label;
            }
            editText.setHint(localizedString);
            EditText editText2 = (SCMEditText) this.findViewCached(R.id.edtSearch);
            if (editText2 != null) {
                // 3 is EditorInfo.IME_ACTION_SEARCH, so the keyboard's action key submits as a
                // search.
                editText2.setImeOptions(3);
            }
            ((IconTextView) this.findViewCached(R.id.iconViewType)).setOnClickListener(new ClickDispatcher(this, 20));
            // The search icon gets its listener only when findViewCached finds it, whereas the
            // view-type icon above is cast and used without a check.
            IconTextView iconTextView = (IconTextView) this.findViewCached(R.id.iconSearch);
            if (iconTextView != null) {
                iconTextView.setOnClickListener(new ClickDispatcher2(this, 22));
            }
        }
    }

    /**
     * Hides the first fragment when it is given and shows the second, in one committed
     * transaction. The first is null when the other child was never created.
     */
    public final void switchFragment(Fragment fragment, Fragment fragment2) {
        {
            FragmentManager fragmentManager = this.getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fragmentTransaction.hide(fragment);
            }
            fragmentTransaction.show(fragment2);
            fragmentTransaction.commit();
        }
    }

    /**
     * Only the "GET_ELECTRIC_VEHICLE" key has an effect: it closes the keyboard and repeats the
     * nearby-stations request from onViewCreated. Any other key, null included, is ignored.
     */
    public final void handleAction(String key) {
        {
            if (Intrinsics.areEqual(key, "GET_ELECTRIC_VEHICLE")) {
                this.dismissKeyboard();
                ElectricVehicleViewModel viewModel2 = this.viewModel;
                if (viewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel2.requestNearbyStations("50", "10", "0.00", "0.00");
            }
        }
    }

    @Override
    public void initViewModel() {
        {
            // Scoped to this fragment through ViewModelProvider, so the same view model instance
            // is returned across configuration changes.
            this.viewModel = new ViewModelProvider(this).get(ElectricVehicleViewModel.class);
        }
    }

    public final void showStationsFragment() {
        {
            // Ordinal 0 is MAP and 1 is LIST. The two branches mirror each other, with the roles
            // of the two tags swapped.
            int inner = viewMode.ordinal();

            if (inner != 0) {
                if (inner == 1) {
                    Fragment listFrag = getChildFragmentManager().findFragmentByTag("ChargingStationListFragment");
                    Fragment mapFrag = getChildFragmentManager().findFragmentByTag("ChargingStationMapFragment");
                    // On the first switch to list mode, the list child is created with the current
                    // stations in its arguments and added under its tag. It goes on the back stack
                    // unless FragmentUtils reports the child fragment list as empty.
                    if (listFrag == null) {
                        ArrayList<LocationModel> stations = chargingStations;
                        Intrinsics.checkNotNullParameter(stations, "chargingStations");
                        Fragment lf = new ChargingStationListFragment();
                        Bundle bundle = new Bundle();
                        // The new fragment reads this list under com.pelnelio.scm.STATIONS_DATA. Later
                        // updates reach it only through setStations once it exists.
                        bundle.putParcelableArrayList("com.pelnelio.scm.STATIONS_DATA", stations);
                        lf.setArguments(bundle);
                        FragmentManager fragmentManager = this.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.add(R.id.fragmentContainer, lf, "ChargingStationListFragment");
                        if (!FragmentUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                            ft.addToBackStack("ChargingStationListFragment");
                        }
                        ft.commit();
                        // Showing happens in a second transaction after the add is committed.
                        // mapFrag may be null here, and then nothing is hidden.
                        switchFragment(mapFrag, lf);
                    } else {
                        // An existing list child is shown again and, if it is a ResultListener,
                        // gets the current chargingStations through onResults.
                        switchFragment(mapFrag, listFrag);
                        if (listFrag instanceof ResultListener) {
                            ((ResultListener) listFrag).onResults(chargingStations);
                        }
                    }
                }
            } else {
                Fragment listFrag = getChildFragmentManager().findFragmentByTag("ChargingStationListFragment");
                Fragment mapFrag = getChildFragmentManager().findFragmentByTag("ChargingStationMapFragment");
                // Same steps as the list branch, applied to the map child under its own tag.
                if (mapFrag == null) {
                    ArrayList<LocationModel> stations = chargingStations;
                    Intrinsics.checkNotNullParameter(stations, "chargingStations");
                    Fragment mf = new ChargingStationMapFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("com.pelnelio.scm.STATIONS_DATA", stations);
                    mf.setArguments(bundle);
                    FragmentManager fragmentManager = this.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.add(R.id.fragmentContainer, mf, "ChargingStationMapFragment");
                    if (!FragmentUtils.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                        ft.addToBackStack("ChargingStationMapFragment");
                    }
                    ft.commit();
                    switchFragment(listFrag, mf);
                } else {
                    switchFragment(listFrag, mapFrag);
                    if (mapFrag instanceof ResultListener) {
                        ((ResultListener) mapFrag).onResults(chargingStations);
                    }
                }
            }
        }
    }

    @Override
    public void clearViewCache() {
        {
            viewCache137.clear();
        }
    }

    @Override
    public ToolbarData createHeader() {
        {
            // Builds no ToolbarData for this screen, unlike the detail screen, which builds a
            // titled header with back.
            return null;
        }
    }

    /**
     * Returns the cached view when there is one. Otherwise it searches the current root view and
     * caches only a non-null result, so a missing id is searched again on every call. It returns
     * null before the view exists or after it is gone.
     */
    public View findViewCached(int viewId) {
        {
            Map<Integer, View> viewCache = viewCache137;
            View view = viewCache.get(viewId);
            if (view == null) {
                View view2 = getView();
                if (view2 != null) {
                    view = view2.findViewById(viewId);
                    if (view != null) viewCache.put(viewId, view);
                }
            }
            return view;
        }
    }

    /**
     * The stations of the last search, the list handed to the map and list children.
     */
    public final ArrayList<LocationModel> getStations() {
        // Returns the field itself, not a copy, so a caller's changes are seen by later
        // showStationsFragment calls.
        return this.chargingStations;
    }

    /**
     * Shows the child of the current viewMode, after the view-type toggle changed it.
     */
    public final void updateViewMode() {
        showStationsFragment();
    }
}
