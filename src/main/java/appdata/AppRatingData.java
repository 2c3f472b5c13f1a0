/*
 * Turns one rating-settings JSON object into typed fields: the module list, the enabled modules,
 * and a map from config option to a day count. All derived fields are built once in the
 * constructor from jsonSource. Only that JSON text goes into a Parcel, and CREATOR rebuilds an
 * instance by running the constructor again. isRatingDue reads lastRatingTime and cspConfigDayMap
 * to decide whether enough whole days have passed since the last rating.
 */
package appdata;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

public final class AppRatingData implements Parcelable {
    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator(null);
    /**
     * The object as received, kept so that writeToParcel and stored preferences reproduce exactly
     * what was parsed; every other field below is derived from it.
     */
    public final JSONObject jsonSource;
    /**
     * Not final, unlike the other fields; an empty string means no rating time was supplied, and
     * isRatingDue then returns true.
     */
    public String lastRatingTime;
    public final int lastAppRatingStatus;
    public final JSONArray modulesJson;
    public final List<Module> modules;
    public final List<Module> enabledModules;
    public final JSONArray cspConfigDaysJson;
    public final List<CspConfigDay> cspConfigDays;
    /**
     * Maps ConfigOption to NoDays text in array order; a repeated option keeps its first position
     * but takes the last value, e.g. entries A→"30" then A→"7" leave A→"7".
     */
    public final Map<String, String> cspConfigDayMap;

