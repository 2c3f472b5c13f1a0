/*
 * Supplies fixed option lists for rooms and for thermostat brands, plus per-instance display flags
 * and a temperature unit symbol defaulting to "F". The two lists are static, built once when the
 * class loads, and shared by every instance, so changing them affects all later instances. Each
 * new instance preselects the first thermostat option.
 */
package app.account;

import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceOptions {
    public String unitSymbol = "F";
    public boolean isLivingRoom;
    public boolean isThermostat;
    public boolean isSelected;
    public OptionItemImpl selectedOption;
    public boolean isReadOnly;
    public boolean isRequired;
    public boolean isVisible;
    public boolean isEnabled;
    public boolean isExpanded;
    /**
     * Public and static, so any caller may replace or empty these; the constructor assumes each
     * still holds at least one OptionItemImpl.
     */
    public static ArrayList<OptionItem> livingRoomOptions;
    public static ArrayList<OptionItem> thermostatOptions;
    public int temperatureUnitCode = 74;

    static {
        // When the static block runs both fields are still null, so each list is created here and
        // filled in display order.
        if (livingRoomOptions == null) {
            livingRoomOptions = new ArrayList<>();
            livingRoomOptions.add(new OptionItemImpl("LIVING_ROOM", "Living Room", "", false, 8));
            if (livingRoomOptions != null)
                livingRoomOptions.add(new OptionItemImpl("BADROOM_1", "Badroom 1", "", false, 8));
            if (livingRoomOptions != null)
                livingRoomOptions.add(new OptionItemImpl("BADROOM_2", "Badroom 2", "", false, 8));
        }

        if (thermostatOptions == null) {
            thermostatOptions = new ArrayList<>();
            thermostatOptions.add(new OptionItemImpl("GOOGLE_NEST_DIV_ID", "Google Nest", "", false, 8));
            if (thermostatOptions != null)
                thermostatOptions.add((new OptionItemImpl("ECOBEE_DIV_ID", "Ecobee", "", false, 8)));
            if (thermostatOptions != null)
                thermostatOptions.add(new OptionItemImpl("HONEWELL_DIV_ID", "Honeywell", "", false, 8));
        }
    }

    public DeviceOptions() {
        ArrayList<OptionItem> thermostats = thermostatOptions;
        Intrinsics.checkNotNull(thermostats);
        // The cast and get(0) fail if the list was emptied or its first entry is another
        // OptionItem type.
        selectedOption = (OptionItemImpl) thermostats.get(0);
        ArrayList<OptionItem> rooms = livingRoomOptions;
        Intrinsics.checkNotNull(rooms);
        // The first room is also looked up and cast, so an empty or null room list makes
        // construction fail too.
        OptionItemImpl room = (OptionItemImpl) rooms.get(0);
    }

}
