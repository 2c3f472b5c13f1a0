package dashboard;

import androidx.lifecycle.q_2;

import app.result.Result;
import appdata.BillComparisonData;
import dd.PaymentViewModel;
import runtime.d;
import java.util.List;
import m7.e_2;
import q5.CurrencyFormatter;
import rl.a_2;
import app.apierror.ApiError;
import sl.f_2;
import w7.s0_2;
import app.billing3.BillSummary;
import app.billing3.BillingRepository;

/**
 * Receives dashboard results (banners, current bill, bill comparison) and
 * exposes them to the dashboard UI via LiveData.
 */
public final class DashboardViewModel extends PaymentViewModel {
    /**
     * The repository comes from RepositoryFactory, which hands this view model to the
     * BillingRepository it creates.
     */
    public final d repository = s0_2.X(new RepositoryFactory());

    public final q_2<List<CurrencyFormatter>> banners = new q_2<>();

    public final q_2<BillComparisonData> billComparison = new q_2<>();

    public final q_2<BillSummary> currentBill = new q_2<>();

    public DashboardViewModel() {
    }

    /**
     * A success with a null tag, or with a tag other than the three below, publishes nothing.
     */
    @Override
    public void handleResult(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            if (tag != null) {
                int hash = tag.hashCode();
                // The hash comparisons only narrow the choice. The equals call decides, so a
                // payload is published only on an exact tag match.
                if (hash != -277817039) {
                    if (hash != 1248147862) {
                        if (hash == 1827870366 && tag.equals("GET_BANNERS")) {
                            this.banners.k((List) ((Result.Success) result).data);
                        }
                    } else if (tag.equals("GET_CURRENT_BILL")) {
                        this.currentBill.k((BillSummary) ((Result.Success) result).data);
                    }
                } else if (tag.equals("DASHBOARD_BILL_COMPARISION")) {
                    // Comparison data of any other type is ignored, while banners and the current
                    // bill are cast without a check.
                    Object data = ((Result.Success) result).data;
                    if (data instanceof BillComparisonData) {
                        this.billComparison.k((BillComparisonData) data);
                    }
                }
            }
        } else if (result instanceof Result.Error) {
            // A failed comparison first publishes an empty BillComparisonData, then reports the
            // error as every other tag does.
            if (e_2.h(tag, "DASHBOARD_BILL_COMPARISION")) {
                this.billComparison.k(new BillComparisonData());
            }
            Result.Error error = (Result.Error) result;
            this.resultData.k(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }

    /**
     * Factory that creates the billing repository lazily for this view model.
     */
    private final class RepositoryFactory extends f_2 implements a_2 {
        RepositoryFactory() {
            super(0);
        }

        @Override
        public Object b() {
            return new BillingRepository(DashboardViewModel.this);
        }
    }
}
