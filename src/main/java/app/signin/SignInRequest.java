/*
 * Supplies BaseApi with its response parser. createService returns the value of the lazy parser
 * field, whose factory builds a SignInResponseParser.
 */
package app.signin;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import callback.ApiCallback;
import runtime.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import runtime.LazyKt;

public final class SignInRequest extends BaseApi {
    public final Lazy parser = LazyKt.lazy(SignInParserFactory.INSTANCE);

    public SignInRequest(ApiCallback apiCallback) {
        super(apiCallback);
        // This runs only after super has received the callback, because Java requires the super
        // call first; a null callback then throws here.
        Intrinsics.checkNotNullParameter(apiCallback, "callback");
    }

    public static final class SignInParserFactory extends Lambda implements Function0 {
        public static final SignInParserFactory INSTANCE = new SignInParserFactory();

        public SignInParserFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new SignInResponseParser();
        }
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) this.parser.getValue();
    }
}
