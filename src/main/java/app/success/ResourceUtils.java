package app.success;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelnelio.scm.application.GlobalAccess;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import account.session.AppHelpers;
import account.session.SessionManager;
import app.account2.AccountInfo;
import app.payment.review.PayBillReviewAdapter;
import review.ReviewItem;
import userprofile.UserInfo;

/**
 * Small static helpers shared by the screens: app resources, string joins, the steps of the
 * generated hashCode methods, bundles, maps and review rows.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    // Resources of the application context. The String argument some callers pass is only the
    // text of the expression a null check once named; it is not used.

    public static String getString(int resId) {
        return GlobalAccess.getGlobalAppContext().getResources().getString(resId);
    }

    public static String getString(int resId, String expression) {
        return getString(resId);
    }

    public static String getResourceString(int resId, String expression) {
        return getString(resId);
    }

    public static String getStringResource(int resId) {
        return getString(resId);
    }

    public static String getStringResource(int resId, String expression) {
        return getString(resId);
    }

    public static String getIcon(int resId, String expression) {
        return getString(resId);
    }

    public static String getAppString(int resId, String expression) {
        return getString(resId);
    }

    public static String getGlobalString(int resId, String expression) {
        return getString(resId);
    }

    /**
     * The regular expression stored as string resource resId.
     */
    public static String getRegex(int resId) {
        return getString(resId);
    }

    /**
     * The label of resId in the current language, through the label cache.
     */
    public static String getLocalizedString(int resId) {
        return AppHelpers.INSTANCE.getLocalizedString(resId);
    }

    public static String getLocalizedResourceString(int resId) {
        return getLocalizedString(resId);
    }

    /**
     * A dimension resource in pixels.
     */
    public static float getDimension(int resId) {
        return GlobalAccess.getGlobalAppContext().getResources().getDimension(resId);
    }

    public static float getDimen(int resId) {
        return getDimension(resId);
    }

    public static float getDimenPixels(int resId) {
        return getDimension(resId);
    }

    public static float getDimensionPixels(int resId) {
        return getDimension(resId);
    }

    public static float getDimensionPixel(int resId) {
        return getDimension(resId);
    }

    public static float getDimensionSize(int resId) {
        return getDimension(resId);
    }

    public static float getScaled(int resId) {
        return getDimension(resId);
    }

    public static float dimenToPx(int resId) {
        return getDimension(resId);
    }

    /**
     * Inflates layout with parent's context.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    // String joins. A null part is written as "null", as string concatenation does.

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concatFour(Object first, Object second, Object third, Object fourth) {
        return concat(first, second, third, fourth);
    }

    public static String format(Object... parts) {
        return concat(parts);
    }

    public static String buildMessage(Object... parts) {
        return concat(parts);
    }

    /**
     * Appends parts to builder and returns the whole text.
     */
    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String finishString(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts);
    }

    /**
     * Appends separator and then value to builder.
     */
    public static void appendPart(String separator, String value, StringBuilder builder) {
        builder.append(separator);
        builder.append(value);
    }

    /**
     * symbol in front of a whole amount: ("$", 25) gives "$25".
     */
    public static String formatCurrency(String symbol, int value) {
        return symbol + value;
    }

    public static String formatWithSymbol(String symbol, int value) {
        return formatCurrency(symbol, value);
    }

    // One step of a generated hashCode: (hash + the value's hash) * multiplier. A null value adds 0.

    public static int addHash(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int accumulateHash(Object value, int hash, int multiplier) {
        return addHash(value, hash, multiplier);
    }

    public static int combineHash(Object value, int hash, int multiplier) {
        return addHash(value, hash, multiplier);
    }

    public static int stringHashCombine(Object value, int hash, int multiplier) {
        return addHash(value, hash, multiplier);
    }

    public static int hashWith(Object value, int hash, int multiplier) {
        return addHash(value, hash, multiplier);
    }

    public static int hashAndAdd(Object value, int hash, int multiplier) {
        return addHash(value, hash, multiplier);
    }

    // Bundles and maps.

    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static Bundle createTitleBundle(String key, String value) {
        return createBundle(key, value);
    }

    public static Bundle bundleOf(String key, String value) {
        return createBundle(key, value);
    }

    /**
     * Gives fragment an empty argument bundle.
     */
    public static void withEmptyArguments(Fragment fragment) {
        fragment.setArguments(new Bundle());
    }

    public static HashMap<String, Object> hashMapOf(String key1, Object value1, String key2, Object value2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static HashMap<String, Object> createParamMap(String key1, Object value1, String key2, Object value2) {
        return hashMapOf(key1, value1, key2, value2);
    }

    public static HashMap<String, Object> twoEntryMap(String key1, Object value1, String key2, Object value2) {
        return hashMapOf(key1, value1, key2, value2);
    }

    /**
     * A new empty JSON object. marker only stands for the type the object describes.
     */
    public static JSONObject toJsonObject(Object marker) {
        return new JSONObject();
    }

    public static JSONObject createJsonObject(Object marker) {
        return toJsonObject(marker);
    }

    /**
     * Puts the current language code into params under key and returns the selected account.
     * helper is the AppHelpers the caller holds.
     */
    public static AccountInfo putLanguageCode(Object helper, Map params, String key) {
        params.put(key, AppHelpers.INSTANCE.getLanguageCode());
        return AppHelpers.INSTANCE.getSelectedAccount();
    }

    public static AccountInfo getAccountInfo(Object helper, Map params, String key) {
        return putLanguageCode(helper, params, key);
    }

    /**
     * Puts the current language code into params under key and returns the signed-in user.
     */
    public static UserInfo putLanguageCodeAndGetUser(Object helper, Map params, String key) {
        params.put(key, AppHelpers.INSTANCE.getLanguageCode());
        return SessionManager.INSTANCE.getLoginData();
    }

    /**
     * Adds item to rows as a row of PayBillReviewAdapter (view type 1 of the review lists).
     */
    public static void addReviewItem(ReviewItem item, List rows) {
        rows.add(new PayBillReviewAdapter.PayBillReviewModule.PayBillReviewItemData(item));
    }

    public static void addItem(ReviewItem item, List rows) {
        addReviewItem(item, rows);
    }

    public static void addListItems(ReviewItem item, List rows) {
        addReviewItem(item, rows);
    }

    /**
     * Name of a saving tip's type. level is kept as ordinal + 1: 1 SAVINGS, 2 POPULAR (the tips
     * shown with likes and views); parseTipType reads the name back.
     */
    public static String tipTypeName(int level) {
        switch (level) {
            case 1:
                return "SAVINGS";
            case 2:
                return "POPULAR";
            default:
                throw new NullPointerException();
        }
    }

    public static int parseTipType(String name) {
        switch (name) {
            case "SAVINGS":
                return 1;
            case "POPULAR":
                return 2;
            default:
                throw new IllegalArgumentException("No tip type " + name);
        }
    }
}
