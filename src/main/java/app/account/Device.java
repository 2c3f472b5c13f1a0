/*
 * Models a device with an id, a name and three flags, and prints itself as a small JSON object.
 */
package app.account;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class Device {
    public String deviceId = "";
    public String deviceName = "";
    public boolean isActive;
    public boolean isDefault;
    public boolean selected;

    @Override
    public String toString() {
        JSONObject obj = new JSONObject();
        // Only id, name and isActive are written, so isDefault and selected never show up and two
        // devices differing only in those print the same.
        obj.put("deviceId", this.deviceId);
        obj.put("deviceName", this.deviceName);
        obj.put("isActive", Boolean.valueOf(this.isActive));
        String jsonObject = obj.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject, "obj.toString()");
        return jsonObject;

    }
}
