/*
 * Sends the dynamic-form requests. getControlDetails asks for a template's control details, with
 * the selected account number as a header. uploadAttachment posts a file to a URL read from the
 * app configuration. Before posting, uploadAttachment blocks its caller until a background
 * configuration load ends.
 */
package app.garvavio.api;

import app.account2.AccountInfo;

import app.api2.BaseApi;

import callback.ApiCallback;

import config.AppConfiguration;

import config.ConfigLoadTask;

import runtime.Lazy;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;

import app.apierror.ResponseParser;

import account.session.SessionManager;
import account.session.Utility;

import runtime.LazyKt;

/**
 * Uses the ParserFactory of this package, so responses go to GarvaVioResponseParser.
 */
public final class TemplateApiClient extends BaseApi {
    /**
     * createService reads the parser through getValue each time it is asked for one.
     */
    public final Lazy parser$delegate = LazyKt.lazy(ParserFactory.INSTANCE);

    public TemplateApiClient(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) parser$delegate.getValue();
    }

    public final void getControlDetails(String requestTag, HashMap<String, Object> params) {
        HashMap headers = new HashMap<>();
        AccountInfo account = SessionManager.INSTANCE.getSelectedAccount();
        String accountNumber;
        // With no selected account, or one without a number, the header is still sent, with an
        // empty value.
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        headers.put("AccountNumber", accountNumber);
        BaseApi.requestWithDefaults(this, "Dynamic/GetControlDetailsByTemplate", requestTag, params, null, null, false,
                false, 0, headers, false, 760, null);
    }

    public final void uploadAttachment(String requestTag, File file) {
        HashMap queryParams = new HashMap<>();
        Utility.Companion utility = Utility.Companion;
        String name = file.getName();
        // Only the file name goes into the q parameter, encrypted by encryptValue with
        // Notification as its second argument; EncType A goes alongside it.
        queryParams.put("q", utility.encryptValue(name, "Notification"));
        queryParams.put("EncType", "A");
        HashMap files = new HashMap<>();
        files.put("attachment", file);
        // The upload URL comes from the configuration, loaded in the background
        ConfigLoadTask configLoadTask = new ConfigLoadTask(0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(configLoadTask);
        // shutdown stops new tasks from being accepted but lets this load run, and get below
        // blocks until it ends.
        executor.shutdown();
        Object loaded;
        try {
            loaded = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            loaded = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            loaded = null;
        }
        AppConfiguration configuration = (AppConfiguration) loaded;
        String uploadUrl;
        // A failed load, a missing configuration or a missing URL leaves uploadUrl empty, and the
        // request is still sent with that empty URL.
        if (configuration == null || (uploadUrl = configuration.getAttachmentUploadUrl()) == null) {
            uploadUrl = "";
        }
        BaseApi.requestWithDefaults(this, uploadUrl, requestTag, null, queryParams, files, false, false, 0, null, false,
                996, null);
    }
}
