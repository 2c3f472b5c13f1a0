/*
 * Turns the devices response into a DeviceList: invoke reads the "Table" array of a JSON object,
 * builds one Device per element and returns the list in Result.Success, or returns an error result
 * if any step throws.
 */
package thermostat;

import app.account.Device;
import app.account.DeviceList;

import common.Strings;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

public final class DeviceListParser extends FunctionReferenceImpl implements Function1 {
    public DeviceListParser(Object receiver) {
        super(1, receiver, ThermostatResponseRouter.class, "parseHomeDevicesResponseData", "parseHomeDevicesResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Result result;
        try {
            // A missing "Table" key, or a body that is not a JSON object, throws here and is
            // reported through the catch.
            JSONArray jsonArray = new JSONObject(json).getJSONArray("Table");
            DeviceList deviceList = new DeviceList();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                List<Device> devices = deviceList.devices;
                // optJSONObject returns null for an element that is not an object, so the
                // optString call that follows throws and the whole response becomes an error
                // rather than a partial list.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Device device = new Device();
                device.deviceId = jsonObject.optString("DeviceID", "");
                device.deviceName = jsonObject.optString("DeviceName", "");
                device.isActive = jsonObject.optBoolean("IsActive", false);
                devices.add(device);
            }
            result = new Result.Success<>(deviceList);
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
