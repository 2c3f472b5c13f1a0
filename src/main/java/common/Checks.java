package common;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks of the form adapters' arguments and values.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * Checks three arguments at once; each value is followed by the parameter name it reports.
     */
    public static void checkParameters(Object first, String firstName, Object second, String secondName, Object third, String thirdName) {
        Intrinsics.checkNotNullParameter(first, firstName);
        Intrinsics.checkNotNullParameter(second, secondName);
        Intrinsics.checkNotNullParameter(third, thirdName);
    }

    /**
     * Checks a value read before, then reads key from json with the fallback and checks that too.
     */
    public static String checkedOptString(String value, String valueMessage, JSONObject json, String key, String fallback, String resultMessage) {
        Intrinsics.checkNotNullExpressionValue(value, valueMessage);
        String result = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(result, resultMessage);
        return result;
    }
}
