package app.api;

import functions.Function0;
import impl.LambdaBase;

/**
 * Factory function for lazily initializing the response parser.
 */
public final class ResponseParserFactory extends LambdaBase implements Function0<ScmResponseParser> {
    public static final ResponseParserFactory INSTANCE = new ResponseParserFactory();

    /**
     * Returns a new parser on each call. The lazy field calls this once per client.
     */
    @Override
    public ScmResponseParser invoke() {
        return new ScmResponseParser();
    }

    public ResponseParserFactory() {
        super(0);
    }
}
