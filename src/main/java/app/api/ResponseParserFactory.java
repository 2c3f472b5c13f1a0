/*
 * Creates a fresh ScmResponseParser on every invoke; INSTANCE is the shared zero-argument
 * supplier, for example for a lazily created parser.
 */
package app.api;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Factory function for lazily initializing the response parser.
 */
public final class ResponseParserFactory extends Lambda implements Function0 {
    public static final ResponseParserFactory INSTANCE = new ResponseParserFactory();

    @Override
    public ScmResponseParser invoke() {
        return new ScmResponseParser();
    }

    public ResponseParserFactory() {
        super(0);
    }
}
