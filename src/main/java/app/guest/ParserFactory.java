/*
 * No-argument function that constructs a new GuestResponseParser on every call. instance is a
 * ready-made shared copy of it.
 */
package app.guest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParserFactory extends Lambda implements Function0 {
    public static final ParserFactory instance = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GuestResponseParser();
    }
}
