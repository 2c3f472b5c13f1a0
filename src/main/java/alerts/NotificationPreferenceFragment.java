/*
 * Shows and edits one category's alert contacts for the selected account. Email, text, voice and
 * WhatsApp lists each feed their own RecyclerView and PreferenceItemAdapter. The fragment must
 * create its view model before setObservers runs and before the view is built. onViewCreated then
 * wires the lists and fetches alerts. Adapter callbacks (onAddRemoveClicked, onItemClicked) change
 * the shared lists and record removed entries in addedPrefs. submitPreferences turns the email,
 * text and voice lists plus addedPrefs into "add" and "delete" JSON arrays, validates them, and
 * posts one update request. View lookups go through findCachedView, whose cache is emptied in
 * onDestroyView.
 */
package alerts;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.outage.model.AlertsData;

import app.support.DispatchingClickListener;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.demandresponse.LiveDataObserver;
import app.demandresponse.ObserverDispatcher;
import app.demandresponse.ObserverDispatcher2;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import app.ui.BaseFragment;
import app.ui.ToolbarData;

import app.api.ScmApiClient;
import app.api2.BaseApi;

import app.account3.LinkedAccount;

import app.notifications.model.ContactAlertRequest;
import app.notifications.model.ModuleFeatureFlags;

import app.success.ResourceUtils;
import app.helper.AppHelper;
import account.session.AppHelpers;

import app.billing4.CheckedChangeHandler;
import app.billing4.CheckChangeListener;
import app.billing4.ToggleDispatcher;
import app.billing4.ToggleListener;

import notifications.NotificationsViewModel;
import dd.PaymentViewModel;

import tasks.LanguageLoadTask;
import language.LanguageCache;
import kotlin.collections.CollectionsKt;
import collections.ListUtils;
import app.decoration.SpacingItemDecoration2;
import session.AccountSession;
import prefs.PreferenceStore;
import logging.ErrorLogger;
import resources.ResourceStrings;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment that manages user notification preferences.
 * Supports multiple notification channels (Email, Text, IVR, WhatsApp)
 * with dynamic list management. Allows adding/removing contact information
 * and toggling notification methods. Includes validation for duplicate entries
 * and terms acceptance. Handles alert synchronization with backend.
 */
public final class NotificationPreferenceFragment extends BaseFragment implements PreferenceItemAdapter.PreferenceActionListener {

    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_TYPE = 0;

    /**
     * Module id that selects the header text, caution text and alert type in requests;
     * onViewCreated replaces it with the fragment argument when one is supplied.
     */
    public String categoryId = "Billing";

    /**
     * Assigned in initViewModel; every access checks for null and throws an uninitialized-property
     * exception, so initViewModel must run before setObservers, onViewCreated or
     * submitPreferences.
     */
    public NotificationsViewModel viewModel;
    /**
     * Adapters are built in onViewCreated with channel codes 1 to 4 in field order, and the same
     * codes select the list in onItemClicked and onAddRemoveClicked.
     */
    public PreferenceItemAdapter emailAdapter;
    public PreferenceItemAdapter textAdapter;
    public PreferenceItemAdapter ivrAdapter;
    public PreferenceItemAdapter whatsAppAdapter;

    /**
     * Not read or written by any method of this class.
     */
    public AlertsData alertsData;

    /**
     * Each list is passed to its adapter in onViewCreated and is changed in place by the click
     * callbacks, each change followed by notifyDataSetChanged on the matching adapter.
     */
    public final ArrayList<ContactAlertRequest> emailPrefs = new ArrayList<>(0);
    public final ArrayList<ContactAlertRequest> textPrefs = new ArrayList<>(0);
    public final ArrayList<ContactAlertRequest> ivrPrefs = new ArrayList<>(0);
    public final ArrayList<ContactAlertRequest> whatsAppPrefs = new ArrayList<>(0);

    /**
     * Entries with sortOrder 3 that the user removed from any channel; submitPreferences sends
     * each one's alert request in the "delete" array.
     */
    public final ArrayList<ContactAlertRequest> addedPrefs = new ArrayList<>();

    /**
     * Maps a view id to the view found under the fragment's root, filled lazily by findCachedView
     * and emptied when the view is destroyed.
     */
    public Map<Integer, View> viewCache36 = new LinkedHashMap<>();

