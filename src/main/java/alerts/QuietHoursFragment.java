/*
 * Shows and edits a quiet-hours window for notifications: a start time, a stop time and an on/off
 * switch. onCreate reads the stored preferences from the fragment arguments. onViewCreated builds
 * the two time fields, fills them with the stored window or a 10 PM to 8 AM default, and wires the
 * buttons. savePreferences copies the stored preferences, overwrites them with the current
 * account, user, time and field values, and posts them as a form. fetchAccountSettings requests
 * the account settings when no time zones are cached. Both methods first fill the shared
 * AccountSession.currentAccount if it is empty, using the default account or else the first one
 * returned by QueryTask.serviceTask.
 */
package alerts;

import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.account2.AccountInfo;
import app.api2.BaseApi;
import app.dashboard.ClickDispatcher;
import app.demandresponse.LiveDataObserver;
import app.form.InputFieldController;
import org.json.JSONArray;
import org.json.JSONObject;
import logging.ErrorLogger;
import app.notifications.model.AccountNotificationType;
import app.notifications.model.ContactMethodPreference;
import app.notifications.model.ModuleFeatureFlags;
import app.notifications.model.NotificationPreferences;
import app.notifications.model.QuietHours;
import app.notifications.model.TimeZoneInfo;
import notifications.NotificationsViewModel;
import app.observers.ObserverDispatcher;
import app.demandresponse.LiveDataObserver;
import prefs.PreferenceStore;
import app.profile.ScreenClickListener;
import app.query.QueryTask;
import app.api.ScmApiClient;
import app.success.ResourceUtils;
import account.session.ModuleMenu;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import session.AccountSession;
import app.support.DispatchingClickListener;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import userprofile.UserInfo;
import refs.Callback;
import form.validation.FieldValidation;
import form.validation.FormValidator;
import validation.FieldValidator;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class QuietHoursFragment extends BaseFragment {
    public static final int DEFAULT_POSITION = 0;

    public InputFieldController startTimeField;
    public InputFieldController stopTimeField;
    /**
     * Hold the start and stop times of the window. They are filled either by parsing the stored
     * "h:mm aa" strings or by resetDefaultTimes. Whatever value the date part has stays untouched
     * by resetDefaultTimes, which sets only the hour and minute.
     */
    public Calendar startCalendar = Calendar.getInstance();
    public Calendar stopCalendar = Calendar.getInstance();
    /**
     * Both fields come from the fragment arguments in onCreate and are null when no arguments or
     * no parcelable were supplied. Every later use checks for null before reading them.
     */
    public NotificationPreferences preferenceData;
    public QuietHours quietHours;
    public NotificationsViewModel viewModel;
    /**
     * Maps view ids to views already found by findCachedView. It is cleared when the view is
     * destroyed, so views from an old layout are never handed back.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ToolbarData createHeader() {
        // The title text is looked up under the "PREF_QUIET_HOURS" key. The remaining arguments
        // are passed to the shared header builder unchanged.
        ToolbarData toolbarData = BaseFragment.buildHeaderWithBack(
            this,
            ModuleMenu.INSTANCE.getTitle("PREF_QUIET_HOURS"),
            null,
            null,
            false,
            14,
            null
        );
        ToolbarData.setMargin(toolbarData, 0.0f, 1);
        return toolbarData;
    }

    @Override
    public void initViewModel() {
        // The provider is keyed to this fragment, so the view model lasts as long as the fragment
        // does and is not shared with the activity.
        viewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
    }

    @Override
    public void setObservers() {
        // Reads viewModel directly, so initViewModel must already have run. If it has not, the
        // first observe call fails with a NullPointerException. Each LiveData is observed with the
        // fragment as its lifecycle owner.
        NotificationsViewModel notificationsViewModel = viewModel;
        notificationsViewModel.timezones.observe(this, new ObserverDispatcher(this, 24));
        NotificationsViewModel notificationsViewModel3 = viewModel;
        notificationsViewModel3.updateResult.observe(this, new app.demandresponse.ObserverDispatcher(this, 19));
        NotificationsViewModel notificationsViewModel4 = viewModel;
        notificationsViewModel4.resultData.observe(this, new LiveDataObserver(this, 10));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NotificationPreferences notificationPreferences;
        super.onCreate(savedInstanceState);
        // Without arguments, or without a parcelable under this key, both preferenceData and
        // quietHours stay null. The screen then opens with the switch off and the default times.
        Bundle arguments = getArguments();
        if (arguments != null) {
            notificationPreferences = (NotificationPreferences) arguments.getParcelable("com.pelnelio.scm.PREFERENCE_DATA");
        } else {
            notificationPreferences = null;
        }
        this.preferenceData = notificationPreferences;
        this.quietHours = notificationPreferences != null ? notificationPreferences.quietHours : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quiet_hours, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views here means a recreated layout is searched again instead of
        // returning views from the destroyed one.
        this.viewCache.clear();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        // getActivity must not be null here: requireNonNull throws if the fragment is detached.
        // The start field is the only one given a validator, the ChangedValueValidator with the
        // invalid-quiet-hours message. validateInputs relies on that validator being present.
        Object startValidator = new InputFieldController(activity, (ExSCMTextView) findCachedView(R.id.edTimeStart));
        InputFieldController.withEndIcon((InputFieldController) startValidator,
            ResourceUtils.getString(R.string.scm_arrow_down, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)"),
            null, 0, 0, 14);
        ((InputFieldController) startValidator).configureInputType(12, 1);
        ((InputFieldController) startValidator).setClickAction(new DispatchingClickListener(this, 7));
        ((InputFieldController) startValidator).setItemHint(getLocalizedString(R.string.ML_From));
        ((InputFieldController) startValidator).withValidations(
            new FieldValidator[]{new ChangedValueValidator(this, getLocalizedString(R.string.ML_InvalidQuietHours))}
        );
        this.startTimeField = (InputFieldController) startValidator;

        FragmentActivity activity2 = getActivity();
        Objects.requireNonNull(activity2);
        // The stop field is set up the same way as the start field, with the same input type, end
        // icon and click routing through a listener. It has no validator, so its value is never
        // checked before saving.
        InputFieldController stopValidator = new InputFieldController(activity2, (ExSCMTextView) findCachedView(R.id.edTimeStop));
        InputFieldController.withEndIcon(stopValidator,
            ResourceUtils.getString(R.string.scm_arrow_down, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)"),
            null, 0, 0, 14);
        stopValidator.configureInputType(12, 1);
        stopValidator.setClickAction(new ClickDispatcher(this, 12));
        stopValidator.setItemHint(getLocalizedString(R.string.ML_To));
        this.stopTimeField = stopValidator;

        // Runs only after both fields exist, because resetDefaultTimes writes into them. The
        // stored window below can then overwrite these defaults.
        resetDefaultTimes();

        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton != null) {
            sCMButton.setText(getLocalizedString(R.string.ML_Save));
        }
        SCMButton sCMButton2 = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton2 != null) {
            sCMButton2.setText(getLocalizedString(R.string.ML_Default));
        }

        // The switch starts from the stored isQuietHours flag. It starts unchecked when no
        // preferences were passed in.
        SCMCheckBox sCMCheckBox2 = (SCMCheckBox) findCachedView(R.id.swEnableQuietHour);
        if (sCMCheckBox2 != null) {
            NotificationPreferences notificationPreferences = this.preferenceData;
            sCMCheckBox2.setChecked(notificationPreferences != null ? notificationPreferences.isQuietHours : false);
        }

        QuietHours quietHours = this.quietHours;
        // The stored window is used only when both times are non-blank. If either one is blank,
        // the defaults written by resetDefaultTimes stay in the fields and the calendars.
        if (quietHours != null && StringHelpersKt.isNotBlank(quietHours.startTime) && StringHelpersKt.isNotBlank(quietHours.endTime)) {
            InputFieldController controller = this.startTimeField;
            if (controller != null) {
                String startTime = quietHours.startTime;
                Locale locale = Locale.getDefault();
                // The text is uppercased with the default locale, so a stored "10:00 pm" is shown
                // as "10:00 PM".
                String upperCase = startTime.toUpperCase(locale);
                controller.setText(upperCase);
            }
            InputFieldController controller2 = this.stopTimeField;
            if (controller2 != null) {
                String endTime = quietHours.endTime;
                Locale locale2 = Locale.getDefault();
                String upperCase2 = endTime.toUpperCase(locale2);
                controller2.setText(upperCase2);
            }
            // The pattern is the same one resetDefaultTimes formats with, so text written by the
            // app can be parsed back here. For example, "10:00 PM" parses to 22:00 on the epoch
            // day. setTimeInMillis then replaces the calendar's whole date and time with that
            // value.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm aa", Locale.getDefault());
            try {
                Calendar startCal = this.startCalendar;
                if (startCal != null) {
                    Date parse = simpleDateFormat.parse(quietHours.startTime);
                    if (parse == null) {
                        parse = new Date();
                    }
                    startCal.setTimeInMillis(parse.getTime());
                }
                Calendar stopCal = this.stopCalendar;
                if (stopCal != null) {
                    Date parse2 = simpleDateFormat.parse(quietHours.endTime);
                    if (parse2 == null) {
                        parse2 = new Date();
                    }
                    stopCal.setTimeInMillis(parse2.getTime());
                }
            } catch (Exception unused) {
                // A ParseException from either string resets both calendars and both fields to the
                // defaults. This happens even when the start time had already parsed correctly.
                resetDefaultTimes();
            }
        }

        // The Save and Default buttons are looked up again through the cache. Their click handling
        // goes to listener classes that receive this fragment.
        SCMButton sCMButton3 = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new ScreenClickListener(this, 2));
        }

        SCMButton sCMButton4 = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton4 != null) {
            sCMButton4.setOnClickListener(new FragmentClickListener(this, 0));
        }

        // Time zones are only requested when none are cached yet.
        ArrayList<TimeZoneInfo> timeZones = ModuleFeatureFlags.enabledModules;
        // Stays true when the cached list is null or empty. In either case the account settings
        // are fetched.
        boolean noTimeZones = true;
        if (timeZones != null && !timeZones.isEmpty()) {
            noTimeZones = false;
        }
        if (noTimeZones) {
            fetchAccountSettings();
        }
    }

    /**
     * Sets the start to 22:00 and the stop to 08:00, using Calendar field 11 (HOUR_OF_DAY) and
     * field 12 (MINUTE). It then writes both times into the fields as "h:mm aa" text, uppercased,
     * for example "10:00 PM" and "8:00 AM". The date part of each calendar is left as it was.
     */
    public final void resetDefaultTimes() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm aa", Locale.getDefault());
        Calendar calendar = this.startCalendar;
        if (calendar != null) {
            calendar.set(11, 22);
        }
        Calendar calendar2 = this.startCalendar;
        if (calendar2 != null) {
            calendar2.set(12, 0);
        }
        Calendar calendar3 = this.stopCalendar;
        if (calendar3 != null) {
            calendar3.set(11, 8);
        }
        Calendar calendar4 = this.stopCalendar;
        if (calendar4 != null) {
            calendar4.set(12, 0);
        }
        // Each field is updated only if it has been created. That is why onViewCreated calls this
        // method after building both controllers.
        InputFieldController controller = this.startTimeField;
        if (controller != null) {
            Calendar startCal = this.startCalendar;
            Object time = startCal != null ? startCal.getTime() : null;
            if (time == null) {
                time = "";
            }
            String format = simpleDateFormat.format(time);
            Locale locale = Locale.getDefault();
            String upperCase = format.toUpperCase(locale);
            controller.setText(upperCase);
        }
        InputFieldController controller2 = this.stopTimeField;
        if (controller2 != null) {
            Calendar stopCal = this.stopCalendar;
            Object time2 = stopCal != null ? stopCal.getTime() : null;
            if (time2 == null) {
                time2 = "";
            }
            String format2 = simpleDateFormat.format(time2);
            Locale locale2 = Locale.getDefault();
            String upperCase2 = format2.toUpperCase(locale2);
            controller2.setText(upperCase2);
        }
    }

    public final void fetchAccountSettings() {
        // The account is looked up only when no current account is shared yet. Once one is set,
        // later calls skip the lookup.
        if (AccountSession.currentAccount == null) {
            // Load the accounts and pick the default one, else the first.
            QueryTask task = QueryTask.serviceTask;
            // The empty list is the fallback result. If the task is interrupted or throws, result
            // stays empty, no account is chosen, and currentAccount stays null.
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            // The task runs on a new single-thread executor. shutdown lets the task finish but
            // accepts no more tasks, and get then waits for the result.
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList arrayList = (ArrayList) result;
            int size = arrayList.size();
            AccountInfo accountInfo = null;
            // Takes the first account flagged as default. For example, if only the third of three
            // accounts is flagged, that one is chosen.
            for (int i = 0; i < size; i++) {
                if (((AccountInfo) arrayList.get(i)).isDefaultAccount()) {
                    accountInfo = (AccountInfo) arrayList.get(i);
                    break;
                }
            }
            // With no default account, the first account in the list is used. An empty list leaves
            // accountInfo null.
            if (accountInfo == null && arrayList.size() > 0) {
                accountInfo = (AccountInfo) arrayList.get(0);
            }
            AccountSession.currentAccount = accountInfo;
        }

        // When no account could be found, nothing is sent and the screen keeps whatever time zones
        // it already has.
        AccountInfo accountInfo2 = AccountSession.currentAccount;
        if (accountInfo2 != null) {
            dismissKeyboard();
            NotificationsViewModel notificationsViewModel = this.viewModel;
            UserInfo userInfo = SessionManager.INSTANCE.getLoginData();
            String userId;
            // A missing login or a missing user id is sent as an empty UserId instead of failing.
            if (userInfo == null || (userId = userInfo.userId) == null) {
                userId = "";
            }
            String utilityAccountNumber = accountInfo2.getUtilityAccountNumber();
            String accountNumber = accountInfo2.getAccountNumber();
            ScmApiClient userProfile2 = notificationsViewModel.getUserProfile();
            Objects.requireNonNull(userProfile2);
            Map map = new HashMap();
            map.put("UserId", userId);
            // The language code is read from stored preferences and falls back to "EN". IsCSR is
            // always sent as true.
            map.put("LanguageCode", (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4));
            map.put("IsCSR", Boolean.TRUE);
            map.put("AccountNumber", accountNumber);
            map.put("UtilityAccountNumber", utilityAccountNumber);
            // The request is tagged "GET_TIMEZONES". triggerWorkflow sends any tag other than
            // "UPDATE_PREFERENCE" back to this method.
            BaseApi.sendPostForm(userProfile2, "Account/GetMyAccountSetting", "GET_TIMEZONES", map, null, null, false, false, 0, null, false, 1016, null);
        }
    }

    public final void showTimePicker(InputFieldController field, Calendar calendar) {
        // Opens a 12-hour time picker (is24HourView is false) that starts at the given calendar's
        // hour and minute. The chosen value is handed to QuietHoursTimeSetListener together with
        // the field, a fresh Calendar and this fragment.
        Calendar instance = Calendar.getInstance();
        instance.get(11);
        instance.get(12);
        QuietHoursTimeSetListener quietHoursTimeSetListener = new QuietHoursTimeSetListener(instance, new Callback<>(), field, this);
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        Objects.requireNonNull(calendar);
        // The calendar must not be null; requireNonNull throws before the dialog is built. Hour
        // and minute are read with HOUR_OF_DAY and MINUTE, so a calendar at 22:05 opens the picker
        // at 10:05 PM.
        TimePickerDialog timePickerDialog = new TimePickerDialog(
            activity,
            android.R.style.Theme_Material_Light_Dialog,
            quietHoursTimeSetListener,
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE),
            false
        );
        Window window = timePickerDialog.getWindow();
        Objects.requireNonNull(window);
        // Makes the dialog window's own background transparent, so only the picker's themed
        // content is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        timePickerDialog.show();
    }

    /**
     * Builds the request from a copy of the stored preferences, or from a new object when none
     * were passed in. It then overwrites the account, user, timestamp, updater, switch state and
     * quiet hours with current values and posts the result. The stored preferenceData object is
     * not modified.
     */
    public final void savePreferences() {
        NotificationPreferences preferences;
        NotificationPreferences notificationPreferences = this.preferenceData;
        if (notificationPreferences != null) {
            NotificationPreferences newPreference3 = new NotificationPreferences();
            newPreference3.userId = notificationPreferences.userId;
            newPreference3.utilityAccountNumber = notificationPreferences.utilityAccountNumber;
            newPreference3.quietHours = notificationPreferences.quietHours;
            // ArrayList.clone is shallow: the new list holds the same category objects as the
            // stored one, but clearing it below does not empty the stored list.
            newPreference3.categories = (ArrayList) notificationPreferences.categories.clone();
            newPreference3.isAgent = notificationPreferences.isAgent;
            newPreference3.updatedBy = notificationPreferences.updatedBy;
            newPreference3.timestamp = notificationPreferences.timestamp;
            preferences = newPreference3;
        } else {
            // With no stored preferences, the new object is filled from the current account and
            // the login data. The account is looked up the same way as in fetchAccountSettings.
            preferences = new NotificationPreferences();
            if (AccountSession.currentAccount == null) {
                QueryTask task = QueryTask.serviceTask;
                Object result = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList arrayList = (ArrayList) result;
                int size = arrayList.size();
                AccountInfo accountInfo = null;
                for (int i = 0; i < size; i++) {
                    if (((AccountInfo) arrayList.get(i)).isDefaultAccount()) {
                        accountInfo = (AccountInfo) arrayList.get(i);
                        break;
                    }
                }
                if (accountInfo == null && arrayList.size() > 0) {
                    accountInfo = (AccountInfo) arrayList.get(0);
                }
                AccountSession.currentAccount = accountInfo;
            }
            AccountInfo accountInfo2 = AccountSession.currentAccount;
            String utilityAccountNumber;
            // No account, or an account without a utility number, gives an empty utility account
            // number.
            if (accountInfo2 == null || (utilityAccountNumber = accountInfo2.getUtilityAccountNumber()) == null) {
                utilityAccountNumber = "";
            }
            preferences.utilityAccountNumber = utilityAccountNumber;
            UserInfo userInfo = SessionManager.INSTANCE.getLoginData();
            preferences.userId = StringHelpersKt.parseLongOr(userInfo != null ? userInfo.userId : null, 0L, 1);
            UserInfo userInfo2 = SessionManager.INSTANCE.getLoginData();
            String deviceName;
            if (userInfo2 == null || (deviceName = userInfo2.deviceName) == null) {
                // Without login data or a device name, the updater is recorded as "Android".
                deviceName = "Android";
            }
            preferences.updatedBy = deviceName;
            preferences.timestamp = "Anytime";
        }
        // These steps run for both branches above. They overwrite the utility account number, user
        // id, timestamp and updater that either branch set, so the request always carries the
        // current account, login user and save time.
        preferences.categories.clear();
        if (AccountSession.currentAccount == null) {
            QueryTask task = QueryTask.serviceTask;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList arrayList2 = (ArrayList) result;
            int size = arrayList2.size();
            AccountInfo accountInfo3 = null;
            for (int i = 0; i < size; i++) {
                if (((AccountInfo) arrayList2.get(i)).isDefaultAccount()) {
                    accountInfo3 = (AccountInfo) arrayList2.get(i);
                    break;
                }
            }
            if (accountInfo3 == null && arrayList2.size() > 0) {
                accountInfo3 = (AccountInfo) arrayList2.get(0);
            }
            AccountSession.currentAccount = accountInfo3;
        }
        // Repeats the same empty-string fallback as above for a missing account or utility number.
        AccountInfo accountInfo4 = AccountSession.currentAccount;
        String utilityAccountNumber2;
        if (accountInfo4 == null || (utilityAccountNumber2 = accountInfo4.getUtilityAccountNumber()) == null) {
            utilityAccountNumber2 = "";
        }
        preferences.utilityAccountNumber = utilityAccountNumber2;
        UserInfo userInfo3 = SessionManager.INSTANCE.getLoginData();
        preferences.userId = StringHelpersKt.parseLongOr(userInfo3 != null ? userInfo3.userId : null, 0L, 1);
        // Local time with milliseconds and no zone offset, formatted in the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
        Date date2 = new Date();
        preferences.timestamp = simpleDateFormat.format(date2);
        UserInfo userInfo4 = SessionManager.INSTANCE.getLoginData();
        String deviceName2;
        if (userInfo4 == null || (deviceName2 = userInfo4.deviceName) == null) {
            deviceName2 = "Android";
        }
        preferences.updatedBy = deviceName2;
        // The saved switch state comes from the checkbox. If the view is gone, it is saved as
        // false.
        SCMCheckBox sCMCheckBox = (SCMCheckBox) findCachedView(R.id.swEnableQuietHour);
        preferences.isQuietHours = sCMCheckBox != null ? sCMCheckBox.isChecked() : false;

        // The window is saved exactly as the fields show it, for example "10:00 PM" to "8:00 AM".
        // A missing field or missing text gives an empty string.
        QuietHours quietHours = new QuietHours();
        InputFieldController controller = this.startTimeField;
        CharSequence text;
        String startTime = (controller == null || (text = controller.getText()) == null) ? "" : text.toString();
        quietHours.startTime = startTime;
        InputFieldController controller2 = this.stopTimeField;
        CharSequence text2;
        String endTime = (controller2 == null || (text2 = controller2.getText()) == null) ? "" : text2.toString();
        quietHours.endTime = endTime;
        // The zone is the device's default time zone ID at the time of saving, not any zone chosen
        // on the screen.
        String timeZone = TimeZone.getDefault().getID();
        quietHours.timeZone = timeZone;
        preferences.quietHours = quietHours;
        dismissKeyboard();

        // The view model's user profile client must exist; requireNonNull throws otherwise. The
        // same client supplies the auth headers for the request below.
        NotificationsViewModel notificationsViewModel = this.viewModel;
        ScmApiClient userProfile = notificationsViewModel.getUserProfile();
        Objects.requireNonNull(userProfile);
        Map buildMap = new HashMap();
        buildMap.put("userid", preferences.userId);
        buildMap.put("UtilityAccountNumber", preferences.utilityAccountNumber);
        buildMap.put("isAgent", preferences.isAgent);
        buildMap.put("timestamp", preferences.timestamp);
        buildMap.put("updatedby", preferences.updatedBy);
        // quietHours was just set above, so the "quiethour" object with from, to and timezone is
        // always present in the request.
        QuietHours innerQuiet = preferences.quietHours;
        if (innerQuiet != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("from", innerQuiet.startTime);
            jsonObject.put("to", innerQuiet.endTime);
            jsonObject.put("timezone", innerQuiet.timeZone);
            buildMap.put("quiethour", jsonObject);
        }
        buildMap.put("Isquiethour", preferences.isQuietHours);
        // Each category becomes an object holding its notification type and a "prefrences" array.
        // That array has exactly one element: the merged contact object.
        JSONArray prefrencesArray = new JSONArray();
        Iterator it = preferences.categories.iterator();
        while (it.hasNext()) {
            AccountNotificationType accountNotificationType = (AccountNotificationType) it.next();
            Objects.requireNonNull(accountNotificationType);
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("notificationtype", accountNotificationType.notificationType);
            JSONArray contactsArray = new JSONArray();
            JSONObject resultJson = new JSONObject();
            Iterator it2 = accountNotificationType.contactMethods.iterator();
            while (it2.hasNext()) {
                ContactMethodPreference contactMethodPreference = (ContactMethodPreference) it2.next();
                Objects.requireNonNull(contactMethodPreference);
                JSONObject innerJson = new JSONObject();
                // Only the first non-blank channel is written for each contact method, in the
                // order email, SMS, IVR, WhatsApp. A method with an email is therefore never sent
                // with its SMS entry, and a method with no contact at all adds no keys.
                if (StringHelpersKt.isNotBlank(contactMethodPreference.emailContact)) {
                    innerJson.put("email", contactMethodPreference.emailContact);
                    innerJson.put("emailstatus", contactMethodPreference.emailStatus);
                } else if (StringHelpersKt.isNotBlank(contactMethodPreference.smsContact)) {
                    innerJson.put("sms", contactMethodPreference.smsContact);
                    innerJson.put("smsstatus", contactMethodPreference.smsStatus);
                } else if (StringHelpersKt.isNotBlank(contactMethodPreference.ivrContact)) {
                    innerJson.put("ivr", contactMethodPreference.ivrContact);
                    innerJson.put("ivrstatus", contactMethodPreference.ivrStatus);
                } else if (StringHelpersKt.isNotBlank(contactMethodPreference.whatsAppContact)) {
                    innerJson.put("whatsapp", contactMethodPreference.whatsAppContact);
                    innerJson.put("whatsappstatus", contactMethodPreference.whatsAppStatus);
                }
                // Merge every contact method of the category into one object.
                Iterator keys = innerJson.keys();
                while (keys.hasNext()) {
                    String key = String.valueOf(keys.next());
                    Object valObj = innerJson.get(key);
                    // Copies each key into the category's merged object, keeping integers, longs,
                    // booleans, floats, doubles and strings. Any other value type is skipped. A
                    // later contact method with the same key replaces the earlier value.
                    if (valObj instanceof Integer) {
                        resultJson.put(key, ((Number) valObj).intValue());
                    } else if (valObj instanceof Long) {
                        resultJson.put(key, ((Number) valObj).longValue());
                    } else if (valObj instanceof Boolean) {
                        resultJson.put(key, ((Boolean) valObj).booleanValue() ? Boolean.TRUE : Boolean.FALSE);
                    } else if (valObj instanceof Float) {
                        resultJson.put(key, valObj);
                    } else if (valObj instanceof Double) {
                        resultJson.put(key, ((Number) valObj).doubleValue());
                    } else if (valObj instanceof String) {
                        resultJson.put(key, valObj);
                    }
                }
            }
            // The merged object is added even when no contact method added keys, so a category can
            // be sent with one empty object.
            contactsArray.put(resultJson);
            jsonObject2.put("prefrences", contactsArray);
            prefrencesArray.put(jsonObject2);
        }
        buildMap.put("notificationpreference", prefrencesArray);
        // The request is tagged "UPDATE_PREFERENCE", the tag triggerWorkflow checks in order to
        // send the save again.
        BaseApi.sendPostForm(userProfile, "api/CspPreference/UpdatePreference", "UPDATE_PREFERENCE", buildMap, null, null, false, true, 0, userProfile.authHeaders(), false, 184, null);
    }

    /**
     * Only sets up validation: the start field's layout validator is registered, and
     * savePreferences is called on success. The validation itself is not run in this method.
     * Nothing happens when the fragment has no context.
     */
    public final void validateInputs() {
        Context context = getContext();
        if (context != null) {
            FormValidator formValidator = new FormValidator(context, null);
            // Validation errors are ignored here, so any message shown for them has to come from
            // the validator or the field itself.
            formValidator.setListener(new FormValidator.ValidationListener() {
                @Override
                public void onValidationErrors(List<String> errors) {
                }

                @Override
                public void onValidationSuccess(List<String> values) {
                    QuietHoursFragment.this.savePreferences();
                }
            });
            InputFieldController inputFieldController = this.startTimeField;
            Objects.requireNonNull(inputFieldController);
            // startTimeField must already be built in onViewCreated; requireNonNull throws if this
            // runs earlier.
            formValidator.setValidations(new FieldValidation[]{inputFieldController.layoutValidator});
        }
    }

    /**
     * Looks in the cache first, then searches the current root view. Only views that are found get
     * cached, so a miss is retried on the next call. Before the view exists, or after it is
     * destroyed, the method returns null.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    /**
     * Repeats the request a failed call's category names: the save of the preferences, otherwise
     * the load of the account settings.
     */
    public final void triggerWorkflow(String category) {
        // The string is compared with equals called on the literal, so a null category does not
        // throw and simply goes to fetchAccountSettings.
        if ("UPDATE_PREFERENCE".equals(category)) {
            savePreferences();
        } else {
            fetchAccountSettings();
        }
    }
}
