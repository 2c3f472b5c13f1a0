/*
 * Singleton zero-argument function that builds a new FootprintResponseParser on each invoke,
 * backing FootprintModule's lazy parser.
 */
package app.footprint2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FootprintParserFactory extends Lambda implements Function0 {
    public static final FootprintParserFactory INSTANCE = new FootprintParserFactory();

    public FootprintParserFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new FootprintResponseParser();
    }
}