    /**
     * Picks the title by category: "Billing" and "Power" each resolve a resource string and look
     * it up in the language label cache, falling back to the resource string itself when the label
     * is null or empty; any other category gets an empty title. The result is a back-button header
     * whose margin is then adjusted.
     */
    @Override
    public ToolbarData createHeader() {

        String category = this.categoryId;
        Intrinsics.checkNotNullParameter(category, "categoryId");
        String labelKey;
        String headerTitle;
        if (Intrinsics.areEqual(category, "Billing")) {
            labelKey = ResourceStrings.getString(R.string.ML_Preference_Billing,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The language code comes from preferences with "EN" as the default and is used only
            // when the labels have to be loaded.
            String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.instance;
            // Load the language labels synchronously while the cache is still empty
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                // A single-thread executor runs the load. future.get() then blocks the calling
                // thread until it ends, so the label lookup below sees the loaded labels rather
                // than racing the task.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                // shutdown stops new submissions but lets the already submitted task finish, so
                // the worker thread ends once loading completes.
                service.shutdown();
                try {
                    // An interruption or a failure inside the task is logged and swallowed; the
                    // lookup then proceeds and, with no label found, falls back to the resource
                    // string.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logError(e);
                }
            }
            LanguageCache cache = LanguageCache.instance;
            // Fallback example: if the cache has no entry for the billing key, headerTitle is
            // null, so the title shown is labelKey unchanged.
            headerTitle = LanguageCache.labels.get(labelKey);
            if (StringHelpersKt.isNullOrEmpty(headerTitle)) {
                headerTitle = labelKey;
            } else {
                Intrinsics.checkNotNull(headerTitle);
            }
        } else if (!Intrinsics.areEqual(category, "Power")) {
            labelKey = "";
            headerTitle = labelKey;
        } else {
            // Same steps as the billing branch, but with the outage notification resource string
            // as the lookup key.
            labelKey = ResourceStrings.getString(R.string.ML_OUTAGE_MANAGE_OUTAGE_NOTIFICATION,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the language labels synchronously while the cache is still empty
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logError(e);
                }
            }
            headerTitle = LanguageCache.labels.get(labelKey);
            if (StringHelpersKt.isNullOrEmpty(headerTitle)) {
                headerTitle = labelKey;
            } else {
                Intrinsics.checkNotNull(headerTitle);
            }
        }
        // The header is built with the resolved title and a back action; the remaining arguments
        // are passed through to the base helper unchanged.
        ToolbarData headerData = BaseFragment.buildHeaderWithBack(this,
                headerTitle, null, null, false, 14, null);

