/*
 * Runs the electric-vehicle screen. It fills in the header, the localized labels and the buttons,
 * sets up the vehicle list, and registers observers on the view model's live data. View lookups go
 * through a per-id cache that is emptied when the view is destroyed. Every view-model request
 * passes the fixed string "1". handleAction re-sends one of those requests by category, which is
 * the path that retries from ActionResultCallback and onEvListFetchError take. The add/update
 * request sends selectedIds, the comma-separated string that VehicleSelectionListener builds.
 * Tapping a vehicle row opens the detail module with that vehicle in a bundle.
 */
package app.electricvehicle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import app.apierror.ApiError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.AppHelpers;
import account.session.ModuleMenu;
import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.click.ClickDispatcher2;
import app.demandresponse.LiveDataObserver;
import app.demandresponse.ObserverDispatcher2;
import app.electricvehicle2.ElectricVehicleViewModel;
import app.fenberen.FilterOptionItem;
import app.helper.AppHelper;
import app.locationsearch.ClickDispatcher;
import app.observers.ObserverDispatcher;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.ui.vehicle.EvVehicleAdapter;
import app.decoration.SpacingItemDecoration2;
import dorletix.ChargeDetails;
import dorletix.ChargeStatus;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import logging.ErrorLogger;
import prefs.PreferenceStore;

public final class ElectricVehicleFragment extends BaseFragment {

    /**
     * View id to view, filled lazily by findCachedView and emptied in onDestroyView and
     * clearViewCache so views from an old hierarchy are never returned.
     */
    public Map<Integer,View> viewCache140;
    /**
     * Source rows for setupVehicleList; when it is null the list gets an adapter with no rows.
     */
    public ArrayList<ChargeDetails> vehicles;
    public ArrayList<FilterOptionItem> allItems = new ArrayList<>();
    public ArrayList<FilterOptionItem> selectedItems = new ArrayList<>();
    /**
     * Comma-separated values of the chosen options, sent as the second argument of the add/update
     * request both on first submit and on retry.
     */
    public String selectedIds = "";
    public ArrayList<ChargeStatus> vehicleDetails;
    public ElectricVehicleViewModel viewModel;
    public static final int DEFAULT_POSITION = 0;

    public ElectricVehicleFragment() {
        viewCache140 = new LinkedHashMap<>();
    }

    @Override
    public ToolbarData createHeader() {
        // The title comes from the module menu entry for the "ELECTRIC_VEHICLE" key.
        ToolbarData h = buildHeaderWithBack(this, ModuleMenu.INSTANCE.getModuleTitle("ELECTRIC_VEHICLE"), null, null, false, 14, null);
        // The header margin is forced to zero whatever buildHeaderWithBack sets.
        h.margin = 0.0f;
        return h;
    }

