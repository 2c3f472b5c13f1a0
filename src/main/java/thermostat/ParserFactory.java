/*
 * Supplies the router lazily: invoke builds a new ThermostatResponseRouter on each call, and
 * INSTANCE is the shared factory handed to the lazy holder in ThermostatRequestHandler.
 */
package thermostat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ParserFactory extends Lambda implements Function0 {
    public static final ParserFactory INSTANCE = new ParserFactory();

    @Override
    public Object invoke() {
        return new ThermostatResponseRouter();
    }

    public ParserFactory() {
        super(0);
    }
}