        ToolbarData.setMargin(headerData, 0f, 1);
        return headerData;
    }

    /**
     * Called by an adapter when an entry is removed. channel selects the list (1 email, 2 text, 3
     * voice, 4 WhatsApp), and any other value returns without touching a list.
     */
    @Override
    public void onItemClicked(ContactAlertRequest preference, int channel) {
        int sortOrder = preference.sortOrder;
        // The sortOrder check runs before the channel dispatch, so a sortOrder 3 entry is queued
        // for deletion even when the channel code matches no list.
        if (sortOrder == 3) {
            this.addedPrefs.add(preference);
            this.addedPrefs.trimToSize();
        }
        // remove drops the first element equal to preference; the full notifyDataSetChanged then
        // redraws the whole list.
        if (channel == 1) {
            this.emailPrefs.remove(preference);
            RecyclerView.Adapter adapter = this.emailAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("emailPreferenceAdapter");
                throw null;
            }
        }
        if (channel == 2) {
            this.textPrefs.remove(preference);
            RecyclerView.Adapter adapter2 = this.textAdapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("textPreferenceAdapter");
                throw null;
            }
        }
        if (channel == 3) {
            this.ivrPrefs.remove(preference);
            RecyclerView.Adapter adapter3 = this.ivrAdapter;
            if (adapter3 != null) {
                adapter3.notifyDataSetChanged();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivrPreferenceAdapter");
                throw null;
            }
        }
        // Unknown channel codes end here with no list change.
        if (channel != 4) {
            return;
        }
        this.whatsAppPrefs.remove(preference);
        RecyclerView.Adapter adapter4 = this.whatsAppAdapter;
        if (adapter4 != null) {
            adapter4.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("whatsAppPreferenceAdapter");
            throw null;
        }
    }

    /**
     * Subscribes four view model LiveData streams with the fragment as lifecycle owner, so updates
     * are delivered only while the fragment is active and stop when it is destroyed. Each
     * dispatcher receives this fragment and a fixed selector number.
     */
    @Override
    public void setObservers() {
        NotificationsViewModel notificationsViewModel = this.viewModel;
        if (notificationsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        notificationsViewModel.alerts.observe(this, new ObserverDispatcher(this, 17));

        NotificationsViewModel notificationsViewModel2 = this.viewModel;
        if (notificationsViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        notificationsViewModel2.alertsEnabledState.observe(this, new LiveDataObserver(this, 9));

        NotificationsViewModel notificationsViewModel3 = this.viewModel;
        if (notificationsViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        notificationsViewModel3.updateResult.observe(this, new ObserverDispatcher2(this, 15));

        // The same view model instance is read here through the PaymentViewModel type to observe
        // its resultData stream.
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentViewModel.resultData.observe(this, new app.observers.ObserverDispatcher(this, 22));
    }

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned view to
     * the container itself.
     */
    @Override // app.ui.BaseFragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.notification_preff_detail_fragment, container, false);
    }

    /**
     * Clearing the cache after super lets the next view hierarchy be looked up fresh instead of
     * receiving views from the destroyed one.
     */
    @Override // app.ui.BaseFragment, androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Sets up the whole screen in order: category from arguments, section visibility and texts,
     * terms checkbox, the four RecyclerViews and their adapters, switch and button listeners, then
     * account selection and the alert fetch. The adapters must exist before any adapter callback
     * or list change reaches onItemClicked or onAddRemoveClicked.
     */
    @Override // app.ui.BaseFragment, androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // With no arguments, or no value under the key, the current categoryId is kept, so the
        // default "Billing" holds.
        String category = (args != null ? args.getString("com.pelnelio.scm.CATEGORY", this.categoryId) : null);
        if (category == null) {
            category = this.categoryId;
        }
        this.categoryId = category;

        ModuleFeatureFlags.isModuleEditable(category);
        // Email, text and voice sections are shown; the push switch and the WhatsApp section are
        // hidden. Every view found through findCachedView may be null, so each use is
        // null-guarded.
        LinearLayout emailPrefLayout = (LinearLayout) findCachedView(R.id.llEmailPreference);
        if (emailPrefLayout != null) {
            StringHelpersKt.show(emailPrefLayout);
        }
        Intrinsics.checkNotNullParameter(this.categoryId, "moduleId");
        SCMSwitchButton switchBttn = (SCMSwitchButton) findCachedView(R.id.switchPushNotification);
        if (switchBttn != null) {
            StringHelpersKt.hide(switchBttn);
        }

        ModuleFeatureFlags.isModuleTextEditable(this.categoryId);
        LinearLayout textPrefLayout = (LinearLayout) findCachedView(R.id.llTextPreference);
        if (textPrefLayout != null) {
            StringHelpersKt.show(textPrefLayout);
        }

        ModuleFeatureFlags.isModuleAccessible(this.categoryId);
        LinearLayout llIVRPreference = (LinearLayout) findCachedView(R.id.llIVRPreference);
        if (llIVRPreference != null) {
            StringHelpersKt.show(llIVRPreference);
        }

        ModuleFeatureFlags.isModuleHidden(this.categoryId);
        LinearLayout llWhatsAppPreference = (LinearLayout) findCachedView(R.id.llWhatsAppPreference);
        if (llWhatsAppPreference != null) {
            StringHelpersKt.hide(llWhatsAppPreference);
        }

        // The caution line has text only for "Power"; "Billing" and every other category get an
        // empty string.
        SCMTextView tvPreferenceCaution = (SCMTextView) findCachedView(R.id.tvPreferenceCaution);
        if (tvPreferenceCaution != null) {
            String categoryId = this.categoryId;
            Intrinsics.checkNotNullParameter(categoryId, "categoryId");
            tvPreferenceCaution.setText(Intrinsics.areEqual(categoryId, "Billing") ? "" : Intrinsics.areEqual(categoryId, "Power") ? "Receive notifications when there is an outage at your service address." : "");
        }

        // The sub-caution view is cleared, then shown or hidden through the blank check on its
        // text.
        String categoryId2 = this.categoryId;
        Intrinsics.checkNotNullParameter(categoryId2, "categoryId");
        SCMTextView tvPreferenceSubCaution = (SCMTextView) findCachedView(R.id.tvPreferenceSubCaution);
        if (tvPreferenceSubCaution != null) {
            tvPreferenceSubCaution.setText("");
        }
        if (StringHelpersKt.isNotBlank("")) {
            SCMTextView tvPreferenceCaution2 = (SCMTextView) findCachedView(R.id.tvPreferenceSubCaution);
            if (tvPreferenceCaution2 != null) {
                StringHelpersKt.show(tvPreferenceCaution2);
            }
        } else {
            SCMTextView tvPreferenceCaution3 = (SCMTextView) findCachedView(R.id.tvPreferenceSubCaution);
            if (tvPreferenceCaution3 != null) {
                StringHelpersKt.hide(tvPreferenceCaution3);
            }
        }

        SCMButton btnNext = (SCMButton) findCachedView(R.id.btnNext);
        if (btnNext != null) {
            btnNext.setText(getLocalizedString(R.string.ML_Save));

        }

        // The full sentence is set first because the link helper below marks the "Terms and
        // Conditions" substring inside that same sentence as a clickable span.
        SCMCheckBox cbTnC = (SCMCheckBox) findCachedView(R.id.cbTnC);
        if (cbTnC != null) {
            cbTnC.setText("I agree to the Terms and Conditions.");
        }

        SCMCheckBox cbTnC2 = (SCMCheckBox) findCachedView(R.id.cbTnC);
        if (cbTnC2 != null) {
            // The listener wraps the checkbox so the link click is handled separately from
            // toggling the box.
            NiTermsLinkListener listener = new NiTermsLinkListener(cbTnC2);
            ThemeHelper themeHelper = ThemeHelper.instance;
            themeHelper.loadThemeColor();
            int linkColor = Color.parseColor("#0077DA");
            // The span is given a fixed parsed color, with the final flag passed through to the
            // helper.
            AppHelpers.Helper.setLinkSpanWithListener(cbTnC2, "I agree to the Terms and Conditions.",
                    "Terms and Conditions", listener,
                    linkColor, true);
        }
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to more than one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView rcvEmail = (RecyclerView) findCachedView(R.id.rcvEmail);
        if (rcvEmail != null) {
            rcvEmail.setLayoutManager(linearLayoutManager);
        }

        RecyclerView rcvEmail2 = (RecyclerView) findCachedView(R.id.rcvEmail);
        if (rcvEmail2 != null) {
            // The spacing decoration uses the 16dp margin dimension converted to whole pixels; the
            // same spacing is applied to all four lists.
            int dimension = (int) ResourceUtils.getDimension(R.dimen.margin_16dp);
            rcvEmail2.addItemDecoration(new SpacingItemDecoration2(dimension, 0, 2));
        }

        ArrayList<ContactAlertRequest> arrayList = this.emailPrefs;
        String categoryId3 = this.categoryId;
        Intrinsics.checkNotNullParameter(categoryId3, "moduleId");
        // The adapter receives the email list and channel code 1, and the fragment becomes its
        // action listener so removals and additions come back through onItemClicked and
        // onAddRemoveClicked.
        this.emailAdapter = new PreferenceItemAdapter(arrayList, 1, 6);
        this.emailAdapter.preferenceActionListener = this;

        RecyclerView rcvEmail3 = (RecyclerView) findCachedView(R.id.rcvEmail);
        if (rcvEmail3 != null) {
            PreferenceItemAdapter preferenceItemAdapter = this.emailAdapter;
            if (preferenceItemAdapter != null) {
                rcvEmail3.setAdapter(preferenceItemAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("emailPreferenceAdapter");
                throw null;
            }
        }

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        RecyclerView rcvText = (RecyclerView) findCachedView(R.id.rcvText);
        if (rcvText != null) {
            rcvText.setLayoutManager(linearLayoutManager2);
        }

        RecyclerView rcvText2 = (RecyclerView) findCachedView(R.id.rcvText);
        if (rcvText2 != null) {
            int dimension2 = (int) ResourceUtils.getDimension(R.dimen.margin_16dp);
            rcvText2.addItemDecoration(new SpacingItemDecoration2(dimension2, 0, 2));
        }

        ArrayList<ContactAlertRequest> arrayList2 = this.textPrefs;
        String categoryId4 = this.categoryId;
        Intrinsics.checkNotNullParameter(categoryId4, "moduleId");
        // Text entries use channel code 2, matching the textPrefs branch in both callbacks.
        this.textAdapter = new PreferenceItemAdapter(arrayList2, 2, 6);
        this.textAdapter.preferenceActionListener = this;

        RecyclerView rcvText3 = (RecyclerView) findCachedView(R.id.rcvText);
        if (rcvText3 != null) {
            PreferenceItemAdapter preferenceItemAdapter2 = this.textAdapter;
            if (preferenceItemAdapter2 != null) {
                rcvText3.setAdapter(preferenceItemAdapter2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("textPreferenceAdapter");
                throw null;
            }
        }

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext());
        RecyclerView rcvIVR = (RecyclerView) findCachedView(R.id.rcvIVR);
        if (rcvIVR != null) {
            rcvIVR.setLayoutManager(linearLayoutManager3);
        }

        RecyclerView rcvIVR2 = (RecyclerView) findCachedView(R.id.rcvIVR);
        if (rcvIVR2 != null) {
            int dimension3 = (int) ResourceUtils.getDimension(R.dimen.margin_16dp);
            rcvIVR2.addItemDecoration(new SpacingItemDecoration2(dimension3, 0, 2));
        }

        ArrayList<ContactAlertRequest> arrayList3 = this.ivrPrefs;
        String categoryId5 = this.categoryId;
        Intrinsics.checkNotNullParameter(categoryId5, "moduleId");
        // Voice entries use channel code 3, matching the ivrPrefs branch in both callbacks.
        this.ivrAdapter = new PreferenceItemAdapter(arrayList3, 3, 6);
        this.ivrAdapter.preferenceActionListener = this;

        RecyclerView rcvIVR3 = (RecyclerView) findCachedView(R.id.rcvIVR);
        if (rcvIVR3 != null) {
            PreferenceItemAdapter preferenceItemAdapter3 = this.ivrAdapter;
            if (preferenceItemAdapter3 != null) {
                rcvIVR3.setAdapter(preferenceItemAdapter3);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivrPreferenceAdapter");
                throw null;
            }
        }

        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(getContext());
        RecyclerView rcvWhatsApp = (RecyclerView) findCachedView(R.id.rcvWhatsApp);
        if (rcvWhatsApp != null) {
            rcvWhatsApp.setLayoutManager(linearLayoutManager4);
        }

        RecyclerView rcvWhatsApp2 = (RecyclerView) findCachedView(R.id.rcvWhatsApp);
        if (rcvWhatsApp2 != null) {
            int dimension4 = (int) ResourceUtils.getDimension(R.dimen.margin_16dp);
            rcvWhatsApp2.addItemDecoration(new SpacingItemDecoration2(dimension4, 0, 2));
        }

        ArrayList<ContactAlertRequest> arrayList4 = this.whatsAppPrefs;
        String categoryId6 = this.categoryId;
        Intrinsics.checkNotNullParameter(categoryId6, "moduleId");
        // WhatsApp entries use channel code 4; the section itself was hidden earlier in this
        // method.
        this.whatsAppAdapter = new PreferenceItemAdapter(arrayList4, 4, 6);
        this.whatsAppAdapter.preferenceActionListener = this;

        RecyclerView rcvWhatsApp3 = (RecyclerView) findCachedView(R.id.rcvWhatsApp);
        if (rcvWhatsApp3 != null) {
            PreferenceItemAdapter preferenceItemAdapter4 = this.whatsAppAdapter;
            if (preferenceItemAdapter4 != null) {
                rcvWhatsApp3.setAdapter(preferenceItemAdapter4);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("whatsAppPreferenceAdapter");
                throw null;
            }
        }

        // Each channel switch gets its own listener object bound to this fragment with a selector
        // number; submitPreferences later reads the switch states directly rather than keeping a
        // copy.
        SCMSwitchButton switchEmailNotification = (SCMSwitchButton) findCachedView(R.id.switchEmailNotification);
        if (switchEmailNotification != null) {
            switchEmailNotification.setOnCheckedChangeListener(new ToggleDispatcher(this, 4));
        }

        SCMSwitchButton switchTextNotification = (SCMSwitchButton) findCachedView(R.id.switchTextNotification);
        if (switchTextNotification != null) {
            switchTextNotification.setOnCheckedChangeListener(new CheckChangeListener(this, 2));
        }

        SCMSwitchButton switchIVRNotification = (SCMSwitchButton) findCachedView(R.id.switchIVRNotification);
        if (switchIVRNotification != null) {
            switchIVRNotification.setOnCheckedChangeListener(new ToggleListener(this, 2));
        }

        SCMSwitchButton switchWhatsAppNotification = (SCMSwitchButton) findCachedView(R.id.switchWhatsAppNotification);
        if (switchWhatsAppNotification != null) {
            switchWhatsAppNotification.setOnCheckedChangeListener(new CheckedChangeHandler(this, 3));
        }

        // Save and Cancel are wired to dispatcher listeners bound to this fragment; the Save label
        // was set earlier from a localized string.
        SCMButton btnNext2 = (SCMButton) findCachedView(R.id.btnNext);
        if (btnNext2 != null) {
            btnNext2.setOnClickListener(new NotificationSwitchListener(this, 0));
        }

        SCMButton btnCancel = (SCMButton) findCachedView(R.id.btnCancel);
        if (btnCancel != null) {
            btnCancel.setOnClickListener(new DispatchingClickListener(this, 6));
        }

        // Linked accounts are read from Paper storage under "linkedAccounts" and wrapped as a
        // list, so the loops below run over an empty list when nothing is stored.
        ArrayList<LinkedAccount> orEmptyList = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the starred linked account, otherwise fall back to the first one
        if (AccountSession.selectedAccount == null) {
            // Selection example: with accounts [A, B] where only B is starred, B is chosen; with
            // none starred, the next check picks A; with no accounts, the selection stays null.
            LinkedAccount starredAccount = null;
            for (LinkedAccount next : orEmptyList) {
                if (next.starred) {
                    starredAccount = next;
                    break;
                }
            }
            // AccountSession.selectedAccount is shared state, so the choice made here is also what
            // submitPreferences and other screens see.
            AccountSession.selectedAccount = starredAccount;
        }
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull(orEmptyList);
        }
        LinkedAccount linkedAccount2 = AccountSession.selectedAccount;
        // Without any account no fetch is made and the lists stay empty.
        if (linkedAccount2 != null) {
            dismissKeyboard();
            NotificationsViewModel notificationsViewModel = this.viewModel;
            if (notificationsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The fetch uses the trimmed customer account id and the current category; its results
            // arrive through the observers registered in setObservers.
            notificationsViewModel.fetchAlerts(StringHelpersKt.trimmedOrEmpty(linkedAccount2.customerAccountId), this.categoryId);
        }
    }

    /**
     * Builds and sends the update request. It resolves the account the same way as onViewCreated,
     * then turns addedPrefs and the email, text and voice lists into "delete" and "add" arrays.
     * Before posting it rejects duplicate contacts, a request with no changes, and an unchecked
     * terms box. Each rejection shows an error and returns, so nothing is sent.
     */
    public final void submitPreferences() {
        // Request keys: "accountNumber", "type", "delete" and "add"; the two arrays are added only
        // after all checks pass.
        HashMap request = new HashMap<>();
        ArrayList<LinkedAccount> orEmptyList = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the starred linked account, otherwise fall back to the first one
        if (AccountSession.selectedAccount == null) {
            LinkedAccount starredAccount = null;
            for (LinkedAccount next : orEmptyList) {
                if (next.starred) {
                    starredAccount = next;
                    break;
                }
            }
            AccountSession.selectedAccount = starredAccount;
        }
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull(orEmptyList);
        }
        LinkedAccount linkedAccount2 = AccountSession.selectedAccount;
        // With no selected account, the account number is built from a null id through the same
        // trimming helper.
        request.put("accountNumber", StringHelpersKt.trimmedOrEmpty(linkedAccount2 != null ? linkedAccount2.customerAccountId : null));
        request.put("type", this.categoryId);
        org.json.JSONArray deleteJsonArray = new org.json.JSONArray();

        // Removed entries come first in the delete array, ahead of any channel-specific deletions
        // added below.
        for (ContactAlertRequest contactAlertRequest : this.addedPrefs) {
            org.json.JSONObject json = contactAlertRequest.buildAlertRequest();
            deleteJsonArray.put(json);
        }

        org.json.JSONArray addJsonArray = new org.json.JSONArray();

        SCMSwitchButton switchEmailNotification = (SCMSwitchButton) findCachedView(R.id.switchEmailNotification);
        // A missing switch view yields a null Boolean rather than a checked state.
        if (StringHelpersKt.isTrue(switchEmailNotification != null ? Boolean.valueOf(switchEmailNotification.isChecked()) : null)) {

            Iterable emailContacts = this.emailPrefs;
            Collection emailCollection = new ArrayList(CollectionsKt.collectionSizeOrDefault(emailContacts, 10));
            for (Object obj : emailContacts) {
                ContactAlertRequest contact = (ContactAlertRequest) obj;
                emailCollection.add(contact.contactInformation);
            }
            // Duplicate check by distinct values: for ["a@x", "a@x", "b@x"] the set holds 2 values
            // against 3 entries, so the error shows and the method returns before the request is
            // built.
            if (new HashSet(emailCollection).size() < this.emailPrefs.size()) {
                BaseFragment.showErrorMessage$default(this,
                        "Email preferences can not have duplicate email Addresses.", false, 2, null);
                return;
            }

            // sortOrder 1 entries are sent only as contact requests in "add". sortOrder 3 entries
            // with isRequired are sent twice: their alert request goes to "delete" and their
            // contact request to "add". All other entries are skipped.
            for (Object obj : this.emailPrefs) {
                ContactAlertRequest contactAlertRequest = (ContactAlertRequest) obj;
                int sortOrder = contactAlertRequest.sortOrder;
                // Example: entries with sortOrder 1, 3 (required) and 3 (not required) put one
                // contact request in "add" from the first, one delete plus one add from the
                // second, and nothing from the third.
                if (sortOrder != 1) {
                    if (sortOrder != 3 || !contactAlertRequest.isRequired) {
                        continue;
                    }
                    org.json.JSONObject json = contactAlertRequest.buildAlertRequest();
                    deleteJsonArray.put(json);
                    org.json.JSONObject json2 = contactAlertRequest.buildContactRequest();
                    addJsonArray.put(json2);

                } else {
                    org.json.JSONObject json3 = contactAlertRequest.buildContactRequest();
                    addJsonArray.put(json3);

                }

            }
        } else {
            // With the switch off, every sortOrder 3 entry in the list is sent for deletion
            // whatever its isRequired flag, and nothing is added for this channel.
            Iterable<ContactAlertRequest> filtered = this.emailPrefs;
            ArrayList filteredList = new ArrayList();
            for (ContactAlertRequest item : filtered) {
                if (item.sortOrder == 3) {
                    filteredList.add(item);
                }
            }

            for (ContactAlertRequest contact : (List<ContactAlertRequest>) filteredList) {
                org.json.JSONObject json = contact.buildAlertRequest();
                deleteJsonArray.put(json);
            }
        }

        // The text channel repeats the email rules with its own duplicate message for mobile
        // numbers.
        SCMSwitchButton switchTextNotification = (SCMSwitchButton) findCachedView(R.id.switchTextNotification);
        if (StringHelpersKt.isTrue(switchTextNotification != null ? Boolean.valueOf(switchTextNotification.isChecked()) : null)) {

            Iterable textContacts = this.textPrefs;
            Collection textCollection = new ArrayList(CollectionsKt.collectionSizeOrDefault(textContacts, 10));
            for (Object obj : textContacts) {
                ContactAlertRequest contact = (ContactAlertRequest) obj;
                textCollection.add(contact.contactInformation);
            }

            if (new HashSet(textCollection).size() < this.textPrefs.size()) {
                BaseFragment.showErrorMessage$default(this,
                        "Text preferences can not have duplicate mobile numbers.", false, 2, null);
                return;
            }

            for (Object obj : this.textPrefs) {
                ContactAlertRequest contactAlertRequest = (ContactAlertRequest) obj;
                int sortOrder = contactAlertRequest.sortOrder;
                if (sortOrder != 1) {
                    if (sortOrder != 3 || !contactAlertRequest.isRequired) {
                        continue;
                    }
                    org.json.JSONObject json = contactAlertRequest.buildAlertRequest();
                    deleteJsonArray.put(json);
                    org.json.JSONObject json2 = contactAlertRequest.buildContactRequest();
                    addJsonArray.put(json2);



                } else {
                    org.json.JSONObject json3 = contactAlertRequest.buildContactRequest();
                    addJsonArray.put(json3);
                }
            }

        } else {
            Iterable<ContactAlertRequest> filtered = this.textPrefs;
            ArrayList filteredList2 = new ArrayList();
            for (ContactAlertRequest item : filtered) {
                if (item.sortOrder == 3) {
                    filteredList2.add(item);
                }
            }

            for (ContactAlertRequest contact : (List<ContactAlertRequest>) filteredList2) {
                org.json.JSONObject json = contact.buildAlertRequest();
                deleteJsonArray.put(json);
            }
        }

        // The voice channel repeats the same rules over ivrPrefs.
        SCMSwitchButton switchIVRNotification = (SCMSwitchButton) findCachedView(R.id.switchIVRNotification);
        if (StringHelpersKt.isTrue(switchIVRNotification != null ? Boolean.valueOf(switchIVRNotification.isChecked()) : null)) {
            Iterable voiceContacts = this.ivrPrefs;
            Collection voiceCollection = new ArrayList(CollectionsKt.collectionSizeOrDefault(voiceContacts, 10));
            for (Object obj : voiceContacts) {
                ContactAlertRequest contact = (ContactAlertRequest) obj;
                voiceCollection.add(contact.contactInformation);
            }

            if (new HashSet(voiceCollection).size() < this.ivrPrefs.size()) {
                BaseFragment.showErrorMessage$default(this,
                        "Voice preferences can not have duplicate mobile numbers.", false, 2, null);
                return;
            }

            for (Object obj : this.ivrPrefs) {
                ContactAlertRequest contactAlertRequest = (ContactAlertRequest) obj;
                int sortOrder = contactAlertRequest.sortOrder;
                if (sortOrder != 1) {
                    if (sortOrder != 3 || !contactAlertRequest.isRequired) {
                        continue;
                    }
                    org.json.JSONObject json = contactAlertRequest.buildAlertRequest();
                    deleteJsonArray.put(json);
                    org.json.JSONObject json2 = contactAlertRequest.buildContactRequest();
                    addJsonArray.put(json2);


                } else {
                    org.json.JSONObject json3 = contactAlertRequest.buildContactRequest();
                    addJsonArray.put(json3);


                }
            }
        } else {
            Iterable<ContactAlertRequest> filtered = this.ivrPrefs;
            ArrayList filteredList3 = new ArrayList();
            for (ContactAlertRequest item : filtered) {
                if (item.sortOrder == 3) {
                    filteredList3.add(item);
                }
            }

            for (ContactAlertRequest contact : (List<ContactAlertRequest>) filteredList3) {
                org.json.JSONObject json = contact.buildAlertRequest();
                deleteJsonArray.put(json);
            }
        }

        // A request counts as changed when either array has an entry, so removing a sortOrder 3
        // item alone is enough to pass this check.
        if (deleteJsonArray.length() == 0 && addJsonArray.length() == 0) {
            BaseFragment.showErrorMessage$default(this,
                    "Please make some changes in preferences.", false, 2, null);
            return;
        }

        // The terms check runs only after the change check, so an unchanged form reports the
        // missing changes first.
        SCMCheckBox cbTnC = (SCMCheckBox) findCachedView(R.id.cbTnC);
        if (!StringHelpersKt.isTrue(cbTnC != null ? Boolean.valueOf(cbTnC.isChecked()) : null)) {
            BaseFragment.showErrorMessage$default(this,
                    "Please accept Term and Conditions.", false, 2, null);
            return;
        }
        // The arrays go in only once validation passes, and the keyboard is dismissed before the
        // network call.
        request.put("delete", deleteJsonArray);
        request.put("add", addJsonArray);
        dismissKeyboard();
        NotificationsViewModel notificationsViewModel = this.viewModel;
        if (notificationsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // The post goes through the view model's API client with the built form map. Its outcome
        // is not handled here; it returns through the observed LiveData streams.
        Objects.requireNonNull(notificationsViewModel);
        ScmApiClient userProfile = notificationsViewModel.getUserProfile();
        Objects.requireNonNull(userProfile);
        BaseApi.sendPostForm(userProfile, "https://api.utility.example/R1CISAPI/api/v1/UpdateAlerts", "IL-CX_082",
                request, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Scoped to this fragment, so the same NotificationsViewModel instance survives configuration
     * changes for as long as the fragment does.
     */
    @Override
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
    }

    /**
     * Appends one new entry to the list chosen by alertType and redraws that list. Type 1 uses the
     * email address label, types 2 to 4 use the mobile number label, and any other value does
     * nothing.
     */
    @Override
    public void onAddRemoveClicked(int alertType) {
        // The new entry's first argument repeats the channel code, and the remaining arguments are
        // the same fixed values for every channel.
        if (alertType == 1) {
            this.emailPrefs.add(new ContactAlertRequest(1, 1,
                    getLocalizedString(R.string.ML_EmailAddress), null, null, false, false, 120));
            RecyclerView.Adapter adapter = this.emailAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("emailPreferenceAdapter");
                throw null;
            }
        }
        if (alertType == 2) {
            this.textPrefs.add(new ContactAlertRequest(2, 1,
                    getLocalizedString(R.string.ML_MobileNumber), null, null, false, false, 120));
            RecyclerView.Adapter adapter2 = this.textAdapter;
            if (adapter2 != null) {
                adapter2.notifyDataSetChanged();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("textPreferenceAdapter");
                throw null;
            }
        }
        if (alertType == 3) {
            this.ivrPrefs.add(new ContactAlertRequest(3, 1,
                    getLocalizedString(R.string.ML_MobileNumber), null, null, false, false, 120));
            RecyclerView.Adapter adapter3 = this.ivrAdapter;
            if (adapter3 != null) {
                adapter3.notifyDataSetChanged();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivrPreferenceAdapter");
                throw null;
            }
        }
        // Values outside 1 to 4 add nothing.
        if (alertType != 4) {
            return;
        }
        this.whatsAppPrefs.add(new ContactAlertRequest(4, 1,
                getLocalizedString(R.string.ML_MobileNumber), null, null, false, false, 120));
        RecyclerView.Adapter adapter4 = this.whatsAppAdapter;
        if (adapter4 != null) {
            adapter4.notifyDataSetChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("whatsAppPreferenceAdapter");
            throw null;
        }
    }

    /**
     * Called from onDestroyView so views from a destroyed hierarchy are not handed out again.
     */
    @Override
    public void clearViewCache() {
        this.viewCache36.clear();
    }

    /**
     * Returns the view with id i from the cache, or looks it up under the fragment's root view.
     * Only a found view is cached, so a missing id is searched again on each call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache36;
        View view = map.get(i);
        // If the root view does not exist yet, or has been destroyed, the lookup returns null
        // without caching, and callers null-check the result.
        if (view == null) {
            view = getView();
            if (view != null) {
                View findViewById = view.findViewById(i);
                if (findViewById != null) {
                    map.put(i, findViewById);
                    view = findViewById;
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }
        return view;
    }
}
