/*
 * Supplies the outage response parser to the base API layer, building it lazily on the first
 * createService call and returning that same instance afterwards.
 */
package app.outage.parsing;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import callback.ApiCallback;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class OutageDataProvider extends BaseApi {

    public OutageDataProvider(ApiCallback callback) {
        super(callback);
    }

    public final Lazy<OutageResponseParser> parserLazy = LazyKt.lazy(OutageResponseParser::new);

    @Override
    public ResponseParser createService() {
        return parserLazy.getValue();
    }
}
