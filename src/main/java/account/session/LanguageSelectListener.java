/*
 * Handles a language choice by saving the new code, then restarting the app's task on the
 * dashboard for a logged-in session or on the login screen otherwise. The stored code defaults to
 * "EN" when unset. The language cache is emptied only when the code changes, so picking the
 * current language keeps its entries.
 */
package account.session;


import prefs.PreferenceStore;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

import language.LanguageCache;
import kotlin.jvm.internal.Intrinsics;
import app.address.OptionSelectionListener;
import prefs.PreferenceStore;

public final class LanguageSelectListener implements OptionSelectionListener {
    public final AppCompatActivity activity;

    public LanguageSelectListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        String languageCode = optionItem.getOptionId();
        String targetModule = null;
        if (!Intrinsics.areEqual((String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4), languageCode)) {
            PreferenceStore.putValue("com.pelnelio.scm.language_code", languageCode, null, 4);
            LanguageCache.entries.clear();
        }
        if (SessionManager.INSTANCE.isLoggedIn()) {
            Activity current = this.activity;
            Intent intent = DashboardActivity.Companion.createIntent(DashboardActivity.Companion, current, "HOME", null, 4);
            // NEW_TASK with CLEAR_TASK discards the existing back stack, and finishAffinity below
            // closes this activity's task too, so back cannot return to screens opened before the
            // switch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            current.startActivity(intent);
            current.finishAffinity();
        } else {
            Activity current = this.activity;
            // 4 & 6 equals 4, so this branch always runs and the login screen gets an empty module
            // string.
            if ((4 & 6) != 0) {
                targetModule = "";
            }
            Bundle bundle = LoginActivity.LoginIntentBuilder.createArguments(LoginActivity.Companion, false, false, targetModule, 1);
            Intent intent = new Intent(current, LoginActivity.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            current.startActivity(intent);
            current.finishAffinity();
        }
    }
}