    @Override
    public void setObservers() {
        // Each live data is observed with this fragment as the lifecycle owner, so callbacks stop
        // when the fragment is destroyed.
        viewModel.vehicleLiveData.observe(this, new ObserverDispatcher2(this, 11));
        viewModel.allVehiclesLiveData.observe(this, new ObserverDispatcher(this, 9));
        viewModel.addUpdateLiveData.observe(this, new app.demandresponse.ObserverDispatcher(this, 3));
        viewModel.resultData.observe(this, new LiveDataObserver(this, 2));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1003 is handled: the vehicle list container is shown,
        // the empty-state container is hidden and the header is shown again; any other result
        // leaves the screen unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            ConstraintLayout view = (ConstraintLayout) this.findCachedView(com.pelnelio.nisource.R.id.clElectricVehicles);
            if (view != null) {
                StringHelpersKt.show(view);
            }

            View view1 = this.findCachedView(com.pelnelio.nisource.R.id.clNoElectricVehicles);
            if (view1 != null) {
                StringHelpersKt.hide(view1);
            }
            showHeader();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.pelnelio.nisource.R.layout.fragment_electric_vehicle, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views, because they belong to the hierarchy being destroyed and a later
        // onCreateView inflates new ones.
        this.viewCache140.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dismissKeyboard();


        // The details request is sent before the views are set up; its answer arrives later
        // through the observers registered in setObservers.
        viewModel.requestVehicleDetails("1");


        IconTextView imageView = (IconTextView) this.findCachedView(com.pelnelio.nisource.R.id.icIcon);
        if (imageView != null) {
            imageView.setText(this.getString(com.pelnelio.nisource.R.string.scm_ev));
        }


        SCMTextView textView = (SCMTextView) this.findCachedView(com.pelnelio.nisource.R.id.tvTitle);
        if (textView != null) {
            String localisedString = ChooserUtils.getLocalizedString(com.pelnelio.nisource.R.string.ML_ELECTRIC_VEHICLE_Title_ElectricVehicle, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
            // The stored language code falls back to "EN" when none is saved.
            String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
            // Runs the language load task on a background thread while the cache is empty
            if (LanguageCache.languages.isEmpty()) {
                // The task runs on its own single-thread executor; shutdown lets that thread end
                // once the task finishes, and future.get blocks this method until the task is done
                // or fails.
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object languageData = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    languageData = future.get();
                } catch (InterruptedException e) {
                    // Both failures are only logged; the lookup below still runs and falls back to
                    // the default text.
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }

            // The default localized text is the lookup key. A non-blank entry replaces it, and a
            // missing or blank one keeps the default.
            String translated = LanguageCache.languages.get(localisedString);
            if (StringHelpersKt.isBlank(translated) == false) {
                Objects.requireNonNull(translated);
                localisedString = translated;
            }
            // Locale.ROOT makes the uppercasing independent of the device locale, so a cached
            // "Electric Vehicles" always shows as "ELECTRIC VEHICLES".
            localisedString = localisedString.toUpperCase(Locale.ROOT);
            textView.setText(localisedString);
        }

        textView = (SCMTextView) this.findCachedView(com.pelnelio.nisource.R.id.tvTitleDesc);
        if (textView != null) {
            // Same lookup as the title above, except that the description keeps its original case.
            String localisedString = ChooserUtils.getLocalizedString(com.pelnelio.nisource.R.string.ml_ev_text,
                    "GlobalAccess.getGlobalAp…ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
            // Runs the language load task on a background thread while the cache is empty
            if (LanguageCache.languages.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object languageData = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    languageData = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String translated = LanguageCache.languages.get(localisedString);
            if (StringHelpersKt.isBlank(translated) == false) {
                Objects.requireNonNull(translated);
                localisedString = translated;
            }
            textView.setText(localisedString);
        }


        SCMButton sCMButton = (SCMButton) this.findCachedView(com.pelnelio.nisource.R.id.btnEnrollEv);
        if (sCMButton != null) {
            // The enroll button gets the common "add" text; its click listener is attached next,
            // on the same cached view.
            sCMButton.setText(getLocalizedString(com.pelnelio.nisource.R.string.ML_CommonAdd));
        }

        sCMButton = (SCMButton) this.findCachedView(com.pelnelio.nisource.R.id.btnEnrollEv);
        if (sCMButton != null) {
            sCMButton.setOnClickListener(new ViewClickListener(this, 0));
        }

        sCMButton = (SCMButton) this.findCachedView(com.pelnelio.nisource.R.id.btnAddEV);
        if (sCMButton != null) {
            sCMButton.setOnClickListener(new ClickDispatcher2(this, 23));
        }

        sCMButton = (SCMButton) this.findCachedView(com.pelnelio.nisource.R.id.btnViewChargingStations);
        if (sCMButton != null) {
            sCMButton.setOnClickListener(new ClickDispatcher(this, 24));
        }

        RecyclerView recyclerView = (RecyclerView) this.findCachedView(com.pelnelio.nisource.R.id.rcvElectricVehicle);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(
                    this.getContext())
            );
        }

        recyclerView = (RecyclerView) this.findCachedView(com.pelnelio.nisource.R.id.rcvElectricVehicle);
        if (recyclerView != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView);
        }

        recyclerView = (RecyclerView) this.findCachedView(com.pelnelio.nisource.R.id.rcvElectricVehicle);
        if (recyclerView != null) {
            // The spacing comes from the margin_24dp dimension, with the float size cast to int,
            // which drops any fractional pixel.
            recyclerView.addItemDecoration(
                    new SpacingItemDecoration2(
                            (int) ResourceUtils.getDimen(com.pelnelio.nisource.R.dimen.margin_24dp), 0, 2)
            );
        }

        // Builds the adapter from whatever vehicles holds at this point; a null list gives an
        // empty adapter.
        setupVehicleList();
    }

    public final void refreshVehicleList() {
        dismissKeyboard();
        // Only the selected items are cleared here; selectedIds keeps its value.
        this.selectedItems.clear();
        this.viewModel.requestAllVehicles("1");
    }

