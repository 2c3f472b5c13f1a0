/*
 * Keeps startup and master-data state for the screens that observe it. Each successful server
 * reply is routed by its tag into one LiveData stream, and each failure becomes an ApiError on
 * resultData. The master list (masterUrls) holds a LastUpdated value per data set. markLoaded
 * stores that value in preferences when a data set's reply succeeds, and isUpdateRequired compares
 * the two, so the master list must be loaded before either gives a useful answer. A failed
 * maintenance request first runs a cache task and waits for it. isUrlMismatch runs two lookup
 * tasks one after another and blocks its caller until both finish.
 */
package app.maintenance;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.apierror.ApiError;

import kotlin.jvm.functions.Function0;

import app.guest.GuestResponseModule;

import account.session.StringHelpersKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;

import app.parse.RequestManager;

import app.result.Result;

import prefs.PreferenceStore;
import runtime.Lazy;

import app.account2.CalendarEvent;
import app.account2.ControlProperty;
import app.account2.LabeledCode;
import app.account2.Language;
import app.account2.ServiceRecord;

import app.account2.TextPair;
import app.account2.UtilityConfig;

import app.query.ErrorMessageTask;
import app.query.PageQueryTask;

import app.text.StringUtils;

import runtime.LazyKt;

import tasks.MobileValidationTask;

import dd.PaymentViewModel;

/**
 * Replies reach this class through onResponse, overridden from PaymentViewModel, which also
 * supplies the resultData stream that errors go to.
 */
public final class MaintenanceViewModel extends PaymentViewModel {


    /**
     * The RequestManager is created on the first getValue and is given this view model;
     * getMaintenanceService is the typed accessor.
     */
    public final Lazy maintenanceService$delegate = LazyKt.lazy(new Function0() {
        public final Object invoke() {
            return new RequestManager(MaintenanceViewModel.this);
        }
    });
    public final Lazy announcementService$delegate = LazyKt.lazy(new Function0() {
        public final Object invoke() {
            return new GuestResponseModule(MaintenanceViewModel.this);
        }
    });

    /**
     * The master list has one ServiceRecord per data set, carrying its id and LastUpdated. It is
     * filled by the GET_MASTER_URL_TAG reply and read by serverVersion.
     */
    public final MutableLiveData<ArrayList<ServiceRecord>> masterUrls = new MutableLiveData<>();

    public final MutableLiveData<UtilityConfig> allUrls = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<Language>> multilingualTags = new MutableLiveData<>();
    public final MutableLiveData<CalendarEvent> maintenanceState = new MutableLiveData<>();

    public final MutableLiveData<ArrayList<ControlProperty>> hideShowTags = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<LabeledCode>> guestRoles = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<ControlProperty>> mobileValidation = new MutableLiveData<>();
    public final MutableLiveData<TextPair> userLoginId = new MutableLiveData<>();
    /**
     * Set only by a Boolean GET_API_ERROR_MESSAGES reply. It is also exposed as apiErrorMessages
     * and apiErrorMessagesEnabledLiveData.
     */
    public final MutableLiveData<Boolean> apiErrorMessagesEnabled = new MutableLiveData<>();
    public final LiveData<Boolean> apiErrorMessagesEnabledLiveData;
    public final MutableLiveData<Boolean> bannerMessageVisible = new MutableLiveData<>();
    // The same streams under the names the splash screen observes.
    public final MutableLiveData<TextPair> tokenLiveData = userLoginId;
    public final MutableLiveData<Boolean> apiErrorMessages = apiErrorMessagesEnabled;
    /**
     * Preference key prefix of the LastUpdated value of each master data set last loaded.
     */
    public static final String APPLIED_VERSION_KEY = "com.pelnelio.scm.MASTER_LAST_UPDATED_";
    public final LiveData<Boolean> bannerMessageVisibleLiveData;


    public MaintenanceViewModel() {
        // The read-only views are the same objects as their mutable streams, so a postValue on the
        // mutable field reaches observers of the view.
        this.apiErrorMessagesEnabledLiveData = this.apiErrorMessagesEnabled;
        this.bannerMessageVisibleLiveData = this.bannerMessageVisible;
    }



    /**
     * Whether the master data set with this id (3 URLs, 1 maintenance, 4 hide/show, 6 mobile
     * validation, 8 labels) changed on the server since it was last loaded: the LastUpdated of its
     * master record differs from the one stored when it was loaded. A data set the master list
     * does not name needs no update.
     */
    public final boolean isUpdateRequired(String masterId) {
        String serverVersion = serverVersion(masterId);
        // With no master list yet, or no record for this id, there is no known server version, so
        // no update is reported.
        if (serverVersion == null) {
            return false;
        }
        // If the stored value is null, String.equals returns false and an update is reported. A
        // data set named in the list but never loaded therefore counts as changed.
        return !serverVersion.equals(PreferenceStore.getString(APPLIED_VERSION_KEY + masterId));
    }

    /**
     * Does a linear search of the current master list: the first record with a matching id wins.
     * Returns null when the list is not loaded yet or has no such id. The list is set with
     * postValue, so getValue can still return the old list until the main thread handles that
     * post.
     */
    private String serverVersion(String masterId) {
        ArrayList<ServiceRecord> records = masterUrls.getValue();
        if (records != null) {
            for (ServiceRecord record : records) {
                if (masterId.equals(record.getMasterId())) {
                    return record.getLastUpdated();
                }
            }
        }
        return null;
    }