    public static final class ParcelCreator implements Parcelable.Creator {
        public ParcelCreator(PreferenceStore preferenceStore) {
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String readString = parcel.readString();
            // A null string falls back to an empty object, so every field takes its default and
            // both lists are empty.
            if (readString == null) {
                readString = new JSONObject().toString();
            }
            return new AppRatingData(new JSONObject(readString));
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            return new AppRatingData[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Only jsonSource is written, so a value assigned to lastRatingTime after construction is
        // not carried through the Parcel.
        parcel.writeString(this.jsonSource.toString());
    }

    public static final class Module {
        public final int moduleId;
        public final String screenName;
        public final boolean isEnabled;

        // module id to screen name table
        static {
            MapsKt.mapOf(new Pair<>(1, "BillPay"), new Pair<>(2, "AddAccount"), new Pair<>(3, "ChangeUserName"),
                    new Pair<>(4, "ChangePassword"), new Pair<>(5, "FEEDBACK"));
        }

        public Module(JSONObject jsonObject) {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            // Missing keys give ModuleID 0, ScreenName "" and IsEnable false, so a module without
            // IsEnable never reaches enabledModules.
            this.moduleId = jsonObject.optInt("ModuleID", 0);
            String screenName = jsonObject.optString("ScreenName", "");
            Intrinsics.checkNotNullExpressionValue(screenName, "jsonObject.optString(\"ScreenName\")");
            this.screenName = screenName;
            this.isEnabled = jsonObject.optBoolean("IsEnable", false);
        }
    }

    public static final class CspConfigDay {
        public final String configOption;
        public final String noDays;

        public CspConfigDay(JSONObject jsonObject) {
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            String configOption = jsonObject.optString("ConfigOption", "");
            Intrinsics.checkNotNullExpressionValue(configOption, "jsonObject.optString(\"ConfigOption\")");
            this.configOption = configOption;
            // Kept as text; it is parsed to a number only in isRatingDue.
            String noDays = jsonObject.optString("NoDays", "");
            Intrinsics.checkNotNullExpressionValue(noDays, "jsonObject.optString(\"NoDays\")");
            this.noDays = noDays;
        }
    }

    public AppRatingData(JSONObject jsonObject) {
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        this.jsonSource = jsonObject;
        String lastRating = jsonObject.optString("LastRatingTimeDateTime", "");
        Intrinsics.checkNotNullExpressionValue(lastRating, "jsonObject.optString(\"LastRatingTimeDateTime\")");
        this.lastRatingTime = lastRating;
        this.lastAppRatingStatus = jsonObject.optInt("LastAppRatingStatus", 0);
        JSONArray modulesArray = jsonObject.optJSONArray("Modules");
        // A missing or non-array "Modules" value gives an empty array, so modules and
        // enabledModules are both empty.
        this.modulesJson = modulesArray == null ? new JSONArray() : modulesArray;
        int moduleCount = this.modulesJson.length();
        ArrayList<Module> arrayList = new ArrayList<>(moduleCount);
        for (int i = 0; i < moduleCount; i++) {
            // getJSONObject throws if an element is not an object, so one bad entry stops the
            // whole constructor.
            arrayList.add(new Module(this.modulesJson.getJSONObject(i)));
        }
        this.modules = arrayList;
        // Keeps enabled modules in their original array order, which decides which one
        // findEnabledModule returns first.
        ArrayList arrayList2 = new ArrayList();
        Iterator<Module> it = this.modules.iterator();
        while (it.hasNext()) {
            Module next = it.next();
            if (next.isEnabled) {
                arrayList2.add(next);
            }
        }
        this.enabledModules = arrayList2;
        JSONArray configArray = this.jsonSource.optJSONArray("CSPConfigDays");
        this.cspConfigDaysJson = configArray == null ? new JSONArray() : configArray;
        int configCount = this.cspConfigDaysJson.length();
        ArrayList<CspConfigDay> arrayList3 = new ArrayList<>(configCount);
        for (int i = 0; i < configCount; i++) {
            arrayList3.add(new CspConfigDay(this.cspConfigDaysJson.getJSONObject(i)));
        }
        this.cspConfigDays = arrayList3;
        // LinkedHashMap keeps the order of the CSPConfigDays array.
        this.cspConfigDayMap = new LinkedHashMap<>();
        for (CspConfigDay configDay : this.cspConfigDays) {
            this.cspConfigDayMap.put(configDay.configOption, configDay.noDays);
        }
    }

    /**
     * Returns the first enabled module with the id, or null; a disabled module with a matching id
     * is never returned.
     */
    public final Module findEnabledModule(int moduleId) {
        Iterator<Module> it = this.enabledModules.iterator();
        while (it.hasNext()) {
            Module module = it.next();
            if (module.moduleId == moduleId) {
                return module;
            }
        }
        return null;
    }

    public final boolean isRatingDue(String configOption) {
        try {
            int parseInt;
            // No recorded rating counts as due right away, before the format is ever tried.
            if (this.lastRatingTime.length() == 0) {
                return true;
            }
            Map<String, String> map = this.cspConfigDayMap;
            String days = map.get(configOption);
            // An option missing from the map is treated as "0", so a threshold of zero days
            // applies.
            String daysText = days == null ? "0" : days;
            try {
                // Text that is not an integer, such as "abc", is caught and also falls back to a
                // threshold of 0.
                parseInt = Integer.parseInt(daysText);
            } catch (Exception e) {
                e.printStackTrace();
                parseInt = 0;
            }
            // The time is parsed as UTC with the US locale, so the AM/PM marker must be the
            // English text. A parse failure escapes through sneakyThrow.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/dd/yyyy h:m:s a", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parse = simpleDateFormat.parse(this.lastRatingTime);
            Date date = new Date();
            if (parse == null) {
                return true;
            }
            // 86400000 is the number of milliseconds in a day, and integer division drops partial
            // days: after 29.9 days with NoDays "30" the result is 29 < 30, so not yet due. A last
            // rating in the future gives a negative day count, which is never due even with
            // threshold 0.
            return (date.getTime() - parse.getTime()) / 86400000 >= parseInt;
        } catch (Throwable thrown) {
            // Runtime exceptions pass through unchanged too; the throw keyword only satisfies the
            // compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original Throwable is thrown as-is with no
        // ClassCastException.
        throw (T) thrown;
    }
}
