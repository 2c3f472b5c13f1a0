/*
 * Hosts many screens in one Android activity: a module id string chooses which fragment fills
 * R.id.fragmentContainer. createIntent stores the id and any caller extras in the launching
 * intent. On first creation, onCreate reads the id back and passes it to openModule together with
 * all of the intent's extras. openModule builds the matching fragment and its arguments, then
 * replaces the container's content. Some cases commit through FragmentTransactionUtils; the others
 * commit directly and add a back-stack entry only when DefaultAccountObserver.isFragmentListEmpty
 * returns false. Ids that no case handles are passed on to AppHelper.third.navigateToModule.
 */
package com.pelnelio.scm.module.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.nisource.R;

import app.paybill.PaymentAuthTermsFragment;

import app.support.ContactSupportMenuFragment;
import app.support.DummyDashboardFragment;
import app.support.ForgotPasswordFragment;
import app.support.ForgotUsernamePasswordFragment;
import app.support.GuestOptionsFragment;
import app.support.HelpSupportFragment;
import app.support.PaperlessBillingTermsFragment;
import app.support.PaperlessTermsFragment;
import app.support.TermsAndPrivacyFragment;
import app.support.TermsOfUseFragment;

import app.velvevan.AutoPayTermsFragment;

import app.accountinfo.DefaultAccountObserver;

import contact.ContactSupportFragment;

import fragments.FragmentTransactionUtils;

import app.legal2.AppSettingsFragment;
import app.legal2.LegalFragment;

import app.messagedetail.NewMessageFragment;

import app.helper.AppHelper;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

import java.util.LinkedHashMap;

public final class CommonActivity extends BaseActivity implements AnalyticsTracker {
    private final LinkedHashMap<String, String> data = new LinkedHashMap<>();
    /**
     * Intent extra key for the module id. createIntent writes it and onCreate reads it, so both
     * must use this same constant.
     */
    private static final String KEY_MODULE_ID = "com.pelnelio.scm.KEY_MODULE_ID";
    /**
     * Argument key for a screen title. The DUMMY_DASHBOARD, CONTINUE_AS_GUEST, forgot-username,
     * forgot-password and NI_SOURCE_CONTACT_AND_SUPPORT cases put their title under this key.
     */
    private static final String TITLE = "com.pelnelio.scm.TITLE";

    /**
     * Builds the launch intent. The caller's bundle is merged flat into the same extras rather
     * than nested. A bundle that carries its own KEY_MODULE_ID entry therefore overwrites
     * moduleId, because putExtras runs after putExtra. A null bundle adds nothing, and only the
     * module id is sent.
     */
    public static final Intent createIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra(KEY_MODULE_ID, moduleId);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Has no body, because everything this activity shows comes from activity_base and the
     * fragment that openModule places.
     */
    @Override
    public void initViews() {
    }

    /**
     * Has no body; this activity registers no observers itself.
     */
    @Override
    public void setObservers() {
    }

