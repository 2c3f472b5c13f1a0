/*
 * Most reads end in readStored and every write ends in writeStored, which open the chosen
 * preferences file through the application context; file turns a fileName and mask pair into that
 * choice. The many get, put, read, save and load names are aliases that pass their arguments
 * straight through, so they share keys and type rules. The secure helpers fix the file to a
 * separate one whatever they are given, while remove clears keys from the app's own file only.
 * Colour helpers read hex strings saved under fixed keys or resolve theme attributes, falling back
 * to bundled colour resources; the list, capacity and map helpers keep no state.
 */
package prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * App-wide key/value store on SharedPreferences, plus the small list, colour and map helpers the
 * screens share. A read returns the stored value when it has the default's type, else the default.
 * The third parameter names another preferences file; bit 2 of mask (as in the default calls) or a
 * null name selects the app's own file.
 */
public final class PreferenceStore {
    /**
     * Used whenever the resolved file name is null.
     */
    private static final String FILE_NAME = "com.pelnelio.scm.preferences";
    private static final String SECURE_FILE_NAME = "com.pelnelio.scm.secure_preferences";
    /**
     * A key inside the default file, not a file name; its value is a string set.
     */
    private static final String CERTIFICATE_PINS = "com.pelnelio.scm.certificate_pins";

    private PreferenceStore() {
    }

    private static SharedPreferences prefs(String fileName) {
        // Uses the application context, so callers need no Activity; MODE_PRIVATE keeps the file
        // to this app.
        return GlobalAccess.getGlobalAppContext().getSharedPreferences(fileName == null ? FILE_NAME : fileName, Context.MODE_PRIVATE);
    }

    private static String file(String fileName, int mask) {
        // Bit value 4 wins over any name: mask 4 or 6 with fileName "x" gives null, the default
        // file, while mask 0 keeps "x".
        return (mask & 4) != 0 ? null : fileName;
    }

    private static Object readStored(String fileName, String key, Object defaultValue) {
        // Reading through getAll rather than a typed getter avoids the ClassCastException a typed
        // getter throws when the stored type differs.
        Object stored = prefs(fileName).getAll().get(key);
        if (stored == null) {
            return defaultValue;
        }
        // Example: an Integer 5 stored under a key read with default "" returns "", the default; a
        // null default accepts whatever is stored, and a missing key gives the default even when
        // it is null.
        return defaultValue == null || defaultValue.getClass().isInstance(stored) ? stored : defaultValue;
    }

    private static void writeStored(String fileName, String key, Object value) {
        SharedPreferences.Editor editor = prefs(fileName).edit();
        // A null value deletes the key, so a later read gives its default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            Set<String> strings = new HashSet<>();
            for (Object item : (Set<?>) value) {
                strings.add(String.valueOf(item));
            }
            editor.putStringSet(key, strings);
        } else {
            // Any other type, such as a Double, is kept as its toString text; reading it back with
            // a Double default then yields the default, since the stored value is a String.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after already sees the new value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        return readStored(null, key, defaultValue);
    }

    public static Object get(String key, Object defaultValue, String fileName, int mask) {
        return readStored(file(fileName, mask), key, defaultValue);
    }

    /**
     * Every method from here to load forwards its arguments unchanged to one of the two get
     * overloads, so all of them read the same keys under the same type rules.
     */
    public static Object get$default(String key, Object defaultValue, String fileName, int mask) {
        return get(key, defaultValue, fileName, mask);
    }

