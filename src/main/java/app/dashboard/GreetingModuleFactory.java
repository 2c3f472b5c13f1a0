/*
 * Singleton zero-argument function that returns a new GreetingModule on each invoke, backing
 * GreetingAdapter's lazy module.
 */
package app.dashboard;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GreetingModuleFactory extends Lambda implements Function0 {
    public static final GreetingModuleFactory INSTANCE = new GreetingModuleFactory();

    public GreetingModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new GreetingAdapter.GreetingModule();
    }
}
