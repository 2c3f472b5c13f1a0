/*
 * A callback that passes one Device result to the code implementing it.
 */
package app.thermostat2;

import app.account.Device;

public interface ThermostatCallback {
    void onResult(Device data);
}
