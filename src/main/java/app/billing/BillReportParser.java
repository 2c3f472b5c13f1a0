package app.billing;

import an.a_2;
import an.c_2;
import app.apierror.ResponseParser;
import app.billdata.BillData;
import app.billdata.EfficiencyReport;
import app.billdata.QuarterlyUsage;
import app.energy.data.EfficiencyItem;
import app.errors.ErrorResults;
import app.result.Result;
import m7.e_2;

import java.util.ArrayList;

import rl.l_2;

/**
 * Routes each response by its request tag to a parse function. Tags are compared exactly. An
 * unknown tag returns an error with empty message strings and never reads the body.
 */
public final class BillReportParser extends ResponseParser {
    @Override
    public Result<Object> parse(String apiResponse, String requestTag, int statusCode) {
        e_2.o(apiResponse, "apiResponse");
        e_2.o(requestTag, "requestTag");
        if (e_2.h(requestTag, "GET_BILL_DATA")) {
            return parseResultData(apiResponse, statusCode, new BillDataParseFunction(this));
        }
        if (e_2.h(requestTag, "GET_ENERGY_EFFICIENCY_REPORT")) {
            return parseResultData(apiResponse, statusCode, new EfficiencyParseFunction(this));
        }
        // No parse function is chosen here, so apiResponse and statusCode are ignored for
        // unmatched tags.
        return new Result.Error("", "");
    }

    /**
     * Reads only the first entry of the "Efficiency" array. That entry's "EfficiencyData" and
     * "Quarterly" arrays become the two lists of the report. At each level a missing key is
     * replaced by a freshly constructed object rather than ending the parse.
     */
    public static final class EfficiencyParseFunction extends sl.e_2 implements l_2 {
        public EfficiencyParseFunction(Object obj) {
            super(1, obj, BillReportParser.class, "parseEfficiencyData", "parseEfficiencyData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object d(Object obj) {
            String response = (String) obj;
            e_2.o(response, "p0");
            Result result;
            try {
                a_2 efficiencyArray = new c_2(response).t("Efficiency");
                a_2 efficiency = efficiencyArray == null ? new a_2() : efficiencyArray;
                // Starts at 0 and is reused below as the counter of the quarterly loop.
                int index = 0;
                c_2 efficiencyJson = efficiency.j(0);
                if (efficiencyJson == null) {
                    efficiencyJson = new c_2();
                }
                a_2 efficiencyDataArray = efficiencyJson.t("EfficiencyData");
                if (efficiencyDataArray == null) {
                    efficiencyDataArray = new a_2();
                }
                ArrayList<EfficiencyItem> efficiencyItems = new ArrayList<>();
                int itemCount = efficiencyDataArray.g();
                // Items are added in array order, so the list keeps the order the service sent.
                for (int i = 0; i < itemCount; i++) {
                    c_2 itemJson = efficiencyDataArray.j(i);
                    efficiencyItems.add(EfficiencyItem.fromJson(itemJson));
                }
                a_2 quarterlyArray = efficiencyJson.t("Quarterly");
                if (quarterlyArray == null) {
                    quarterlyArray = new a_2();
                }
                // Capacity is sized to the quarter count, which the loop below fills exactly.
                ArrayList<QuarterlyUsage> quarterlyUsages = new ArrayList<>(quarterlyArray.g());
                int quarterCount = quarterlyArray.g();
                for (; index < quarterCount; index++) {
                    QuarterlyUsage.ParcelCreator creator = QuarterlyUsage.CREATOR;
                    c_2 quarterJson = quarterlyArray.j(index);
                    quarterlyUsages.add(creator.fromJson(quarterJson));
                }
                EfficiencyReport report = new EfficiencyReport();
                report.efficiencyData = efficiencyItems;
                report.quarterlyUsage = quarterlyUsages;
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
     * Reads only rows 8 to 15 of "Table1"; earlier rows are skipped. On success every row field is
     * non-null, because a null "Value" is mapped to "".
     */
    public static final class BillDataParseFunction extends sl.e_2 implements l_2 {
        public BillDataParseFunction(Object obj) {
            super(1, obj, BillReportParser.class, "parseBillData", "parseBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object d(Object obj) {
            String response = (String) obj;
            e_2.o(response, "p0");
            Result result;
            try {
                // A missing "Table1" is replaced by a new object, so the row reads below still
                // have a receiver.
                a_2 table = new c_2(response).t("Table1");
                if (table == null) {
                    table = new a_2();
                }
                BillData billData = new BillData();
                // The bill values sit in rows 8 to 15 of Table1
                String value8 = table.j(8).x("Value", "");
                String row8Value = value8 == null ? "" : value8;
                String value9 = table.j(9).x("Value", "");
                String row9Value = value9 == null ? "" : value9;
                String value10 = table.j(10).x("Value", "");
                String row10Value = value10 == null ? "" : value10;
                String value11 = table.j(11).x("Value", "");
                String row11Value = value11 == null ? "" : value11;
                String value12 = table.j(12).x("Value", "");
                String row12Value = value12 == null ? "" : value12;
                String value13 = table.j(13).x("Value", "");
                String row13Value = value13 == null ? "" : value13;
                String value14 = table.j(14).x("Value", "");
                String row14Value = value14 == null ? "" : value14;
                String value15 = table.j(15).x("Value", "");
                String row15Value = value15 == null ? "" : value15;
                // Field rowN always takes the value of row N; keep the indexes and fields aligned
                // when adding rows.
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
