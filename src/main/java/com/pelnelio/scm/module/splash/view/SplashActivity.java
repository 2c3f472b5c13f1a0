/*
 * Runs the splash screen: it clears any session, shows the app version, checks whether the device
 * is rooted, and then either shows a blocking dialog or starts a chain of server requests.
 * Requests go through requestApiData, which shows a progress dialog and posts through the view
 * model's request manager. Observers registered in setObservers watch the view model's LiveData,
 * and loadNextData works through a fixed order of data sets before opening login. Every request
 * and observer reads splashViewModel, so initViewModel must run before setObservers or
 * requestApiData, or they throw a NullPointerException.
 */
package com.pelnelio.scm.module.splash.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.login.view.LoginActivity;

import app.parse.RequestManager;

import app.account2.TextPair;
import app.account2.AppSettings;

import app.splash.observers.SplashErrorObserver;
import app.splash.observers.SplashMaintenanceObserver;
import app.splash.observers.SplashResultObserver;
import app.splash.observers.SplashTokenObserver;

import app.maintenance.MaintenanceViewModel;
import viewmodel.BaseViewModel;

import app.query.UtilityDataQuery;

import app.stopservice.ClickDispatcher;

import account.session.DateUtils2;
import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.SessionManager;

import app.api2.BaseApi;

import app.text.StringUtils;

import app.ui.BaseActivity;

import security.RootDetector;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import tasks.MobileValidationTask;

import prefs.PreferenceStore;

import logging.ErrorLogger;

import progress.ProgressDialogHelper;

public final class SplashActivity extends BaseActivity {
    /**
     * Set to 0 in the static block. It is used as the observer index and as the flags argument to
     * getPackageInfo.
     */
    public static final int DEFAULT_INDEX;
    /**
     * Cache of views looked up by resource id, filled lazily in onCreate. Only non-null lookups
     * are stored.
     */
    public Map<Integer, View> views;
    public MaintenanceViewModel splashViewModel;
    public TextPair appState;

    public SplashActivity() {
        this.views = new LinkedHashMap();
        this.appState = new TextPair();
    }

    @Override
    public void setObservers() {
        // Registers observers with this activity as lifecycle owner, so delivery follows the
        // activity's lifecycle. Each of the four observer classes is reused with the indices 0, 1
        // and 2 (the result and maintenance observers only with 0 and 1), so one class serves
        // several LiveData fields.
        MaintenanceViewModel mMaintenanceViewModel = this.splashViewModel;
        mMaintenanceViewModel.tokenLiveData.observe(this, new SplashTokenObserver(this, SplashActivity.DEFAULT_INDEX));
        MaintenanceViewModel mMaintenanceViewModel2 = this.splashViewModel;
        mMaintenanceViewModel2.masterUrls.observe(this, new SplashErrorObserver(this, SplashActivity.DEFAULT_INDEX));
        MaintenanceViewModel mMaintenanceViewModel3 = this.splashViewModel;
        mMaintenanceViewModel3.allUrls.observe(this, new SplashResultObserver(this, SplashActivity.DEFAULT_INDEX));
        MaintenanceViewModel mMaintenanceViewModel4 = this.splashViewModel;
        mMaintenanceViewModel4.multilingualTags.observe(this, new SplashMaintenanceObserver(this, SplashActivity.DEFAULT_INDEX));
        MaintenanceViewModel mMaintenanceViewModel5 = this.splashViewModel;
        mMaintenanceViewModel5.apiErrorMessages.observe(this, new SplashTokenObserver(this, 1));
        MaintenanceViewModel mMaintenanceViewModel6 = this.splashViewModel;
        mMaintenanceViewModel6.maintenanceState.observe(this, new SplashErrorObserver(this, 1));
        MaintenanceViewModel mMaintenanceViewModel7 = this.splashViewModel;
        mMaintenanceViewModel7.hideShowTags.observe(this, new SplashResultObserver(this, 1));
        MaintenanceViewModel mMaintenanceViewModel8 = this.splashViewModel;
        mMaintenanceViewModel8.bannerMessageVisible.observe(this, new SplashMaintenanceObserver(this, 1));
        MaintenanceViewModel m5 = this.splashViewModel;
        m5.mobileValidation.observe(this, new SplashTokenObserver(this, 2));
        // resultData is declared on BaseViewModel, so it is reached through the base type.
        BaseViewModel baseViewModel = this.splashViewModel;
        baseViewModel.resultData.observe(this, new SplashErrorObserver(this, 2));
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider keyed on this activity returns the same MaintenanceViewModel instance
        // across configuration changes.
        this.splashViewModel = new ViewModelProvider(this).get(MaintenanceViewModel.class);
    }

