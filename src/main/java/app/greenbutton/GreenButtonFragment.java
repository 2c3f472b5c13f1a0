/*
 * Backs a screen that downloads usage data for one service and meter over a date range. The
 * constructor blocks to load translations and, when the session has no account, an account list,
 * then fixes the date bounds; onViewCreated turns the account's meter-type codes into service
 * types, picks one from the UTILITY_TYPE_KEY argument, wires the date fields and buttons, and asks
 * the view model for meters. setDate, showDatePicker and updateMeterLabel keep the stored choices
 * and the views in step, and buildDownloadUrl encrypts those choices into a query on a URL read
 * from app settings.
 */
package app.greenbutton;

import kotlin.jvm.internal.Intrinsics;

import app.address.ChooserUtils;
import app.click.ClickDispatcher2;
import app.form.InputFieldController;
import payment.ClickDispatcher;
import app.query.QueryTask;
import app.query.UtilityDataQuery;
import app.account2.AppSettings;
import app.account2.AccountInfo;
import app.demandresponse.LiveDataObserver;
import app.demandresponse.ObserverDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.util.IconDrawable;

import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.ModuleMenu;
import account.session.StringHelpersKt;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.utils.SecureConstant;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.scm.module.usage.model.UsageMeterData;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import dd.PaymentViewModel;

import usage.viewmodel.UsageViewModel;

import session.AccountSession;

import prefs.PreferenceStore;

import logging.ErrorLogger;

