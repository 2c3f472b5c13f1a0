/*
 * Holds a mutable list of Device entries that starts empty and is filled by callers directly.
 */
package app.account;

import java.util.ArrayList;
import java.util.List;

public final class DeviceList {

    public List<Device> devices = new ArrayList<>();

}
