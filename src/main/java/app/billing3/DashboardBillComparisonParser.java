/*
 * Builds bill-comparison data from a dashboard response that holds several arrays. It takes the
 * first tentative-usage object and turns the bill-history and payment-history arrays into
 * BillingDataRecord lists. It then searches the bills for the first one dated in the current
 * calendar year and the first one dated in the previous year, and reads the first
 * usage-with-billing object. Success wraps a new BillComparisonData. Any exception, such as a
 * non-object history entry or an unparsable bill date, goes to Strings.errorResult.
 */
package app.billing3;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import account.session.DateUtils2;
import account.session.StringHelpersKt;
import app.result.Result;
import common.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardBillComparisonParser extends BoundParser implements Function1<String, Result<?>> {
    public DashboardBillComparisonParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseDashboardBillComparision", "parseDashboardBillComparision(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing array or first element falls back to an empty object, so the later
            // optDouble reads return NaN instead of throwing.
            JSONArray t = jsonObject.optJSONArray("getTentativeData");
            if (t == null) {
                t = new JSONArray();
            }
            JSONObject j = t.optJSONObject(0);
            if (j == null) {
                j = new JSONObject();
            }
            // The history arrays are optional. When one is absent its list simply stays empty and
            // the searches below find nothing.
            JSONArray t2 = jsonObject.optJSONArray("objBillingHistoryEntity");
            ArrayList arrayList = new ArrayList();
            if (t2 != null) {
                int g = t2.length();
                int i = 0;
                while (i < g) {
                    int i2 = i + 1;
                    JSONObject j2 = t2.optJSONObject(i);
                    // optJSONObject returns null for an entry that is not an object, such as a
                    // number. This check then throws, and the catch turns that into the error
                    // result.
                    Intrinsics.checkNotNullExpressionValue(j2, "jsonBillDataJsonArray.optJSONObject(i)");
                    arrayList.add(app.payment.BillingDataRecord.fromJson(j2));
                    i = i2;
                }
            }
            // Payment history is parsed with the same rules as bill history, but it is kept in its
            // own list.
            JSONArray t3 = jsonObject.optJSONArray("objBillingPaymentHistoryEntity");
            ArrayList arrayList2 = new ArrayList();
            if (t3 != null) {
                int g2 = t3.length();
                int i3 = 0;
                while (i3 < g2) {
                    int i4 = i3 + 1;
                    JSONObject j3 = t3.optJSONObject(i3);
                    Intrinsics.checkNotNullExpressionValue(j3, "jsonPaymentsDataJsonArray.optJSONObject(i)");
                    arrayList2.add(app.payment.BillingDataRecord.fromJson(j3));
                    i3 = i4;
                }
            }
            // First bill dated in the current year, or null
            Iterator it = arrayList.iterator();
            Object next = null;
            while (true) {
                if (!it.hasNext()) {
                    // Resetting next here matters. Without it, a list with no match would leave
                    // the last bill in next instead of null.
                    next = null;
                    break;
                }
                next = it.next();
                String str2 = ((app.payment.BillingDataRecord) next).billingDataBaseDate;
                DateUtils2 dateUtils2 = DateUtils2.INSTANCE;
                Intrinsics.checkNotNullParameter(str2, "dateString");
                Calendar instance = Calendar.getInstance();
                Calendar instance2 = Calendar.getInstance();
                // Dates must match yyyy-MM-dd'T'HH:mm:ss. If parseDate returns null, setTime
                // throws and the catch produces the error result. A single bad date therefore
                // fails the whole response.
                Date parseDate = dateUtils2.parseDate(str2, "yyyy-MM-dd'T'HH:mm:ss");
                instance2.setTime(parseDate);
                // Field 1 is Calendar.YEAR, so only the year is compared. Any month or time within
                // the current year matches, and the first matching bill in list order wins.
                if (instance.get(1) == instance2.get(1)) {
                    break;
                }
            }
            // First bill dated in the previous year, or null
            Iterator it2 = arrayList.iterator();
            Object next2 = null;
            while (true) {
                if (!it2.hasNext()) {
                    next2 = null;
                    break;
                }
                next2 = it2.next();
                String str3 = ((app.payment.BillingDataRecord) next2).billingDataBaseDate;
                DateUtils2 dateUtils22 = DateUtils2.INSTANCE;
                Intrinsics.checkNotNullParameter(str3, "dateString");
                Calendar instance3 = Calendar.getInstance();
                // Moving this calendar back one year makes the comparison target last year. For a
                // current year Y, a bill whose year is Y-1 matches.
                instance3.add(1, -1);
                Calendar instance4 = Calendar.getInstance();
                Date parseDate2 = dateUtils22.parseDate(str3, "yyyy-MM-dd'T'HH:mm:ss");
                instance4.setTime(parseDate2);
                if (instance3.get(1) == instance4.get(1)) {
                    break;
                }
            }
            // The usage object gets the same empty fallback as the tentative data, so a missing
            // LastBill or LastYearBill is read as an empty string.
            JSONArray t4 = jsonObject.optJSONArray("objBillingWithUsageEntity");
            if (t4 == null) {
                t4 = new JSONArray();
            }
            JSONObject j4 = t4.optJSONObject(0);
            if (j4 == null) {
                j4 = new JSONObject();
            }
            j.optDouble("ExpectedUsage", Double.NaN);
            j.optDouble("SoFar", Double.NaN);
            StringHelpersKt.parseDoubleOrDefault(j4.optString("LastBill", ""), 0.0d, 1);
            StringHelpersKt.parseDoubleOrDefault(j4.optString("LastYearBill", ""), 0.0d, 1);
            appdata.BillComparisonData billComparisonData = new appdata.BillComparisonData();
            // Success is reached only when every earlier step finished without throwing.
            return new Result.Success(billComparisonData);
        } catch (Exception e) {
            return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
