/*
 * A zero-argument function whose shared INSTANCE creates a new AppResponseParser on each invoke.
 * UserSettingsClient hands it to a lazy holder, so a parser is created only on first use.
 */
package app.response;

import app.apierror.ResponseParser;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResponseParserFactory extends Lambda<ResponseParser> implements Function0<ResponseParser> {
    public static final ResponseParserFactory INSTANCE = new ResponseParserFactory();

    public ResponseParserFactory() {
        super(0);
    }

    @Override
    public final ResponseParser invoke() {
        return new AppResponseParser();
    }
}
