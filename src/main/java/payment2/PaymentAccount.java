package payment2;

import app.text.StringUtils2;

import java.util.ArrayList;

import account.session.DateUtils2;
import account.session.StringHelpersKt;
import checks.NullChecks;
import collections.ListHelpers;
import json.JsonArray;
import json.JsonObject;

public final class PaymentAccount {

    public String paymentDate = "";
    public String name = "";
    public String ldc = "";
    public String revenueClass = "";
    public ArrayList<String> premiseIds = new ArrayList<>(0);
    public boolean eligible;
    public JsonObject jsonObject;

    /**
     * Builds an account from a JSON object. Absent string fields become empty strings, and the
     * source object is kept in jsonObject.
     */
    public static final PaymentAccount fromJson(JsonObject jsonObject) {
        PaymentAccount params = new PaymentAccount();
        // the ineligible reason is read but not kept
        NullChecks.checkParameter(StringHelpersKt.trimmedOrEmpty(jsonObject.optString("ineligibleReason", "")), "<set-?>");
        String paymentDate = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("paymentDate", ""));
        NullChecks.checkParameter(paymentDate, "<set-?>");
        params.paymentDate = paymentDate;
        String name = jsonObject.optString("name", "");
        NullChecks.checkExpression(name, "jsonObject.optString(\"name\")");
        params.name = name;
        String ldc = jsonObject.optString("ldc", "");
        NullChecks.checkExpression(ldc, "jsonObject.optString(\"ldc\")");
        params.ldc = ldc;
        String revenueClass = jsonObject.optString("revenueClass", "");
        NullChecks.checkExpression(revenueClass, "jsonObject.optString(\"revenueClass\")");
        params.revenueClass = revenueClass;
        // the payment date from the response is replaced by today's date
        params.paymentDate = DateUtils2.instance.formatCurrentDate("yyyy-MM-dd");
        // A missing premiseIds array is treated as empty, so premiseIds stays empty instead of
        // failing.
        JsonArray jsonArray = jsonObject.optArray("premiseIds");
        if (jsonArray == null) {
            jsonArray = new JsonArray();
        }
        ArrayList<String> premiseIds = params.premiseIds;
        int count = jsonArray.length();

        // Entries are trimmed and appended in array order. Duplicates and blank entries are kept
        // as they are.
        for (int index = 0; index < count; ++index) {
            String id = StringHelpersKt.trimmedOrEmpty(jsonArray.optString(index));
            premiseIds.add(id);
        }

        params.eligible = !jsonObject.optBoolean("eligible", false);
        params.jsonObject = jsonObject;
        return params;
    }

    /**
     * Splits name on spaces and returns the first piece, trimmed. For "a b c" this gives "a".
     */
    public final String getFirstWord() {
        String fullName = this.name;
        String[] separators = new String[]{" "};
        String firstWord = (String) ListHelpers.firstItem(StringUtils2.split(fullName, separators, false, 0, 6));
        return StringHelpersKt.trimmedOrEmpty(firstWord);
    }

    /**
     * Uses the same split as getFirstWord but returns the last piece. For "a b c" this gives "c".
     */
    public final String getLastWord() {
        String fullName = this.name;
        String[] separators = new String[]{" "};
        String lastWord = (String) ListHelpers.lastItem(StringUtils2.split(fullName, separators, false, 0, 6));
        return StringHelpersKt.trimmedOrEmpty(lastWord);
    }
}
