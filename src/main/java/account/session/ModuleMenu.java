/*
 * Turns module id strings such as "HOME" or "BILLING" into menu icons and display titles. The
 * moduleTitleIds map is built once when the class loads and decides which ids get an icon:
 * getModuleIcon returns null for any id outside it, and otherwise pairs a selected glyph and an
 * unselected glyph drawn with an icon font. getModuleTitle and its three pass-through aliases pick
 * a string resource by id, look that text up in the shared static LanguageCache.labels map, and
 * fall back first to the resource text and then to a fixed English title. When that map is empty,
 * a language load task runs on a fresh thread while the caller waits, so no setup call is needed
 * first but the first title lookup can block. findItem is a separate linear search of BrandInfo
 * entries by key.
 */
package account.session;


import prefs.PreferenceStore;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import app.account2.AccountInfo;
import language.LanguageCache;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import runtime.Pair;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import dc.BrandInfo;
import prefs.PreferenceStore;
import app.success.ResourceUtils;
import app.address.ChooserUtils;
import app.util.FontProvider;
import app.util.IconDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ModuleMenu {
    /**
     * instance and INSTANCE refer to the same object, created when the class is initialised.
     * Either name can be used. Every method reads only static state or its arguments, so which
     * reference a caller holds makes no difference.
     */
    public static final ModuleMenu instance = new ModuleMenu();
    public static final ModuleMenu INSTANCE = instance;

    // A map of the pairs in their order; a later pair with the same key replaces an earlier one.
    @SafeVarargs
    private static <K, V> Map<K, V> mapOf(Pair<K, V>... pairs) {
        // LinkedHashMap iterates in first-insertion order, so the entries come out in the order
        // putAll adds them rather than in hash order.
        Map<K, V> map = new java.util.LinkedHashMap<>();
        collections.ListRegistry.putAll(map, pairs);
        // final fixes only the reference. The LinkedHashMap behind moduleTitleIds stays mutable,
        // so any put or remove on it changes which ids getModuleIcon accepts from then on.
        return map;
    }
    /**
     * Acts as the set of module ids that get an icon. getModuleIcon only calls containsKey, so the
     * string resource ids stored as values do not shape the drawable it builds. "SMART_HOME" is
     * listed twice; under mapOf's rule the second pair wins and the key holds
     * R.string.scm_home_icon. Keys are case-sensitive, so "Pay_Bill" and "PAY_BILL_PRELOGIN" are
     * separate entries. Ids such as "LEGAL" or "SIGN_OUT" have titles in getModuleTitle but no
     * entry here, so their icon is null.
     */
    public static final Map<String, Integer> moduleTitleIds = mapOf(
            new Pair<>("HOME", Integer.valueOf(R.string.scm_home_two)),
            new Pair<>("MENU", Integer.valueOf(R.string.scm_home_menu)),
            new Pair<>("MY_ACCOUNT", Integer.valueOf(R.string.scm_my_account)),
            new Pair<>("BILLING", Integer.valueOf(R.string.pay_bill)),
            new Pair<>("USAGE", Integer.valueOf(R.string.scm_icon_usage_two)),
            new Pair<>("CONNECT_ME", Integer.valueOf(R.string.scm_connect_me)),
            new Pair<>("OUTAGE", Integer.valueOf(R.string.scm_outage)),
            new Pair<>("NOTIFICATION", Integer.valueOf(R.string.scm_notification)),
            new Pair<>("SERVICES", Integer.valueOf(R.string.scm_services)),
            new Pair<>("COMPARE", Integer.valueOf(R.string.scm_compare_new)),
            new Pair<>("SMART_HOME", Integer.valueOf(R.string.scm_smart_home)),
            new Pair<>("ELECTRIC_VEHICLE", Integer.valueOf(R.string.scm_electric_vehicle)),
            new Pair<>("EFFICIENCY", Integer.valueOf(R.string.scm_dollar)),
            new Pair<>("FOOTPRINT", Integer.valueOf(R.string.scm_footprint)),
            new Pair<>("PAY_BILL_PRELOGIN", Integer.valueOf(R.string.pay_bill)),
            new Pair<>("MY_PROFILE", Integer.valueOf(R.string.scm_user)),
            new Pair<>("PAYMENT_METHODS", Integer.valueOf(R.string.scm_payment_info)),
            new Pair<>("INBOX", Integer.valueOf(R.string.scm_mail)),
            new Pair<>("SMART_HOME", Integer.valueOf(R.string.scm_home_icon)),
            new Pair<>("NOTIFICATION_PREFF", Integer.valueOf(R.string.scm_notification_preferences)),
            new Pair<>("GUEST_USER", Integer.valueOf(R.string.scm_guest_users)),
            new Pair<>("CONTACT_SUPPORT", Integer.valueOf(R.string.scm_contact_support)),
            new Pair<>("APP_SETTING", Integer.valueOf(R.string.scm_setting)),
            new Pair<>("Pay_Bill", Integer.valueOf(R.string.pay_bill)),
            new Pair<>("Direct_Debit", Integer.valueOf(R.string.scm_recurring_bill)),
            new Pair<>("E_BILL", Integer.valueOf(R.string.scm_ebill)),
            new Pair<>("FAQ", Integer.valueOf(R.string.scm_faq)),
            new Pair<>("REGISTRATION", Integer.valueOf(R.string.scm_icon_register_account)),
            new Pair<>("ACCOUNT_INFO", Integer.valueOf(R.string.scm_profile)),
            new Pair<>("ABOUT_MY_HOME", Integer.valueOf(R.string.scm_profile)),
            new Pair<>("ABOUT_MY_BUSINESS", Integer.valueOf(R.string.scm_profile)),
            new Pair<>("BILLING_PAYMENT_LOCATION", Integer.valueOf(R.string.scm_location_pin)),
            new Pair<>("DEMAND_RESPONSE_PRELOGIN", Integer.valueOf(R.string.scm_usage_down)),
            new Pair<>("GAS_SAFETy", Integer.valueOf(R.string.scm_service_safety_)),
            new Pair<>("NI_SOURCE_REGISTRATION", Integer.valueOf(R.string.scm_Register_Account_)),
            new Pair<>("EMERGENCY_CONTACT", Integer.valueOf(R.string.scm_profile))
    );

    // Builds a selected/unselected icon pair drawn with the icon font, or null for unknown modules
    public final Drawable getModuleIcon(String str) {
        // This context is used only to load the typeface. Each glyph drawable below fetches the
        // application context again for its own text and its own IconDrawable.
        Context context = GlobalAccess.getAppContext();
        // The font id is looked up in FontProvider.fontIdMap with the argument 2. If that lookup
        // gives null, the bundled R.font.nisource font is used.
        Number fontId = (Integer) FontProvider.fontIdMap.get(2);
        // ResourcesCompat.getFont loads the font synchronously on the calling thread and can
        // return null, which is why the result is checked on the next line.
        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, (fontId == null ? Integer.valueOf(R.font.nisource) : fontId).intValue());
        // Fails with a NullPointerException if no font could be loaded, before any drawable is
        // built, so a null typeface never reaches IconDrawable.
        Intrinsics.checkNotNull(typeface);
        StateListDrawable stateListDrawable;
        // Only ids listed in moduleTitleIds get a drawable. Any other id, including one that
        // differs only in case such as "home", leads to null, so callers must handle a missing
        // icon.
        if (moduleTitleIds.containsKey(str)) {
            // Two fetches of the application context for one drawable: labelContext resolves the
            // glyph text and iconContext is handed to IconDrawable.
            Context iconContext = GlobalAccess.getAppContext();
            Context labelContext = GlobalAccess.getAppContext();
            // The unselected glyph defaults to R.string.scm_home_icon, and only SERVICES, OUTAGE,
            // MENU, USAGE and BILLING pick another. For example, "MY_ACCOUNT" is in moduleTitleIds
            // but reaches the default branch, so it shows the home glyphs.
            int i = R.string.scm_home_icon;
            // A string switch runs as a switch on hashCode followed by equals. The hash narrows
            // the input to one case, and the equals test stops a different string that shares the
            // hash from taking that case's glyph.
            switch (str.hashCode()) {
                case -2133131170:
                    // SERVICES is the one id whose unselected glyph is an outlined variant; its
                    // selected glyph, chosen in the second switch, is scm_services.
                    if (!str.equals("SERVICES")) {
                        break;
                    }
                    i = R.string.scm_services_outlined;
                    break;
                case -1952197903:
                    if (!str.equals("OUTAGE")) {
                        break;
                    }
                    // OUTAGE uses scm_outage for both states, so its selected and unselected
                    // drawables carry the same text and differ only in which state they are
                    // registered for.
                    i = R.string.scm_outage;
                    break;
                case 2223327:
                    // The equals result is discarded here, so this case keeps scm_home_icon
                    // whether or not the string really is HOME. The outcome is the same as the
                    // default branch.
                    str.equals("HOME");
                    break;
                case 2362719:
                    if (!str.equals("MENU")) {
                        break;
                    }
                    // MENU draws scm_home_menu in both states, as OUTAGE does with its own
                    // resource.
                    i = R.string.scm_home_menu;
                    break;
                case 81036673:
                    if (!str.equals("USAGE")) {
                        break;
                    }
                    // USAGE switches between two resources: scm_icon_usage when unselected, and
                    // scm_icon_usage_two when selected in the second switch.
                    i = R.string.scm_icon_usage;
                    break;
                case 608153179:
                    if (!str.equals("BILLING")) {
                        break;
                    }
                    // BILLING shows pay_bill unselected and scm_dollar selected. The
                    // moduleTitleIds value for BILLING is also pay_bill, but that value is never
                    // read here.
                    i = R.string.pay_bill;
                    break;
                // Every listed id other than the five named ones, for instance "FAQ" or "E_BILL",
                // keeps scm_home_icon.
                default:
                    break;
            }
            // The text of the chosen resource, not its id, is what IconDrawable receives together
            // with the icon typeface.
            String string = labelContext.getString(i);
            // Throws if getString gave null. The second argument is only the message text for that
            // failure.
            Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026duleID)\n                )");
            // The unselected-state drawable. Its last two arguments are fixed and repeated for the
            // selected drawable, so the two states differ only in their text.
            IconDrawable a2 = new IconDrawable(iconContext, string, typeface, 0, 8);
            // The selected glyph fetches its contexts again, in the same way as the unselected one
            // above.
            Context selectedIconContext = GlobalAccess.getAppContext();
            Context selectedLabelContext = GlobalAccess.getAppContext();
            int i1;
            // Second pass over the same ids, picking the selected glyph. Unlike the first switch,
            // every branch assigns i1 itself, with R.string.scm_home_two wherever the id fails its
            // check, so i1 is always set before use. For example, "USAGE" ends with
            // scm_icon_usage_two here, and "HOME" ends with scm_home_two.
            switch (str.hashCode()) {
                case -2133131170:
                    if (!str.equals("SERVICES")) {
                        // A string that shares SERVICES' hash but fails equals still has to assign
                        // i1, so it takes scm_home_two like any unnamed id.
                        i1 = R.string.scm_home_two;
                        break;
                    }
                    i1 = R.string.scm_services;
                    break;
                case -1952197903:
                    if (!str.equals("OUTAGE")) {
                        i1 = R.string.scm_home_two;
                        break;
                    }
                    i1 = R.string.scm_outage;
                    break;
                case 2223327:
                    // As in the first pass, the equals result is ignored: HOME, and any string
                    // with its hash, ends on scm_home_two.
                    str.equals("HOME");
                    i1 = R.string.scm_home_two;
                    break;
                case 2362719:
                    if (!str.equals("MENU")) {
                        i1 = R.string.scm_home_two;
                        break;
                    }
                    i1 = R.string.scm_home_menu;
                    break;
                case 81036673:
                    if (!str.equals("USAGE")) {
                        i1 = R.string.scm_home_two;
                        break;
                    }
                    i1 = R.string.scm_icon_usage_two;
                    break;
                case 608153179:
                    if (!str.equals("BILLING")) {
                        i1 = R.string.scm_home_two;
                        break;
                    }
                    // BILLING's selected glyph is scm_dollar, the same resource moduleTitleIds
                    // stores for EFFICIENCY. getModuleIcon never relates the two.
                    i1 = R.string.scm_dollar;
                    break;
                default:
                    i1 = R.string.scm_home_two;
                    break;
            }
            String string1 = selectedLabelContext.getString(i1);
            // Same null check as for the unselected text. A missing resource text fails here
            // instead of producing an empty icon.
            Intrinsics.checkNotNullExpressionValue(string1, "GlobalAccess.getGlobalAp\u2026duleID)\n                )");
            IconDrawable a3 = new IconDrawable(selectedIconContext, string1, typeface, 0, 8);
            // A new StateListDrawable is built on each call, so no two callers share one drawable
            // instance through this method.
            stateListDrawable = new StateListDrawable();
            // The same attribute id appears here as a positive value and below as a negative
            // value, so exactly one entry matches any state set: this drawable when the attribute
            // is present, the other when it is absent.
            stateListDrawable.addState(new int[]{16842913}, a3);
            // The negative spec registers the unselected glyph for every state set that lacks the
            // attribute, so there is no state in which neither glyph shows.
            stateListDrawable.addState(new int[]{-16842913}, a2);
        } else {
            // null is the result only for ids outside moduleTitleIds. Every listed id gets a
            // non-null drawable unless the font or a resource text check throws first.
            stateListDrawable = null;
        }
        return stateListDrawable;
    }

    /**
     * Alias of getModuleTitle. It inherits the null check on moduleID and the possible blocking
     * language load on first use.
     */
    public final String getTitle(String moduleID) {
        return getModuleTitle(moduleID);
    }

    /**
     * Another alias that returns the same value as getTitle and getLabel for every input, "" for
     * unknown ids included.
     */
    public final String getModule_titleMap(String moduleID) {
        return getModuleTitle(moduleID);
    }

    /**
     * A third alias. Changing the title rules needs only getModuleTitle, because all three aliases
     * pass the id through unchanged.
     */
    public final String getLabel(String moduleID) {
        return getModuleTitle(moduleID);
    }

    // Returns the localized title of a module, falling back to an English text; "" for unknown modules
    public final String getModuleTitle(String str) {
        // str2 is written only by the SMART_HOME and GAS_SAFETy branches, which read labels
        // through AppConfig.Companion instead of the label cache.
        String str2;
        // A null moduleID fails here with a Kotlin null-check exception, before any resource,
        // preference or cache access.
        Intrinsics.checkNotNullParameter(str, "moduleID");
        // Dispatch by hashCode, then equals inside each case. A string whose hash matches a case
        // but whose text differs returns "" from that case, the same as an id with no case at all.
        // Matching is exact and case-sensitive, so "Home" or "home" never reach the HOME branch.
        switch(str.hashCode()) {
            // FOOTPRINT uses the resource ML_DASHBOARD_Lbl_GreenFootprint, with "Footprint" as its
            // English fallback. Most cases below repeat the steps commented inside this one, each
            // with its own resource and fallback.
            case -2145105185:
                if(str.equals("FOOTPRINT")) {
                    // Step one fetches the text of the case's string resource through
                    // ChooserUtils. That text is both the key into the label cache and the second
                    // choice for the title.
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Lbl_GreenFootprint, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    // The stored language code is read on every call, but it only matters when the
                    // cache is empty and a load task has to be built.
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    // LanguageCache.labels is static state shared by every caller. Any non-empty
                    // content skips the load, so once the map holds entries, later calls do no
                    // loading at all, whatever language the entries came from.
                    if(LanguageCache.labels.isEmpty()) {
                        // The task receives the language code and the fixed argument 3. It is the
                        // only work ever submitted to the executor created below.
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        // A new single-thread executor is made for each load. Calling shutdown
                        // right after submit still lets the submitted task run to completion, and
                        // then the worker thread ends, so no executor outlives one title lookup.
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        // Shutdown must come after submit: an executor that is already shut down
                        // rejects new tasks.
                        newSingleThreadExecutor.shutdown();
                        try {
                            // get blocks the calling thread until the load task finishes. A title
                            // requested from the main thread with an empty cache therefore holds
                            // that thread for the whole load.
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            // An interrupt is logged and the thread's interrupt status is set
                            // again; a failed load is only logged. The code then continues to the
                            // cache lookup, so the resource text still serves as the title.
                            ErrorLogger.logError(e);
                            Thread.currentThread().interrupt();
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    // The lookup is keyed by the resource text, not by the module id. A cache
                    // without this exact text leaves the resource text in charge.
                    String obj = LanguageCache.labels.get(label);
                    // When isBlank accepts the cached value, the resource text replaces it.
                    // Otherwise the cached value is kept after a non-null assertion.
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        // Asserts non-null on the kept cached value. A null here throws instead of
                        // reaching the caller, so getModuleTitle never returns null.
                        Intrinsics.checkNotNull(obj);
                    }
                    // Final guard: the surviving text is returned unless isNotBlank rejects it, in
                    // which case the English literal is used. The order of preference is therefore
                    // cached translation, then resource text, then English.
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    // Reached only when isNotBlank rejects the text chosen above.
                    return "Footprint";
                }
                // Any other string with FOOTPRINT's hash ends here with "".
                return "";
            // SERVICES uses ML_Notification_Cell_Label_Service, with fallback "Services". Here and
            // in the later cases, an InterruptedException is only logged and the interrupt status
            // is not set again. Since get clears that status when it throws, code after the lookup
            // cannot see the interrupt.
            case -2133131170:
                if(str.equals("SERVICES")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Notification_Cell_Label_Service, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            // A logged interrupt still leads to the cache lookup below, so the
                            // call returns the resource text or "Services" instead of propagating
                            // the interruption.
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Services";
                }
                return "";
            // MESSAGE_STARRED uses ML_Starred, with fallback "Starred". This id has no entry in
            // moduleTitleIds, so getModuleIcon returns null for it while this method still gives a
            // title. A failed cache load only skips the translation; the resource text is still
            // tried before "Starred".
            case -2046680953:
                if(str.equals("MESSAGE_STARRED")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Starred, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Starred";
                }
                return "";
            // BUDGET_PLAN uses ML_Billing_ElneLio, with fallback "Budget Plan". The resource name
            // and the id differ in form, so renaming either side means editing this branch by
            // hand. The cache key is the resource's text, not its name. BILLING_BUDGET_MY_BILL is
            // a separate id with its own resource.
            case -2017535005:
                if(str.equals("BUDGET_PLAN")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Billing_ElneLio, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Budget Plan";
                }
                return "";
            // TRANSFER_SERVICE uses ML_Service_TransferService, with fallback "Transfer Service".
            // START_SERVICE and STOP_SERVICE use parallel ML_Service_ resources further down, each
            // with its own English fallback, so the three stay independent in every language.
            case -1982298559:
                if(str.equals("TRANSFER_SERVICE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Service_TransferService, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Transfer Service";
                }
                return "";
            // BILLING_QUERIES uses ML_BILLING_Navigation_ConnectMe, with fallback "Billing
            // Queries". This is a billing navigation resource, not the ML_DASHBOARD_Lbl_ConnectMe
            // used by CONNECT_ME, so the two ids are translated through different cache keys.
            case -1955844766:
                if(str.equals("BILLING_QUERIES")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_BILLING_Navigation_ConnectMe, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Billing Queries";
                }
                return "";
            // OUTAGE uses ML_DASHBOARD_Anchor_Outages, with fallback "Outages". OUTAGE is one of
            // the five ids with their own glyphs in getModuleIcon, but its title comes from a
            // different resource than its icon text.
            case -1952197903:
                if(str.equals("OUTAGE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Anchor_Outages, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Outages";
                }
                return "";
            // ENERGY_ASSISTANCE uses ML_ENERGY_ASSISTANCE, with fallback "Energy Assistance". It
            // is not a moduleTitleIds key, so a screen using both icon and title gets a null icon
            // for it.
            case -1942020785:
                if(str.equals("ENERGY_ASSISTANCE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_ENERGY_ASSISTANCE, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Energy Assistance";
                }
                return "";
            // MARKETPLACE uses ML_MARKET_PLACE, with fallback "Market Place". The fallback has two
            // words while the id has none between them, so the id must be passed exactly as
            // "MARKETPLACE"; "MARKET_PLACE" gives "".
            case -1841095125:
                if(str.equals("MARKETPLACE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_MARKET_PLACE, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Market Place";
                }
                return "";
            // BILLING_HISTORY uses ML_HISTORY, with fallback "History". USAGE_HISTORY reads the
            // same resource and cache entry, so both show the same text whenever a translation or
            // the resource text survives. They differ only when the English literal is reached:
            // "History" here, "Usage History" there.
            case -1683998064:
                if(str.equals("BILLING_HISTORY")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_HISTORY, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "History";
                }
                return "";
            // No resource or cache lookup happens: the label is a literal, so the result is the
            // same in every language and no load task can start from this id. PREF_BILLING_PAYMENT
            // has the same shape.
            case -1544433827:
                if(str.equals("PREF_OUTAGE_NOTIFICATION")) {
                    String label = "";
                    if(StringHelpersKt.isNotBlank(label)) {
                        return label;
                    }
                    return "Outage Notifications";
                }
                return "";
            // MESSAGE_INBOX: a match leaves the switch and reaches the shared inbox code after it,
            // while a non-match returns "" at once.
            case -1486401522:
                if(!str.equals("MESSAGE_INBOX")) {
                    return "";
                }
                // Breaking here instead of returning is what routes this id to the code after the
                // switch.
                break;
            // TRACK_SERVICE_REQUEST uses ML_Track_Request, with fallback "Track Request".
            // TRACK_DETAILS has its own resource ML_Track_Detail and the shorter fallback
            // "Details", so the two never share a cache entry.
            case -1485198415:
                if(str.equals("TRACK_SERVICE_REQUEST")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Track_Request, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Track Request";
                }
                return "";
            // MESSAGE_TRASH uses Notification_Cell_Label_Trash, one of the few resources here
            // without the ML_ prefix, with fallback "Trash". Like MESSAGE_STARRED and
            // MESSAGE_SENT, it has no icon because it is not in moduleTitleIds.
            case -1476124480:
                if(str.equals("MESSAGE_TRASH")) {
                    String label = ChooserUtils.getLocalizedString(R.string.Notification_Cell_Label_Trash, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Trash";
                }
                return "";
            // APP_SETTING uses ML_App_Settings, with fallback "App Settings". The id is the
            // singular APP_SETTING. It is also a moduleTitleIds key, so it gets both a title and
            // the default home glyphs.
            case -1474187790:
                if(str.equals("APP_SETTING")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_App_Settings, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "App Settings";
                }
                return "";
            // MY_PROFILE uses ML_MyProfile, with fallback "My Profile". moduleTitleIds stores
            // scm_user for it, but getModuleIcon ignores stored values and draws the home glyphs.
            case -1429513738:
                if(str.equals("MY_PROFILE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_MyProfile, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "My Profile";
                }
                return "";
            // Uses ML_ni_contact_support, with fallback "Contact & Support". CONTACT_SUPPORT ends
            // on the same English fallback but reads ML_Contact, so the translated texts of the
            // two ids can differ.
            case -1411871929:
                if(str.equals("NI_SOURCE_CONTACT_US_AND_FAQS")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_ni_contact_support, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Contact & Support";
                }
                return "";
            // NOTIFICATION uses ML_DASHBOARD_Lbl_Notifications, with fallback "Notifications".
            // NOTIFICATION_PREFF is a separate id with its own preference resource; both are
            // moduleTitleIds keys.
            case -1382453013:
                if(str.equals("NOTIFICATION")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Lbl_Notifications, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Notifications";
                }
                return "";
            // USAGE_SNAPSHOT uses ML_USAGE, a different resource from the ML_DASHBOARD_Lbl_Usage
            // that USAGE reads, with fallback "Snapshot". A translation keyed by one of these
            // texts does not affect the other.
            case -1351019838:
                if(str.equals("USAGE_SNAPSHOT")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_USAGE, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Snapshot";
                }
                return "";
            // GREEN_BUTTOON_DOWNLOAD is matched exactly as spelled. It shares ML_Energy_Usage_Data
            // and the fallback "Energy Usage Data" with USAGE_ENERGY_USAGE_DATA, so with the same
            // cache contents both ids give the same title.
            case -1337842008:
                if(str.equals("GREEN_BUTTOON_DOWNLOAD")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Energy_Usage_Data, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Energy Usage Data";
                }
                return "";
            // SMART_HOME depends on the selected account's customer type rather than on the label
            // cache, and no load task runs on this path. Its labels come from
            // AppConfig.Companion.getLabel.
            case -1291572811:
                if(str.equals("SMART_HOME")) {
                    AppConfig.Companion companion = AppConfig.Companion;
                    // The code allows getSelectedAccount to give null. With no account, the
                    // customer type is treated as "8".
                    AccountInfo account = companion.getSelectedAccount();
                    String customerType = account == null ? null : account.getCustomerType();
                    // A null type, from a missing account or a missing field, becomes "8", which
                    // picks the Smart Building label below.
                    if(customerType == null) {
                        customerType = "8";
                    }
                    // toLowerCase uses the default locale. Lowercasing lets "COMMERCIAL" or
                    // "Commercial" reach the "commercial" case, and leaves the digit types
                    // unchanged.
                    String lowerCase = customerType.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
                    // Types "0", "2", "8" and "commercial" give the Smart Building label; "1" and
                    // any other value give Smart Home. For example, with no selected account the
                    // type is "8", which hashes to 56, so the title is the ML_SmartBuildng_div_SB
                    // text or "Smart Building".
                    switch(lowerCase.hashCode()) {
                        case 48:
                            if(lowerCase.equals("0")) {
                                str2 = companion.getLabel(R.string.ML_SmartBuildng_div_SB);
                                if(StringHelpersKt.isNotBlank(str2)) {
                                    return str2;
                                }
                                return "Smart Building";
                            }
                        // A string that shares a hash with an earlier case but fails its equals
                        // falls through into the next case's test and finally into default, so it
                        // gets Smart Home.
                        case 49:
                            if(lowerCase.equals("1")) {
                                // Type "1" is the only listed value that gives Smart Home. The
                                // other listed values share one resource for Smart Building.
                                str2 = companion.getLabel(R.string.ML_DASHBOARD_Lbl_SmartHome);
                                if(StringHelpersKt.isNotBlank(str2)) {
                                    return str2;
                                }
                                return "Smart Home";
                            }
                        case 50:
                            if(lowerCase.equals("2")) {
                                str2 = companion.getLabel(R.string.ML_SmartBuildng_div_SB);
                                if(StringHelpersKt.isNotBlank(str2)) {
                                    return str2;
                                }
                                return "Smart Building";
                            }
                        case 56:
                            if(lowerCase.equals("8")) {
                                str2 = companion.getLabel(R.string.ML_SmartBuildng_div_SB);
                                if(StringHelpersKt.isNotBlank(str2)) {
                                    return str2;
                                }
                                return "Smart Building";
                            }
                        case 902347594:
                            if(lowerCase.equals("commercial")) {
                                str2 = companion.getLabel(R.string.ML_SmartBuildng_div_SB);
                                if(StringHelpersKt.isNotBlank(str2)) {
                                    return str2;
                                }
                                return "Smart Building";
                            }
                        // Any unlisted type, for instance "residential", lands here and shows the
                        // Smart Home label or "Smart Home".
                        default:
                            str2 = companion.getLabel(R.string.ML_DASHBOARD_Lbl_SmartHome);
                            if(StringHelpersKt.isNotBlank(str2)) {
                                return str2;
                            }
                            return "Smart Home";
                    }
                }
                // Reached only by strings that share SMART_HOME's hash without being SMART_HOME.
                // Every real SMART_HOME call returns inside the inner switch.
                return "";
            // GUEST_USER uses ML_MYACCOUNT_InviteGuestUser, with fallback "Guest User". It is a
            // moduleTitleIds key, so it also gets the default home glyphs.
            case -1238943246:
                if(str.equals("GUEST_USER")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_MYACCOUNT_InviteGuestUser, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Guest User";
                }
                return "";
            // BILLING_SET_BILL_ALERTS uses ML_SetBillAlert, with fallback "Set Bill Alerts". It
            // has no icon entry, so only its title is available from this class.
            case -1187484818:
                if(str.equals("BILLING_SET_BILL_ALERTS")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_SetBillAlert, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Set Bill Alerts";
                }
                return "";
            // PREF_QUIET_HOURS uses ML_QuietHours, with fallback "Quiet Hours". Unlike
            // PREF_OUTAGE_NOTIFICATION and PREF_BILLING_PAYMENT, which test a literal, this
            // preference id goes through the resource and the cache.
            case -1155769112:
                if(str.equals("PREF_QUIET_HOURS")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_QuietHours, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Quiet Hours";
                }
                return "";
            // START_SERVICE uses ML_Service_StartService, with fallback "Start Service". A first
            // call with an empty cache waits for the load task like every cache-backed case.
            case -1133485160:
                if(str.equals("START_SERVICE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Service_StartService, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Start Service";
                }
                return "";
            // MY_HOME_REPORT uses ML_MY_HOME_REPORT, with fallback "My Home Report". The resource
            // name mirrors the id, which makes this one of the simpler entries to rename together.
            case -1027524991:
                if(str.equals("MY_HOME_REPORT")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_MY_HOME_REPORT, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "My Home Report";
                }
                return "";
            // REBATE_PROGRAMS uses ML_Rebates_Program, with fallback "Rebates & Programs". The
            // ampersand is part of the literal, so any view that shows the title as markup needs
            // to escape it.
            case -970456181:
                if(str.equals("REBATE_PROGRAMS")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Rebates_Program, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Rebates & Programs";
                }
                return "";
            // BILLING_PAYMENT_LOCATION uses ML_PayLocation_PayLocation, with fallback "Payment
            // Locations". It is a moduleTitleIds key with stored value scm_location_pin, but it is
            // drawn with the home glyphs.
            case -938861742:
                if(str.equals("BILLING_PAYMENT_LOCATION")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_PayLocation_PayLocation, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Payment Locations";
                }
                return "";
            // ACCOUNT_INFO returns fixed English with no resource or cache step, so it stays the
            // same whatever language is selected and never starts a load task.
            case -857030752:
                if(str.equals("ACCOUNT_INFO")) {
                    return "Account information";
                }
                return "";
            // PAYMENT_METHODS uses the lower-case ml_payment_methods resource, with fallback
            // "Payment Methods". Resource names are case-sensitive, so the prefix must stay as
            // written.
            case -794429895:
                if(str.equals("PAYMENT_METHODS")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ml_payment_methods, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Payment Methods";
                }
                return "";
            // DEMAND_RESPONSE uses ML_DemandResponse, with fallback "Demand Response". It shares
            // both with DEMAND_RESPONSE_PRELOGIN, so with the same cache contents the two ids
            // resolve alike, though only the prelogin id is a moduleTitleIds key.
            case -779732043:
                if(str.equals("DEMAND_RESPONSE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DemandResponse, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Demand Response";
                }
                return "";
            // MY_APPLICATIONS uses ML_MY_APPLICATIONS, with fallback "My Applications". It shares
            // both with EFFICIENCY_MY_APPLICATION, the id spelled in the singular, further down.
            case -776665898:
                if(str.equals("MY_APPLICATIONS")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_MY_APPLICATIONS, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "My Applications";
                }
                return "";
            // PAY_BILL_PRELOGIN uses ML_MakeAPayment_, a resource with a trailing underscore that
            // is distinct from the ML_MakeAPayment read by SERVICE_DEPOSIT_PAYMENT, with fallback
            // "Pay Bill". The mixed-case "Pay_Bill" is a different id with a fixed title.
            case -630488985:
                if(str.equals("PAY_BILL_PRELOGIN")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_MakeAPayment_, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Pay Bill";
                }
                return "";
            // ANNUAL_GOAL uses ML_ANNUAL_GOAL, with the plural fallback "Annual Goals". The
            // singular id is the one that matches; "ANNUAL_GOALS" gives "".
            case -594469517:
                if(str.equals("ANNUAL_GOAL")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_ANNUAL_GOAL, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Annual Goals";
                }
                return "";
            // BILLING_PAPERLESS uses ML_PaperlessBilling, with fallback "Paperless Billing". It is
            // separate from E_BILL, which has its own prelogin resource and is an icon key.
            case -546189279:
                if(str.equals("BILLING_PAPERLESS")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_PaperlessBilling, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Paperless Billing";
                }
                return "";
            // WAYS_TO_SAVE uses ML_WAYS_TO_SAVE, with fallback "Ways to save" in sentence case. It
            // shares both with WAYS_TO_SAVE_DETAIL, so list and detail screens show one title.
            case -546026778:
                if(str.equals("WAYS_TO_SAVE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_WAYS_TO_SAVE, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Ways to save";
                }
                return "";
            // EV_CHARGING_STATION uses ML_ChargingStations, with fallback "Charging Stations".
            // ELECTRIC_VEHICLE and ELECTRIC_VEHICLE_LIST read their own resources, so the three
            // titles are independent.
            case -532596972:
                if(str.equals("EV_CHARGING_STATION")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_ChargingStations, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Charging Stations";
                }
                return "";
            // USAGE_ENERGY_USAGE_DATA uses the same resource and fallback as
            // GREEN_BUTTOON_DOWNLOAD. A change to either branch should keep the two in step if
            // they are meant to match.
            case -458350975:
                if(str.equals("USAGE_ENERGY_USAGE_DATA")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Energy_Usage_Data, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Energy Usage Data";
                }
                return "";
            // EDUCATION_TIPS uses ML_EducationTips, with fallback "Education Tips". SAVING_TIPS is
            // a different id with its own resource and a longer fallback.
            case -347864689:
                if(str.equals("EDUCATION_TIPS")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_EducationTips, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Education Tips";
                }
                return "";
            // CONNECT_ME uses ML_DASHBOARD_Lbl_ConnectMe, with fallback "Connect Us". It is a
            // moduleTitleIds key, so it is one of the ids that also gets an icon.
            case -290538195:
                if(str.equals("CONNECT_ME")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Lbl_ConnectMe, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Connect Us";
                }
                return "";
            // Reads the same resource and fallback as CONNECT_ME, so for the same cache contents
            // it returns the same title as CONNECT_ME rather than the "Contact & Support" used by
            // the contact ids.
            case -227944888:
                if(str.equals("NI_SOURCE_CONTACT_AND_SUPPORT")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Lbl_ConnectMe, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Connect Us";
                }
                return "";
            // BILLING_PAYMENT_PLAN uses ML_Billing_PaymentPlan, with fallback "Payment Plan".
            // LEVEL_PAY and BUDGET_PLAN are separate ids with their own resources.
            case -203266746:
                if(str.equals("BILLING_PAYMENT_PLAN")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Billing_PaymentPlan, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Payment Plan";
                }
                return "";
            // BILLING_BUDGET_MY_BILL uses ML_Title_Budget_My_Bill, with fallback "Budget My Bill".
            // It is distinct from BUDGET_PLAN, so a translation for one does not cover the other.
            case -158725596:
                if(str.equals("BILLING_BUDGET_MY_BILL")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Title_Budget_My_Bill, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Budget My Bill";
                }
                return "";
            // TRACK_DETAILS uses ML_Track_Detail, with the generic fallback "Details", which
            // carries no module name when the English literal is reached.
            case -76561650:
                if(str.equals("TRACK_DETAILS")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Track_Detail, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Details";
                }
                return "";
            // FAQ uses ML_SideMenu_FAQ, with fallback "FAQs". FAQ is a moduleTitleIds key, so it
            // gets the default home glyphs as its icon.
            case 69366:
                if(str.equals("FAQ")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_SideMenu_FAQ, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "FAQs";
                }
                return "";
            // HOME uses ML_Home, with fallback "Home". In getModuleIcon, HOME takes the default
            // glyphs in both passes.
            case 2223327:
                if(str.equals("HOME")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Home, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Home";
                }
                return "";
            // MENU takes its title from ML_More, with fallback "More", though the id is MENU. Its
            // icons come from scm_home_menu in both states, so title and icon are unrelated
            // resources.
            case 2362719:
                if(str.equals("MENU")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_More, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "More";
                }
                return "";
            // INBOX uses the same resource and fallback as the shared code after the switch used
            // by MESSAGE_INBOX and MESSAGE_ALL, so all three ids give one title. Only INBOX is in
            // moduleTitleIds and gets an icon.
            case 69806694:
                if(str.equals("INBOX")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Notification_lbl_Inbox, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Inbox";
                }
                return "";
            // LEGAL returns a fixed English title with no cache step. It has no moduleTitleIds
            // entry, so its icon is null.
            case 72313497:
                if(str.equals("LEGAL")) {
                    return "Legal";
                }
                return "";
            // USAGE uses ML_DASHBOARD_Lbl_Usage, with fallback "Usage". Its icons switch from
            // scm_icon_usage to scm_icon_usage_two when selected.
            case 81036673:
                if(str.equals("USAGE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Lbl_Usage, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Usage";
                }
                return "";
            // SELECT_THERMOSTAT reads its text through ResourceUtils.getResourceString and skips
            // the label cache and the load task entirely, so its title is the plain resource text
            // or the literal below.
            case 158320506:
                if(str.equals("SELECT_THERMOSTAT")) {
                    String label = ResourceUtils.getResourceString(R.string.select_thermostat, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                    if(StringHelpersKt.isNotBlank(label)) {
                        return label;
                    }
                    return "Select Thermostate";
                }
                return "";
            // Uses ML_Register_An_Account, with fallback "Register an Account". The plain
            // "REGISTRATION" id instead returns the fixed "Register" without localization.
            case 189009369:
                if(str.equals("NI_SOURCE_REGISTRATION")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Register_An_Account, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Register an Account";
                }
                return "";
            // REPORT_PAYMENT_LANDING uses ML_Report_A_Payment_Label, with fallback "Report a
            // Payment". It has no icon entry.
            case 241539987:
                if(str.equals("REPORT_PAYMENT_LANDING")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Report_A_Payment_Label, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Report a Payment";
                }
                return "";
            // DEMAND_RESPONSE_PRELOGIN resolves exactly like DEMAND_RESPONSE. It is the id of the
            // pair listed in moduleTitleIds, with stored value scm_usage_down.
            case 298691568:
                if(str.equals("DEMAND_RESPONSE_PRELOGIN")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DemandResponse, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Demand Response";
                }
                return "";
            // PREF_PROGRAM_PRODUCT_INFO uses ML_ProgramProductInfo, with fallback "Programs &
            // Product Information", the longest English fallback in the method.
            case 330034357:
                if(str.equals("PREF_PROGRAM_PRODUCT_INFO")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_ProgramProductInfo, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Programs & Product Information";
                }
                return "";
            // ELECTRIC_VEHICLE_LIST uses ML_Msg_MyEV, with the upper-case fallback "MY EV".
            // ELECTRIC_VEHICLE itself reads a dashboard resource.
            case 351603155:
                if(str.equals("ELECTRIC_VEHICLE_LIST")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Msg_MyEV, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "MY EV";
                }
                return "";
            // NEW_SERVICE_REQUEST uses ML_New_Request, with fallback "New Request".
            // SAVED_SERVICE_REQUEST and TRACK_SERVICE_REQUEST are its siblings, each with its own
            // resource.
            case 372479494:
                if(str.equals("NEW_SERVICE_REQUEST")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_New_Request, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "New Request";
                }
                return "";
            // CONTACT_SUPPORT uses ML_Contact, with fallback "Contact & Support". It is the
            // contact id listed in moduleTitleIds, so it also gets the home glyphs.
            case 379609712:
                if(str.equals("CONTACT_SUPPORT")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Contact, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Contact & Support";
                }
                return "";
            // EFFICIENCY_RANK uses ML_EFFICIENCY_RANK, with fallback "Efficiency Rank". EFFICIENCY
            // reads a different dashboard resource.
            case 396371010:
                if(str.equals("EFFICIENCY_RANK")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_EFFICIENCY_RANK, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Efficiency Rank";
                }
                return "";
            // WAYS_TO_SAVE_DETAIL reads the same resource and fallback as WAYS_TO_SAVE. Only the
            // hash and the equals literal differ between the two branches.
            case 448778186:
                if(str.equals("WAYS_TO_SAVE_DETAIL")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_WAYS_TO_SAVE, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Ways to save";
                }
                return "";
            // ABOUT_MY_BUSINESS uses ML_AboutMyBusiness, with fallback "About My Business". In
            // moduleTitleIds it shares the value scm_profile with ABOUT_MY_HOME, ACCOUNT_INFO and
            // EMERGENCY_CONTACT.
            case 537052961:
                if(str.equals("ABOUT_MY_BUSINESS")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_AboutMyBusiness, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "About My Business";
                }
                return "";
            // USAGE_HISTORY uses ML_HISTORY, the key BILLING_HISTORY uses too. Only its English
            // fallback "Usage History" tells the two apart.
            case 597068726:
                if(str.equals("USAGE_HISTORY")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_HISTORY, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Usage History";
                }
                return "";
            // BILLING uses ML_DASHBOARD_Lbl_Billing, with fallback "Billing". Its icon glyphs come
            // from pay_bill and scm_dollar, not from this title resource.
            case 608153179:
                if(str.equals("BILLING")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Lbl_Billing, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Billing";
                }
                return "";
            // USAGE_COMPARE uses ML_DASHBOARD_Lbl_CompareSpending, with fallback "Compare", the
            // same pair as COMPARE. Only COMPARE is a moduleTitleIds key.
            case 620618759:
                if(str.equals("USAGE_COMPARE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Lbl_CompareSpending, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Compare";
                }
                return "";
            // CONTACT_US uses ML_ConnectMe_dropdn_txt_ContactUs, with fallback "Contact Us". It
            // shares the English fallback with CONNECT_ME but uses a different resource, so
            // translated titles can differ.
            case 625000253:
                if(str.equals("CONTACT_US")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_ConnectMe_dropdn_txt_ContactUs, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Contact Us";
                }
                return "";
            // TERMS_OF_USE_PRIVACY uses the lower-case ml_Terms_of_Use_and_Privacy_Statement
            // resource, with fallback "Terms of Use and Privacy Statement".
            case 697231360:
                if(str.equals("TERMS_OF_USE_PRIVACY")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ml_Terms_of_Use_and_Privacy_Statement, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Terms of Use and Privacy Statement";
                }
                return "";
            // EMERGENCY_CONTACT uses ML_EmergencyContact, with fallback "Emergency Contact". It is
            // the last cache-backed id whose moduleTitleIds value is scm_profile.
            case 701705010:
                if(str.equals("EMERGENCY_CONTACT")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_EmergencyContact, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Emergency Contact";
                }
                return "";
            // Direct_Debit is matched in mixed case, the same form as its moduleTitleIds key, and
            // returns fixed English with no localization.
            case 790799638:
                if(str.equals("Direct_Debit")) {
                    return "Direct debit";
                }
                return "";
            // BILLING_RATE_ANALYSIS uses ML_Billing_lbl_RateAnalysis, with fallback "Rate
            // Analysis". It has no icon entry.
            case 845697143:
                if(str.equals("BILLING_RATE_ANALYSIS")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Billing_lbl_RateAnalysis, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Rate Analysis";
                }
                return "";
            // BILLING_UTILITY_BILL uses ML_CURRENT_BILL, with fallback "Current Bill". The id and
            // resource names differ, so the title shown is "Current Bill" rather than anything
            // about utility bills.
            case 870600318:
                if(str.equals("BILLING_UTILITY_BILL")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_CURRENT_BILL, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Current Bill";
                }
                return "";
            // Literal label as in PREF_OUTAGE_NOTIFICATION: no resource, no cache, and no load
            // task. "Billing & Payments" is the English text tied to this id.
            case 931713510:
                if(str.equals("PREF_BILLING_PAYMENT")) {
                    String label = "";
                    if(StringHelpersKt.isNotBlank(label)) {
                        return label;
                    }
                    return "Billing & Payments";
                }
                return "";
            // REGISTRATION returns the fixed "Register", unlike the prelogin registration id
            // above, which goes through the cache.
            case 966971577:
                if(str.equals("REGISTRATION")) {
                    return "Register";
                }
                return "";
            // MESSAGE_SENT uses ML_Sent, with fallback "Sent". Like the other MESSAGE_ ids except
            // MESSAGE_INBOX and MESSAGE_ALL, it has its own branch and no icon.
            case 1060719856:
                if(str.equals("MESSAGE_SENT")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Sent, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Sent";
                }
                return "";
            // STOP_SERVICE uses ML_Service_StopService, with fallback "Stop Service". It completes
            // the set with START_SERVICE and TRANSFER_SERVICE.
            case 1062131544:
                if(str.equals("STOP_SERVICE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Service_StopService, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Stop Service";
                }
                return "";
            // ELECTRIC_VEHICLE uses ML_DASHBOARD_Lbl_ElectricVehicle, with fallback "Electric
            // Vehicle". It is a moduleTitleIds key, while ELECTRIC_VEHICLE_LIST is not.
            case 1084946922:
                if(str.equals("ELECTRIC_VEHICLE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Lbl_ElectricVehicle, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Electric Vehicle";
                }
                return "";
            // SIGN_OUT uses the lower-case ml_sign_out resource, with fallback "Sign Out". It has
            // no moduleTitleIds entry, so a menu row for it has a title but a null icon.
            case 1095242156:
                if(str.equals("SIGN_OUT")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ml_sign_out, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Sign Out";
                }
                return "";
            // LEVEL_PAY uses ML_LevelPlay_Heading, with fallback "Level Pay". The resource name is
            // used as it stands.
            case 1131656493:
                if(str.equals("LEVEL_PAY")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_LevelPlay_Heading, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Level Pay";
                }
                return "";
            // The id must match this exact mixed-case spelling, which is also the moduleTitleIds
            // key. "GAS_SAFETY" in upper case gives "" and a null icon.
            case 1183263544:
                if(str.equals("GAS_SAFETy")) {
                    AppConfig.Companion companion = AppConfig.Companion;
                    // isGasAndElectric chooses which of two safety labels to read. Both paths
                    // share the English fallback "Gas Safety", and neither touches the label
                    // cache.
                    if(companion.isGasAndElectric()) {
                        str2 = companion.getLabel(R.string.ML_Gas_Electric_Safety);
                    } else {
                        str2 = companion.getLabel(R.string.ML_Natural_Gas_Safety);
                    }
                    if(StringHelpersKt.isNotBlank(str2)) {
                        return str2;
                    }
                    return "Gas Safety";
                }
                return "";
            // NOTIFICATION_PREFF uses ML_MYACCOUNT_NotificationPreference, with fallback
            // "Notification Preferences". It is a moduleTitleIds key, spelled with the double F.
            case 1187504687:
                if(str.equals("NOTIFICATION_PREFF")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_MYACCOUNT_NotificationPreference, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Notification Preferences";
                }
                return "";
            // USAGE_DEMAND_RESPONSE uses ML_Settings_Span_DemandResp, a different resource from
            // ML_DemandResponse, with the same fallback "Demand Response". The three
            // demand-response ids agree only when English is reached.
            case 1231746295:
                if(str.equals("USAGE_DEMAND_RESPONSE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Settings_Span_DemandResp, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Demand Response";
                }
                return "";
            // MESSAGE_ALL, like MESSAGE_INBOX, leaves the switch on a match and takes the inbox
            // title from the code after it.
            case 1281125673:
                if(!str.equals("MESSAGE_ALL")) {
                    return "";
                }
                break;
            // MESSAGE_NEW uses ML_NewMessage, with fallback "New Message". It has no icon entry.
            case 1281137960:
                if(str.equals("MESSAGE_NEW")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_NewMessage, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "New Message";
                }
                return "";
            // EFFICIENCY_MY_APPLICATION, singular, reads the same resource and fallback as
            // MY_APPLICATIONS, so both ids show "My Applications" or its translation.
            case 1332747187:
                if(str.equals("EFFICIENCY_MY_APPLICATION")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_MY_APPLICATIONS, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "My Applications";
                }
                return "";
            // ABOUT_MY_HOME uses ML_AboutMyHome, with fallback "About My Home". It is the home
            // counterpart of ABOUT_MY_BUSINESS, with its own resource.
            case 1401347264:
                if(str.equals("ABOUT_MY_HOME")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_AboutMyHome, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "About My Home";
                }
                return "";
            // Pay_Bill in mixed case returns the fixed "Pay my bill" with no localization, while
            // PAY_BILL_PRELOGIN goes through the cache. Both are moduleTitleIds keys.
            case 1433349502:
                if(str.equals("Pay_Bill")) {
                    return "Pay my bill";
                }
                return "";
            // EFFICIENCY uses ML_DASHBOARD_Anchor_Efficiency, with fallback "Efficiency". Its
            // moduleTitleIds value is scm_dollar, but its icon is the home glyph pair.
            case 1446310505:
                if(str.equals("EFFICIENCY")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Anchor_Efficiency, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Efficiency";
                }
                return "";
            // SAVING_TIPS uses ML_SavingTips, with fallback "Saving Tips & Goals". The English
            // text covers goals too, although ANNUAL_GOAL has its own title.
            case 1471080797:
                if(str.equals("SAVING_TIPS")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_SavingTips, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Saving Tips & Goals";
                }
                return "";
            // COMPARE uses ML_DASHBOARD_Lbl_CompareSpending, with fallback "Compare". It is a
            // moduleTitleIds key, so it also gets the default home glyphs.
            case 1668466885:
                if(str.equals("COMPARE")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Lbl_CompareSpending, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Compare";
                }
                return "";
            // BILLING_TEXT_TO_PAY uses ML_BILLING_TextToPay, with fallback "Text to Pay". It has
            // no icon entry.
            case 1698043954:
                if(str.equals("BILLING_TEXT_TO_PAY")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_BILLING_TextToPay, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Text to Pay";
                }
                return "";
            // NEED_HELP_PAYING uses ML_Need_Help_Paying, with fallback "Need Help Paying". It is
            // separate from ENERGY_ASSISTANCE, which has its own resource.
            case 1771348687:
                if(str.equals("NEED_HELP_PAYING")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Need_Help_Paying, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Need Help Paying";
                }
                return "";
            // SAVED_SERVICE_REQUEST uses ML_Saved_Forms, with fallback "Saved Forms". The title
            // names forms while the id names requests.
            case 1822044397:
                if(str.equals("SAVED_SERVICE_REQUEST")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Saved_Forms, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Saved Forms";
                }
                return "";
            // HELP_SUPPORT uses ML_Help_Support, with fallback "Help & Support". It differs from
            // the two "Contact & Support" ids in both resource and English text.
            case 1872275633:
                if(str.equals("HELP_SUPPORT")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Help_Support, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Help & Support";
                }
                return "";
            // MY_ACCOUNT uses ML_DASHBOARD_Lbl_MyAccount, with fallback "My Account". It is a
            // moduleTitleIds key, but its icon is the home glyph pair.
            case 1997560442:
                if(str.equals("MY_ACCOUNT")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Lbl_MyAccount, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "My Account";
                }
                return "";
            // SERVICE_DEPOSIT_PAYMENT uses ML_MakeAPayment, without the trailing underscore, with
            // fallback "Make a Payment". PAY_BILL_PRELOGIN reads the underscored resource instead.
            case 2046920571:
                if(str.equals("SERVICE_DEPOSIT_PAYMENT")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_MakeAPayment, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "Make a Payment";
                }
                return "";
            // E_BILL uses ML_PreLogin_EBill, with fallback "E-Bill". It is a moduleTitleIds key,
            // so it gets the default home glyphs.
            case 2065184705:
                if(str.equals("E_BILL")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_PreLogin_EBill, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "E-Bill";
                }
                return "";
            // BILLING_AUTO_PAY uses ML_Billing_RecurringBill_Title, with fallback "AutoPay".
            // Direct_Debit, whose moduleTitleIds value is scm_recurring_bill, has a fixed title
            // instead.
            case 2105492316:
                if(str.equals("BILLING_AUTO_PAY")) {
                    String label = ChooserUtils.getLocalizedString(R.string.ML_Billing_RecurringBill_Title, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache languageCache = LanguageCache.INSTANCE;
                    if(LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        List arrayList = new ArrayList(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            arrayList = (List) submit.get();
                        } catch(InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch(ExecutionException e2) {
                            ErrorLogger.logError(e2);
                        }
                    }
                    LanguageCache languageCache2 = LanguageCache.INSTANCE;
                    String obj = LanguageCache.labels.get(label);
                    if(StringHelpersKt.isBlank(obj)) {
                        obj = label;
                    } else {
                        Intrinsics.checkNotNull(obj);
                    }
                    if(StringHelpersKt.isNotBlank(obj)) {
                        return obj;
                    }
                    return "AutoPay";
                }
                return "";
            // Any id without a case returns "", for example "home" or "SETTINGS". Each key of
            // moduleTitleIds is named in one of the cases above, so a listed id always has a title
            // branch.
            default:
                return "";
        }
        // MESSAGE_INBOX and MESSAGE_ALL share the inbox title
        String label = ChooserUtils.getLocalizedString(R.string.ML_Notification_lbl_Inbox, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        // The language code matters here only if the cache is still empty when an inbox-style id
        // is first asked for.
        String languageCode = (String) PreferenceStore.readPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // The same empty-cache load as in the cases above, so MESSAGE_INBOX and MESSAGE_ALL can
        // also block the caller on first use.
        if(LanguageCache.labels.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            List arrayList = new ArrayList(1);
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            // A task submitted before shutdown still runs, so the get below waits for a real
            // result, not a rejected task.
            Future submit = newSingleThreadExecutor.submit(languageLoadTask);
            newSingleThreadExecutor.shutdown();
            try {
                arrayList = (List) submit.get();
            } catch(InterruptedException e) {
                ErrorLogger.logError(e);
            } catch(ExecutionException e2) {
                ErrorLogger.logError(e2);
            }
        }
        LanguageCache languageCache2 = LanguageCache.INSTANCE;
        // Keyed by the inbox resource text, so one translation stored under that text serves
        // INBOX, MESSAGE_INBOX and MESSAGE_ALL together.
        String obj = LanguageCache.labels.get(label);
        if(StringHelpersKt.isBlank(obj)) {
            obj = label;
        } else {
            Intrinsics.checkNotNull(obj);
        }
        // Same guard as in every cache-backed case: cached translation, then resource text, then
        // English.
        if(StringHelpersKt.isNotBlank(obj)) {
            return obj;
        }
        // The English last resort, identical to the INBOX case's fallback.
        return "Inbox";
    }

    /**
     * A linear scan that returns the first BrandInfo whose key equals str, or null when none
     * matches or the list is empty. areEqual treats two nulls as equal, so a null str matches the
     * first entry whose key is null. A null list fails at the iterator call.
     */
    public final BrandInfo findItem(String str, ArrayList<BrandInfo> arrayList) {
        Object obj;
        // The scan starts again from the head on every call, so each lookup costs time in
        // proportion to the list length.
        Iterator<BrandInfo> iterator = arrayList.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // obj is null only after every entry was checked without a match.
                obj = null;
                break;
            }
            obj = iterator.next();
            // The order of arguments does not matter here, because areEqual is symmetric for equal
            // keys. With duplicate keys, the earliest entry wins since the loop stops at the first
            // match.
            if (Intrinsics.areEqual(str, ((BrandInfo) obj).key)) {
                break;
            }
        }
        // The cast is on an object taken from a BrandInfo iterator or on null, so it cannot fail.
        return (BrandInfo) obj;
    }
}
