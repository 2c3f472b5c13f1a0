/*
 * Turns repository results into observable LiveData values and builds form requests that change a
 * message's saved, trashed or deleted state. The repository is created lazily with this ViewModel
 * passed to it. onEvent takes an event key and a Result. For a success it checks the payload type
 * and writes it to the MutableLiveData matching that key. For an error it writes an ApiError to
 * the inherited resultData. The three update methods each build a map of user ID, account number
 * and message IDs and post it under the key UPDATE_NOTIFICATIONS_DETAIL, which onEvent maps to
 * updateResult.
 */
package app.notifications;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.account2.AccountInfo;

import app.api2.BaseApi;

import app.apierror.ApiError;

import dd.PaymentViewModel;

import runtime.Lazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import runtime.LazyKt;

import logging.ErrorLogger;

import org.json.JSONArray;

import app.notification2.AttachmentUploader;

import app.notification.NotificationMessage;

import app.notification.NotificationsData;

import app.query.DbActionTask;

import request.RequestParams;

import app.result.Result;

import account.session.AppHelpers;

import userprofile.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * ViewModel for notification messages: publishes the results of fetching notifications
 * and their details, detail updates, attachment uploads and replies, and updates a
 * message's saved, trashed or deleted state.
 */
public final class NotificationViewModel extends PaymentViewModel {

    /**
     * Holds the provider from the constructor, so the AttachmentUploader is built only on the
     * first getRepository call.
     */
    public final Lazy repository;
    /**
     * These mutable sources are written only by onEvent in this class. The public LiveData fields
     * below are the same objects under their read-only type.
     */
    public final MutableLiveData<NotificationsData> _notifications;
    public final MutableLiveData<List<NotificationMessage>> _notificationDetails;
    public final MutableLiveData<String> _updateResult;
    public final MutableLiveData<String> _attachmentResult;
    public final MutableLiveData<String> _messageReplyResult;
    /**
     * The same results as the screens observe them: the message list, a message's details, the
     * update, attachment and reply outcomes, and the failed requests.
     */
    public final LiveData<NotificationsData> notificationsData;
    public final LiveData<List<NotificationMessage>> notificationDetails;
    public final LiveData<String> updateResult;
    /**
     * updateData and updateResult both refer to _updateResult, so observers of either see the same
     * values.
     */
    public final LiveData<String> updateData;
    public final LiveData<String> attachmentResult;
    public final LiveData<String> messageReplyResult;
    public final LiveData<ApiError> errorData;


    public NotificationViewModel() {
        // Creates the repository on first use.
        final class RepositoryProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new AttachmentUploader(NotificationViewModel.this);
            }