    // Records the master version of the data set a successful reply loaded.
    private void markLoaded(String tag) {
        String masterId;
        // Tags map to the same ids isUpdateRequired takes. For example, a successful
        // GET_HIDE_SHOW_TAG stores the LastUpdated of master record 4. Other tags, including the
        // master list's own tag, store nothing.
        switch (tag) {
            case "GET_ALL_URL_TAG":
                masterId = "3";
                break;
            case "GET_MAINTENANCE_TAG":
                masterId = "1";
                break;
            case "GET_HIDE_SHOW_TAG":
                masterId = "4";
                break;
            case "MOBILE_VALIDATION_TAG":
                masterId = "6";
                break;
            case "GET_MULTILINGUAL_TAG":
                masterId = "8";
                break;
            default:
                return;
        }
        String version = serverVersion(masterId);
        // With no matching master record nothing is stored, and isUpdateRequired returns false for
        // that id anyway.
        if (version != null) {
            PreferenceStore.put(APPLIED_VERSION_KEY + masterId, version);
        }
    }

    /**
     * Casts the lazily built service; the first call creates the RequestManager.
     */
    public final RequestManager getMaintenanceService() {
        return (RequestManager) this.maintenanceService$delegate.getValue();
    }


    /**
     * Success data goes to the stream named by its tag, and any failure goes to resultData.
     * postValue hands each value to the main thread, so this can run on any thread.
     */
    @Override
    public void onResponse(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            if (tag != null) {
                // Runs for every successful tag before its data is posted, and reads the master
                // list as it stands at that moment.
                markLoaded(tag);
                switch (tag) {
                    case "GET_MAINTENANCE_TAG":
                        // This case and the multilingual, URL, hide/show and master-list cases
                        // cast without an instanceof check, so data of another type throws
                        // ClassCastException. The guarded cases drop such data instead.
                        this.maintenanceState.postValue((CalendarEvent) ((Result.Success) result).data);
                        break;
                    case "USERLOGIN_GETID":
                        this.userLoginId.postValue((TextPair) ((Result.Success) result).data);
                        break;
                    case "GET_BANNER_MESSAGE": {
                        Object data = ((Result.Success) result).data;
                        // Non-Boolean data, null included, is ignored and the stream keeps its
                        // last value.
                        if (data instanceof Boolean) {
                            this.bannerMessageVisible.postValue((Boolean) data);
                        }
                        break;
                    }
                    case "MOBILE_VALIDATION_TAG": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof ArrayList) {
                            this.mobileValidation.postValue((ArrayList) data);
                        }
                        break;
                    }
                    case "GET_API_ERROR_MESSAGES": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof Boolean) {
                            this.apiErrorMessagesEnabled.postValue((Boolean) data);
                        }
                        break;
                    }
                    case "GET_MULTILINGUAL_TAG":
                        this.multilingualTags.postValue((ArrayList) ((Result.Success) result).data);
                        break;
                    case "GET_ALL_URL_TAG":
                        this.allUrls.postValue((UtilityConfig) ((Result.Success) result).data);
                        break;
                    case "GET_HIDE_SHOW_TAG":
                        this.hideShowTags.postValue((ArrayList) ((Result.Success) result).data);
                        break;
                    case "GET_GUEST_ROLES": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof ArrayList) {
                            this.guestRoles.postValue((ArrayList) data);
                        }
                        break;
                    }
                    case "GET_MASTER_URL_TAG":
                        this.masterUrls.postValue((ArrayList) ((Result.Success) result).data);
                        break;
                    default:
                        break;
                }
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            // This matches the tag passed in.
            if (Intrinsics.areEqual(tag, "GET_MAINTENANCE_TAG")) {
                // The cache task runs on a one-off single-thread executor. shutdown lets that
                // thread end once the task is done, and future.get blocks this thread until then.
                // The ApiError below is therefore posted only after the task finishes or the wait
                // fails.
                ErrorMessageTask task = ErrorMessageTask.CLEAR_ALL_CACHE;
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(task);
                executor.shutdown();
                try {
                    future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            // Every error, whatever its tag, reaches resultData with the tag, the server's message
            // and the status code.
            this.resultData.postValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }

    // Runs two lookups for the URL; it only counts as matching when the first is not blank and both agree.
    public final boolean isUrlMismatch(String urlToVerify) {
        // Both results start as the empty string, and a failed or interrupted task leaves that
        // value in place.
        Object firstResult = "";
        boolean mismatch = true;
        MobileValidationTask task = new MobileValidationTask(urlToVerify, 1);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(task);
        executor.shutdown();
        String fallback = (String) firstResult;
        // The first task must finish before the second is submitted, so the two lookups never
        // overlap and the caller waits for both.
        try {
            firstResult = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            firstResult = fallback;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            firstResult = fallback;
        }
        PageQueryTask task2 = new PageQueryTask(urlToVerify, 2);
        executor = Executors.newSingleThreadExecutor();
        future = executor.submit(task2);
        executor.shutdown();
        Object secondResult = "";
        try {
            secondResult = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
        // Example: if the first task fails, firstResult stays empty and blank, so the method
        // returns true whatever the second returns. It returns false only for a non-blank first
        // result that StringUtils.equalsIgnoreCase finds equal to the second.
        if (StringHelpersKt.isNotBlank((String) firstResult) && StringUtils.equalsIgnoreCase((String) firstResult, (String) secondResult, true)) {
            mismatch = false;
        }
        return mismatch;
    }
}