    public static Object getValue(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public static Object getValue(String key, Object defaultValue, String fileName, int mask) {
        return get(key, defaultValue, fileName, mask);
    }

    public static Object getValue$default(String key, Object defaultValue, String fileName, int mask) {
        return get(key, defaultValue, fileName, mask);
    }

    public static Object getValueDefault(String key, Object defaultValue, String fileName, int mask) {
        return get(key, defaultValue, fileName, mask);
    }

    public static Object getPreference(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public static Object getPreference(String key, Object defaultValue, String fileName, int mask) {
        return get(key, defaultValue, fileName, mask);
    }

    public static Object getPreference$default(String key, Object defaultValue, String fileName, int mask) {
        return get(key, defaultValue, fileName, mask);
    }

    public static Object getData(String key, Object defaultValue) {
        return get(key, defaultValue);
    }

    public static Object read(String key, Object defaultValue, String fileName, int mask) {
        return get(key, defaultValue, fileName, mask);
    }

    public static Object read$default(String key, Object defaultValue, String fileName, int mask) {
        return get(key, defaultValue, fileName, mask);
    }

    public static Object readPreference(String key, Object defaultValue, String fileName, int mask) {
        return get(key, defaultValue, fileName, mask);
    }

    public static Object readValue(String key, Object defaultValue, String fileName, int mask) {
        return get(key, defaultValue, fileName, mask);
    }

    public static Object getPref(String key, Object defaultValue, String fileName, int mask) {
        return get(key, defaultValue, fileName, mask);
    }

    public static Object getTokenPref(String key, Object defaultValue, String fileName, int mask) {
        return get(key, defaultValue, fileName, mask);
    }

    public static Object load(String key, Object defaultValue, String fileName, int mask) {
        return get(key, defaultValue, fileName, mask);
    }

    public static String getString(String key) {
        // A missing or non-String value reads as the empty string, not null.
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return (String) readStored(null, key, defaultValue);
    }

    public static String getString(String key, String defaultValue, String fileName, int mask) {
        return (String) readStored(file(fileName, mask), key, defaultValue);
    }

    public static String getString$default(String key, String defaultValue, String fileName, int mask) {
        return getString(key, defaultValue, fileName, mask);
    }

    public static String getPrefString(String key) {
        return getString(key, "");
    }

    public static boolean getBoolean(String key) {
        // A missing or non-Boolean value reads as false.
        return (Boolean) readStored(null, key, Boolean.FALSE);
    }

    public static void put(String key, Object value) {
        writeStored(null, key, value);
    }

    public static void put(String key, Object value, String fileName, int mask) {
        writeStored(file(fileName, mask), key, value);
    }

    /**
     * Likewise every put alias from here down to write forwards to put, so all of them write
     * through writeStored.
     */
    public static void put$default(String key, Object value, String fileName, int mask) {
        put(key, value, fileName, mask);
    }

    public static void putValue(String key, Object value) {
        put(key, value);
    }

    public static void putValue(String key, Object value, String fileName, int mask) {
        put(key, value, fileName, mask);
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putString(String key, String value, String fileName, int mask) {
        put(key, value, fileName, mask);
    }

    public static void putString$default(String key, String value, String fileName, int mask) {
        put(key, value, fileName, mask);
    }

    public static void putPreference(String key, Object value) {
        put(key, value);
    }

    public static void putPreference(String key, Object value, String fileName, int mask) {
        put(key, value, fileName, mask);
    }

    public static void save(String key, Object value, String fileName, int mask) {
        put(key, value, fileName, mask);
    }

    public static void write(String key, Object value, String fileName, int mask) {
        put(key, value, fileName, mask);
    }

    public static void remove(String key) {
        // Only the default file is touched; keys in the secure file need removeSecure.
        prefs(null).edit().remove(key).apply();
    }

    public static void removeKey(String key) {
        remove(key);
    }

    // Secrets (password, login data) are kept in a file of their own.
    public static void putSecure(String key, Object value, String fileName, int mask) {
        // fileName and mask are ignored here: the secure file is the one written, and getSecure
        // reads from it the same way.
        writeStored(SECURE_FILE_NAME, key, value);
    }

    public static Object getSecure(String key, Object defaultValue, String fileName, int mask) {
        return readStored(SECURE_FILE_NAME, key, defaultValue);
    }

    public static String getSecureString(String key) {
        return (String) readStored(SECURE_FILE_NAME, key, "");
    }

    public static String readString(String key) {
        return getSecureString(key);
    }

    public static void removeSecure(String key) {
        prefs(SECURE_FILE_NAME).edit().remove(key).apply();
    }

    public static void removeSecureKey(String key) {
        removeSecure(key);
    }

    /**
     * Certificate pins saved for the service host; with none saved there are no pins.
     */
    public static String[] getCertificatePins() {
        Set<String> pins = prefs(null).getStringSet(CERTIFICATE_PINS, null);
        // A missing set gives an empty array; a set has no defined order, so neither do the pins.
        return pins == null ? new String[0] : pins.toArray(new String[0]);
    }

    public static <T> ArrayList<T> toArrayList(T[] elements) {
        // The ArrayList is a copy, so later changes to it and to the array are independent.
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> ArrayList<T> arrayListOf(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> ArrayList<T> toList(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> ArrayList<T> asMutableList(T[] elements) {
        return new ArrayList<>(Arrays.asList(elements));
    }

    public static <T> List<T> listOf(T[] elements) {
        // Arrays.asList is a fixed-size view backed by the array: set writes through to the array,
        // while add and remove throw UnsupportedOperationException.
        return Arrays.asList(elements);
    }

    public static <T> List<T> asList(T[] elements) {
        return Arrays.asList(elements);
    }

    /**
     * Initial HashMap capacity that holds expectedSize entries without rehashing.
     */
    public static int mapCapacity(int expectedSize) {
        // Sizes 0 to 2 get one spare slot, so 2 gives 3.
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        if (expectedSize < (1 << 30)) {
            // Divides by HashMap's default load factor of 0.75: 12 gives 12 / 0.75 + 1 = 17, whose
            // threshold of 17 × 0.75 stays above 12.
            return (int) ((expectedSize / 0.75f) + 1.0f);
        }
        // From 2^30 on, the capacity is pinned at Integer.MAX_VALUE.
        return Integer.MAX_VALUE;
    }

    public static void throwIndexOverflow() {
        // Never returns normally.
        throw new ArithmeticException("Index overflow has happened.");
    }

    private static int storedColor(String key, Context context, int colorRes) {
        String hex = getString(key, "");
        try {
            // Blank or missing values skip parsing; Color.parseColor accepts forms like "#FF0000"
            // or "#80FF0000" and throws IllegalArgumentException otherwise, which also leads to
            // the resource colour.
            if (!hex.trim().isEmpty()) {
                return Color.parseColor(hex);
            }
        } catch (IllegalArgumentException e) {
            // an unparsable stored colour falls back to the built-in one
        }
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The utility's theme colour saved from its theme configuration, else the built-in one.
     */
    public static int getThemeColor(Context context) {
        return storedColor("com.pelnelio.scm.theme_color", context, R.color.app_theme_color);
    }

    public static int getPrimaryColor(Context context) {
        // Primary, accent and brand colour all return the theme colour.
        return getThemeColor(context);
    }

    public static int getAccentColor(Context context) {
        return getThemeColor(context);
    }

    public static int getBrandColor(Context context) {
        return getThemeColor(context);
    }

    public static int getBorderColor(Context context) {
        // Read from the button colour key, with the button colour resource as fallback.
        return storedColor("com.pelnelio.scm.button_color", context, R.color.app_theme_button_color);
    }

    /**
     * Resolves a colour attribute of the context's theme; 0 when the theme lacks it.
     */
    public static int getAttrColor(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs true follows a reference through to the colour it names; 0 means fully
        // transparent.
        return context.getTheme().resolveAttribute(attr, typedValue, true) ? typedValue.data : 0;
    }

    public static int getBackgroundColor(Context context) {
        return getAttrColor(context, R.attr.uiBackgroundColor);
    }

    public static int getImageResource(Context context) {
        // Returns the scmArrowColor attribute's colour value, not a drawable resource id.
        return getAttrColor(context, R.attr.scmArrowColor);
    }

    public static int defaultBackgroundColor(Context context) {
        // Same attribute and result as getBackgroundColor.
        return getAttrColor(context, R.attr.uiBackgroundColor);
    }

    public static int defaultStrokeColor(Context context) {
        return getAttrColor(context, R.attr.lineDividerColor);
    }

    /**
     * Checked or selected views take selectedColor, the others defaultColor.
     */
    public static ColorStateList selectableColorStateList(int selectedColor, int defaultColor) {
        // A ColorStateList takes the first row whose states all match, and the empty row matches
        // every view, so it must stay last: a checked or selected view gets selectedColor, any
        // other defaultColor.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {}},
                new int[]{selectedColor, selectedColor, defaultColor});
    }

    /**
     * Puts a map fragment in containerId (reusing one already there) and asks it for the map.
     */
    public static void loadMapFragment(Activity activity, FragmentManager fragmentManager, int containerId, OnMapReadyCallback callback) {
        Fragment existing = fragmentManager.findFragmentById(containerId);
        SupportMapFragment mapFragment;
        // Reusing the map fragment already in the container keeps a repeat call from replacing the
        // map.
        if (existing instanceof SupportMapFragment) {
            mapFragment = (SupportMapFragment) existing;
        } else {
            mapFragment = SupportMapFragment.newInstance();
            // commitNow applies the replace before returning, so a call right after finds this
            // fragment in containerId.
            fragmentManager.beginTransaction().replace(containerId, mapFragment).commitNow();
        }
        // The callback runs once the map is ready, on the main thread.
        mapFragment.getMapAsync(callback);
    }

    public static void loadMap(Activity activity, FragmentManager fragmentManager, int containerId, OnMapReadyCallback callback) {
        loadMapFragment(activity, fragmentManager, containerId, callback);
    }
}
