package app.pdfdownload;

import android.util.Base64;

import androidx.lifecycle.q_2;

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

import bl.c_2;

import runtime.d;
import runtime.f_2;
import runtime.h_2;

import java.util.Objects;

import w7.s0_2;

/**
 * Turns each download callback into a PdfFileData in fileResult or an ApiError in resultData.
 * Every failure uses code 101, except a bad PDF header, which uses 104.
 */
public final class PdfDownloadViewModel extends PaymentViewModel implements ResultCallback {
    public String fileName;
    public final q_2<PdfFileData> fileResult = new q_2();
    public final q_2<f_2<Integer, Integer>> downloadProgress = new q_2();
    public String defaultFileName = "";
    public final d serviceLazy = s0_2.X(() -> new ApiServiceProvider(this));

    @Override
    public void onProgress(int downloadedBytes, int totalBytes) {
        this.downloadProgress.k(new f_2<>(downloadedBytes, totalBytes));
    }

    @Override
    public void onError(Exception exception) {
        // The exception itself is dropped, and only the fixed code 101 message is reported.
        this.resultData.k(new ApiError("", "File download failed", 101, null, null, 24));
    }

    @Override
    public void onResult(String base64String, String fileName) {
        // Both the data and the name must be non-blank, and either one blank counts as a failed
        // download.
        if (StringHelpersKt.isNotBlank(base64String) && StringHelpersKt.isNotBlank(fileName)) {
            this.fileResult.k(new PdfFileData(base64String, fileName));
        } else {
            this.resultData.k(new ApiError("", "File download failed", 101, null, null, 24));
        }
    }

    @Override
    public void handleResult(String tag, Result<?> result) {
        // Only a success tagged TAG_BASE64_DATA is saved, and it is saved under defaultFileName,
        // not fileName. Any other successful tag reports failure, and a result that is neither
        // Success nor Error is ignored.
        if (result instanceof Result.Success) {
            if (Objects.equals(tag, "TAG_BASE64_DATA")) {
                saveBase64Pdf((String) ((Result.Success) result).data, this.defaultFileName);
            } else {
                this.resultData.k(new ApiError("", "File download failed", 101, null, null, 24));
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            // Errors keep the caller's tag, message and status code.
            this.resultData.k(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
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
        // Malformed Base64 makes decode throw IllegalArgumentException, which is not caught here.
        byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
        // The header %PDF-1. is seven bytes, so length > 6 must hold before bytes 0 to 6 are read.
        boolean isValidPdf = decodedBytes != null && decodedBytes.length > 6 && decodedBytes[0] == '%' &&
                decodedBytes[1] == 'P' && decodedBytes[2] == 'D' &&
                decodedBytes[3] == 'F' && decodedBytes[4] == '-' &&
                decodedBytes[5] == '1' && decodedBytes[6] == '.';
        if (isValidPdf) {
            vk.a_2 disposables = (vk.a_2) this.model.getValue();
            // The task gets the original Base64 string, and the decoded bytes serve only the
            // header check.
            FileWriteTask writeTask = new FileWriteTask(base64String, this, fileNameWithExt, 1);
            bl.a_2 single = new bl.a_2<>(writeTask);
            ErrorBus bus = ErrorBus.INSTANCE;
            h_2<ErrorBus> lazyBus = (h_2) ErrorBus.lazyInstance;
            // Throws NullPointerException if the lazy bus yields null, and the value itself is not
            // kept.
            Objects.requireNonNull(lazyBus.getValue());
            tk.a_2 ioScheduler = fl.a_2.a;
            Objects.requireNonNull(lazyBus.getValue());
            tk.a_2 mainScheduler = uk.a_2.a;
            Objects.requireNonNull(mainScheduler, "scheduler == null");
            SuccessAction onSuccess = new SuccessAction(this);
            ErrorAction onFailure = new ErrorAction(this, 10);
            al.a_2 resultObserver = new al.a_2<>(onSuccess, onFailure);
            // Work runs on the io scheduler, results are delivered on the main scheduler
            try {
                bl.b_2 observeOnObserver = new bl.b_2<>(resultObserver, mainScheduler);
                try {
                    c_2 subscribeOnObserver = new c_2<>(observeOnObserver, single);
                    observeOnObserver.c(subscribeOnObserver);
                    vk.b_2 scheduledTask = ioScheduler.b(subscribeOnObserver);
                    yk.b_2.e(subscribeOnObserver.r, scheduledTask);
                } catch (NullPointerException e1) {
                    throw e1;
                } catch (Throwable e1) {
                    q5.a_2.R(e1);
                    NullPointerException e2 = new NullPointerException("subscribeActual failed");
                    e2.initCause(e1);
                    throw e2;
                }
            } catch (NullPointerException e1) {
                throw e1;
            } catch (Throwable e1) {
                q5.a_2.R(e1);
                NullPointerException e2 = new NullPointerException("subscribeActual failed");
                e2.initCause(e1);
                throw e2;
            }
            // Reached only if subscription did not throw.
            disposables.c(resultObserver);
        } else {
            this.resultData.k(new ApiError("", "File is not valid", 104, null, null, 24));
        }
    }
}
