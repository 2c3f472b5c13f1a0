/*
 * A singleton no-argument function that creates a new ElectricResponseParser on each invocation.
 * ParserProvider hands it to a lazy delegate, so the parser is built on first use.
 */
package app.vehicle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParserFactory extends Lambda implements Function0 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ElectricResponseParser();
    }
}
