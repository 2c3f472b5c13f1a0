/*
 * Routes tagged API results into LiveData fields for the dashboard. Requests go out through
 * collaborators built with this view model as their target, and replies come back through
 * handleResult, which picks the field by tag. A success payload is cast and stored. An error
 * produces an ApiError on the inherited resultData and, for the bill comparison, an empty
 * placeholder as well.
 */
package dashboard;

import androidx.lifecycle.MutableLiveData;

import app.result.Result;
import appdata.BillComparisonData;
import dd.PaymentViewModel;
import runtime.Lazy;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import formatting.CurrencyFormatter;
import kotlin.jvm.functions.Function0;
import app.apierror.ApiError;
import kotlin.jvm.internal.Lambda;
import runtime.LazyKt;
import app.billing3.BillSummary;
import app.billing3.BillingRepository;
import app.billing2.BillingAccount;
import app.dashboard2.DashboardFetcher;

/**
 * Receives dashboard results (banners, current bill, bill comparison) and
 * exposes them to the dashboard UI via LiveData.
 */
public final class DashboardViewModel extends PaymentViewModel {
    /**
     * The BillingRepository is created by RepositoryFactory, not here, and receives this view
     * model as its constructor argument.
     */
    public final Lazy repository = LazyKt.lazy(new RepositoryFactory());

    public final MutableLiveData<List<CurrencyFormatter>> banners = new MutableLiveData<>();

    public final MutableLiveData<BillComparisonData> billComparison = new MutableLiveData<>();

    public final MutableLiveData<BillSummary> currentBill = new MutableLiveData<>();

    /**
     * The selected account's billing summary (dashboard reply "IL-CX_029"), loaded by
     * submitAccountNumber.
     */
    public final MutableLiveData<BillingAccount> resultLiveData = new MutableLiveData<>();

    /** Built on the first submitAccountNumber call; reports to this view model. */
    public final Lazy accountFetcher = LazyKt.lazy(() -> new DashboardFetcher(DashboardViewModel.this));

    public DashboardViewModel() {
    }

    /**
     * Loads the billing summary of the given account; the reply is published on resultLiveData.
     */
    public final void submitAccountNumber(String accountNumber) {
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
        ((DashboardFetcher) this.accountFetcher.getValue()).fetchDashboard("IL-CX_029", accountNumber);
    }

    @Override
    public void handleResult(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            if ("IL-CX_029".equals(tag)) {
                // postValue may be called from any thread and delivers on the main thread later,
                // whereas the setValue calls below need to run on the main thread.
                this.resultLiveData.postValue((BillingAccount) ((Result.Success) result).data);
            }
            if (tag != null) {
                // The hash comparison only narrows the choice; equals still confirms the tag, so a
                // different tag with the same hash is ignored. An unknown or null tag on success
                // updates nothing here.
                int hash = tag.hashCode();
                if (hash != -277817039) {
                    if (hash != 1248147862) {
                        if (hash == 1827870366 && tag.equals("GET_BANNERS")) {
                            // This cast, like the BillSummary cast below, is not guarded, so a
                            // payload of another type throws ClassCastException. The bill
                            // comparison branch instead ignores a mismatch.
                            this.banners.setValue((List) ((Result.Success) result).data);
                        }
                    } else if (tag.equals("GET_CURRENT_BILL")) {
                        this.currentBill.setValue((BillSummary) ((Result.Success) result).data);
                    }
                } else if (tag.equals("DASHBOARD_BILL_COMPARISION")) {
                    Object data = ((Result.Success) result).data;
                    if (data instanceof BillComparisonData) {
                        this.billComparison.setValue((BillComparisonData) data);
                    }
                }
            }
        } else if (result instanceof Result.Error) {
            if (Intrinsics.areEqual(tag, "DASHBOARD_BILL_COMPARISION")) {
                // On a failed comparison request, observers still receive a value, an empty
                // BillComparisonData, before the error is reported.
                this.billComparison.setValue(new BillComparisonData());
            }
            Result.Error error = (Result.Error) result;
            this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }

    /**
     * Factory that creates the billing repository lazily for this view model.
     */
    private final class RepositoryFactory extends Lambda implements Function0 {
        RepositoryFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new BillingRepository(DashboardViewModel.this);
        }
    }
}