import app.accountinfo.DefaultAccountObserver;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class GreenButtonFragment extends BaseFragment {
    /**
     * Assigned in initViewModel; setObservers and onViewCreated throw while it is still null,
     * whereas authenticateAndGetFiles just skips its call.
     */
    public UsageViewModel viewModel;

    @Override
    public ToolbarData createHeader() {
        return BaseFragment.createToolbarData(this, ModuleMenu.instance.getTitle("GREEN_BUTTOON_DOWNLOAD"), null, null, false, 14, null);
    }

    /**
     * Both observers use this fragment as lifecycle owner. The second reads the same view model
     * through a PaymentViewModel variable, which compiles only because UsageViewModel is a subtype
     * of it.
     */
    @Override
    public void setObservers() {
        UsageViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            // This call always throws; the throw null after it only tells the compiler the branch
            // ends.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.usageMeterData.observe(this, new ObserverDispatcher(this, 5));
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentViewModel.resultData.observe(this, new LiveDataObserver(this, 4));
    }

    /**
     * Maps view ids to views already found under the current root; findViewCached fills it, and
     * onDestroyView and clearViewCache empty it so no view from a destroyed layout is handed out
     * again.
     */
    public Map<Integer, View> viewCache154 = new LinkedHashMap();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(com.pelnelio.nisource.R.layout.green_button_download_fragment, viewGroup, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache154.clear();
    }

    /**
     * Read from the UTILITY_TYPE_KEY argument in onViewCreated; 1, 2 and 3 prefer the service
     * codes E, W and G, and any other value takes the first service type.
     */
    public int utilityType = 1;
    /**
     * Rebuilt on every onViewCreated; serviceOptions gets one option per entry of serviceTypes, in
     * the same order.
     */
    public ArrayList<ServiceType> serviceTypes = new ArrayList<>();
    public ArrayList<OptionItem> serviceOptions = new ArrayList<>();
    /**
     * Starts as a Power type with code E from the constructor, and onViewCreated replaces it only
     * when at least one service type was found.
     */
    public ServiceType selectedServiceType;
    public ArrayList<UsageMeterData> meters;
    /**
     * Null until a meter is picked; MeterSelectListener sets it and refreshes the label.
     */
    public UsageMeterData selectedMeter;
    /**
     * Both dates start at construction time and change through setDate.
     */
    public Date fromDate;
    public Date toDate;
    /**
     * Bounds for the date picker: minDate is 13 months before the calendar DateUtils2 supplies,
     * maxDate is construction time.
     */
    public final Date minDate;
    public final Date maxDate;
    /**
     * Copied from AccountSession once in the constructor; onViewCreated does not refresh it, and
     * buildDownloadUrl reads the account numbers from it.
     */
    public AccountInfo currentAccount;
    /**
     * Null until onViewCreated runs with an attached activity; setDate skips a null controller.
     */
    public InputFieldController fromDatePicker;
    public InputFieldController toDatePicker;
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Missing arguments or a missing key both fall back to 1.
        this.utilityType = arguments != null ? arguments.getInt("UTILITY_TYPE_KEY", 1) : 1;
        // The lists are fields, so clearing them keeps a recreated view from adding each service
        // type a second time.
        this.serviceTypes.clear();
        this.serviceOptions.clear();
        // With no session account, the account query runs on a one-thread executor and get blocks
        // this thread until it ends; shutdown lets that thread stop once the task is done. On
        // interrupt or task failure the error is logged and the empty list stands, so no account
        // is set.
        if (AccountSession.currentAccount == null) {
            QueryTask task = QueryTask.serviceTask;
            Object result = new ArrayList();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(task);
            executor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList<AccountInfo> object = (ArrayList<AccountInfo>) result;

            AccountInfo selected = null;
            // Takes the first default account, else the first in the list, else null: [A, B
            // default] gives B, [A, B] gives A, an empty list gives null.
            for (AccountInfo accountInfo2 : object) {
                if (accountInfo2.isDefaultAccount()) {
                    selected = accountInfo2;
                    break;
                }
            }
            if (selected == null && object.size() > 0)
                selected = object.get(0);


            AccountSession.currentAccount = selected;
        }
        AccountInfo accountInfo = AccountSession.currentAccount;
        String meterTypes;
        Iterable iterable;
        // Spaces are removed before splitting on commas, so "E, G" becomes ["E", "G"]; with no
        // account or no meter type the loop has nothing to read.
        if (accountInfo != null && (meterTypes = accountInfo.getMeterType()) != null) {
            iterable = kotlin.text.StringsKt.split(kotlin.text.StringsKt.replace(meterTypes, " ", "", false), new String[]{","}, false, 0);
        } else {
            iterable = new ArrayList();
        }

        for (String meterType : (Iterable<String>) iterable) {
            // The hash code only chooses a branch; each branch still calls equals, so a type is
            // added only for an exact code E, G or W whose utility is enabled. Repeated codes, as
            // in "E,E", add the type twice.
            int hashCode = meterType.hashCode();
            if (hashCode != 69) {
                String waterCode = "W";
                if (hashCode != 71) {
                    if ((hashCode == 87) && meterType.equals(waterCode) && AppHelpers.INSTANCE.isUtilityEnabled("Water")) {
                        serviceTypes.add(new ServiceType(AppHelpers.INSTANCE.getLabel(com.pelnelio.nisource.R.string.Billing_Utility_Water), "Water", waterCode));
                    }
                } else if (meterType.equals("G") && AppHelpers.INSTANCE.isUtilityEnabled("Gas")) {
                    serviceTypes.add(new ServiceType(AppHelpers.INSTANCE.getLabel(com.pelnelio.nisource.R.string.Billing_Utility_Gas), "Gas", "G"));
                }
            } else if (meterType.equals("E") && AppHelpers.INSTANCE.isUtilityEnabled("Power")) {
                serviceTypes.add(new ServiceType(AppHelpers.INSTANCE.getLabel(com.pelnelio.nisource.R.string.Billing_Utility_Power), "Power", "E"));
            }
        }

        // When no type was found, the constructor's Power default stays. Otherwise, for example,
        // utilityType 2 looks for code W, and with types [Power, Gas] finds none and falls back to
        // Power, the first entry.
        if (serviceTypes.size() > 0) {
            ServiceType type;
            int utilType = utilityType;
            if(utilType == 1 ) {
                ServiceType type1 = null;
                for (ServiceType serviceType : serviceTypes) {
                    if (Intrinsics.areEqual(serviceType.code, "E")) {
                        type1 = serviceType;
                        break;
                    }
                }
                type = type1;
                if (type == null)
                    type = serviceTypes.get(0);
            } else if(utilType == 2 ) {
                ServiceType type1 = null;
                for (ServiceType serviceType : serviceTypes) {
                    if (Intrinsics.areEqual(serviceType.code, "W")) {
                        type1 = serviceType;
                        break;
                    }
                }
                type = type1;
                if (type == null)
                    type = serviceTypes.get(0);
            } else if(utilType == 3 ) {
                ServiceType type1 = null;
                for (ServiceType serviceType : serviceTypes) {
                    if (Intrinsics.areEqual(serviceType.code, "G")) {
                        type1 = serviceType;
                        break;
                    }
                }
                type = type1;
                if (type == null)
                    type = serviceTypes.get(0);
            } else {
                type = serviceTypes.get(0);
            }
            selectedServiceType = type ;
        }
        for (ServiceType serviceType2 : serviceTypes) {
            // Each option is built from the type name and display name of one service type; the
            // trailing arguments are passed as they stand.
            serviceOptions.add(new OptionItemImpl(serviceType2.typeName, serviceType2.displayName, null, false, 12));
        }

        FragmentActivity activity = getActivity();
        // Without an activity the date fields are not set up, so the pickers stay null and setDate
        // only stores dates.
        if (activity != null) {
            ExSCMTextView findViewCached = (ExSCMTextView) findViewCached(com.pelnelio.nisource.R.id.edtFromDate);
            // Throws if the layout has no edtFromDate view.
            Intrinsics.checkNotNullExpressionValue(findViewCached, "edtFromDate");
            InputFieldController inputFieldController = new InputFieldController(activity, findViewCached);
            inputFieldController.configureInputType(1, 1);
            String string = GlobalAccess.getAppContext().getResources().getString(com.pelnelio.nisource.R.string.scm_calender_new);
            Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
            int iconSize = IconDrawable.DEFAULT_SIZE;
            InputFieldController.withEndIcon(inputFieldController, string, null, 0, iconSize, 6);
            // The start field uses ClickDispatcher, while the end field below uses ClickActions
            // mode 1, which calls showDatePicker(false) for the end date.
            inputFieldController.setClickAction(new ClickDispatcher(this, 27));
            this.fromDatePicker = inputFieldController;

            ExSCMTextView findViewCached2 = (ExSCMTextView) findViewCached(com.pelnelio.nisource.R.id.edtToDate);
            Intrinsics.checkNotNullExpressionValue(findViewCached2, "edtToDate");
            InputFieldController inputFieldController2 = new InputFieldController(activity, findViewCached2);
            inputFieldController2.configureInputType(1, 1);
            String string2 = GlobalAccess.getAppContext().getResources().getString(com.pelnelio.nisource.R.string.scm_calender_new);
            Intrinsics.checkNotNullExpressionValue(string2, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
            InputFieldController.withEndIcon(inputFieldController2, string2, null, 0, iconSize, 6);
            inputFieldController2.setClickAction(new ClickActions(this, 1));
            this.toDatePicker = inputFieldController2;
        }


        // The button is made visible only when found; the lookup below is then answered from
        // viewCache154.
        SCMButton sCMButton = (SCMButton)findViewCached(com.pelnelio.nisource.R.id.btnCancel);
        if (sCMButton != null) {
            StringHelpersKt.makeVisible(sCMButton);
        }

        SCMButton cancelButton = (SCMButton) findViewCached(com.pelnelio.nisource.R.id.btnCancel);
        // There is no null check here, so the layout must contain btnCancel; mode 0 sends a back
        // press to the activity.
        cancelButton.setOnClickListener(new ClickActions(this, 0));

        LinearLayout selectedMeter = (LinearLayout) findViewCached(com.pelnelio.nisource.R.id.llSelectedMeter);
        if (selectedMeter != null) {
            selectedMeter.setOnClickListener(new ClickDispatcher2(this, 25));
        }

        LinearLayout selectedMeter2 = (LinearLayout) findViewCached(com.pelnelio.nisource.R.id.llSelectedMeter);
        if (selectedMeter2 != null) {
            // This second lookup of the same id comes from the cache filled just above.
            StringHelpersKt.addClickEffect(selectedMeter2);
        }

        SCMButton btnNext = (SCMButton) findViewCached(com.pelnelio.nisource.R.id.btnNext);
        // btnNext must exist in the layout, as it is used without a null check.
        btnNext.setOnClickListener(new app.locationsearch.ClickDispatcher(this, 26));

        hideKeyboard();
        UsageViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Meters arrive later through the usageMeterData observer registered in setObservers.
        viewModel.fetchUsageMeter();

        // Calling setDate with the current values changes no date but writes both fields, so a
        // fromDate kept from construction shows as its dd MMM yyyy text.
        updateMeterLabel();
        setDate(fromDate, true);
        setDate(toDate, false);
    }

    /**
     * displayName is the label shown in txtServiceType, typeName is sent as serviceType in the
     * download query, and code is the single-letter meter code matched against utilityType.
     */
    public static final class ServiceType {
        public final String displayName;
        public final String typeName;
        public final String code;

        public ServiceType(String displayName, String typeName, String code) {
            this.displayName = displayName;
            this.typeName = typeName;
            this.code = code;
        }
    }

    /**
     * Runs on the thread that creates the fragment and may block it twice: once while translations
     * load and once while the account list loads.
     */
    public GreenButtonFragment() {
        super();
        String string = ChooserUtils.getString(com.pelnelio.nisource.R.string.Billing_Utility_Power, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Language code from preferences, defaulting to EN when unset.
        String currentLanguage = 
        (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        
        // Translations load only when the cache is empty; get blocks until the task ends, and a
        // failure is only logged, leaving the lookup below to fall back.
        if(LanguageCache.translations.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(currentLanguage, 3);
            Object result = new ArrayList(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(languageLoadTask);
            executor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

        }

        languageCache = LanguageCache.INSTANCE;
        String translate1 = LanguageCache.translations.get(string);
        // The resource text is the lookup key; a missing or empty translation keeps the resource
        // text.
        if (!StringHelpersKt.isNullOrEmpty(translate1)) {
            Intrinsics.checkNotNull(translate1);
            string = translate1;
        }
        this.selectedServiceType = new ServiceType(string, "Power", "E");
        this.meters = new ArrayList<>();
        this.fromDate = new Date();
        this.toDate = new Date();
        Calendar calendar = DateUtils2.INSTANCE.getCalendar();
        // Field 2 is Calendar.MONTH, so this moves 13 months back: from the 20th of a month it
        // lands on the 20th of the month 13 months earlier.
        calendar.add(2, -13);
        Date date = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(date, "calendar.time");
        this.minDate = date;
        this.maxDate = new Date();
        // Same account fallback as in onViewCreated; whichever runs first fills AccountSession,
        // and the other then skips the query.
        if (AccountSession.currentAccount == null) {
            QueryTask task = QueryTask.serviceTask;
            Object result = new ArrayList();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(task);
            executor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList<AccountInfo> temp = (ArrayList<AccountInfo>) result;

            AccountInfo tem2 = null;
            for (AccountInfo accountInfo : temp) {
                if (accountInfo.isDefaultAccount()) {
                    tem2 = accountInfo;
                    break;
                }
            }
            if (tem2 == null && temp.size() > 0)
                tem2 = temp.get(0);

            AccountSession.currentAccount = tem2;
        }
        this.currentAccount = AccountSession.currentAccount;
    }

    /**
     * Returns an empty string on any failure: settings without a URL, a failed settings query, or
     * any exception during encryption, including a missing password string, which is caught below.
     */
    public final String buildDownloadUrl() {
        AppSettings appSettings;
        GreenButtonFragment greenButtonFragment = this;
        try {
            // Prepare Data
            AccountInfo acc = greenButtonFragment.currentAccount;

            String accountNumber = StringHelpersKt.orEmpty(acc != null ? acc.getAccountNumber() : null);
            DateUtils2 dateUtilsObj = DateUtils2.instance;
            // The query uses MM/dd/yyyy, while the date fields show dd MMM yyyy.
            String fromDateStr = dateUtilsObj.format(greenButtonFragment.fromDate, "MM/dd/yyyy");
            String toDateStr = dateUtilsObj.format(greenButtonFragment.toDate, "MM/dd/yyyy");

            UsageMeterData meter = greenButtonFragment.selectedMeter;
            String meterNumber = StringHelpersKt.orEmpty(meter != null ? meter.getMeterNumber() : null);
            // The typeName of the selected type, such as Power.
            String serviceType = StringHelpersKt.orEmpty(greenButtonFragment.selectedServiceType.typeName);

            AccountInfo acc2 = greenButtonFragment.currentAccount;
            String utlc = StringHelpersKt.orEmpty(acc2 != null ? acc2.getUtilityAccountNumber() : null);

            // security key from strings.xml
            Application application = GlobalAccess.getInstance();
            String resources = null;
            if (application != null) {
                Context applicationContext = application.getApplicationContext();
                if (applicationContext != null) {
                    Resources resources2 = applicationContext.getResources();
                    if (resources2 != null) {
                        resources = resources2.getString(com.pelnelio.nisource.R.string.encrypt_password);
                    }
                }
            }

            // Sent as a fixed value in the query.
            String oldDays = "90";

            // A comma always follows the meter number, so meter M1 gives meterNo=M1,&serviceType=…
            // and no meter gives meterNo=,&serviceType=….
            String plain = "accNo=" + accountNumber +
                    "&fromDate=" + fromDateStr +
                    "&toDate=" + toDateStr +
                    "&meterNo=" + meterNumber + "," +
                    "&serviceType=" + serviceType +
                    "&utlc=" + utlc +
                    "&oldDays=" + oldDays;
            SecureConstant secureConstant = SecureConstant.INSTANCE;
            // Transformation and key algorithm names both come from SecureConstant.
            Cipher cipher = Cipher.getInstance(secureConstant.getAlpad());
            // key and IV are the first 16 bytes of the password
            byte[] keyBytes = new byte[16];
            // The password's UTF-8 bytes fill the 16-byte array up to its length: a 10-byte
            // password leaves the last 6 bytes zero, and a 20-byte one is cut to its first 16.
            byte[] b = resources.getBytes("UTF-8");
            int len = b.length;
            if (len > keyBytes.length) len = keyBytes.length;
            System.arraycopy(b, 0, keyBytes, 0, len);

           SecretKeySpec keySpec = new SecretKeySpec(keyBytes, secureConstant.getAlae());

            IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            byte[] encryptedBytes = cipher.doFinal(plain.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the URL.
            String encQuery = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);

            UtilityDataQuery dataQuery = new UtilityDataQuery(0);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(dataQuery);
            executor.shutdown();
            try {
                // The settings query blocks this thread; an interrupt or a failed task leaves
                // appSettings null, and then an empty string is returned.
                appSettings = (AppSettings) future.get();
            } catch (InterruptedException e4) {
                ErrorLogger.log(e4);
                appSettings = null;
            } catch (ExecutionException e5) {
                ErrorLogger.log(e5);
                appSettings = null;
            }
            String apiUrl = (appSettings != null)? appSettings.getGreenButtonUrl() : null;
            if (apiUrl == null) return "";
            // The encrypted query goes in EncQuery, with EncType fixed to A.
            String url = apiUrl + "?EncQuery=" + encQuery + "&EncType=A";

            return url;

        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Stores the date on the side given by isStart, then rewrites both fields, so either call
     * refreshes both; a null controller is skipped.
     */
    public final void setDate(Date date, boolean isStart) {
        if(isStart)
            this.fromDate = date;
        else
            this.toDate = date;

        InputFieldController fromPicker = this.fromDatePicker;
        if (fromPicker != null) {
            fromPicker.setText(DateUtils2.INSTANCE.format(this.fromDate, "dd MMM yyyy"));
        }

        InputFieldController toPicker = this.toDatePicker;
        if (toPicker != null) {
            toPicker.setText(DateUtils2.INSTANCE.format(this.toDate, "dd MMM yyyy"));
        }

    }

    @Override
    public void clearViewCache() {
        this.viewCache154.clear();
    }

    @Override
    public void initViewModel() {
        ViewModelProvider provider = new ViewModelProvider(this);
        // The provider is owned by this fragment, so the view model is tied to the fragment's
        // lifetime.
        this.viewModel = (UsageViewModel)provider.get(UsageViewModel.class);
    }

    /**
     * Opens the picker bounded by minDate and maxDate with the current start or end date
     * preselected; a DatePickedListener hands the confirmed date back to setDate.
     */
    public final void showDatePicker(boolean isStart) {
        DateUtils2 dateUtilsObj = DateUtils2.instance;
        FragmentManager childFrag = getChildFragmentManager();

        DatePickedListener listener = new DatePickedListener(this, isStart);
        Date selected = isStart ? fromDate : toDate;

        Date max = maxDate;
        Date min = minDate;

        Intrinsics.checkNotNullExpressionValue(childFrag, "childFragmentManager");
        DateUtils2.showDatePicker(dateUtilsObj, childFrag, listener, null, min, max, selected, null, 68);
    }

    /** The retry of a failed request: asks for the meters again. */
    public final void authenticateAndGetFiles() {
        // Skipped when initViewModel has not run yet.
        UsageViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.fetchUsageMeter();
        }
    }

    public final void updateMeterLabel() {
        // btnNext must be in the layout, since its text is set without a null check.
        SCMButton viewById = (SCMButton) this.findViewCached(com.pelnelio.nisource.R.id.btnNext);
        viewById.setText(this.getLocalizedString(com.pelnelio.nisource.R.string.ML_Download_Your_Data));
        TextView displayName = (TextView)((SCMTextView)this.findViewCached(com.pelnelio.nisource.R.id.txtServiceType));
        if(displayName != null){
            displayName.setText((CharSequence)this.selectedServiceType.displayName);
        }
        UsageMeterData usageMeterData = this.selectedMeter;
        String meterVal = "";
        // With a meter, the label is its service name, a space and its meter id; without one, it
        // is the localized select-meter text, found the same way as the default service name in
        // the constructor.
        if (usageMeterData != null) {
            String serviceName =
                    usageMeterData.getServiceName();
            UsageMeterData meter = this.selectedMeter;
            Intrinsics.checkNotNull(meter);
            meterVal =
                    DefaultAccountObserver.concat(serviceName, " ", meter.getMeterId());

        } else {
            String string = ChooserUtils.getString(com.pelnelio.nisource.R.string.ML_Common_SelectMeter, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String currentLanguage =
            (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;

            // Same blocking translation load as in the constructor, run only while the cache is
            // empty.
            if(LanguageCache.translations.isEmpty()) {
                LanguageLoadTask languageLoadTask = new LanguageLoadTask(currentLanguage, 3);
                Object result = new ArrayList(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(languageLoadTask);
                executor.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            languageCache = LanguageCache.INSTANCE;
            String translate1 = LanguageCache.translations.get(string);
            if (!StringHelpersKt.isNullOrEmpty(translate1)) {
                Intrinsics.checkNotNull(translate1);
                string = translate1;
            }
            meterVal = string;
        }
        TextView txtSelectedMeter= (SCMTextView) findViewCached(com.pelnelio.nisource.R.id.txtSelectedMeter);
        if(txtSelectedMeter!=null) {
            txtSelectedMeter.setText((String) meterVal);
        }
    }

    /**
     * Returns null before the view exists or when the id is absent; nulls are not cached, so a
     * later call looks the id up again.
     */
    public View findViewCached(int id) {
        View v = viewCache154.get(id);

        if (v == null) {
            View root = getView();

            if (root != null) {
                v = root.findViewById(id);

                if (v != null) {
                    viewCache154.put(id, v);
                }
            }
        }
        return v;
    }

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

}
