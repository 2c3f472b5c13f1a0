package request;

import java.util.HashMap;

import account.session.AppHelpers;
import app.account2.AccountInfo;

/**
 * Request parameter helpers: two-entry maps and the language code every request carries.
 */
public final class RequestParams {

    private RequestParams() {
    }

    public static <K, V> HashMap<K, V> mapOfTwo(K key1, V value1, K key2, V value2) {
        HashMap<K, V> map = new HashMap<>(4);
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * Puts the stored language code under key and returns the selected account, from which the
     * caller reads the account number and user id (either may be null).
     */
    public static AccountInfo putLanguageCode(AppHelpers.Helper helper, HashMap map, String key) {
        map.put(key, helper.getLanguageCode());
        return helper.getSelectedAccount();
    }

    public static AccountInfo putLanguageCodeAndGetSelectedAccount(AppHelpers.Helper helper, HashMap map, String key) {
        return putLanguageCode(helper, map, key);
    }
}
