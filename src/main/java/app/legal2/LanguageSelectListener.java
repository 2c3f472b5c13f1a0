/*
 * Applies a language picked in the settings chooser. It marks the AppSettingsFragment as changed
 * and keeps the choice, stores the option id as the language code preference when it differs from
 * the stored one (default "EN"), and then calls saveSettings.
 */
package app.legal2;

import app.address.OptionSelectionListener;

import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.Objects;

import language.LanguageCache;
import prefs.PreferenceStore;

public final class LanguageSelectListener implements OptionSelectionListener {
    public final AppSettingsFragment fragment;

    public LanguageSelectListener(AppSettingsFragment appSettingsFragment) {
        this.fragment = appSettingsFragment;
    }

    @Override // app.address.OptionSelectionListener
    public void onOptionSelected(OptionItem optionItem) {
        AppSettingsFragment appSettingsFragment = this.fragment;
        appSettingsFragment.languageChanged = true;
        appSettingsFragment.selectedLanguage = optionItem;
        String languageCode = optionItem.getOptionId();
        // Picking the language already stored writes nothing and leaves LanguageCache as it is;
        // only a real change clears it.
        if (!Objects.equals((String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4), languageCode)) {
            PreferenceStore.put$default("com.pelnelio.scm.language_code", languageCode, null, 4);
            LanguageCache.cache.clear();
        }
        // Saved with modeOn false, so the request carries Mode "0".
        this.fragment.saveSettings(false);
    }
}
