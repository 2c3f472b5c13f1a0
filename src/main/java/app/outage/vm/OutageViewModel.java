/*
 * Holds the outage screens' LiveData and routes each finished request into the field that matches
 * its tag. The OutageDataProvider is built lazily with this model passed to it. handleResult sends
 * success data to one LiveData per tag and turns a failure into an ApiError on resultData.
 * requestOutageSummary is the only request sent from here.
 */
package app.outage.vm;

import androidx.lifecycle.MutableLiveData;

import com.pelnelio.scm.module.outage.model.AccountToReportOutageAnonymousData;
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData;
import com.pelnelio.scm.module.outage.model.SetOutageReportData;

import app.outage.EmptyParcelable;
import app.outage.EmptyResponse;
import app.outage.OutageReport;
import app.outage.OutageSummary;
import app.outage.parsing.OutageDataProvider;
import app.result.Result;
import app.apierror.ApiError;
import app.api2.BaseApi;

import runtime.Lazy;

import runtime.LazyKt;

import dd.PaymentViewModel;

import java.util.ArrayList;
import java.util.Objects;

public final class OutageViewModel extends PaymentViewModel {
    /**
     * Created on the first getApi call; the model itself is handed to the provider's constructor.
     */
    public final Lazy repository = LazyKt.lazy(() -> new OutageDataProvider(this));
    public final MutableLiveData<EmptyParcelable> outageSummary = new MutableLiveData<>();
    public final MutableLiveData<EmptyResponse> plannedTag = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<OutageSummary>> countries = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<OutageSummary>> zipCodes = new MutableLiveData<>();
    public MutableLiveData<OutageReport> outageReport = new MutableLiveData<>();

    public MutableLiveData<AccountToReportOutageData> accountToReportOutage = new MutableLiveData<>();

    public MutableLiveData<AccountToReportOutageAnonymousData> accountToReportOutageAnonymous = new MutableLiveData<>();

    public MutableLiveData<SetOutageReportData> setOutageReport = new MutableLiveData<>();

    /**
     * Success data is cast to the field's type without checks, so a tag paired with data of
     * another type throws ClassCastException. A success under an unlisted tag is dropped. A
     * failure under any tag goes to resultData with the tag, message and status code.
     */
    @Override
    public void handleResult(String tag, Result<?> result) {
        if (result instanceof Result.Success) {
            Result.Success success = (Result.Success) result;
            if ("OUTAGE_CURRENT_TAG".equals(tag)) {
                this.outageSummary.setValue((EmptyParcelable) success.data);
            } else if ("IL-CX_073".equals(tag)) {
                this.outageReport.setValue((OutageReport) success.data);
            } else if ("IL-CX_074".equals(tag)) {
                this.accountToReportOutageAnonymous.setValue((AccountToReportOutageAnonymousData) success.data);
            } else if ("IL-CX_075".equals(tag)) {
                this.setOutageReport.setValue((SetOutageReportData) success.data);
            } else if ("IL-CX_081".equals(tag)) {
                this.accountToReportOutage.setValue((AccountToReportOutageData) success.data);
            } else if ("OUTAGE_PLANNED_TAG".equals(tag)) {
                this.plannedTag.setValue((EmptyResponse) success.data);
            } else if ("OUTAGE_COUNTRY_TAG".equals(tag)) {
                // Raw ArrayList cast, so element types are not checked until an observer reads the
                // elements.
                this.countries.setValue((ArrayList) success.data);
            } else if ("OUTAGE_ZIPCODE_TAG".equals(tag)) {
                this.zipCodes.setValue((ArrayList) success.data);
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }

    public final OutageDataProvider getApi() {
        return (OutageDataProvider) this.repository.getValue();
    }

    /**
     * Sends a GET for json/GetOutageSummery_Z.json under OUTAGE_ZIPCODE_TAG, so handleResult
     * delivers a successful reply into zipCodes.
     */
    public final void requestOutageSummary() {
        OutageDataProvider api = getApi();
        Objects.requireNonNull(api);
        BaseApi.sendGet(api, "json/GetOutageSummery_Z.json", "OUTAGE_ZIPCODE_TAG", null, false, false, 0, null, false, 252, null);
    }
}
