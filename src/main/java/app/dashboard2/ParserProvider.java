package app.dashboard2;

import rl.a_2;

import sl.f_2;

/**
 * One shared provider; b() builds a new DashboardParser on every call.
 */
public final class ParserProvider extends f_2 implements a_2 {
    public static final ParserProvider INSTANCE;

    static {
        ParserProvider parserProvider = new ParserProvider();
        INSTANCE = parserProvider;
    }

    public ParserProvider() {
        super(0);
    }

    @Override
    public Object b() {
        return new DashboardParser();
    }
}
