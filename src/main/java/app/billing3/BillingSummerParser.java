/*
 * Wraps the raw response text, unparsed and unchanged, in a Success result and exposes this
 * through the Kotlin function-reference interface.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class BillingSummerParser extends FunctionReferenceImpl implements Function1 {

	public BillingSummerParser(Object billingResponseParser) {
		super(1, billingResponseParser, BillingResponseParser.class, "getBillingSummer", "getBillingSummer(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
	}

	@Override
	public Object invoke(Object o) {
		String json = (String) o;
		Intrinsics.checkNotNullParameter(json, "p0");
		Objects.requireNonNull((BillingResponseParser) this.receiver);
		// Nothing inside the try parses or checks the text. Any non-null String input, including
		// one that is not JSON, comes back as Success.
		try {
			return new Result.Success<>(json);

		} catch (Exception e) {
			String string = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
			return Strings.toErrorResult(e, string, "");
		}
	}

}
