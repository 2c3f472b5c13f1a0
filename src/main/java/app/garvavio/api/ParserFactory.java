package app.garvavio.api;

import rl.a_2;

import sl.f_2;

/**
 * Each call to b returns a new GarvaVioResponseParser; INSTANCE is the one factory the template
 * client uses.
 */
public final class ParserFactory extends f_2 implements a_2 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public Object b() {
        return new GarvaVioResponseParser();
    }
}