    // Repeats the request that belongs to the given category
    public final void handleAction(String category) {
        // A null category, or any category other than the three below, sends no request.
        if (category == null) {
            return;
        }
        // Each hash case is confirmed with equals, because different strings can share a hash
        // code; a mismatch falls through to no action.
        switch (category.hashCode()) {
            case 505493073:
                if (category.equals("GET_ALL_ELECTRIC_VEHICLE")) {
                    this.dismissKeyboard();
                    this.viewModel.requestAllVehicles("1");
                    return;
                }
                break;
            case 681642210:
                if (category.equals("ADD_UPDATE_ELECTRIC_VEHICLE")) {
                    this.dismissKeyboard();
                    // Re-sends the add/update request with the current selectedIds, so a retry
                    // repeats the last selection.
                    this.viewModel.requestAddUpdateVehicle("1", this.selectedIds);
                    return;
                }
                break;
            case 1549884371:
                if (category.equals("GET_ELECTRIC_VEHICLE")) {
                    this.dismissKeyboard();
                    this.viewModel.requestVehicleDetails("1");
                    return;
                }
                break;
        }
    }

    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment, so it survives configuration changes but not
        // the fragment's removal.
        this.viewModel = new ViewModelProvider(this).get(ElectricVehicleViewModel.class);
    }

    public final void hideAddButtonsIfRestricted() {
        // When the "EV.AddEVButton.EditOnly" feature is not enabled, both the enroll button and
        // the add button are hidden.
        if (AppHelpers.INSTANCE.isFeatureEnabled("EV.AddEVButton.EditOnly") == false) {
            SCMButton view = (SCMButton) this.findCachedView(com.pelnelio.nisource.R.id.btnEnrollEv);
            StringHelpersKt.hide(view);

            view = (SCMButton) this.findCachedView(com.pelnelio.nisource.R.id.btnAddEV);
            StringHelpersKt.hide(view);
        }
    }

    public final void setupVehicleList() {
        // Each ChargeDetails becomes one EvVehicleData row, in list order.
        ArrayList<ListItem> viewModelList = new ArrayList<>();
        Iterable vehicleList = this.vehicles;
        if (vehicleList != null) {
            Iterator iterator = vehicleList.iterator();

            while (iterator.hasNext()) {
                ChargeDetails item = (ChargeDetails) iterator.next();
                viewModelList.add(new EvVehicleAdapter.EvVehicleModule.EvVehicleData(item));
            }
        }

        RecyclerView recyclerView = (RecyclerView) this.findCachedView(com.pelnelio.nisource.R.id.rcvElectricVehicle);
        if (recyclerView != null) {
            // View type 1 is bound to EvVehicleAdapter, and every click goes to
            // vehicleClickListener; a new adapter replaces the old one on each call.
            ViewTypeRegistry registry = new ViewTypeRegistry<>();
            registry.register(1, new EvVehicleAdapter(this.vehicleClickListener));

            recyclerView.setAdapter(new DelegateAdapter(viewModelList, registry));
        }
    }

    /**
     * Field initializers run when the fragment is constructed, so this listener exists before
     * onViewCreated calls setupVehicleList.
     */
    public final EvVehicleAdapter.EvVehicleListener vehicleClickListener = new EvVehicleAdapter.EvVehicleListener() {
        @Override
        public void onVehicleClick(ChargeDetails vehicle, int position) {
            AppHelper helper = AppHelper.INSTANCE;
            Context context = getContext();
            // Throws if the fragment is no longer attached to a context when the tap arrives.
            Objects.requireNonNull(context);
            Bundle bundle = new Bundle();
            // The tapped vehicle travels as a parcelable under the
            // "com.pelnelio.scm.ELECTRIC_VEHICLE" key to the "ELECTRIC_VEHICLE_DETAIL" module.
            bundle.putParcelable("com.pelnelio.scm.ELECTRIC_VEHICLE", vehicle);
            helper.navigateToModule(context, "ELECTRIC_VEHICLE_DETAIL", bundle);
        }
    };

    @Override
    public void clearViewCache() {
        this.viewCache140.clear();

    }

    // Finds a view by id and caches it once found
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache140;
        View view = cache.get(id);
        // On a miss, the view is searched in the root view; only a view that is found gets cached.
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            // Returns null when the fragment has no view yet or the id is not in the hierarchy, so
            // every caller checks for null.
            view = null;
        }

        return view;
    }

    /**
     * Leaves only the permitted add buttons after a failed load.
     */
    public final void hideActionButtons() {
        hideAddButtonsIfRestricted();
    }

    /**
     * Retry of a failed request: repeats the request that the error's category names.
     */
    public final void onEvListFetchError(ApiError error, boolean forceLogout) {
        // Delegates to handleAction, so a null category sends nothing.
        handleAction(error.category);
    }
}
