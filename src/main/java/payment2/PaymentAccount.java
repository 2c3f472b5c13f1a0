/*
 * Parses a payment-account JSON object into a name, ldc, revenue class, premise ids and an
 * eligibility flag, and keeps the source object as well. The getters expose these fields. Two
 * helpers split the name on spaces to return its first and last pieces.
 */
package payment2;

import app.text.StringUtils2;

import java.util.ArrayList;

import account.session.DateUtils2;
import account.session.StringHelpersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentAccount {

    public String paymentDate = "";
    public String name = "";
    public String ldc = "";
    public String revenueClass = "";
    public ArrayList<String> premiseIds = new ArrayList<>(0);
    public boolean eligible;
    /**
     * Holds the same object reference fromJson received, not a copy.
     */
    public JSONObject jsonObject;

    public static final PaymentAccount fromJson(JSONObject jsonObject) {
        PaymentAccount params = new PaymentAccount();
        // the ineligible reason is read but not kept
        Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(jsonObject.optString("ineligibleReason", "")), "<set-?>");
        String paymentDate = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("paymentDate", ""));
        Intrinsics.checkNotNullParameter(paymentDate, "<set-?>");
        params.paymentDate = paymentDate;
        // name, ldc and revenueClass are stored exactly as optString returns them, without the
        // trimmedOrEmpty step applied to the date and the premise ids.
        String name = jsonObject.optString("name", "");
        Intrinsics.checkNotNullExpressionValue(name, "jsonObject.optString(\"name\")");
        params.name = name;
        String ldc = jsonObject.optString("ldc", "");
        Intrinsics.checkNotNullExpressionValue(ldc, "jsonObject.optString(\"ldc\")");
        params.ldc = ldc;
        String revenueClass = jsonObject.optString("revenueClass", "");
        Intrinsics.checkNotNullExpressionValue(revenueClass, "jsonObject.optString(\"revenueClass\")");
        params.revenueClass = revenueClass;
        // the payment date from the response is replaced by today's date
        params.paymentDate = DateUtils2.INSTANCE.formatCurrentDate("yyyy-MM-dd");
        JSONArray jsonArray = jsonObject.optJSONArray("premiseIds");
        // A premiseIds key that is absent or not an array yields an empty list instead of an
        // error.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        ArrayList<String> premiseIds = params.premiseIds;
        int count = jsonArray.length();

        for (int index = 0; index < count; ++index) {
            // Each element is read with optString and passed through trimmedOrEmpty. Duplicates
            // and empty strings are kept, so the list has one entry per array element.
            String id = StringHelpersKt.trimmedOrEmpty(jsonArray.optString(index));
            premiseIds.add(id);
        }

        params.eligible = jsonObject.optBoolean("eligible", false);
        params.jsonObject = jsonObject;
        return params;
    }

    public final String getLdc() {
        return this.ldc;
    }

    public final String getRevenueClass() {
        return this.revenueClass;
    }

    public final ArrayList<String> getPremiseIds() {
        return this.premiseIds;
    }

    public final String getFirstWord() {
        String fullName = this.name;
        String[] separators = new String[]{" "};
        // Takes the first piece of name split on single spaces. CollectionsKt.first throws
        // NoSuchElementException if the split returns an empty list.
        String firstWord = (String) CollectionsKt.first(StringUtils2.split(fullName, separators, false, 0, 6));
        return StringHelpersKt.trimmedOrEmpty(firstWord);
    }

    public final String getLastWord() {
        String fullName = this.name;
        String[] separators = new String[]{" "};
        // Uses the same split as getFirstWord but takes the last piece, so when the split yields a
        // single piece both methods return it.
        String lastWord = (String) CollectionsKt.last(StringUtils2.split(fullName, separators, false, 0, 6));
        return StringHelpersKt.trimmedOrEmpty(lastWord);
    }
}
