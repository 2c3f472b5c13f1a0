package fragments;

import android.content.Context;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import account.session.AppHelpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * Small shared helpers: committing a fragment transaction (joining the back stack only when the
 * container already shows a fragment), map lookups, TypedValue holders, localized control texts
 * and the card type names.
 */
public final class FragmentTransactionUtils {

    /**
     * Card type names by code: 1 Visa, 2 MasterCard, 3 Amex, 4 Diners, 5 Discover, 6 JCB; the
     * position in this array is the code minus one. Code 0 means no type.
     */
    private static final String[] CARD_TYPES = {"Visa", "MasterCard", "Amex", "Diners", "Discover", "JCB"};

    private FragmentTransactionUtils() {
    }

    /**
     * Commits the transaction. When the manager already holds fragments, the transaction joins
     * the back stack first, so Back returns to the screen it replaces; the first screen does
     * not. listName names the fragment list in the null check.
     */
    public static void commit(FragmentManager fragmentManager, String listName, FragmentTransaction transaction) {
        List<Fragment> fragments = fragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, listName);
        if (!fragments.isEmpty()) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public static void commitTransaction(FragmentManager fragmentManager, String listName, FragmentTransaction transaction) {
        commit(fragmentManager, listName, transaction);
    }

    public static void commitSafely(FragmentManager fragmentManager, String listName, FragmentTransaction transaction) {
        commit(fragmentManager, listName, transaction);
    }

    public static void commitFragmentTransaction(FragmentManager fragmentManager, String listName, FragmentTransaction transaction) {
        commit(fragmentManager, listName, transaction);
    }

    public static void commitWithBackStack(FragmentManager fragmentManager, String listName, FragmentTransaction transaction) {
        commit(fragmentManager, listName, transaction);
    }

    public static void addToBackStackAndCommit(FragmentManager fragmentManager, String listName, FragmentTransaction transaction) {
        commit(fragmentManager, listName, transaction);
    }

    /**
     * The value stored under key; a missing key throws NoSuchElementException.
     */
    public static <K, V> V getValue(K key, Map<K, ? extends V> map) {
        V value = map.get(key);
        if (value == null && !map.containsKey(key)) {
            throw new NoSuchElementException("Key " + key + " is missing in the map.");
        }
        return value;
    }

    public static <K, V> V lookup(K key, Map<K, ? extends V> map) {
        return getValue(key, map);
    }

    public static <K, V> V getMapValue(K key, Map<K, ? extends V> map) {
        return getValue(key, map);
    }

    /**
     * A fresh TypedValue for a theme lookup on context; contextName names it in the null check.
     */
    public static TypedValue newTypedValue(Context context, String contextName) {
        Intrinsics.checkNotNullExpressionValue(context, contextName);
        return new TypedValue();
    }

    public static TypedValue requireTypedValue(Context context, String contextName) {
        return newTypedValue(context, contextName);
    }

    /**
     * The fragment's string resource, which names a control, replaced by that control's text in
     * the current language when one is stored.
     */
    public static String getString(Fragment fragment, int resId, String expression, AppHelpers.Helper helper) {
        String controlId = fragment.getString(resId);
        Intrinsics.checkNotNullExpressionValue(controlId, expression);
        return helper.getControlText(controlId);
    }

    /**
     * The card types, in code order.
     */
    public static String[] values() {
        return CARD_TYPES.clone();
    }

    /**
     * The name of a card type code, or "" for 0 and unknown codes.
     */
    public static String cardTypeName(int code) {
        return code >= 1 && code <= CARD_TYPES.length ? CARD_TYPES[code - 1] : "";
    }

    public static String toName(int code) {
        return cardTypeName(code);
    }
}
