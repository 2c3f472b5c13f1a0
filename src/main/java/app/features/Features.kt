package app.features

import language.LanguageCache

/** True when the named feature is switched on for this utility. */
fun hasFeature(featureName: String): Boolean = LanguageCache.enabledFeatures.contains(featureName)
