/*
 * Hosts the form screen: onCreate places a GarvaVioFragment in the container and hands it the
 * launching intent's extras as its arguments. The Companion builds the argument Bundle under fixed
 * keys, resetting chosen arguments to defaults through a bit mask. onBackPressed reads the
 * pre-login flag from those extras together with the module id, and for the home and business
 * forms opened before login it goes to the dashboard's HOME screen instead of plain back
 * navigation.
 */
package com.pelnelio.scm.module.smart_form.view;

import android.os.Bundle;

import account.session.AppHelpers;

import app.ui.BaseActivity;

import app.upload.GarvaVioFragment;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

public final class GarvaVioActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onBackPressed() {
        boolean booleanExtra;
        String stringExtra;
        android.content.Intent intent = getIntent();
        // With no intent or no extras, the screen counts as not pre-login, so the default back
        // behaviour applies.
        if (intent == null || intent.getExtras() == null) {
            booleanExtra = false;
        } else {
            booleanExtra = intent.getExtras().getBoolean("com.pelnelio.scm.IS_PRE_LOGIN", false);
        }
        android.content.Intent intent3 = getIntent();
        if (intent3 == null || (stringExtra = intent3.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")) == null) {
            // A missing module id defaults to a value that matches neither special module, which
            // also leads to ordinary back navigation.
            stringExtra = "DYNAMIC_FORM_CONNECT_ME";
        }
        // Example: IS_PRE_LOGIN true with "ABOUT_MY_HOME" opens the dashboard; true with the
        // default id, or false with "ABOUT_MY_HOME", calls super.
        if (booleanExtra && (Intrinsics.areEqual(stringExtra, "ABOUT_MY_HOME") || Intrinsics.areEqual(stringExtra, "ABOUT_MY_BUSINESS"))) {
            android.content.Intent intent5 = com.pelnelio.scm.module.dashboard.view.DashboardActivity.Companion.createIntent(com.pelnelio.scm.module.dashboard.view.DashboardActivity.companion, this, "HOME", null, 4);
            intent5.addFlags(268468224);
            startActivity(intent5);
            // Closes this activity and the ones below it in the task with the same affinity, so
            // back from the dashboard does not return to the form.
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelnelio.nisource.R.layout.activity_base);
        AppHelpers.Helper inst = AppHelpers.INSTANCE;
        androidx.fragment.app.FragmentManager supportFragmentManager = getSupportFragmentManager();
        android.content.Intent intent = getIntent();
        android.os.Bundle extras = intent != null ? intent.getExtras() : null;
        GarvaVioFragment _fragment = new GarvaVioFragment();
        // The fragment gets the extras only when they exist; without them it is created with no
        // arguments.
        if (extras != null) {
            _fragment.setArguments(extras);
        }
        AppHelpers.Helper.addFragmentWithDefaults(inst, supportFragmentManager, com.pelnelio.nisource.R.id.fragmentContainer, _fragment, "GarvaVioFragment", false, false, 48);
    }

    /**
     * Arguments for the form screen with every other argument at its default.
     */
    public static Bundle createArguments(String templateId, String templateName) {
        // Mask 252 is 4+8+16+32+64+128, so all six optional values are reset to false, "" or 0 and
        // only the template id and name are used.
        return Companion.createArguments(null, templateId, templateName, false, "", 0, "", 0, "", 252);
    }

    public static Bundle createArguments(String templateId, String templateName, boolean isPreLogin, String savedFormId, int promotionId, String topicType, int topicId, String subject) {
        // Mask 0 keeps every passed value unchanged.
        return Companion.createArguments(null, templateId, templateName, isPreLogin, savedFormId, promotionId, topicType, topicId, subject, 0);
    }

    public static final class Companion {
        public Companion(PreferenceStore preferenceStore) {}

        public static Bundle createBundle$default(GarvaVioActivity.Companion companion, String templateId, String templateName, boolean z, String savedFormId, int promotionId, String topicType, int topicId, String subject, int mask) {
            return createArguments(companion, templateId, templateName, z, savedFormId, promotionId, topicType, topicId, subject, mask);
        }

        public static Bundle createArguments(GarvaVioActivity.Companion companion, String templateId, String templateName, boolean z, String savedFormId, int promotionId, String topicType, int topicId, String subject, int mask) {

            // Bits 1 and 2 are never checked, so templateId and templateName are always stored as
            // passed, including null.
            if ((mask & 4) != 0) {
                z = false;
            }
            if ((mask & 8) != 0) {
                savedFormId = "";
            }
            if ((mask & 16) != 0) {
                promotionId = 0;
            }
            if ((mask & 32) != 0) {
                topicType = "";
            }
            if ((mask & 64) != 0) {
                topicId = 0;
            }
            if ((mask & 128) != 0) {
                subject = "";
            }

            // These keys are what the hosted fragment receives; IS_PRE_LOGIN is also read back by
            // onBackPressed when the extras come from the intent.
            Bundle bundle = new Bundle();
            bundle.putString("com.pelnelio.scm.TEMPLATE_ID", templateId);
            bundle.putString("com.pelnelio.scm.TEMPLATE_NAME", templateName);
            bundle.putBoolean("com.pelnelio.scm.IS_PRE_LOGIN", z);
            bundle.putString("com.pelnelio.scm.SAVED_FORM_ID", savedFormId);
            bundle.putInt("com.pelnelio.scm.PROMOTION_ID", promotionId);
            bundle.putInt("com.pelnelio.scm.TOPIC_ID", topicId);
            bundle.putString("com.pelnelio.scm.TOPIC_TYPE", topicType);
            bundle.putString("com.pelnelio.scm.SUBJECT", subject);
            return bundle;
        }
    }
}
