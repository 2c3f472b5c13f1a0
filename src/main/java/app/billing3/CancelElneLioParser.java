/*
 * Acknowledges a cancel response. The body is checked for null but never read, and the result is
 * Success carrying Boolean.TRUE for any non-null String input.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class CancelElneLioParser extends FunctionReferenceImpl implements Function1 {
    public CancelElneLioParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseCancelElneLio", "parseCancelElneLio(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        // The cast throws ClassCastException for a non-String argument, and the null check rejects
        // null before any result is built.
        Intrinsics.checkNotNullParameter((String) o, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        Object result;
        try {
            result = new Result.Success<>(Boolean.TRUE);
        } catch (Exception e) {
            return Strings.toErrorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}
