package app.outage.vm;

import androidx.lifecycle.q_2;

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

import lazy.Lazy;

import helpers.LazyKt;

import dd.PaymentViewModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Routes each finished outage request to its own LiveData, matched by the request tag.
 */
public final class OutageViewModel extends PaymentViewModel {
    /**
     * The provider is built on first use and tied to this view model, so results come back through
     * handleResult.
     */
    public final Lazy repository = LazyKt.lazy(() -> new OutageDataProvider(this));
    public final q_2<EmptyParcelable> outageSummary = new q_2<>();
    public final q_2<EmptyResponse> plannedTag = new q_2<>();
    public final q_2<ArrayList<OutageSummary>> countries = new q_2<>();
    public final q_2<ArrayList<OutageSummary>> zipCodes = new q_2<>();
    public q_2<OutageReport> outageReport = new q_2<>();

    public q_2<AccountToReportOutageData> accountToReportOutage = new q_2<>();

    public q_2<AccountToReportOutageAnonymousData> accountToReportOutageAnonymous = new q_2<>();

    public q_2<SetOutageReportData> setOutageReport = new q_2<>();

    @Override
    public void handleResult(String str, Result<?> result) {
        if (result instanceof Result.Success) {
            Result.Success success = (Result.Success) result;
            if ("OUTAGE_CURRENT_TAG".equals(str)) {
                this.outageSummary.k((EmptyParcelable) success.data);
            } else if ("IL-CX_073".equals(str)) {
                this.outageReport.k((OutageReport) success.data);
            } else if ("IL-CX_074".equals(str)) {
                this.accountToReportOutageAnonymous.k((AccountToReportOutageAnonymousData) success.data);
            } else if ("IL-CX_075".equals(str)) {
                this.setOutageReport.k((SetOutageReportData) success.data);
            } else if ("IL-CX_081".equals(str)) {
                this.accountToReportOutage.k((AccountToReportOutageData) success.data);
            } else if ("OUTAGE_PLANNED_TAG".equals(str)) {
                this.plannedTag.k((EmptyResponse) success.data);
            } else if ("OUTAGE_COUNTRY_TAG".equals(str)) {
                this.countries.k((ArrayList) success.data);
            } else if ("OUTAGE_ZIPCODE_TAG".equals(str)) {
                this.zipCodes.k((ArrayList) success.data);
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            errorLiveData.k(new ApiError(str, error.errorId, error.statusCode, null, null, 24));
        }
    }

    public final OutageDataProvider getApi() {
        return (OutageDataProvider) this.repository.getValue();
    }

    public final void requestOutageSummary() {
        OutageDataProvider api = getApi();
        Objects.requireNonNull(api);
        // This request is tagged OUTAGE_ZIPCODE_TAG, so its result is delivered to zipCodes, not
        // outageSummary.
        BaseApi.sendGet(api, "json/GetOutageSummery_Z.json", "OUTAGE_ZIPCODE_TAG", null, false, false, 0, null, false, 252, null);
    }
}
