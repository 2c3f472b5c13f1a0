/*
 * A singleton no-argument Kotlin function whose invoke builds a fresh AccountResponseParser each
 * time; ProfileEditService passes instance to LazyKt.lazy, so each service builds its parser only
 * once.
 */
package app.account7;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParserFactory extends Lambda implements Function0 {
    public static final ParserFactory instance;

    static {
        instance = new ParserFactory();
    }

    public ParserFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AccountResponseParser();
    }
}
