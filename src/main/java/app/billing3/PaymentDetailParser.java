/*
 * Fills an AutoPayStatus from the content object nested under d in the response. enabled comes
 * from isDuplicatePayment, label from lastPaymentAmount and detail from duration, with each string
 * passed through trimmedOrEmpty.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import app.payment.AutoPayStatus;
import account.session.StringHelpersKt;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class PaymentDetailParser extends FunctionReferenceImpl implements Function1 {

	public PaymentDetailParser(Object billingResponseParser) {
		super(1, billingResponseParser, BillingResponseParser.class, "getPaymentDetail", "getPaymentDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
	}

	@Override
	public Object invoke(Object o) {
		String json = (String) o;
		Intrinsics.checkNotNullParameter(json, "p0");
		Objects.requireNonNull((BillingResponseParser) this.receiver);
		AutoPayStatus paymentData;
		try {
			// optJSONObject returns null when d is missing, so the chained call throws and the
			// apology is returned. A missing content under a present d is handled below instead.
			JSONObject content = new JSONObject(json).optJSONObject("d").optJSONObject("content");
			paymentData = new AutoPayStatus();
			if (content == null) {
				// With an empty object, every field takes its default: enabled is false, and label
				// and detail are built from empty strings.
				content = new JSONObject();
			}
			paymentData.enabled = content.optBoolean("isDuplicatePayment", false);
			StringHelpersKt.trimmedOrEmpty(content.optString("serviceAccountNumber", ""));
			paymentData.label = StringHelpersKt.trimmedOrEmpty(content.optString("lastPaymentAmount", ""));
			StringHelpersKt.trimmedOrEmpty(content.optString("responseText", ""));
			paymentData.detail = StringHelpersKt.trimmedOrEmpty(content.optString("duration", ""));
		} catch (Exception e) {
			String message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
			return Strings.toErrorResult(e, message, "");
		}
		return new Result.Success<>(paymentData);
	}
}
