package app.data;

import java.util.List;
import java.util.Map;

import language.LanguageCache;

/**
 * The cached labels and enabled feature names, shared with LanguageCache.
 */
public final class GlobalData {
    public static final Map<String, String> labels = LanguageCache.labels;
    public static final List<String> enabledFeatures = LanguageCache.enabledFeatures;

    private GlobalData() {
    }
}