            public RepositoryProvider() {
                // Arity 0 matches Function0, whose invoke takes no arguments.
                super(0);
            }
        }
        // Nothing is built here; the provider's invoke runs when getRepository first reads the
        // value.
        repository = LazyKt.lazy(new RepositoryProvider());
        _notifications = new MutableLiveData();
        _notificationDetails = new MutableLiveData();
        _updateResult = new MutableLiveData();
        _attachmentResult = new MutableLiveData();
        this._messageReplyResult = new MutableLiveData();
        notificationsData = _notifications;
        notificationDetails = _notificationDetails;
        updateResult = _updateResult;
        updateData = _updateResult;
        attachmentResult = _attachmentResult;
        messageReplyResult = _messageReplyResult;
        // Failures are not stored in a new LiveData; errorData is the inherited resultData, which
        // onEvent fills with ApiError values.
        errorData = resultData;
    }

    @Override
    public void onEvent(String string, Result<? extends Object> result) {

        // A Result that is neither Success nor Error changes nothing. LiveData.setValue must run
        // on the main thread, so onEvent must be called there.
        if (result instanceof Result.Success) {
            String key = string;
            // A null key or a key not listed below drops the success with nothing published.
            if (key != null) {
                switch (key) {
                    case "GET_NOTIFICATIONS":
                        Object data = ((Result.Success) result).data;
                        // A payload of the wrong type is dropped without any error being posted.
                        if (data instanceof NotificationsData) {
                            _notifications.setValue((NotificationsData) data);
                        }
                        break;

                    case "GET_NOTIFICATIONS_DETAIL":
                        Object data_detail = ((Result.Success) result).data;
                        // Only List is checked; element types are not, so a list of other objects
                        // would still be published.
                        if (data_detail instanceof List) {
                            _notificationDetails.setValue((List) data_detail);
                        }
                        break;

                    case "POST_MESSAGE_REPLY":
                        Object data_reply = ((Result.Success) result).data;
                        if (data_reply instanceof String) {
                            _messageReplyResult.setValue((String) data_reply);
                        }
                        break;

                    case "UPLOAD_ATTACHMENT":
                        Object data_att = ((Result.Success) result).data;
                        if (data_att instanceof String) {
                            _attachmentResult.setValue((String) data_att);
                        }
                        break;

                    // All three update methods below send this key.
                    case "UPDATE_NOTIFICATIONS_DETAIL":
                        Object data_update = ((Result.Success) result).data;
                        if (data_update instanceof String) {
                            _updateResult.setValue((String) data_update);
                        }
                        break;
                }
            }

        } else if (result instanceof Result.Error) {
            // The event key is stored with the error message and status code, so one error stream
            // serves every request.
            resultData.setValue(new ApiError(
                    string,
                    ((Result.Error) result).errMessage,
                    ((Result.Error) result).statusCode,
                    null,
                    null,
                    24
            ));
        }
    }


    /**
     * Posts the message IDs with IsSaved set to "1" when isSaved is true and "0" when it is false.
     */
    public final void setMessageSaved(JSONArray messageId, boolean isSaved) {
        AttachmentUploader repo = getRepository();

        HashMap data = new HashMap<>();
        // The returned AccountInfo supplies the user ID; when it is null, UserID is sent as an
        // empty string.
        AccountInfo accountInfo = RequestParams.putLanguageCode
                (AppHelpers.INSTANCE, data, "LanguageCode");

        String userId = accountInfo == null ? "" : accountInfo.getUserId();
        data.put("UserID", userId == null ? String.valueOf("") : userId);

        // Loads the stored user on a background thread and waits for the result.
        DbActionTask dbTask = DbActionTask.USER_QUERY;
        // A new single-thread executor is made for each call. shutdown right after submit still
        // lets the queued query run, then lets the thread end.
        ExecutorService activeInstance = Executors.newSingleThreadExecutor();
        Future dbCallback = activeInstance.submit(dbTask);
        activeInstance.shutdown();
        Object dataObject = null;
        try {
            // get blocks the calling thread until the query finishes. If it fails or is
            // interrupted, the error is logged, dataObject stays null and AccountNumber is sent as
            // "".
            dataObject = dbCallback.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }

        // The query result is cast to UserInfo, so any non-null result of another type would throw
        // a ClassCastException here.
        String account = dataObject == null ? null : ((UserInfo) dataObject).accountNumber;
        data.put("AccountNumber", account == null ? String.valueOf("") : account);
        // The whole JSONArray goes in one field, so a single request can update several messages.
        data.put("MessageId", messageId);
        data.put("IsSaved", isSaved ? "1" : "0");
        // The event key passed here is the one onEvent maps to _updateResult when it sees a
        // success.
        BaseApi.sendPostForm(repo, "Notification/UpdateMessageDetails", "UPDATE_NOTIFICATIONS_DETAIL",
                        data, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Each call returns the same lazily created instance.
     */
    public final AttachmentUploader getRepository() { return (AttachmentUploader)repository.getValue(); }

    /**
     * Same steps as setMessageSaved, but sends IsTrashed ("1" or "0") and no IsSaved field.
     */
    public final void setMessageTrashed(JSONArray messageId, boolean isTrashed) {
        AttachmentUploader repo = getRepository();

        HashMap data = new HashMap<>();

        AccountInfo accountInfo = RequestParams.putLanguageCode(AppHelpers.INSTANCE,
                data, "LanguageCode");

        // A null user ID becomes "" on the next line, as it does in setMessageSaved.
        String userId = accountInfo == null ? null : accountInfo.getUserId();
        data.put("UserID", userId == null ? "" : userId);
        DbActionTask dbTask = DbActionTask.USER_QUERY;
        Object dataObject = null;
        ExecutorService activeInstance = Executors.newSingleThreadExecutor();
        Future dbCallback = activeInstance.submit(dbTask);
        // The single task is already queued, so shutting down here does not cancel it.
        activeInstance.shutdown();
        try {
            dataObject = dbCallback.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }


        String account = dataObject == null ? null : ((UserInfo) dataObject).accountNumber;
        data.put("AccountNumber", account == null ? String.valueOf("") : account);
        data.put("MessageId", messageId);
        data.put("IsTrashed", isTrashed ? "1" : "0");
        BaseApi.sendPostForm(repo, "Notification/UpdateMessageDetails", "UPDATE_NOTIFICATIONS_DETAIL",
                data, null, null, false, false, 0, null, false, 1016, null);
    }


    /**
     * Uses the same endpoint and event key as the other updates; only the flag fields differ.
     */
    public final void deleteMessage(JSONArray messageId) {
        AttachmentUploader repo = getRepository();

        HashMap map = new HashMap<>();

        AccountInfo accountInfo = RequestParams.putLanguageCode(AppHelpers.INSTANCE, map, "LanguageCode");
        String userId = accountInfo == null ? null : accountInfo.getUserId();
        map.put("UserID", userId == null ? "" : userId);
        Object data = null;
        DbActionTask dbTask = DbActionTask.USER_QUERY;
        ExecutorService activeInstance = Executors.newSingleThreadExecutor();
        Future dbCallback = activeInstance.submit(dbTask);
        activeInstance.shutdown();
        try {
            // If the query fails, the error is logged and the request is still sent, with an empty
            // account number.
            data = dbCallback.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }

        String account = data == null ? null : ((UserInfo) data).accountNumber;

        map.put("AccountNumber", account == null ? "" : account);
        map.put("MessageId", messageId);
        // Marks the messages deleted and, in the same request, clears their saved flag with
        // IsSaved "0".
        map.put("IsDelete", "1");
        map.put("IsSaved", "0");

        BaseApi.sendPostForm(repo, "Notification/UpdateMessageDetails", "UPDATE_NOTIFICATIONS_DETAIL",
                map, null, null, false, false, 0, null, false, 1016, null);

    }
}
