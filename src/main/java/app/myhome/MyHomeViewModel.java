package app.myhome;

import androidx.lifecycle.MutableLiveData;

import app.apierror.ApiError;
import app.billing.BillReportRequest;
import app.result.Result;

import dd.PaymentViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * View model of the My Home report. Its requests go through a BillReportRequest built on first use
 * with this model as callback. The energy-efficiency report arrives in quarterLiveData, the bill
 * data in summaryLiveData, and every failure in resultData.
 */
public final class MyHomeViewModel extends PaymentViewModel {
    public final Lazy<BillReportRequest> billReportLiveData = LazyKt.lazy(() -> new BillReportRequest(MyHomeViewModel.this));
    public final MutableLiveData<Object> summaryLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> quarterLiveData = new MutableLiveData<>();

    @Override
    public void onResponse(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            Object data = ((Result.Success) result).data;
            if ("GET_ENERGY_EFFICIENCY_REPORT".equals(tag)) {
                this.quarterLiveData.setValue(data);
            } else if ("GET_BILL_DATA".equals(tag)) {
                this.summaryLiveData.setValue(data);
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            // The tag stays with the error, so the screen can tell which request failed.
            this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }
}
