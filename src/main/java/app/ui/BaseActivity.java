/*
 * Gives the screens that extend it a shared LoginViewModel, session timing, remote-config version
 * checks, dialogs, logout and translated strings, all tied to the activity lifecycle. onCreate
 * gets the view model and attaches its observers. It then runs the subclass hooks initViews,
 * initObservers, initListeners and loadData in that order, registers the event listener and,
 * except on the splash screen, subscribes to remote config and checks the minimum app version.
 * onResume and onPause toggle resumed. RemoteConfigListener reads that flag to decide whether a
 * version check runs at once or waits, through needsUpdateCheck, for the next onResume.
 * remoteConfig must be set before onCreate on non-splash screens, because getRemoteConfig throws
 * when it is unset.
 */
package app.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.splash.view.SplashActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import session.AccountSession;
import app.api2.BaseApi;
import runtime.Lazy;
import runtime.Unit;
import app.account2.CalendarEvent;
import clicks.BackClickListener;
import clicks.UpdateClickListener;
import collections.ListUtils;
import dialog.MaintenanceDialogFragment;
import dialog.NoConnectionDialogFragment;
import app.apierror.ApiError;
import events.AppEvent;
import events.EventBus;
import events.EventListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import language.LanguageCache;
import app.account3.LinkedAccount;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import login.LoginViewModel;
import collections.MapUtils;
import navigation.BackPressHandler;
import notifications.ConnectivityChecker;
import permissions.SettingsChecker;
import prefs.PreferenceStore;
import userprofile.UserInfo;
import userprofile.UserProfile;
import notifications.NotificationsViewModel;
import remoteconfig.RemoteConfigSource;
import remoteconfig.VersionWarningModel;
import app.success.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;
import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import app.response.UserSettingsClient;
import strings.StringResources;
import app.text.StringUtils2;
import toolbar.ToolbarHelper;
import account.session.AppUtils;
import progress.ProgressDialogHelper;
import viewmodel.BaseViewModel;

/**
 * Implements LoadingListener by mapping showLoading and hideLoading onto the shared progress
 * dialog helper.
 */
