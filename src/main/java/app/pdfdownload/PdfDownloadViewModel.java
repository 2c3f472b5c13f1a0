/*
 * Turns the callbacks of a PDF download into LiveData updates: byte progress goes to
 * downloadProgress, a finished file to fileResult, and any failure to an ApiError in the inherited
 * resultData. handleResult sends a successful Base64 result to saveBase64Pdf under
 * defaultFileName. saveBase64Pdf checks the decoded header, then runs a FileWriteTask that is
 * given this view model as its callback. The task is subscribed on the io scheduler, its outcome
 * is observed on the main thread, and the subscription is tracked in the CompositeDisposable held
 * by model$delegate.
 */
package app.pdfdownload;

import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import account.session.StringHelpersKt;

import app.actions.SuccessAction;
import app.adapters.ErrorAction;
import app.apierror.ApiError;
import app.callback2.ResultCallback;
import app.download.ApiServiceProvider;
import app.events.ErrorBus;
import app.files.FileWriteTask;
import dd.PaymentViewModel;
import app.pdf.PdfFileData;
import app.result.Result;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Pair;
import runtime.Lazy;

import java.util.Objects;

import runtime.LazyKt;

public final class PdfDownloadViewModel extends PaymentViewModel implements ResultCallback {
    public String fileName;
    public final MutableLiveData<PdfFileData> fileResult = new MutableLiveData();
    /**
     * Each value is a pair of bytes downloaded and total bytes, for example Pair(512, 2048) after
     * onProgress(512, 2048).
     */
    public final MutableLiveData<Pair<Integer, Integer>> downloadProgress = new MutableLiveData();
    /**
     * Used by handleResult as the save name, so it must be set before a Base64 success arrives;
     * otherwise the empty string is passed on as the name.
     */
    public String defaultFileName = "";
    /**
     * The ApiServiceProvider is built with this view model only on the first getValue call.
     */
    public final Lazy serviceLazy = LazyKt.lazy(() -> new ApiServiceProvider(this));

    @Override
    public void onProgress(int downloadedBytes, int totalBytes) {
        // LiveData.setValue must be called on the main thread, so progress has to be reported
        // there.
        this.downloadProgress.setValue(new Pair<>(downloadedBytes, totalBytes));
    }

    @Override
    public void onError(Exception exception) {
        // The exception is dropped, so every failure here looks the same to observers: code 101
        // with a fixed message.
        this.resultData.setValue(new ApiError("", "File download failed", 101, null, null, 24));
    }

    @Override
    public void onResult(String base64String, String fileName) {
        // Both values must be non-blank; a blank Base64 string or name is reported as the same
        // error 101 as a failed download.
        if (StringHelpersKt.isNotBlank(base64String) && StringHelpersKt.isNotBlank(fileName)) {
            this.fileResult.setValue(new PdfFileData(base64String, fileName));
        } else {
            this.resultData.setValue(new ApiError("", "File download failed", 101, null, null, 24));
        }
    }

    @Override
    public void handleResult(String tag, Result<?> result) {
        // A result that is neither Success nor Error leaves all LiveData unchanged.
        if (result instanceof Result.Success) {
            // Only a success under this tag leads to a save; a success under any other tag is
            // reported as error 101.
            if (Objects.equals(tag, "TAG_BASE64_DATA")) {
                saveBase64Pdf((String) ((Result.Success) result).data, this.defaultFileName);
            } else {
                this.resultData.setValue(new ApiError("", "File download failed", 101, null, null, 24));
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            // Unlike the fixed errors, this keeps the caller's tag, the server message and its
            // status code.
            this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }

    /**
     * Checks that the decoded Base64 data starts with a PDF header and, if so, hands it with the
     * given file name to a background task; otherwise reports an invalid file.
     *
     * @param base64String    The Base64 string of the PDF
     * @param fileNameWithExt The name of the PDF file, including its extension
     */
    public final void saveBase64Pdf(String base64String, String fileNameWithExt) {
        // Android's Base64.decode throws IllegalArgumentException on malformed input, and that
        // exception is not caught here.
        byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
        // The header "%PDF-1." is seven bytes, so the length must be above 6 before indexes 0 to 6
        // are read; for example, a payload that decodes to "%PDF-1.4..." passes.
        boolean isValidPdf = decodedBytes != null && decodedBytes.length > 6 && decodedBytes[0] == '%' &&
                decodedBytes[1] == 'P' && decodedBytes[2] == 'D' &&
                decodedBytes[3] == 'F' && decodedBytes[4] == '-' &&
                decodedBytes[5] == '1' && decodedBytes[6] == '.';
        if (isValidPdf) {
            CompositeDisposable disposables = (CompositeDisposable) this.model$delegate.getValue();
            // The task receives the original Base64 string, not the decoded bytes.
            FileWriteTask writeTask = new FileWriteTask(base64String, this, fileNameWithExt, 1);
            SingleFromCallable single = new SingleFromCallable<>(writeTask);
            ErrorBus bus = ErrorBus.INSTANCE;
            Lazy<ErrorBus> lazyBus = (Lazy) ErrorBus.lazyInstance;
            Objects.requireNonNull(lazyBus.getValue());
            Scheduler ioScheduler = Schedulers.io();
            Objects.requireNonNull(lazyBus.getValue());
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            Objects.requireNonNull(mainScheduler, "scheduler == null");
            SuccessAction onSuccess = new SuccessAction(this);
            ErrorAction onFailure = new ErrorAction(this, 10);
            ConsumerSingleObserver resultObserver = new ConsumerSingleObserver<>(onSuccess, onFailure);
            // Work runs on the io scheduler, results are delivered on the main scheduler
            try {
                Single observeOn = single.subscribeOn(ioScheduler).observeOn(mainScheduler);
                try {
                    // A NullPointerException is rethrown as is, fatal errors are rethrown by
                    // throwIfFatal, and any other throwable is wrapped in a NullPointerException
                    // with the original as its cause.
                    observeOn.subscribe(resultObserver);
                } catch (NullPointerException e1) {
                    throw e1;
                } catch (Throwable e1) {
                    Exceptions.throwIfFatal(e1);
                    NullPointerException e2 = new NullPointerException("subscribeActual failed");
                    e2.initCause(e1);
                    throw e2;
                }
            } catch (NullPointerException e1) {
                throw e1;
            } catch (Throwable e1) {
                Exceptions.throwIfFatal(e1);
                NullPointerException e2 = new NullPointerException("subscribeActual failed");
                e2.initCause(e1);
                throw e2;
            }
            // Tracking the observer lets a clear of the composite dispose of a write that is still
            // running.
            disposables.add(resultObserver);
        } else {
            // Code 104 sets a header mismatch apart from download failures, which use 101.
            this.resultData.setValue(new ApiError("", "File is not valid", 104, null, null, 24));
        }
    }
}
