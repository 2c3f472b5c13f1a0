/*
 * Turns a raw bill or energy-efficiency response into a Result, choosing how to parse it by
 * request tag. parse hands the body, the status code and a one-argument parse function to the
 * inherited parseResultData; each function's invoke casts its argument to String and builds the
 * model. The efficiency function builds a BudgetSummary from the first "Efficiency" entry, and the
 * bill function copies the "Value" of rows 8 to 15 of "Table1" into BillData. Each invoke catches
 * any exception and turns it into an error result with a generic service-unavailable message.
 */
package app.billing;

import org.json.JSONArray;
import org.json.JSONObject;
import app.apierror.ResponseParser;
import app.billdata.BillData;
import payment.model.BudgetSummary;
import payment.model.BudgetQuarter;
import app.energy.data.PromotionDetail;
import errors.ErrorResults;
import app.result.Result;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BillReportParser extends ResponseParser {
    @Override
    public Result<Object> parse(String apiResponse, String requestTag, int statusCode) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        if (Intrinsics.areEqual(requestTag, "GET_BILL_DATA")) {
            return parseResultData(apiResponse, statusCode, new BillDataParseFunction(this));
        }
        if (Intrinsics.areEqual(requestTag, "GET_ENERGY_EFFICIENCY_REPORT")) {
            return parseResultData(apiResponse, statusCode, new EfficiencyParseFunction(this));
        }
        return new Result.Error("", "");
    }

    /**
     * Function1 wrapper around efficiency parsing. The constructor passes arity 1, the owning
     * parser and name and signature metadata to FunctionReferenceImpl, but invoke does all the
     * work itself and never calls back into the parser.
     */
    public static final class EfficiencyParseFunction extends FunctionReferenceImpl implements Function1 {
        public EfficiencyParseFunction(Object obj) {
            super(1, obj, BillReportParser.class, "parseEfficiencyData", "parseEfficiencyData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object invoke(Object obj) {
            String response = (String) obj;
            Intrinsics.checkNotNullParameter(response, "p0");
            Result result;
            try {
                JSONArray efficiencyArray = new JSONObject(response).optJSONArray("Efficiency");
                // A missing "Efficiency" key is treated as an empty array. Only its first entry is
                // read, and later entries are ignored.
                JSONArray efficiency = efficiencyArray == null ? new JSONArray() : efficiencyArray;
                int index = 0;
                // When there is no first entry, an empty object stands in, so the lookups below
                // return empty lists instead of throwing. For a body of {} the result is a
                // BudgetSummary with no items and no quarters.
                JSONObject efficiencyJson = efficiency.optJSONObject(0);
                if (efficiencyJson == null) {
                    efficiencyJson = new JSONObject();
                }
                JSONArray efficiencyDataArray = efficiencyJson.optJSONArray("EfficiencyData");
                if (efficiencyDataArray == null) {
                    efficiencyDataArray = new JSONArray();
                }
                ArrayList<PromotionDetail> efficiencyItems = new ArrayList<>();
                int itemCount = efficiencyDataArray.length();
                for (int i = 0; i < itemCount; i++) {
                    // optJSONObject gives null for an entry that is not an object, and that null
                    // is what reaches PromotionDetail.fromJson.
                    JSONObject itemJson = efficiencyDataArray.optJSONObject(i);
                    efficiencyItems.add(PromotionDetail.fromJson(itemJson));
                }
                JSONArray quarterlyArray = efficiencyJson.optJSONArray("Quarterly");
                if (quarterlyArray == null) {
                    quarterlyArray = new JSONArray();
                }
                // The list is presized to the quarter count and filled in array order, so the
                // quarters keep the order they have in the response.
                ArrayList<BudgetQuarter> quarterlyUsages = new ArrayList<>(quarterlyArray.length());
                int quarterCount = quarterlyArray.length();
                for (; index < quarterCount; index++) {
                    BudgetQuarter.BudgetQuarterCreator creator = BudgetQuarter.CREATOR;
                    JSONObject quarterJson = quarterlyArray.optJSONObject(index);
                    quarterlyUsages.add(creator.fromJson(quarterJson));
                }
                BudgetSummary report = new BudgetSummary();
                report.items = efficiencyItems;
                report.quarters = quarterlyUsages;
                // This line is reached only when both arrays were walked without an exception.
                result = new Result.Success<>(report);
            } catch (Exception e) {
                result = ErrorResults.fromException(e,
                        "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                        "");
            }
            return result;
        }
    }

    /**
     * Follows the same Function1 pattern as the efficiency wrapper, but reads fixed rows of the
     * bill table.
     */
    public static final class BillDataParseFunction extends FunctionReferenceImpl implements Function1 {
        public BillDataParseFunction(Object obj) {
            super(1, obj, BillReportParser.class, "parseBillData", "parseBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object invoke(Object obj) {
            String response = (String) obj;
            Intrinsics.checkNotNullParameter(response, "p0");
            Result result;
            try {
                // A missing "Table1" becomes an empty array, which the row reads below cannot
                // satisfy.
                JSONArray table = new JSONObject(response).optJSONArray("Table1");
                if (table == null) {
                    table = new JSONArray();
                }
                // The table needs at least 16 rows, with objects at indexes 8 to 15. For a shorter
                // table optJSONObject returns null and the optString call on it throws
                // NullPointerException. The catch below then turns the whole response into an
                // error, so no partly filled BillData is returned.
                BillData billData = new BillData();
                // The bill values sit in rows 8 to 15 of Table1
                String value8 = table.optJSONObject(8).optString("Value", "");
                // A row without a "Value" key yields an empty string for that field.
                String row8Value = value8 == null ? "" : value8;
                String value9 = table.optJSONObject(9).optString("Value", "");
                String row9Value = value9 == null ? "" : value9;
                String value10 = table.optJSONObject(10).optString("Value", "");
                String row10Value = value10 == null ? "" : value10;
                String value11 = table.optJSONObject(11).optString("Value", "");
                String row11Value = value11 == null ? "" : value11;
                String value12 = table.optJSONObject(12).optString("Value", "");
                String row12Value = value12 == null ? "" : value12;
                String value13 = table.optJSONObject(13).optString("Value", "");
                String row13Value = value13 == null ? "" : value13;
                String value14 = table.optJSONObject(14).optString("Value", "");
                String row14Value = value14 == null ? "" : value14;
                String value15 = table.optJSONObject(15).optString("Value", "");
                String row15Value = value15 == null ? "" : value15;
                // Each row's value goes to the field with the same number; for example, row 12
                // goes into row12Value.
                billData.row8Value = row8Value;
                billData.row9Value = row9Value;
                billData.row10Value = row10Value;
                billData.row11Value = row11Value;
                billData.row12Value = row12Value;
                billData.row13Value = row13Value;
                billData.row14Value = row14Value;
                billData.row15Value = row15Value;
                result = new Result.Success<>(billData);
            } catch (Exception e) {
                result = ErrorResults.fromException(e,
                        "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                        "");
            }
            return result;
        }
    }
}
