package app.garvavio.api;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Each call to b returns a new GarvaVioResponseParser; INSTANCE is the one factory the template
 * client uses.
 */
public final class ParserFactory extends Lambda implements Function0 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GarvaVioResponseParser();
    }
}
