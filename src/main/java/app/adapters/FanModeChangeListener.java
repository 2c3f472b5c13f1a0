package app.adapters;

import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;

import app.account.DeviceOptions;
import app.apierror.ApiError;
import app.linkedaccounts2.PaperlessEnrollFragment;
import app.thermostat2.AddThermostatFragment;
import app.usage2.MeterSelectionPopup;

/**
 * Listener whose mode picks the screen it serves: 0 reports a paperless-enrolment API error, 8
 * records the fan mode picked on the thermostat screen, and 9 (a meter popup callback) only
 * carries its target, the usage screen.
 */
public final class FanModeChangeListener implements FlexBoxRadioGroup.CheckedChangeCallback, Observer<Object>,
        MeterSelectionPopup.MeterSelectionCallback {
    public final Object target;
    public final int mode;

    public FanModeChangeListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    /**
     * Exactly one of the three fan flags ends up set, the one of the radio button checked.
     */
    @Override
    public void onRadioChecked(FlexBoxRadioGroup radioGroup, int checkedId) {
        DeviceOptions options = ((AddThermostatFragment) target).deviceDetail;
        if (options == null) {
            return;
        }
        // the flags the thermostat screen reads the fan mode from (and sends): Auto, On, Circulate
        options.isRequired = checkedId == R.id.rbAuto;
        options.isExpanded = checkedId == R.id.rbOn;
        options.isReadOnly = checkedId == R.id.rbCirculate;
    }

    /**
     * No connection (code 105) offers a retry; any other error is shown as an alert.
     */
    @Override
    public void onChanged(Object value) {
        PaperlessEnrollFragment fragment = (PaperlessEnrollFragment) target;
        ApiError error = (ApiError) value;
        fragment.dismissDialog();
        if (error.code == 105) {
            fragment.showNoConnectionDialog(null);
        } else {
            fragment.showErrorAlert(error.message);
        }
    }
}
