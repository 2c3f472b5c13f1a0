/*
 * Maps small integer font-type codes to font resource ids and loads Typefaces from them through
 * TypefaceLoader. The map is built once in the static initializer and shared by every accessor.
 * The fixed helpers use key 10 for semibold and key 12 for regular. The instance getFont falls
 * back to key 12 for unknown codes.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import privodex.TypefaceLoader;

import collections.ListRegistry;

import runtime.Pair;

import java.util.HashMap;

import prefs.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

import fragments.FragmentTransactionUtils;

public final class FontProvider {
    public static final FontProvider INSTANCE = new FontProvider();

    /**
     * The map has eleven entries. Codes 5 and 0 point to the same resource, and the keys are not
     * contiguous: there is no 4 or 11.
     */
    public static final HashMap<Integer, Integer> fontIdMap;

    static {
        Pair[] pairArr = {new Pair<>(5, Integer.valueOf(R.font.interstate_regular)), new Pair<>(0, Integer.valueOf(R.font.interstate_regular)), new Pair<>(1, Integer.valueOf(R.font.interstate_bold)), new Pair<>(6, Integer.valueOf(R.font.interstate_light)), new Pair<>(7, Integer.valueOf(R.font.interstate_extralight)), new Pair<>(8, Integer.valueOf(R.font.diodrum_bold)), new Pair<>(9, Integer.valueOf(R.font.diodrum_regular)), new Pair<>(10, Integer.valueOf(R.font.opensans_semibold)), new Pair<>(2, Integer.valueOf(R.font.nisource)), new Pair<>(3, Integer.valueOf(R.font.smarthome)), new Pair<>(12, Integer.valueOf(R.font.opensans_regular))};
        HashMap<Integer, Integer> hashMap = new HashMap<>(PreferenceStore.mapCapacity(11));
        ListRegistry.putAll(hashMap, pairArr);
        fontIdMap = hashMap;
    }

    /** The same map under the name the form delegates read. */
    public static final HashMap<Integer, Integer> fonts = fontIdMap;

    /**
     * Loads with the application context from GlobalAccess, so it can be called without a Context
     * at hand.
     */
    public static Typeface getSemiboldFont() {
        Context appContext = GlobalAccess.getAppContext();
        HashMap<Integer, Integer> hashMap = fontIdMap;
        return TypefaceLoader.loadFont(appContext, FragmentTransactionUtils.getValue(10, hashMap).intValue());
    }

    public static Typeface getRegularFont() {
        Context appContext = GlobalAccess.getAppContext();
        HashMap<Integer, Integer> hashMap = fontIdMap;
        return TypefaceLoader.loadFont(appContext, FragmentTransactionUtils.getValue(12, hashMap).intValue());
    }

    /**
     * Alias for getSemiboldFont with no extra behaviour.
     */
    public static Typeface semiboldFont() {
        return getSemiboldFont();
    }

    /**
     * Alias for getRegularFont with no extra behaviour.
     */
    public static Typeface regularFont() {
        return getRegularFont();
    }

    /**
     * Loads a font resource directly, e.g. R.font.nisource for icon glyphs.
     */
    public static Typeface getFont(Context context, int fontRes) {
        return TypefaceLoader.loadFont(context, fontRes);
    }

    /**
     * Returns the font for fontType, or the key-12 font when the code has no entry. For example,
     * fontType 4 loads the key-12 resource. checkNotNull throws if TypefaceLoader returns null.
     */
    public final Typeface getFont(int fontType, Context context) {
        HashMap<Integer, Integer> hashMap = fontIdMap;
        if (hashMap.containsKey(Integer.valueOf(fontType))) {
            Typeface typeface = TypefaceLoader.loadFont(context, FragmentTransactionUtils.getValue(Integer.valueOf(fontType), hashMap).intValue());
            Intrinsics.checkNotNull(typeface);
            return typeface;
        }
        Typeface fallback = TypefaceLoader.loadFont(context, FragmentTransactionUtils.getValue(12, hashMap).intValue());
        Intrinsics.checkNotNull(fallback);
        return fallback;
    }
}
