package app.guest;

import rl.a_2;
import sl.f_2;

public final class ParserFactory extends f_2 implements a_2 {
    public static final ParserFactory instance = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    /**
     * Each call to b builds a new GuestResponseParser.
     */
    @Override
    public Object b() {
        return new GuestResponseParser();
    }
}
