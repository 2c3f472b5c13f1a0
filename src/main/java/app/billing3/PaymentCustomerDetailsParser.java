/*
 * Builds a BillSummary from a customer-details response. A Status other than 1 returns the
 * server's Message as an Error. Otherwise the first Data element is handed to
 * BillSummary.CREATOR.fromJson.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import app.payment.BillSummary;
import account.session.StringHelpersKt;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class PaymentCustomerDetailsParser extends FunctionReferenceImpl implements Function1 {

	public PaymentCustomerDetailsParser(Object billingResponseParser) {
		super(1, billingResponseParser, BillingResponseParser.class, "parsePaymentCustomerDetails", "parsePaymentCustomerDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
	}

	@Override
	public Object invoke(Object o) {
		String json = (String) o;
		Intrinsics.checkNotNullParameter(json, "p0");
		Objects.requireNonNull((BillingResponseParser) this.receiver);
		BillSummary paymentData;
		try {
			JSONObject jsonObject = new JSONObject(json);
			int intOr = StringHelpersKt.parseIntOr(jsonObject.optString("Status", ""), 0);
			if (intOr != 1) {
				String message = jsonObject.optString("Message", "");
				Intrinsics.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
				return new Result.Error(message, "");
			}
			JSONArray summaryData = jsonObject.optJSONArray("Data");
			// A missing Data array is replaced with an empty one so that the length check below
			// can run.
			if (summaryData == null) {
				summaryData = new JSONArray();
			}
			// Only element 0 is read. With an empty array, fromJson is called with null, and
			// whatever it returns in that case is still wrapped as Success.
			paymentData = summaryData.length() > 0
					? BillSummary.CREATOR.fromJson(summaryData.optJSONObject(0))
					: BillSummary.CREATOR.fromJson(null);
		} catch (Exception e) {
			String message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
			// Malformed JSON or an exception thrown by fromJson lands here.
			return Strings.toErrorResult(e, message, "");
		}
		return new Result.Success<>(paymentData);
	}
}