    @Override
    public void dismissDialog() {
        // Any exception from isShowing or dismiss is swallowed. The finally block still clears the
        // shared static reference, so it is null after every call.
        try {
            Dialog dialog = ProgressDialogHelper.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        catch (Exception exception) {
        }
        finally {
            ProgressDialogHelper.dialog = null;
        }
    }

    @Override
    public void restartApp() {
        // Here restarting only shows the progress dialog; no request is issued.
        ProgressDialogHelper.show(this);
    }

    public final void navigateToLogin() {
        // The progress dialog is dismissed before leaving, so it does not outlive this activity.
        dismissDialog();
        Bundle bundle = LoginActivity.LoginIntentBuilder.createArguments(LoginActivity.Companion, false, true, "", 1);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(268468224);
        startActivity(intent);
        // finishAffinity closes this activity and those below it in the task, so Back from login
        // does not return to the splash screen.
        finishAffinity();
    }

    // The names the splash observers use for the two steps below.
    public final void checkRoutingStatus() {
        loadNextData();
    }

    // Login opens once the master data status is known and no data set needs an update; the
    // status is requested first (pre-login token, then master data status).
    public final void openLoginScreen() {
        // A null value means the master data status has not arrived yet. On a first call the
        // request chain starts with USERLOGIN_GETID; on a later call, once masterUrls holds a
        // value, the data-set checks run.
        if (this.splashViewModel.masterUrls.getValue() == null) {
            requestApiData("USERLOGIN_GETID");
        } else {
            loadNextData();
        }
    }

    // Requests the first data set that still needs updating, otherwise continues to login
    public final void loadNextData() {
        // Only one request is issued per call, chosen by the fixed order "3", "1", "4", "6", "8".
        // For example, if only "4" and "8" need updating, this call requests GET_HIDE_SHOW_TAG.
        // GET_BANNER_MESSAGE and GET_MASTER_URL_TAG are never chosen here.
        dismissDialog();
        if (this.splashViewModel.isUpdateRequired("3")) {
            requestApiData("GET_ALL_URL_TAG");
        } else if (this.splashViewModel.isUpdateRequired("1")) {
            requestApiData("GET_MAINTENANCE_TAG");
        } else if (this.splashViewModel.isUpdateRequired("4")) {
            requestApiData("GET_HIDE_SHOW_TAG");
        } else if (this.splashViewModel.isUpdateRequired("6")) {
            requestApiData("MOBILE_VALIDATION_TAG");
        } else if (this.splashViewModel.isUpdateRequired("8")) {
            requestApiData("GET_MULTILINGUAL_TAG");
        } else {
            navigateToLogin();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.pelnelio.nisource.R.layout.activity_act_splash);
        SessionManager mSessionManager = SessionManager.INSTANCE;
        // The session is logged out every time the splash is created, so login always starts
        // without a prior session.
        mSessionManager.logout();
        Map<Integer, View> views = this.views;

        View tvSplashVersion;
        // Checks the cache first, then falls back to findViewById; this needs setContentView to
        // have run already.
        if ((tvSplashVersion = views.get(com.pelnelio.nisource.R.id.tvSplashVersion)) == null) {
            View view = this.findViewById(com.pelnelio.nisource.R.id.tvSplashVersion);
            if (view != null) {
                views.put(com.pelnelio.nisource.R.id.tvSplashVersion, view);
                tvSplashVersion = view;
            } else {
                tvSplashVersion = null;
            }
        }

        // If the layout lacks the view, the version text is simply not set.
        SCMTextView tvSplashVersion2 = (SCMTextView) tvSplashVersion;
        if (tvSplashVersion2 != null) tvSplashVersion2.setText((CharSequence) this.getApplicationVersion());

        try {
            // If RootDetector throws, the exception is only printed and no request is made, so the
            // chain does not start. On a rooted device only the dialog is shown and no request is
            // made either.
            RootDetector mRootDetector = new RootDetector(this);
            if (mRootDetector.isRooted()) {
                AppHelpers.Helper mHelper = AppHelpers.INSTANCE;
                // The message text depends on the brand and contains <br/> line-break markup.
                String message = mHelper.isMainBrand()
                        ? "We\u2019re sorry. Due to security concerns, the Lakeside mobile app can't be opened on a rooted device.<br/><br/>If your device is not rooted, your device may still have:<br/>\u2022 a risky application installed<br/>\u2022 advanced permissions<br/>\u2022 an inaccessible native app library."
                        : "We\u2019re sorry. Due to security concerns, the Ridgeview Energy mobile app can't be opened on a rooted device.<br/><br/>If your device is not rooted, your device may still have:<br/>\u2022 a risky application installed<br/>\u2022 advanced permissions<br/>\u2022 an inaccessible native app library.";
                ScmAlertDialog.Companion.showDialog(ScmAlertDialog.companion, message, this, mHelper.getLocalizedResourceString(com.pelnelio.nisource.R.string.ML_UnableToOpenApp), false, null, new ClickDispatcher(this, 9), null, null, null, null, false, 0.0f, false, 0, false, 32728);
            }
            else this.requestApiData("GET_API_ERROR_MESSAGES");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        double darkness;
        boolean isDark;
        int iColor;
        TypedValue outValue = new TypedValue();

        // Passing true for resolveRefs follows attribute references down to the final value.
        this.getTheme().resolveAttribute(com.pelnelio.nisource.R.attr.uiBackgroundColor, outValue, true);
        int type = outValue.type;

        // Only color attribute types carry a usable color value
        if (!(type >= 28 && type <= 31)) iColor = Color.WHITE;
        else iColor = outValue.data;

        Window window = this.getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(0x04000000);
        window.setStatusBarColor(iColor);

        // Weighted luminance from 0 to 255. The background counts as dark when 1 - luminance/255
        // is at least 0.8, that is, when luminance is at most 51. White gives 255, then 0, so it
        // is not dark; black gives 0, then 1, so it is dark.
        darkness = (0.299 * Color.red(iColor)) + (0.587 * Color.green(iColor)) + (0.114 * Color.blue(iColor));
        isDark = (1 - darkness / 255) >= 0.8;

        // Dark status bar icons on light backgrounds
        if (!isDark) window.getDecorView().setSystemUiVisibility(8192);
        else window.getDecorView().setSystemUiVisibility(0);

    }

    private final String getApplicationVersion() {
        String myVersionName;

        try {
            PackageInfo packageInfo;

            // Flags 0 requests the basic package info, which is enough for versionName.
            packageInfo = GlobalAccess.getAppContext().getPackageManager().getPackageInfo(GlobalAccess.getAppContext().getPackageName(), DEFAULT_INDEX);
            myVersionName = GlobalAccess.getAppContext().getResources().getString(com.pelnelio.nisource.R.string.version);

            // The result is the resource label, a space, then versionName. If any step throws, the
            // fixed fallback string is returned instead.
            myVersionName = myVersionName + " " + packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            myVersionName = "Version 1.0.1";
        }

        return myVersionName;
    }

    public final void requestApiData(String tag) {
        // The progress dialog is shown before the switch, for every tag. Each matched case reaches
        // its service through splashViewModel.getMaintenanceService().
        ProgressDialogHelper.show(this);
        switch (tag) {
            case "GET_MAINTENANCE_TAG": {
                MaintenanceViewModel mSplashViewModel = this.splashViewModel;
                RequestManager maintenanceService = mSplashViewModel.getMaintenanceService();
                UtilityDataQuery query = new UtilityDataQuery(0);
                // The query runs on a one-shot single-thread executor. shutdown lets the submitted
                // task finish and then releases the thread. future.get blocks the calling thread
                // until the result is ready.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(query);
                executor.shutdown();
                Object obj = null;
                try {
                    obj = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logError(e);
                }
                // If the query was interrupted or failed, obj stays null, and the device offset
                // below is used.
                AppSettings utilityData = (AppSettings) obj;
                String timeOffset;
                if (utilityData == null || (timeOffset = utilityData.getTimeOffset()) == null) {
                    // Fall back to the device's GMT offset in minutes, e.g. "+330"
                    DateUtils2 dateUtils = DateUtils2.INSTANCE;
                    Date time = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
                    String localTime = new SimpleDateFormat("Z", Locale.getDefault()).format(time);
                    // Format "Z" gives, for example, "+0530": the sign is "+", hours "05" and
                    // minutes "30", so 5*60+30 = 330 and the result is "+330". Similarly, "-0800"
                    // becomes "-480". The pattern follows the formatter's default time zone, not
                    // the GMT calendar.
                    String sign = localTime.substring(0, 1);
                    String hours = localTime.substring(1, 3);
                    String minutes = localTime.substring(3, 5);
                    int hourMinutes = Integer.parseInt(hours) * 60;
                    timeOffset = StringUtils.concat(sign, Integer.parseInt(minutes) + hourMinutes);
                }
                maintenanceService.getTimeOffSet(tag, timeOffset);
                break;
            }
            case "GET_API_ERROR_MESSAGES": {
                MaintenanceViewModel mSplashViewModel2 = this.splashViewModel;
                RequestManager maintenanceService = mSplashViewModel2.getMaintenanceService();
                BaseApi.postToUrl(maintenanceService, "https://srm.lakeside.example/R1CommonAPI/api/V1/GetServiceErrorMessage",
                        "GET_API_ERROR_MESSAGES", null, false, false, 0, null, false, 124, null);
                break;
            }
            case "MOBILE_VALIDATION_TAG": {
                MaintenanceViewModel mSplashViewModel9 = this.splashViewModel;
                RequestManager maintenanceService = mSplashViewModel9.getMaintenanceService();
                // Yields the last-updated date string. If the task is interrupted or fails, an
                // empty string is sent instead.
                MobileValidationTask task = new MobileValidationTask("6", 1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(task);
                executor.shutdown();
                Object obj5;
                try {
                    obj5 = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                    obj5 = "";
                } catch (ExecutionException e) {
                    ErrorLogger.logError(e);
                    obj5 = "";
                }
                String lastUpdateDate = (String) obj5;
                HashMap map = new HashMap<>();
                map.put("LastUpdatedDate", lastUpdateDate);
                // The language code is read from preferences and defaults to "EN".
                map.put("LanguageCode", (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4));
                BaseApi.post(maintenanceService, "Account/GetSetValidationMob", "MOBILE_VALIDATION_TAG", map, null, null, false, false,
                        0, null, false, 1016, null);
                break;
            }
            case "USERLOGIN_GETID": {
                MaintenanceViewModel mSplashViewModel3 = this.splashViewModel;
                RequestManager maintenanceService = mSplashViewModel3.getMaintenanceService();
                BaseApi.post(maintenanceService, "UserLogin/GetId", "USERLOGIN_GETID", null, null, null, false, false, 0, null, false,
                        508, null);
                break;
            }
            case "GET_ALL_URL_TAG": {
                MaintenanceViewModel mSplashViewModel4 = this.splashViewModel;
                RequestManager maintenanceService = mSplashViewModel4.getMaintenanceService();
                new HashMap<>();
                BaseApi.post(maintenanceService, "UserLogin/GetAllUrlInfo", "GET_ALL_URL_TAG", null, null, null, false, false, 0, null,
                        false, 1020, null);
                break;
            }
            case "GET_MULTILINGUAL_TAG": {
                MaintenanceViewModel mSplashViewModel5 = this.splashViewModel;
                RequestManager maintenanceService = mSplashViewModel5.getMaintenanceService();
                BaseApi.post(maintenanceService, "Multilingual/LoadApplicationLabels", "GET_MULTILINGUAL_TAG", null, null, null, false,
                        false, 0, null, false, 1020, null);
                break;
            }
            case "GET_HIDE_SHOW_TAG": {
                MaintenanceViewModel mSplashViewModel7 = this.splashViewModel;
                RequestManager maintenanceService = mSplashViewModel7.getMaintenanceService();
                HashMap map = new HashMap<>();
                map.put("UtilityId", 2);
                BaseApi.postToUrl(maintenanceService, "https://srm.lakeside.example/r1adminapi/api/V1/GetOutageDetail", "GET_HIDE_SHOW_TAG", map,
                        false, false, 0, null, false, 248, null);
                break;
            }
            case "GET_BANNER_MESSAGE": {
                MaintenanceViewModel mSplashViewModel8 = this.splashViewModel;
                RequestManager maintenanceService = mSplashViewModel8.getMaintenanceService();
                HashMap map = new HashMap<>();
                map.put("UtilityId", Objects.equals("lakeside", "lakeside") ? "2" : "1");
                BaseApi.postToUrl(maintenanceService, "https://srm.lakeside.example/r1adminapi/api/V1/GetBannerMessages", "GET_BANNER_MESSAGE",
                        map, false, false, 0, null, false, 120, null);
                break;
            }
            case "GET_MASTER_URL_TAG": {
                MaintenanceViewModel mSplashViewModel6 = this.splashViewModel;
                RequestManager maintenanceService = mSplashViewModel6.getMaintenanceService();
                BaseApi.post(maintenanceService, "UserLogin/GetMasterDataStatus", "GET_MASTER_URL_TAG", null, null, null, false, false,
                        0, null, false, 1020, null);
                break;
            }
            default:
                break;
        }

    }

    static {
        // DEFAULT_INDEX is assigned once, when the class is loaded.
        DEFAULT_INDEX = 0;
    }
}
