/*
 * Handles two kinds of click on AddThermostatFragment, with the kind chosen by the mode given at
 * construction. Mode 0, when the detail's isLivingRoom is set, changes the device flags and shows
 * the unit symbol and the first device's min and max set points on the arc. It then refreshes the
 * mode views and animates the arc to heatProgress. Any other mode works out a fan mode and a
 * system mode from the detail's flags. It then posts them to the server with the heat and cool set
 * points that ArcSliderListener recorded, plus the location and first device IDs.
 */
package app.thermostat2;

import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMArcView;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.api2.BaseApi;
import app.thermostat.Device;
import app.thermostat.ThermostatLocation;
import kotlin.jvm.internal.Intrinsics;
import thermostat.ThermostatRequestHandler;
import app.account.DeviceOptions;
import app.thermostat3.ThermostatViewModel;

public final class SetThermostatClickListener implements View.OnClickListener {
    /**
     * Mode 0 runs the arc setup branch, and any other value sends the set-thermostat request.
     */
    public final int mode;
    public final AddThermostatFragment fragment;

    public SetThermostatClickListener(AddThermostatFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View it) {
        switch (mode) {
            case 0: {
                AddThermostatFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A boxed zero that is shown as the Min or Max value when the device list is
                // missing or empty.
                Integer zero = 0;
                boolean isCoolingSelected = fragment.deviceDetail != null && fragment.deviceDetail.isLivingRoom;
                if (isCoolingSelected) {
                    if (fragment.deviceDetail != null)
                        fragment.deviceDetail.isSelected = false;
                    if (fragment.deviceDetail != null)
                        fragment.deviceDetail.isThermostat = false;
                    // deviceDetail is known to be non-null inside this block, because
                    // isCoolingSelected needed it.
                    Boolean isEnabled = fragment.deviceDetail != null ? fragment.deviceDetail.isEnabled : null;
                    Intrinsics.checkNotNull(isEnabled);
                    // isEnabled is flipped only when it is false, so it always ends up true: false
                    // becomes true and true stays true.
                    if (!isEnabled) {
                        DeviceOptions deviceOptions = fragment.deviceDetail;
                        if (deviceOptions != null)
                            deviceOptions.isEnabled = !deviceOptions.isEnabled;
                    }
                    SCMArcView unitArcView = (SCMArcView) fragment._$_findCachedViewById(R.id.arcView);
                    if (unitArcView != null)
                        unitArcView.setUnitText(fragment.deviceDetail != null ? fragment.deviceDetail.unitSymbol : null);
                    SCMArcView minArcView = (SCMArcView) fragment._$_findCachedViewById(R.id.arcView);
                    List<Device> minDevices = fragment.location != null ? fragment.location.getDevices() : null;
                    Integer minHeatSetpoint;
                    // Only the first device is read. A null first entry gives null, which string
                    // concatenation prints as "Min: null".
                    if (minDevices != null && minDevices.size() > 0) {
                        Device device = minDevices.get(0);
                        minHeatSetpoint = device != null ? device.getMinHeatSetpoint() : null;
                    } else {
                        minHeatSetpoint = zero;
                    }
                    // For example, a first device whose minimum heat set point is 50 gives "Min:
                    // 50", and an empty list gives "Min: 0".
                    minArcView.setBottomLeftText("Min: " + minHeatSetpoint);
                    SCMArcView maxArcView = (SCMArcView) fragment._$_findCachedViewById(R.id.arcView);
                    List<Device> maxDevices = fragment.location != null ? fragment.location.getDevices() : null;
                    // This is declared as Object because it holds either the device's value or the
                    // boxed zero, and only its string form is used.
                    Object maxCoolSetpoint;
                    if (maxDevices != null && maxDevices.size() > 0) {
                        Device device = maxDevices.get(0);
                        maxCoolSetpoint = device != null ? device.getMaxCoolSetpoint() : null;
                    } else {
                        maxCoolSetpoint = zero;
                    }
                    maxArcView.setBottomRightText("Max: " + maxCoolSetpoint);
                    // The mode views are updated after the labels and flags are set, and the arc
                    // animation comes last.
                    fragment.updateModeViews();
                    ((SCMArcView) fragment._$_findCachedViewById(R.id.arcView)).setProgressWithAnimation(fragment.heatProgress);
                }
                break;
            }
            default: {
                AddThermostatFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Boolean isExpanded = fragment.deviceDetail != null ? fragment.deviceDetail.isExpanded : null;
                // Each flag read below throws if deviceDetail is null, so this branch needs a
                // device detail to be present.
                Intrinsics.checkNotNull(isExpanded);
                // apimode stays "Auto" whenever isThermostat is true; otherwise it is replaced
                // below.
                String apimode = "Auto";
                String mode;
                // The fan mode comes from the first true flag in the order isExpanded, isReadOnly,
                // isRequired. With all three false it is the empty string, for example isExpanded
                // false, isReadOnly true gives "Circulate".
                if (isExpanded) {
                    mode = "On";
                } else {
                    Boolean isReadOnly = fragment.deviceDetail != null ? fragment.deviceDetail.isReadOnly : null;
                    Intrinsics.checkNotNull(isReadOnly);
                    if (isReadOnly) {
                        mode = "Circulate";
                    } else {
                        Boolean isRequired = fragment.deviceDetail != null ? fragment.deviceDetail.isRequired : null;
                        Intrinsics.checkNotNull(isRequired);
                        mode = isRequired ? "Auto" : "";
                    }
                }
                Boolean isThermostat = fragment.deviceDetail != null ? fragment.deviceDetail.isThermostat : null;
                Intrinsics.checkNotNull(isThermostat);
                // For example, isThermostat false, isSelected false and isLivingRoom true give
                // "Heat"; all three false give "Off"; isSelected true gives "Cool".
                if (!isThermostat) {
                    Boolean isSelected = fragment.deviceDetail != null ? fragment.deviceDetail.isSelected : null;
                    Intrinsics.checkNotNull(isSelected);
                    if (isSelected) {
                        apimode = "Cool";
                    } else {
                        Boolean isLivingRoom = fragment.deviceDetail != null ? fragment.deviceDetail.isLivingRoom : null;
                        Intrinsics.checkNotNull(isLivingRoom);
                        apimode = !isLivingRoom ? "Off" : "Heat";
                    }
                }
                Device item = null;
                // noDevices is true for a null thermostatData, a null device list or an empty
                // list, so the first device is read only when one exists.
                boolean noDevices = fragment.location == null || fragment.location.getDevices() == null || fragment.location.getDevices().size() == 0;
                if (!noDevices) {
                    List<Device> devices = fragment.location != null ? fragment.location.getDevices() : null;
                    Intrinsics.checkNotNull(devices);
                    item = devices.get(0);
                }
                // With no first device nothing is sent, and the keyboard is not dismissed.
                if (item != null) {
                    fragment.dismissKeyboard();
                    ThermostatViewModel thermostatViewModel = fragment.viewModel;
                    // Without a view model the keyboard is dismissed but no request is posted.
                    if (thermostatViewModel != null) {
                        ThermostatLocation thermostatData = fragment.location;
                        Intrinsics.checkNotNull(thermostatData);
                        String locationID = String.valueOf(thermostatData.getLocationID());
                        // The fragment's title field is what is sent as the Token parameter.
                        String accessToken = fragment.title;
                        String deviceID = String.valueOf(item.getDeviceID());
                        // The set points come from the fields that ArcSliderListener writes:
                        // heatSetpoint from drawn progress and coolSetpoint from changed progress,
                        // each sent as decimal text.
                        String lastMode = String.valueOf(fragment.heatSetpoint);
                        String lastProgress = String.valueOf(fragment.coolSetpoint);
                        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
                        Intrinsics.checkNotNullParameter(lastMode, "heatSetPoint");
                        Intrinsics.checkNotNullParameter(lastProgress, "coolSetPoint");
                        ThermostatRequestHandler apiClient = thermostatViewModel.getApiClient();
                        Objects.requireNonNull(apiClient);
                        // Each key is put once, so the form carries exactly these seven
                        // parameters.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("Token", accessToken);
                        params.put("Location", locationID);
                        params.put("DeviceID", deviceID);
                        params.put("Mode", apimode);
                        params.put("HeatSetPoint", lastMode);
                        params.put("CoolSetPoint", lastProgress);
                        params.put("FanMode", mode);
                        // The request is posted with a fixed request tag, and nothing here waits
                        // for or handles the response.
                        BaseApi.sendPostForm$default(apiClient, "HoneyWell/SetThermostat  ", "SET_HONEYWELL_THERMOSTAT", params, null, null, false, false, 0, null, false, 1016, null);
                    }
                }
                break;
            }
        }
    }
}