public abstract class BaseActivity extends InjectedActivity implements LoadingListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Set in onCreate from ViewModelProvider; logout reads it and throws an uninitialized-property
     * exception if it is still null.
     */
    public LoginViewModel loginViewModel;
    /**
     * Screen name taken from the CALLING_FRAGMENT extra in startActivityForResult;
     * onActivityResult uses it to route the result to the matching BaseFragment, and null skips
     * that routing.
     */
    public String callingFragment;

    /**
     * Wraps a loader that reads the outdatedAppWarning object from remote config when getValue is
     * called; the update dialog takes its body, title and button text from it.
     */
    public final Lazy outdatedAppWarningHolder;
    public RemoteConfigSource remoteConfig;
    /**
     * Gets onResult(true) when a request with code 1 returns RESULT_OK; other results leave it
     * uncalled.
     */
    public SettingsChecker.SettingsCheckCallback permissionCallback;
    /**
     * Holds ConnectivityChecker.isEnabled() as of onCreate; onResume compares it with the current
     * value to decide whether to register or delete the push token.
     */
    public boolean isTablet = true;
    /**
     * True between onResume and onPause; RemoteConfigListener checks it to choose between an
     * immediate version check and a deferred one.
     */
    public boolean resumed;
    /**
     * False marks a version check that RemoteConfigListener deferred while the screen was paused;
     * onResume then runs checkMinAppVersion, which sets it back to true.
     */
    public boolean needsUpdateCheck = true;

    /**
     * Registered on the EventBus under id 0 in onCreate and unregistered in onDestroy; its handler
     * only performs null checks.
     */
    public EventListener eventListener;

    /**
     * Registered under id 3 in onResume and removed in onPause, so its registration spans only the
     * resumed period.
     */
    public LifecycleEventListener lifecycleListener;

    /**
     * Read through getValue in both onCreate and onDestroy, which add it to and remove it from
     * remote config as the key-update listener.
     */
    public final Lazy remoteConfigListener;

    /**
     * Bit 2 of the mask selects the default. For example, mask = 2 gives cancelable = true whatever isCancelable
     * is, and mask = 0 keeps isCancelable.
     */
    public static void showError$default(BaseActivity baseActivity, ApiError apiError, boolean isCancelable, int mask, Object obj) {
        boolean cancelable = (mask & 2) != 0 ? true : isCancelable;
        String message;
        // A null apiError.message fails this not-null check, so it throws before any dialog is
        // shown.
        Intrinsics.checkNotNullParameter(message = apiError.message, "error");
        ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.FACTORY, message, baseActivity, null, false, null, null, null, null, null, null, cancelable, 0.0F, false, 0, false, 31740);
    }

    /**
     * Delegates to showError$default, so the same mask rule for cancelable applies.
     */
    public static void showError(BaseActivity baseActivity, ApiError apiError, boolean isCancelable, int mask, Object obj) {
        showError$default(baseActivity, apiError, isCancelable, mask, obj);
    }

    /**
     * Only wraps the remote-config reads in lazy holders, so remoteConfig need not be set while
     * the object is being constructed.
     */
    public BaseActivity() {
        final class OutdatedWarningLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return (VersionWarningModel) BaseActivity.this.getRemoteConfig().getObject("outdatedAppWarning", VersionWarningModel.class);
            }

            public OutdatedWarningLoader() {
                super(0);
            }
        }
        this.outdatedAppWarningHolder = AppUtils.lazy(new OutdatedWarningLoader());
        this.eventListener = new EventListener() {
            @Override
            public void onEvent(AppEvent event) {
                Intrinsics.checkNotNullParameter(event, "event");
                Objects.requireNonNull(BaseActivity.this);
            }
        };
        this.lifecycleListener = new LifecycleEventListener();
        final class RemoteConfigListenerFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new RemoteConfigListener(BaseActivity.this);
            }

            public RemoteConfigListenerFactory() {
                super(0);
            }
        }
        this.remoteConfigListener = AppUtils.lazy(new RemoteConfigListenerFactory());
    }

    /**
     * Static accessor used by the version-check lambda; each call asks the lazy holder for its
     * value, and the update dialog calls it three times.
     */
    public static final VersionWarningModel getOutdatedAppWarning(BaseActivity baseActivity) {
        return (VersionWarningModel) baseActivity.outdatedAppWarningHolder.getValue();
    }

    /**
     * Ends the chat session if a cookie carries an id. Then it either logs out locally (stale
     * session) or sends the server logout. relaunch controls whether the user is sent on to login or a
     * restart.
     */
    public final void logout(boolean relaunch) {
        // Splits the chat page cookie string on ';' and takes the first entry containing uniqueId;
        // the id is the text after that entry's last '='. For example, 'a=1; uniqueId=abc' gives
        // 'abc', while no such entry (or no cookie at all) gives an empty id.
        Iterator iterator = StringUtils2.split(StringHelpersKt.orEmpty(CookieManager.getInstance()
                .getCookie("https://srm.gasutility.example/SmartBotmobile/bot.html")), new String[]{";"}, false, 0, 6)
                .iterator();
        String conversationId;
        while (true) {
            if (!iterator.hasNext()) {
                conversationId = "";
                break;
            }
            String cookie = (String) iterator.next();
            if (StringUtils2.contains(cookie, "uniqueId", false, 2)) {
                conversationId = StringHelpersKt.orEmpty((String) ListUtils.last(StringUtils2.split(cookie, new String[]{"="}, false, 0, 6)));
                break;
            }
        }
        Intrinsics.checkNotNullParameter("Conversation Id: " + conversationId, "msg");
        // GlobalAccess.getInstance() must be non-null here, or checkNotNull throws and logout
        // stops before any request is sent.
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
        // The end-session GET is sent only when a conversation id was found, and it needs
        // loginViewModel to have been set by onCreate.
        if (StringHelpersKt.isNotEmpty(conversationId)) {
            LoginViewModel loginViewModel = this.loginViewModel;
            if (loginViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
                throw null;
            }
            Intrinsics.checkNotNullParameter(conversationId, "conversationId");
            UserSettingsClient userSettingsClient = loginViewModel.getUserSettingsClient();
            Objects.requireNonNull(userSettingsClient);
            BaseApi.sendGet(userSettingsClient, "https://srm.gasutility.example/SmartChatBotAgentService/api/1/ChatBot/EndUserSession", null, MapUtils.mapOf("UniqueId", conversationId), false, false, 0, null, false, 232, null);
        }
        SessionManager sessionManager = SessionManager.INSTANCE;
        // A stale session is cleared locally without the logout POST; with relaunch it opens
        // LoginActivity in a new, cleared task and calls finishAffinity.
        if (sessionManager.isSessionStale()) {
            sessionManager.logout();
            if (relaunch) {
                String targetModule = "";
                // 6 & 4 is 4, not 0, so targetModule stays the empty string and passes the
                // not-null check below.
                if ((6 & 4) == 0) {
                    targetModule = null;
                }
                Intrinsics.checkNotNullParameter(targetModule, "targetModule");
                Bundle bundle = LoginActivity.LoginIntentBuilder.createArguments(LoginActivity.Companion, false, false, targetModule, 1);
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finishAffinity();
            }
            return;
        }
        // restartApp runs before the logout POST is sent, and relaunch is also passed on to that request.
        if (relaunch) {
            restartApp();
        }
        // Reaching here with loginViewModel unset throws, after any restartApp call above has
        // already run.
        LoginViewModel loginViewModel2 = this.loginViewModel;
        if (loginViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
            throw null;
        }
        UserSettingsClient userSettingsClient2 = loginViewModel2.getUserSettingsClient();
        Objects.requireNonNull(userSettingsClient2);
        BaseApi.sendPostForm(userSettingsClient2, "https://srm.energyco.example/R1CISAPI/api/v1/logout", "IL-CX_034", null, null, null, false, relaunch, 0, null, false, 956, null);
    }

    // Hooks run from onCreate once the login view model is set; nothing by default.
    public void initViews() {
        // A subclass that overrides initViews without calling super skips the initViewModel hook.
        initViewModel();
    }

    public void initObservers() {
        // Hands off to setObservers in the same way; onCreate calls initObservers right after
        // initViews.
        setObservers();
    }

    // The same two hooks under the names other screens override: the view model first, then its
    // observers.
    public void initViewModel() {
    }

    public void setObservers() {
    }

    // Screens that set their click listeners or load their first data here override these; both
    // run from onCreate after the observers are set.
    public void initListeners() {
    }

    public void loadData() {
    }

    @Override
    public void showLoading() {
        // showLoading shows the shared progress dialog, and hideLoading closes it through
        // dismissDialog.
        showLoader();
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    public void restartApp() {
        // Delegates to AppUtils.restartApp with this activity; logout calls it for a live session
        // when relaunch is true.
        AppUtils.restartApp(this);
    }

    /**
     * Asks for logout confirmation using localized texts; the Yes button gets
     * ToolbarClickListener(this, 0), and the second button is given no listener.
     */
    public final void showLogoutDialog() {
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        ToolbarClickListener toolbarClickListener = new ToolbarClickListener(this, 0);
        ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.FACTORY, helper.getLocalizedResourceString(R.string.ML_SideMenu_Logout_Message), this,
                helper.getLocalizedResourceString(R.string.ML_Common_spn_Message), false,
                helper.getLocalizedResourceString(R.string.ML_EFFICIENCY_Yes), toolbarClickListener,
                helper.getLocalizedResourceString(R.string.ML_CustomerRegistration_rdb_Poolno), null, null, null, false, 0.0F,
                false, 0, false, 32648);
    }

    public final void showMaintenanceDialog(MaintenanceDialogFragment.OnDismissListener onDismissListener, CalendarEvent calendarEvent) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        MaintenanceDialogFragment maintenanceDialog = new MaintenanceDialogFragment();
        maintenanceDialog.setArguments(new Bundle());
        // The listener is set on the instance, not in the arguments bundle, so a fragment that the
        // system recreates starts without it.
        maintenanceDialog.dismissListener = onDismissListener;
        maintenanceDialog.show(supportFragmentManager, "MaintenanceDialogFragment");
    }

    /**
     * Follows the same pattern for the no-connection dialog: empty arguments, a retry listener set
     * on the instance, and a fixed tag.
     */
    public final void showNoConnectionDialog(NoConnectionDialogFragment.RetryListener retryCallback) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        NoConnectionDialogFragment noConnectionDialog = new NoConnectionDialogFragment();
        ResourceUtils.withEmptyArguments(noConnectionDialog);
        noConnectionDialog.retryListener = retryCallback;
        noConnectionDialog.show(supportFragmentManager, "NoConnectionDialogFragment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result first goes to the fragment that launched the request, found by screen name; a
        // null callingFragment or no matching fragment skips this step.
        if (this.callingFragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            BaseFragment baseFragmentFindCallingFragment = findCallingFragment(supportFragmentManager);
            if (baseFragmentFindCallingFragment != null) {
                baseFragmentFindCallingFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Request code 1 returning RESULT_OK reports success to permissionCallback; every other
        // combination leaves it uncalled.
        if (resultCode == RESULT_OK && requestCode == 1) {
            SettingsChecker.SettingsCheckCallback settingsCheckCallback = this.permissionCallback;
            if (settingsCheckCallback != null) {
                settingsCheckCallback.onResult(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        boolean zIsBackEnabled;
        // A fragment in fragmentContainer that implements BackPressHandler consumes the back press
        // by returning true from handleBackPressed.
        Fragment fragmentFindFragmentById = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragmentFindFragmentById instanceof BackPressHandler) {
            zIsBackEnabled = !((BackPressHandler) fragmentFindFragmentById).handleBackPressed();
        } else {
            zIsBackEnabled = true;
        }
        if (zIsBackEnabled) {
            // LoginActivity, and any screen that is not the task root, use the default back
            // behaviour; the task's root screen instead reopens LoginActivity in a cleared task.
            if (Intrinsics.areEqual(getClass().getSimpleName(), "LoginActivity") || !isTaskRoot()) {
                super.onBackPressed();
                return;
            }
            String targetModule = null;
            // 6 & 4 is 4, which is non-zero, so targetModule becomes the empty string before the
            // not-null check.
            if ((6 & 4) != 0) {
                targetModule = "";
            }
            Intrinsics.checkNotNullParameter(targetModule, "targetModule");
            Bundle bundle = LoginActivity.LoginIntentBuilder.createArguments(LoginActivity.Companion, false, false, targetModule, 1);
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishAffinity();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ViewModelProvider scopes the LoginViewModel to this activity, so it survives
        // configuration changes and is the instance the observers below watch.
        LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        this.loginViewModel = loginViewModel;
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
            throw null;
        }
        // These LiveData observers are bound to this activity's lifecycle and are removed when it
        // is destroyed.
        loginViewModel.loginState.observe(this, new LiveDataDispatcher(this, 0));
        BaseViewModel baseViewModel = this.loginViewModel;
        if (baseViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
            throw null;
        }
        baseViewModel.pushNotificationResult.observe(this, new PushResultObserver(this));
        // The subclass hooks run in this order after the view model and its observers exist, so
        // overrides can use loginViewModel.
        initViews();
        initObservers();
        initListeners();
        loadData();
        EventBus.register(0, this, this.eventListener);
        // Snapshot that onResume compares against for the push-token sync.
        this.isTablet = new ConnectivityChecker(this).isEnabled();
        // The splash screen neither listens for config updates nor checks the version; onDestroy
        // repeats this instanceof test so that adding and removing the listener stay paired.
        if (!(this instanceof SplashActivity)) {
            getRemoteConfig().addListener((RemoteConfigSource.KeysUpdateListener) this.remoteConfigListener.getValue());
            checkMinAppVersion(UpdateCheckCallback.INSTANCE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the id 0 registration made in onCreate.
        EventBus.unregister(0, this.eventListener);
        if (!(this instanceof SplashActivity)) {
            getRemoteConfig().removeListener((RemoteConfigSource.KeysUpdateListener) this.remoteConfigListener.getValue());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before unregistering, so RemoteConfigListener defers version checks while the
        // screen is paused.
        this.resumed = false;
        EventBus.unregister(3, this.lifecycleListener);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Looked up after onCreate so the content view is in place; FloatingActionButton extends
        // ImageButton, and layouts without fabChat get no click handler.
        ImageButton button = (FloatingActionButton) findViewById(R.id.fabChat);
        if (button != null) {
            button.setOnClickListener(new ClickHandler(this, 1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        // When the static GlobalAccess instance is null, it is rebuilt from this activity's
        // Application (null if that is not a GlobalAccess), and the app context is set again.
        if (GlobalAccess.getInstance() == null) {
            Application application = getApplication();
            GlobalAccess.instance = application instanceof GlobalAccess ? (GlobalAccess) application : null;
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
            GlobalAccess.Companion.setAppContext(applicationContext);
            GlobalAccess globalAccess = GlobalAccess.getInstance();
            if (globalAccess != null) {
                globalAccess.sessionExpired = SessionManager.INSTANCE.hasXsrfToken();
            }
        }
        // A subclass that returns a ToolbarData has it applied on each resume; the default null
        // applies only the status bar style.
        if (getToolbarConfig() != null) {
            ToolbarData toolbarConfig = getToolbarConfig();
            Intrinsics.checkNotNull(toolbarConfig);
            ToolbarHelper.applyToolbar(this, toolbarConfig);
        } else {
            ThemeHelper.INSTANCE.applyStatusBarStyle(this, -1);
        }
        // Registered here and removed again in onPause.
        EventBus.register(3, this, this.lifecycleListener);
        Intrinsics.checkNotNullParameter("(" + getClass().getSimpleName() + ".kt:0)", "msg");
        // Requires GlobalAccess.getInstance() to be non-null after the repair above, or
        // checkNotNull throws.
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
        SessionManager sessionManager = SessionManager.INSTANCE;
        // With an XSRF token, the resume is reported to GlobalAccess.onActivityResumed; without
        // one, the session timer is reset with false.
        if (sessionManager.hasXsrfToken()) {
            GlobalAccess globalAccess2 = GlobalAccess.getInstance();
            if (globalAccess2 != null) {
                globalAccess2.onActivityResumed(this);
            }
        } else {
            GlobalAccess globalAccess3 = GlobalAccess.getInstance();
            if (globalAccess3 != null) {
                globalAccess3.resetSessionTimer(this, false);
            }
        }
        // The push-token sync runs only when a token is present and
        // ConnectivityChecker.isEnabled() differs from the value stored in isTablet at onCreate.
        if (sessionManager.hasXsrfToken() && this.isTablet != new ConnectivityChecker(this).isEnabled()) {
            ArrayList listOrEmpty = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            // Chooses the account: keep the current selection, else take the first starred
            // account, else the first in the list. For example, with no selection and accounts [A,
            // B starred], B is chosen; with none starred, A is chosen.
            if (AccountSession.selectedAccount == null) {
                Iterator it = listOrEmpty.iterator();
                Object starredAccount;
                while (true) {
                    if (!it.hasNext()) {
                        starredAccount = null;
                        break;
                    }
                    Object next = it.next();
                    if (((LinkedAccount) next).starred) {
                        starredAccount = next;
                        break;
                    }
                }
                AccountSession.selectedAccount = (LinkedAccount) starredAccount;
            }
            if (AccountSession.selectedAccount == null) {
                AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull(listOrEmpty);
            }
            LinkedAccount selectedAccount = AccountSession.selectedAccount;
            if (selectedAccount != null) {
                String accountId = selectedAccount.customerAccountId;
                UserInfo loginData = SessionManager.loginData;
                String userId = StringHelpersKt.orEmpty(loginData != null ? loginData.userId : null);
                String customerNumber = selectedAccount.customerNumber;
                NotificationsViewModel notificationsViewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
                // When enabled, the stored push token is registered for the account, user id and
                // customer number; when disabled, it is deleted. KEY_PUSH_TOKEN is read with an
                // empty-string default.
                if (new ConnectivityChecker(this).isEnabled()) {
                    notificationsViewModel.setPushToken((String) PreferenceStore.get("KEY_PUSH_TOKEN", "", null, 4), accountId, userId, customerNumber);
                } else {
                    notificationsViewModel.deletePushToken((String) PreferenceStore.get("KEY_PUSH_TOKEN", "", null, 4), accountId, userId, customerNumber);
                }
            }
        }
        // A check that RemoteConfigListener deferred while the screen was paused runs now;
        // checkMinAppVersion sets the flag back to true.
        if (!this.needsUpdateCheck) {
            checkMinAppVersion(DefaultCallback.INSTANCE);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // GlobalAccess.getInstance() must be non-null here, or checkNotNull throws; with a token,
        // each interaction is reported to onActivityResumed, as onResume does.
        Intrinsics.checkNotNull(GlobalAccess.getInstance());
        if (SessionManager.INSTANCE.hasXsrfToken()) {
            GlobalAccess globalAccess = GlobalAccess.getInstance();
            if (globalAccess != null) {
                globalAccess.onActivityResumed(this);
            }
        }
    }

    public final void checkMinAppVersion(final Function0<Unit> onVersionValid) {
        // Reset first, so a deferred check counts as handled as soon as it starts.
        this.needsUpdateCheck = true;
        final class MinVersionCheck extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                ((Boolean) obj).booleanValue();
                // The Boolean passed to the fetch callback is ignored; the three version keys are
                // read from whatever values remote config holds when the callback runs.
                String minAppVersion = BaseActivity.this.getRemoteConfig().getString("minAppVersion");
                boolean codeRequired = BaseActivity.this.getRemoteConfig().getBoolean("isMinAppVersionCodeRequired");
                long minAppVersionCode = BaseActivity.this.getRemoteConfig().getLong("minAppVersionCode");
                int updateRequired = 0;
                // With isMinAppVersionCodeRequired, only the numeric code counts: a
                // minAppVersionCode above 30163 requires an update, so 30164 does and 30163 does
                // not. Otherwise the version name is compared.
                if (codeRequired) {
                    if (30163L < minAppVersionCode) {
                        updateRequired = 1;
                    }
                } else if (StringHelpersKt.isNotEmpty(minAppVersion)) {
                    // Compare the remote minimum version with the installed version name part by part
                    Intrinsics.checkNotNullParameter(minAppVersion, "<this>");
                    // Strips everything except digits and dots, so 'v1.22' becomes '1.22'; a value
                    // left with no characters throws NumberFormatException from inside the
                    // callback.
                    Pattern pattern = Pattern.compile("[^\\d.]");
                    Intrinsics.checkNotNullExpressionValue(pattern, "compile(pattern)");
                    String remoteDigits = pattern.matcher(minAppVersion).replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(remoteDigits, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                    if (remoteDigits.length() == 0) {
                        throw new NumberFormatException("Version numbers must not be empty");
                    }
                    int comparison;
                    // An equal string gives 0 at once. Otherwise the parts are compared left to
                    // right and the first difference decides: '1.22' against '1.21' gives 22 - 21
                    // = 1, an update, while '1.2' gives 2 - 21 = -19, no update.
                    if (!Intrinsics.areEqual(remoteDigits, "1.21")) {
                        Iterable remoteParts = StringUtils2.split(remoteDigits, new String[]{"."}, false, 0, 6);
                        String localDigits = pattern.matcher("1.21").replaceAll("");
                        Intrinsics.checkNotNullExpressionValue(localDigits, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
                        List localParts = StringUtils2.split(localDigits, new String[]{"."}, false, 0, 6);
                        Iterator iterator = remoteParts.iterator();
                        int index = 0;
                        while (true) {
                            // Running out of remote parts with all of them equal gives -1, so '1'
                            // requires no update.
                            if (!iterator.hasNext()) {
                                comparison = -1;
                                break;
                            }
                            Object part = iterator.next();
                            int nextIndex = index + 1;
                            if (index < 0) {
                                PreferenceStore.throwIndexOverflow();
                                throw null;
                            }
                            String remotePart = (String) part;
                            comparison = 1;
                            String localPart;
                            try {
                                // A remote part with no local counterpart ends the loop with
                                // comparison still 1, so '1.21.1' requires an update.
                                localPart = (String) localParts.get(index);
                            } catch (Throwable e) {
                                break;
                            }
                            int remoteNumber;
                            int localNumber;
                            try {
                                remoteNumber = Integer.parseInt(remotePart);
                                localNumber = Integer.parseInt(localPart);
                            } catch (NumberFormatException e) {
                                // An empty part, as in '1..2', fails parseInt and is rethrown with
                                // this message.
                                throw new NumberFormatException("Version numbers must not contain characters besides 0-9 and .");
                            }
                            comparison = remoteNumber - localNumber;
                            if (comparison != 0) {
                                break;
                            }
                            index = nextIndex;
                        }
                    } else {
                        comparison = 0;
                    }
                    if (comparison > 0) {
                        updateRequired = 1;
                    }
                }
                Intrinsics.checkNotNullParameter(minAppVersion, "msg");
                Intrinsics.checkNotNull(GlobalAccess.getInstance());
                // When an update is required, any loader is closed and the outdated-app dialog is
                // shown; onVersionValid runs only when no update is needed.
                if (updateRequired != 0) {
                    BaseActivity.this.dismissDialog();
                    String body = BaseActivity.getOutdatedAppWarning(BaseActivity.this).getBody();
                    String title = BaseActivity.getOutdatedAppWarning(BaseActivity.this).getTitle();
                    String button = BaseActivity.getOutdatedAppWarning(BaseActivity.this).getButton();
                    BaseActivity baseActivity = BaseActivity.this;
                    // The dialog uses the app_update_alert layout; the primary button gets
                    // UpdateClickListener and 'Not Now' gets ToolbarClickListener(baseActivity,
                    // 1).
                    ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.FACTORY, body, baseActivity, title, false, button, new UpdateClickListener(baseActivity, 2), "Not Now", new ToolbarClickListener(baseActivity, 1), null, null,
                            false, 0.0F, false, R.layout.app_update_alert, false, 7944);
                } else {
                    onVersionValid.invoke();
                }
                return Unit.INSTANCE;
            }

            public MinVersionCheck() {
                super(1);
            }
        }
        // The version comparison itself runs only when fetch invokes this callback.
        getRemoteConfig().fetch(new MinVersionCheck());
    }

    /**
     * Searches depth-first through the fragments and their child managers for a BaseFragment whose
     * screen name equals callingFragment, which must be non-null or checkNotNull throws. Fragments
     * that are not BaseFragment are skipped along with their children, and the first match in list
     * order is returned.
     */
    public final BaseFragment findCallingFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                String screenName = baseFragment.getScreenName();
                String callingFragment = this.callingFragment;
                Intrinsics.checkNotNull(callingFragment);
                if (screenName.contentEquals(callingFragment)) {
                    return baseFragment;
                }
                Collection<Fragment> childFragments = baseFragment.getChildFragmentManager().getFragments();
                Intrinsics.checkNotNullExpressionValue(childFragments, "it.childFragmentManager.fragments");
                if (!childFragments.isEmpty()) {
                    FragmentManager childFragmentManager = baseFragment.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "it.childFragmentManager");
                    BaseFragment baseFragmentFindCallingFragment = findCallingFragment(childFragmentManager);
                    if (baseFragmentFindCallingFragment != null) {
                        return baseFragmentFindCallingFragment;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void setContentView(int i) {
        try {
            // The layout is inflated with no parent and passed to setContentView(View); an
            // exception during inflation is swallowed and no content view is set.
            View view = LayoutInflater.from(this).inflate(i, null);
            LayoutInflater.from(this).inflate(R.layout.base_activity_with_chat, null);
            setContentView(view);
        } catch (Exception unused) {
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        // The CALLING_FRAGMENT extra, or null when it is absent or the intent is null, is saved
        // before the launch so onActivityResult can route the result back.
        String stringExtra = null;
        if (intent != null) {
            stringExtra = intent.getStringExtra("CALLING_FRAGMENT");
        }
        this.callingFragment = stringExtra;
        super.startActivityForResult(intent, i);
    }

    /**
     * Builds a toolbar with a back arrow on the right, wired to BackClickListener and labelled
     * with go_back, and uses centerText as both the center text and the toolbar description.
     */
    public final ToolbarData createToolbar(String centerText) {
        Intrinsics.checkNotNullParameter(centerText, "centerText");
        ToolbarData toolbarData = new ToolbarData();
        ToolbarData.setRightIcon(toolbarData,
                ResourceUtils.getGlobalString(R.string.scm_arrow_left,
                "GlobalAccess.getGlobalAp\u2026(R.string.scm_arrow_left)"), new BackClickListener(this, 2), 1,
                StringResources.getString(R.string.go_back, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                0, 16);
        ToolbarData.setCenterText(toolbarData, centerText, 0, 2);
        ToolbarData.setToolBarDescription(toolbarData, centerText, 0, 2);
        return toolbarData;
    }

    public final String getLocalizedString(int i) {
        // Reads the resource through the global app context rather than this activity, then passes
        // it through translate.
        String string = GlobalAccess.getAppContext().getString(i);
        Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        return translate(string);
    }

    public final String translate(String text) {
        // The language code comes from preferences and defaults to EN.
        String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
        // With an empty cache, a LanguageLoadTask runs on a one-off single-thread executor and
        // future.get blocks the calling thread until it finishes; interruption or task failure is
        // logged and the lookup goes ahead.
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(languageLoadTask);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        // Looks up the source text; a missing or empty translation returns the text unchanged, so
        // 'Logout' with no entry stays 'Logout'.
        String translated = LanguageCache.translations.get(text);
        if (!StringHelpersKt.isNullOrEmpty(translated)) {
            Intrinsics.checkNotNull(translated);
            text = translated;
        }
        return text;
    }

    /**
     * The translated label for a string resource, as BaseFragment.getLabel gives it.
     */
    public final String getLabel(int resId) {
        return getLocalizedString(resId);
    }

    public final String translateLabel(String text) {
        return translate(text);
    }

    /**
     * Marks whether a logged-in session is running; a session timeout sets it to false.
     */
    public final void setSessionActive(boolean active) {
        // Has no effect when GlobalAccess has no instance.
        GlobalAccess globalAccess = GlobalAccess.getInstance();
        if (globalAccess != null) {
            globalAccess.isLoggedIn = active;
        }
    }

    public void showLoader() {
        // Shows the shared progress dialog; dismissDialog closes it.
        ProgressDialogHelper.show(this);
    }

    public void hideLoader() {
        // Behaves the same as hideLoading: both end in dismissDialog.
        dismissDialog();
    }

    // The view-cache hook that screens override; the base keeps no cache.
    public void _$_clearFindViewByIdCache() {
    }

    /**
     * remoteConfig must be set before use; onCreate and onDestroy on non-splash screens, the
     * version check and the outdated-warning loader all come through here and throw if it is
     * unset.
     */
    public final RemoteConfigSource getRemoteConfig() {
        RemoteConfigSource remoteConfigSource = this.remoteConfig;
        if (remoteConfigSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
            throw null;
        }
        return remoteConfigSource;
    }

    public void dismissDialog() {
        // Dismisses the shared dialog only if it exists and is showing, ignores any exception, and
        // always clears the static reference in finally.
        try {
            Dialog dialog = ProgressDialogHelper.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception unused) {
        } finally {
            ProgressDialogHelper.dialog = null;
        }
    }

    /**
     * Subclasses return a ToolbarData, for example one from createToolbar, for onResume to apply;
     * null applies only the status bar style.
     */
    public ToolbarData getToolbarConfig() {
        return null;
    }
}
