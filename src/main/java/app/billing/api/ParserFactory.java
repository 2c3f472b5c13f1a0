package app.billing.api;

import rl.a_2;

import sl.f_2;

/**
 * Each call to b returns a new PaymentResponseParser; INSTANCE is the one factory the billing
 * client uses.
 */
public final class ParserFactory extends f_2 implements a_2 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    public ParserFactory() {
        super(0);
    }

    @Override
    public Object b() {
        return new PaymentResponseParser();
    }
}
