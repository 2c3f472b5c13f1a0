/*
 * Android screen that lists the user's smart thermostats. On view creation it sets labels and
 * buttons, shows the empty-state card and asks the ThermostatViewModel for devices; observers
 * registered in setObservers receive its LiveData updates. Row clicks and picker choices are
 * packed into a Bundle and handed to the host's AnalyticsTracker listener through
 * onFragmentInteraction. Views are looked up through viewCache, which must be cleared when the
 * view hierarchy is destroyed.
 */
package app.thermostat2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.Device;
import app.account.DeviceList;
import app.account.DeviceOptions;
import account.session.AppHelpers;
import account.session.ModuleMenu;
import account.session.StringHelpersKt;
import app.smartdevice.ThermostatAdapter;
import app.thermostat3.ThermostatViewModel;
import app.support.DispatchingClickListener;
import app.stopservice.ClickDispatcher;
import app.stopservice.FragmentResultObserver;
import app.stopservice.ObserverDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.observers.ObserverAdapter;
import dd.PaymentViewModel;
import analytics.AnalyticsTracker;
import com.google.gson.Gson;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class  SmartHomeFragment extends  BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Created in initViewModel; every use checks it for null, so a fetch requested before that
     * hook is skipped.
     */
    public ThermostatViewModel viewModel;

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ThermostatViewModel.class);
    }

    /**
     * Backing list for both the RecyclerView adapter and the picker dialog; updateDeviceList
     * checks whether it is empty to toggle the empty-state card.
     */
    public ArrayList<Device> thermostats = new ArrayList<Device>();
    /**
     * Supplies the selected option and is serialized whole into the row-click Bundle.
     */
    public DeviceOptions deviceDetail = new DeviceOptions();
    public DeviceList deviceInfo;
    public ArrayList<Device> devices = new ArrayList<>();

    public final void showThermostatPicker() {
        if (thermostats == null) return;

        // Clears every thermostat's isDefault flag before the picker opens; this changes the same
        // list the adapter shows.
        Iterator<Device> it = thermostats.iterator();
        while (it.hasNext()) it.next().isDefault = false;

        // The dialog goes on the activity's fragment manager; requireNonNull throws if
        // getActivity() returns null because the fragment is detached.
        new DeviceTypePickerDialog(thermostats, new ThermostatCallback() {
            @Override
            public void onResult(Device device) {
                // The chosen device is passed on as its toString() text, not as a Parcelable or
                // JSON.
                String selected = device.toString();
                AnalyticsTracker listener = getFragmentCommListener();
                if (listener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SELECTED_THERMOSTATE_KEY", selected);
                    listener.onFragmentInteraction("SELECT_THERMOSTAT", bundle);
                }
            }
        }).show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "ItemSelectionDialog");
    }

    /**
     * Entry point for retries from ReloadAction: runs the request named by category after closing
     * the keyboard; any other category string is ignored.
     */
    public final void onDeviceAction(String category) {
        if ("GET_DEVICES".equals(category)) {
            dismissKeyboard();
            ThermostatViewModel thermostatViewModel = viewModel;
            if (thermostatViewModel != null) {
                thermostatViewModel.fetchDevices();
            }
        } else if ("GET_THERMOSTATE_IN_DB".equals(category)) {
            dismissKeyboard();
            ThermostatViewModel thermostatViewModel = viewModel;
            if (thermostatViewModel != null) {
                thermostatViewModel.fetchThermostatInDb("1");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.smart_home_fragment, container, false);
    }

    /**
     * Lists the fetched thermostats; the "no thermostat" card shows only while there are none.
     */
    public final void updateDeviceList() {
        // findViewCached returns null before the view exists, so each block is skipped instead of
        // crashing.
        RecyclerView list = (RecyclerView) findViewCached(R.id.recyclerView);
        if (list != null) {
            // A new layout manager and adapter are set on each call, so the whole list is rebuilt
            // from thermostats rather than updated in place.
            list.setLayoutManager(new LinearLayoutManager(getContext()));
            list.setAdapter(new ThermostatAdapter(thermostats, addThermostatListener));
        }
        View noThermostat = findViewCached(R.id.clNoThermostatItem);
        if (noThermostat != null) {
            if (thermostats.isEmpty()) {
                StringHelpersKt.show(noThermostat);
            } else {
                StringHelpersKt.hide(noThermostat);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; without clearing, findViewCached would
        // return those stale views after the view is recreated.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The feature flag shows or hides both add buttons together; their text and click handlers
        // below are set either way.
        if (!AppHelpers.INSTANCE.isFeatureEnabled("Smarthome.AddDeviceButton.EditOnly")) {
            SCMButton btnEnroll = (SCMButton) findViewCached(R.id.btnEnroll);
            StringHelpersKt.hide(btnEnroll);
            SCMButton btnAddSmart = (SCMButton) findViewCached(R.id.btnAddSmart);
            StringHelpersKt.hide(btnAddSmart);
        } else {
            SCMButton btnEnroll2 = (SCMButton) findViewCached(R.id.btnEnroll);
            StringHelpersKt.show(btnEnroll2);
            SCMButton btnAddSmart2 = (SCMButton) findViewCached(R.id.btnAddSmart);
            StringHelpersKt.show(btnAddSmart2);
        }


        IconTextView iconIcon = (IconTextView) findViewCached(R.id.icIcon);
        if (iconIcon != null) {
            iconIcon.setText(getString(R.string.scm_thermostat));
        }
        SCMTextView tvTitle = (SCMTextView) findViewCached(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(getString(R.string.add_thermostat));
        }
        SCMTextView tvTitleDesc = (SCMTextView) findViewCached(R.id.tvTitleDesc);
        if (tvTitleDesc != null) {
            tvTitleDesc.setText(getLocalizedString(R.string.ML_No_Device_Add));
        }
        SCMButton btnEnroll3 = (SCMButton) findViewCached(R.id.btnEnroll);
        if (btnEnroll3 != null) {
            btnEnroll3.setText(getLocalizedString(R.string.ML_AddDevice));
        }
        SCMButton btnAddSmart3 = (SCMButton) findViewCached(R.id.btnAddSmart);
        if (btnAddSmart3 != null) {
            btnAddSmart3.setText(getLocalizedString(R.string.ml_add_new_device));
        }
        // The empty-state card starts visible; updateDeviceList hides it once thermostats has
        // entries.
        View clNoThermostatItem = findViewCached(R.id.clNoThermostatItem);
        if (clNoThermostatItem != null) {
            StringHelpersKt.show(clNoThermostatItem);
        }
        SCMButton btnEnroll4 = (SCMButton) findViewCached(R.id.btnEnroll);
        if (btnEnroll4 != null) {
            btnEnroll4.setOnClickListener(new DispatchingClickListener(this, 24));
        }
        SCMButton btnAddSmart4 = (SCMButton) findViewCached(R.id.btnAddSmart);
        if (btnAddSmart4 != null) {
            btnAddSmart4.setOnClickListener(new ClickDispatcher(this, 8));
        }
        ((FrameLayout)findViewCached(R.id.addNew)).setVisibility(View.VISIBLE);
        dismissKeyboard();
        // Fetching only after the views are set up lets the first result be rendered when the
        // observers from setObservers deliver it.
        ThermostatViewModel viewModel = this.viewModel;

        if (viewModel != null) {
            viewModel.fetchDevices();
        }
    }

    @Override
    public void setObservers() {
        // Each LiveData is observed only when both the view model and that field exist; the
        // fragment itself is the lifecycle owner.
        ThermostatViewModel thermostatViewModel = viewModel;
        if (!(thermostatViewModel == null || thermostatViewModel.devices == null)) {
            thermostatViewModel.devices.observe(this, new FragmentResultObserver(this, 5));
        }
        ThermostatViewModel thermostatViewModel2 = viewModel;
        if (!(thermostatViewModel2 == null || thermostatViewModel2.thermostat == null)) {
            thermostatViewModel2.thermostat.observe(this, new ObserverAdapter(this, 11));
        }
        // resultData is reached through the PaymentViewModel type, so the ThermostatViewModel
        // instance must be a PaymentViewModel for this assignment to compile.
        PaymentViewModel thermostatViewModel3 = viewModel;
        if (!(thermostatViewModel3 == null || thermostatViewModel3.resultData == null)) {
            thermostatViewModel3.resultData.observe(this, new ObserverDispatcher(this, 6));
        }
    }

    @Override
    public ToolbarData createHeader() {
        // The title comes from the module menu entry for SMART_HOME.
        return BaseFragment.buildHeaderWithBack(this, ModuleMenu.instance.getModuleTitle(
                "SMART_HOME"),null,null,false, 14, null);
    }

    /**
     * Handles taps on adapter rows; nothing happens when the host listener is absent.
     */
    public final ThermostatAdapter.OnThermostatClickListener addThermostatListener = new ThermostatAdapter.OnThermostatClickListener() {
        @Override
        public void onItemClick(Device item, int position) {
            AnalyticsTracker listener = getFragmentCommListener();
            if (listener != null) {
                // Throws NullPointerException if deviceDetail has no selected option, before any
                // Bundle is built.
                OptionItemImpl selectedOption = Objects.requireNonNull(deviceDetail.selectedOption);
                DeviceOptions options = deviceDetail;
                Bundle bundle = new Bundle();
                bundle.putParcelable("SELECTED_THERMOSTATE_KEY", selectedOption);
                String itemJson = "";
                String detailJson;
                // A skipped or failed serialization stores an empty string under the key, so the
                // receiver always finds a String there.
                if (options != null) {
                    try {
                        detailJson = new Gson().toJson(options);
                    } catch (Exception e) {
                        e.printStackTrace();
                        detailJson = "";
                    }
                } else {
                    detailJson = "";
                }
                bundle.putString("DEVICE_DETAIL_KEY", detailJson);
                try {
                    // itemJson keeps its empty default if Gson throws.
                    itemJson = new Gson().toJson(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putString("DEVICE_DETAIL_HONEYWELL", itemJson);
                listener.onFragmentInteraction("ADD_THERMOSTAT_DEVICE", bundle);
            }
        }
    };

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Checks viewCache first; on a miss it searches the fragment's root view and caches only a
     * found view. Null is returned, and nothing cached, when there is no root view or the id is
     * absent, so a later call tries again.
     */
    public View findViewCached(int viewId) {
        View view = viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(viewId);
            if (view == null) {
                return null;
            }
            viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    /**
     * Keyed by view id; filled lazily by findViewCached and emptied in onDestroyView and
     * clearViewCache.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
}
