/*
 * Produces the current-bill summary by passing the raw response text to
 * BillingUtils.billParser.parseBillHeaders. The BillSummary it returns is wrapped in a Success
 * result.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class CurrentBillDetailsParser extends FunctionReferenceImpl implements Function1 {
	public CurrentBillDetailsParser(Object billingResponseParser) {
		super(1, billingResponseParser, BillingResponseParser.class, "parseCurrentBillDetails", "parseCurrentBillDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
	}

	@Override
	public Object invoke(Object o) {
		String json = (String) o;
		Intrinsics.checkNotNullParameter(json, "p0");
		Objects.requireNonNull((BillingResponseParser) this.receiver);
		BillSummary parser;
		try {
			// All parsing is delegated to BillingUtils.billParser.parseBillHeaders. Any exception from it becomes
			// the generic apology.
			parser = BillingUtils.billParser.parseBillHeaders(json);
		} catch (Exception e) {
			String string = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
			return Strings.toErrorResult(e, string, "");
		}
		// Reached only when parseBillHeaders returned without throwing. Its value is wrapped as
		// is, outside the guarded block.
		return new Result.Success<>(parser);
	}
}
