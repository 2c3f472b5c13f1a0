/*
 * Sends the usage-history request and supplies the parser that reads its responses. The base class
 * gets the callback and, through createService, a UsageResponseParser that parserLazy builds on
 * first use and then reuses. uS_057_getUsage puts the account and meter numbers into a parameter
 * map and issues a GET tagged IL-CX_057, the tag under which that parser reads the body as a usage
 * history.
 */
package usage;

import java.util.HashMap;

import app.api2.BaseApi;

import app.apierror.ResponseParser;

import callback.ApiCallback;

import kotlin.jvm.internal.Intrinsics;

import runtime.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import runtime.LazyKt;

public final class UsageParserHolder extends BaseApi {

    /** Lazily created [UsageResponseParser]. */
    public final Lazy parserLazy = LazyKt.lazy(ParserSingletonHolder.INSTANCE);

    public UsageParserHolder(ApiCallback callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ResponseParser createService() {
        // Every call returns the same parser instance, because the lazy value is created once and
        // cached.
        return (ResponseParser) parserLazy.getValue();
    }

    /**
     * Asks for the usage history of one meter of an account; the answer is tagged IL-CX_057.
     */
    public final void uS_057_getUsage(String accountNumber, String meterNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accountNumber", accountNumber);
        params.put("meterNumber", meterNumber);
        BaseApi.sendGet(this, "https://srm.utility.example/R1CommonAPI/api/V1/GetUsage", "IL-CX_057", params,
                false, true, 1, null, true, 0, null);
    }

    /**
     * Initializer for [parserLazy]; creates the [UsageResponseParser] on first access.
     */
    private final static class ParserSingletonHolder extends Lambda implements Function0 {
        static final ParserSingletonHolder INSTANCE = new ParserSingletonHolder();

        ParserSingletonHolder() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new UsageResponseParser();
        }
    }
}
