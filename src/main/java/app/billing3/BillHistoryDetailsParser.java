/*
 * Turns a billing-history JSON response into a BillingDataList whose billingData holds one
 * BillingDataRecord per entry of objBillingHistoryEntity. Each entry goes through
 * BillingDataRecord.fromJson, and entries of objBillingPaymentHistoryEntity are read the same way
 * into a separate list. Any exception becomes an error result carrying the fixed apology text.
 */
package app.billing3;

import java.util.ArrayList;
import java.util.Objects;

import app.result.Result;
import app.payment.BillingDataList;
import app.payment.BillingDataRecord;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class BillHistoryDetailsParser extends FunctionReferenceImpl implements Function1 {
	public BillHistoryDetailsParser(Object billingResponseParser) {
		super(1, billingResponseParser, BillingResponseParser.class, "parseBillHistoryDetails", "parseBillHistoryDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
	}

	@Override
	public Object invoke(Object o) {
		String json = (String) o;
		Intrinsics.checkNotNullParameter(json, "p0");
		Objects.requireNonNull((BillingResponseParser) this.receiver);
		Result billHistoryData;
		BillingDataList answer;
		try {
			JSONObject jsonObject = new JSONObject(json);
			answer = new BillingDataList();
			JSONArray jsonBillDataJsonArray = jsonObject.optJSONArray("objBillingHistoryEntity");
			ArrayList<BillingDataRecord> billingData = new ArrayList<>();
			// shared index; the payments loop below continues from it
			int i = 0;
			// A missing objBillingHistoryEntity array leaves billingData empty rather than failing
			// the parse.
			if (jsonBillDataJsonArray != null) {
				int billingDataListSize = jsonBillDataJsonArray.length();
				for (int index = 0; index < billingDataListSize; index++) {
					JSONObject jSONObject = jsonBillDataJsonArray.optJSONObject(index);
					// optJSONObject returns null for a non-object element. This check then throws,
					// which sends the whole parse to the catch instead of storing a null record.
					Intrinsics.checkNotNullExpressionValue(jSONObject, "jsonBillDataJsonArray.optJSONObject(i)");
					billingData.add(BillingDataRecord.fromJson(jSONObject));
				}
			}
			answer.billingData = billingData;
			JSONArray jsonPaymentsDataJsonArray = jsonObject.optJSONArray("objBillingPaymentHistoryEntity");
			ArrayList paymentsData = new ArrayList<>();
			if (jsonPaymentsDataJsonArray != null) {
				int paymentsDataListSize = jsonPaymentsDataJsonArray.length();
				// i is still 0 here, because the loop above advances its own counter index and
				// never changes i.
				for (; i < paymentsDataListSize; i++) {
					JSONObject jSONObject2 = jsonPaymentsDataJsonArray.optJSONObject(i);
					Intrinsics.checkNotNullExpressionValue(jSONObject2, "jsonPaymentsDataJsonArray.optJSONObject(i)");
					paymentsData.add(BillingDataRecord.fromJson(jSONObject2));
				}
			}
			billHistoryData = new Result.Success<>(answer);
		} catch (Exception e) {
			String str = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
			// Strings.toErrorResult receives the exception together with the apology text.
			billHistoryData = Strings.toErrorResult(e, str, "");
		}
		return billHistoryData;
	}
}
