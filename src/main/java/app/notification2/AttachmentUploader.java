/*
 * Uploads one file as a multipart POST whose target URL comes from stored app settings. The
 * constructor sets up a Lazy that yields a NotificationResponseParser from ApiFactory, and
 * createService returns that parser so BaseApi can parse upload replies. uploadAttachment builds
 * the form fields and runs a settings query on a one-off worker thread. It blocks until that query
 * completes, then passes the URL, path and both maps to BaseApi.sendPostForm$default.
 */
package app.notification2;

import account.session.AppHelpers;

import app.account2.AppSettings;

import app.api2.BaseApi;

import app.apierror.ResponseParser;

import app.query.UtilityDataQuery;

import runtime.Lazy;

import kotlin.jvm.internal.Intrinsics;

import logging.ErrorLogger;

import runtime.LazyKt;

import callback.ApiCallback;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AttachmentUploader extends BaseApi {
    /**
     * Holds the parser source; createService casts its value, so it must yield a ResponseParser.
     */
    public final Lazy service;

    public AttachmentUploader(ApiCallback callback) {
        super(callback);
        Lazy lazyParser;
        Intrinsics.checkNotNullParameter(callback, "callback");
        lazyParser = LazyKt.lazy(ApiFactory.INSTANCE);
        this.service = lazyParser;
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) this.service.getValue();
    }

    public final void uploadAttachment(String path, File file) {
        HashMap hashMap = new HashMap();
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        String name = file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "file.name");
        hashMap.put("q", helper.buildEncryptedPath(name, "Notification"));
        hashMap.put("EncType", "A");
        HashMap hashMap2 = new HashMap();
        hashMap2.put("attachment", file);
        // The query gets its own single-thread executor; calling shutdown right after submit still
        // lets that one task finish, and get() below waits for it.
        UtilityDataQuery utilityDataQuery = new UtilityDataQuery(0);
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Future submit = newSingleThreadExecutor.submit(utilityDataQuery);
        newSingleThreadExecutor.shutdown();
        Object result;
        try {
            result = submit.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            Thread.currentThread().interrupt();
            result = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            result = null;
        }
        AppSettings appSettings = (AppSettings) result;
        String uploadUrl;
        // A failed or interrupted query, or settings with no upload URL, leave uploadUrl as an
        // empty string rather than null.
        if (appSettings == null || (uploadUrl = appSettings.getUploadUrl()) == null) {
            uploadUrl = "";
        }
        BaseApi.sendPostForm$default(this, uploadUrl, path, null, hashMap, hashMap2, false, false, 0, null, false, 996, null);
    }
}