    /**
     * Maps a module id to a fragment and shows it, returning straight after the commit. Each case
     * makes a new fragment, so calling this twice with the same id puts a new instance in the
     * container. The caller's bundle is handled in one of four ways, depending on the case:
     * ignored, passed as is, copied into a new Bundle, or set only when non-null.
     */
    @Override
    public void openModule(String moduleId, Bundle bundle) {
        // A switch on a String calls hashCode on it, so a null moduleId throws
        // NullPointerException before any case runs. onCreate avoids this by replacing a missing
        // id with a default.
        switch (moduleId) {
            // Ignores the caller's bundle. The fragment only receives the fixed title "Dashboard"
            // under TITLE.
            case "DUMMY_DASHBOARD": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                DummyDashboardFragment instance = new DummyDashboardFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString(TITLE, "Dashboard");
                instance.setArguments(bundle2);
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                beginTransaction.replace(R.id.fragmentContainer, instance, "DummyDashBoardFragment");
                // Commits through the shared helper, which receives the manager and a label.
                // Unlike the cases below, no back-stack entry is added here.
                FragmentTransactionUtils.commitFragmentTransaction(supportFragmentManager, "fragmentManager.fragments", beginTransaction);
                return;
            }
            case "CONTINUE_AS_GUEST": {
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                GuestOptionsFragment instance2 = new GuestOptionsFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString(TITLE, "Continue As Guest");
                instance2.setArguments(bundle3);
                FragmentTransaction beginTransaction2 = supportFragmentManager2.beginTransaction();
                beginTransaction2.replace(R.id.fragmentContainer, instance2, "ContinueAsGuestFragment");
                FragmentTransactionUtils.commitFragmentTransaction(supportFragmentManager2, "fragmentManager.fragments", beginTransaction2);
                return;
            }
            case "PRIVACY_POLICY": {
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                // Shares its fragment class and its tag with TERMS_OF_USE. The two differ only in
                // the title string and the boolean third argument: false here, true there.
                TermsOfUseFragment newInstance = TermsOfUseFragment.newInstance(getLocalizedString(R.string.ML_PrivacyStatement), null, false);
                FragmentTransaction beginTransaction3 = supportFragmentManager3.beginTransaction();
                beginTransaction3.replace(R.id.fragmentContainer, newInstance, "TermsOfUseAndPrivacyStatementFragment");
                // Adds a back-stack entry only when the check reports fragments already present.
                // As a result, the first screen opened into an empty container is not recorded as
                // a step that Back can undo.
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager3, "fragmentManager.fragments")) {
                    beginTransaction3.addToBackStack("TermsOfUseAndPrivacyStatementFragment");
                }
                // Runs asynchronously. As with any plain commit, calling it after the activity has
                // saved its state throws IllegalStateException.
                beginTransaction3.commit();
                return;
            }
            // Reuses PaperlessBillingTermsFragment with the AutoPay terms title. It uses the same
            // tag and back-stack name as PAPERLESS_BILLING_TERMS_DETAIL.
            case "AUTOPAY_TERMS_CONDITION_DETAIL": {
                FragmentManager supportFragmentManager4 = getSupportFragmentManager();
                String localizedString = getLocalizedString(R.string.ML_AutoPayTerms);
                // Passes the caller's bundle straight to newInstance, so the value may be null
                // here.
                PaperlessBillingTermsFragment newInstance2 = PaperlessBillingTermsFragment.newInstance(localizedString, bundle);
                FragmentTransaction beginTransaction4 = supportFragmentManager4.beginTransaction();
                beginTransaction4.replace(R.id.fragmentContainer, newInstance2, "PaperlessBillingTermsDetailFragment");
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager4, "fragmentManager.fragments")) {
                    beginTransaction4.addToBackStack("PaperlessBillingTermsDetailFragment");
                }
                beginTransaction4.commit();
                return;
            }
            case "PAPERLESS_BILLING_TERMS_DETAIL": {
                FragmentManager supportFragmentManager5 = getSupportFragmentManager();
                String localizedString2 = getLocalizedString(R.string.ML_paperless_billing_terms_label);
                PaperlessBillingTermsFragment newInstance3 = PaperlessBillingTermsFragment.newInstance(localizedString2, bundle);
                FragmentTransaction beginTransaction5 = supportFragmentManager5.beginTransaction();
                beginTransaction5.replace(R.id.fragmentContainer, newInstance3, "PaperlessBillingTermsDetailFragment");
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager5, "fragmentManager.fragments")) {
                    beginTransaction5.addToBackStack("PaperlessBillingTermsDetailFragment");
                }
                beginTransaction5.commit();
                return;
            }
            // Copies the caller's extras into a new Bundle, so the fragment always gets non-null
            // arguments, including when bundle is null.
            case "APP_SETTING": {
                FragmentManager supportFragmentManager6 = getSupportFragmentManager();
                AppSettingsFragment appSettingsFragment = new AppSettingsFragment();
                Bundle bundle4 = new Bundle();
                if (bundle != null) {
                    bundle4.putAll(bundle);
                }
                appSettingsFragment.setArguments(bundle4);
                FragmentTransaction beginTransaction6 = supportFragmentManager6.beginTransaction();
                beginTransaction6.replace(R.id.fragmentContainer, appSettingsFragment, "AppSettingsFragment");
                FragmentTransactionUtils.commitFragmentTransaction(supportFragmentManager6, "fragmentManager.fragments", beginTransaction6);
                return;
            }
            // Gets empty arguments, so any caller bundle is dropped for this screen.
            case "NI_SOURCE_CONTACT_US_AND_FAQS": {
                FragmentManager supportFragmentManager7 = getSupportFragmentManager();
                ContactSupportMenuFragment instance3 = new ContactSupportMenuFragment();
                instance3.setArguments(new Bundle());
                FragmentTransaction beginTransaction7 = supportFragmentManager7.beginTransaction();
                beginTransaction7.replace(R.id.fragmentContainer, instance3, "ContactUsAndFAQPicker");
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager7, "fragmentManager.fragments")) {
                    beginTransaction7.addToBackStack("ContactUsAndFAQPicker");
                }
                beginTransaction7.commit();
                return;
            }
            // Shows a picker screen with empty arguments; its tag doubles as its back-stack name.
            case "TERMS_OF_USE_PRIVACY": {
                FragmentManager supportFragmentManager8 = getSupportFragmentManager();
                TermsAndPrivacyFragment instance4 = new TermsAndPrivacyFragment();
                instance4.setArguments(new Bundle());
                FragmentTransaction beginTransaction8 = supportFragmentManager8.beginTransaction();
                beginTransaction8.replace(R.id.fragmentContainer, instance4, "ColumbiaTermsOfUseAndPrivacyPicker");
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager8, "fragmentManager.fragments")) {
                    beginTransaction8.addToBackStack("ColumbiaTermsOfUseAndPrivacyPicker");
                }
                beginTransaction8.commit();
                return;
            }
            // Gets empty arguments, and its tag is the same one that AUTOPAY_TERMS_COLUMBIA uses.
            case "PAPERLESS_BILLING_TERMS": {
                FragmentManager supportFragmentManager9 = getSupportFragmentManager();
                PaperlessTermsFragment paperlessTermsFragment = new PaperlessTermsFragment();
                paperlessTermsFragment.setArguments(new Bundle());
                FragmentTransaction beginTransaction9 = supportFragmentManager9.beginTransaction();
                beginTransaction9.replace(R.id.fragmentContainer, paperlessTermsFragment, "ColumbiaPaperlessBillingTerms");
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager9, "fragmentManager.fragments")) {
                    beginTransaction9.addToBackStack("ColumbiaPaperlessBillingTerms");
                }
                beginTransaction9.commit();
                return;
            }
            // The title comes from a localized string rather than a literal. The transaction goes
            // through the helper and adds no back-stack entry.
            case "NI_SOURCE_FORGOT_USERNAME": {
                FragmentManager supportFragmentManager10 = getSupportFragmentManager();
                String localizedString3 = getLocalizedString(R.string.ml_ni_forgot_mail);
                ForgotUsernamePasswordFragment instance5 = new ForgotUsernamePasswordFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putString(TITLE, localizedString3);
                instance5.setArguments(bundle5);
                FragmentTransaction beginTransaction10 = supportFragmentManager10.beginTransaction();
                beginTransaction10.replace(R.id.fragmentContainer, instance5, "NiSourceForgotUserNameFragment");
                FragmentTransactionUtils.commitFragmentTransaction(supportFragmentManager10, "fragmentManager.fragments", beginTransaction10);
                return;
            }
            // Uses the tag and back-stack name "ColumbiaPaperlessBillingTerms", exactly as
            // PAPERLESS_BILLING_TERMS does. A lookup by that tag matches either fragment.
            case "AUTOPAY_TERMS_COLUMBIA": {
                FragmentManager supportFragmentManager11 = getSupportFragmentManager();
                AutoPayTermsFragment autoPayTermsFragment = new AutoPayTermsFragment();
                autoPayTermsFragment.setArguments(new Bundle());
                FragmentTransaction beginTransaction11 = supportFragmentManager11.beginTransaction();
                beginTransaction11.replace(R.id.fragmentContainer, autoPayTermsFragment, "ColumbiaPaperlessBillingTerms");
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager11, "fragmentManager.fragments")) {
                    beginTransaction11.addToBackStack("ColumbiaPaperlessBillingTerms");
                }
                beginTransaction11.commit();
                return;
            }
            // Identical to PRIVACY_POLICY except for the Terms of Use title and passing true as
            // the third argument.
            case "TERMS_OF_USE": {
                FragmentManager supportFragmentManager12 = getSupportFragmentManager();
                TermsOfUseFragment newInstance5 = TermsOfUseFragment.newInstance(getLocalizedString(R.string.ML_TermsOfUse), null, true);
                FragmentTransaction beginTransaction12 = supportFragmentManager12.beginTransaction();
                beginTransaction12.replace(R.id.fragmentContainer, newInstance5, "TermsOfUseAndPrivacyStatementFragment");
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager12, "fragmentManager.fragments")) {
                    beginTransaction12.addToBackStack("TermsOfUseAndPrivacyStatementFragment");
                }
                beginTransaction12.commit();
                return;
            }
            // This is the screen onCreate falls back to when the intent has no module id. Its
            // arguments are set only when bundle is non-null, so otherwise the fragment keeps
            // whatever arguments its constructor leaves.
            case "CONTACT_SUPPORT": {
                FragmentManager supportFragmentManager13 = getSupportFragmentManager();
                // Comes from the contact package, not the app.support class of the same simple
                // name used in NI_SOURCE_CONTACT_AND_SUPPORT.
                ContactSupportFragment contactSupportFragment = new ContactSupportFragment();
                if (bundle != null) {
                    contactSupportFragment.setArguments(bundle);
                }
                FragmentTransaction beginTransaction13 = supportFragmentManager13.beginTransaction();
                beginTransaction13.replace(R.id.fragmentContainer, contactSupportFragment, "ContactSupportFragment");
                FragmentTransactionUtils.commitFragmentTransaction(supportFragmentManager13, "fragmentManager.fragments", beginTransaction13);
                return;
            }
            // Copies the caller's bundle into a new Bundle so the message fragment always has
            // arguments. Unlike CONTACT_SUPPORT, it can also add a back-stack entry.
            case "CONTACT_US": {
                FragmentManager supportFragmentManager14 = getSupportFragmentManager();
                NewMessageFragment newMessageFragment = new NewMessageFragment();
                Bundle bundle6 = new Bundle();
                if (bundle != null) {
                    bundle6.putAll(bundle);
                }
                newMessageFragment.setArguments(bundle6);
                FragmentTransaction beginTransaction14 = supportFragmentManager14.beginTransaction();
                beginTransaction14.replace(R.id.fragmentContainer, newMessageFragment, "NewMessageFragment");
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager14, "fragmentManager.fragments")) {
                    beginTransaction14.addToBackStack("NewMessageFragment");
                }
                beginTransaction14.commit();
                return;
            }
            // Follows the forgot-username case, but with the forgot-password fragment, title and
            // tag.
            case "NI_SOURCE_FORGOT_PASSWORD": {
                FragmentManager supportFragmentManager15 = getSupportFragmentManager();
                String localizedString4 = getLocalizedString(R.string.ml_ni_forgot_password);
                ForgotPasswordFragment instance6 = new ForgotPasswordFragment();
                Bundle bundle7 = new Bundle();
                bundle7.putString(TITLE, localizedString4);
                instance6.setArguments(bundle7);
                FragmentTransaction beginTransaction15 = supportFragmentManager15.beginTransaction();
                beginTransaction15.replace(R.id.fragmentContainer, instance6, "NiSourceForgotPasswordFragment");
                FragmentTransactionUtils.commitFragmentTransaction(supportFragmentManager15, "fragmentManager.fragments", beginTransaction15);
                return;
            }
            // Copies the caller's extras into a new Bundle, so null input still gives the fragment
            // an empty argument bundle.
            case "PAYMENT_AUTHORIZATION_TERMS": {
                FragmentManager supportFragmentManager16 = getSupportFragmentManager();
                PaymentAuthTermsFragment paymentAuthTermsFragment = new PaymentAuthTermsFragment();
                Bundle bundle8 = new Bundle();
                if (bundle != null) {
                    bundle8.putAll(bundle);
                }
                paymentAuthTermsFragment.setArguments(bundle8);
                FragmentTransaction beginTransaction16 = supportFragmentManager16.beginTransaction();
                beginTransaction16.replace(R.id.fragmentContainer, paymentAuthTermsFragment, "PayBillPaymentAuthTerms");
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager16, "fragmentManager.fragments")) {
                    beginTransaction16.addToBackStack("PayBillPaymentAuthTerms");
                }
                beginTransaction16.commit();
                return;
            }
            // Shows the app.support ContactSupportFragment under a localized "Contact us" title
            // and drops the caller's bundle.
            case "NI_SOURCE_CONTACT_AND_SUPPORT": {
                FragmentManager supportFragmentManager17 = getSupportFragmentManager();
                String localizedString5 = getLocalizedString(R.string.ML_Common_Contact_us);
                // The fully qualified name is needed because the simple name
                // ContactSupportFragment already refers to the imported contact-package class.
                app.support.ContactSupportFragment contactUsFragment = new app.support.ContactSupportFragment();
                Bundle bundle9 = new Bundle();
                bundle9.putString(TITLE, localizedString5);
                contactUsFragment.setArguments(bundle9);
                FragmentTransaction beginTransaction17 = supportFragmentManager17.beginTransaction();
                beginTransaction17.replace(R.id.fragmentContainer, contactUsFragment, "NiSourceContactUsFragment");
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager17, "fragmentManager.fragments")) {
                    beginTransaction17.addToBackStack("NiSourceContactUsFragment");
                }
                beginTransaction17.commit();
                return;
            }
            // Sets the caller's bundle directly only when it is non-null, as CONTACT_SUPPORT does,
            // and commits through the helper.
            case "HELP_SUPPORT": {
                FragmentManager supportFragmentManager18 = getSupportFragmentManager();
                HelpSupportFragment helpSupportFragment = new HelpSupportFragment();
                if (bundle != null) {
                    helpSupportFragment.setArguments(bundle);
                }
                FragmentTransaction beginTransaction18 = supportFragmentManager18.beginTransaction();
                beginTransaction18.replace(R.id.fragmentContainer, helpSupportFragment, "HelpSupportFragment");
                FragmentTransactionUtils.commitFragmentTransaction(supportFragmentManager18, "fragmentManager.fragments", beginTransaction18);
                return;
            }
            // Follows the same pattern as HELP_SUPPORT, but for the legal screen.
            case "LEGAL": {
                FragmentManager supportFragmentManager19 = getSupportFragmentManager();
                LegalFragment legalFragment = new LegalFragment();
                if (bundle != null) {
                    legalFragment.setArguments(bundle);
                }
                FragmentTransaction beginTransaction19 = supportFragmentManager19.beginTransaction();
                beginTransaction19.replace(R.id.fragmentContainer, legalFragment, "LegalFragment");
                FragmentTransactionUtils.commitFragmentTransaction(supportFragmentManager19, "fragmentManager.fragments", beginTransaction19);
                return;
            }
            // Any id without a case above leaves the switch and reaches the delegation call below.
            default:
                break;
        }
        // Modules not hosted here are handed to the shared navigation helper
        AppHelper.third.navigateToModule(this, moduleId, bundle);
    }

    /**
     * Sets the layout, works out which module to show, and opens it only on a fresh start.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs before openModule, so the container view that replace targets is already part of
        // the activity when the transaction executes.
        setContentView(R.layout.activity_base);
        String stringExtra = getIntent().getStringExtra(KEY_MODULE_ID);
        // An intent from createIntent always carries the key. A null here means the activity was
        // started some other way, and that case falls back to CONTACT_SUPPORT.
        if (stringExtra == null) {
            stringExtra = "CONTACT_SUPPORT";
        }
        // A non-null saved state means the FragmentManager is already restoring the previous
        // fragments. Opening the module again would then add a second copy on top of them.
        if (bundle == null) {
            // Passes every intent extra, including the KEY_MODULE_ID entry itself. Cases that
            // forward or copy the bundle therefore give their fragment the module id too.
            openModule(stringExtra, getIntent().getExtras());
        }
    }
}
