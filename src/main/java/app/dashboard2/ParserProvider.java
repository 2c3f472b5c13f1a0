/*
 * Stateless singleton function that builds a new DashboardParser on every invoke; DashboardFetcher
 * passes it as the initializer of its lazy api field.
 */
package app.dashboard2;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ParserProvider extends Lambda implements Function0 {
    public static final ParserProvider INSTANCE;

    static {
        ParserProvider parserProvider = new ParserProvider();
        INSTANCE = parserProvider;
    }

    public ParserProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new DashboardParser();
    }
}
