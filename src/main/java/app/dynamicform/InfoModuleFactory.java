/*
 * Kotlin zero-argument function that builds a fresh InfoDelegate.InfoModule on each invoke; the
 * delegate's lazy calls it once.
 */
package app.dynamicform;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InfoModuleFactory extends Lambda implements Function0 {
    public static final InfoModuleFactory INSTANCE = new InfoModuleFactory();

    @Override
    public Object invoke() {
        return new InfoDelegate.InfoModule();
    }

    public InfoModuleFactory() {
        super(0);
    }
}
