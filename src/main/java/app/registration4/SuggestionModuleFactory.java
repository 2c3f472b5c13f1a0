/*
 * Zero-argument Kotlin function that builds a fresh PlaceSuggestionModule on each invoke; the
 * suggestion adapter's lazy calls it once and keeps the result.
 */
package app.registration4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SuggestionModuleFactory extends Lambda implements Function0 {
    public static final SuggestionModuleFactory instance = new SuggestionModuleFactory();

    @Override
    public Object invoke() {
        return new PlaceSuggestionAdapter.PlaceSuggestionModule();
    }

    public SuggestionModuleFactory() {
        super(0);
    }
}
