package app.directdebit.viewmodel;

import androidx.lifecycle.q_2;

import app.api2.BaseApi;
import app.apierror.ApiError;
import dd.PaymentViewModel;
import app.billing3.BillingRepository;
import budget.ElneLio;
import budget.ElneLioDetail;
import budget.ElneLioEligibility;
import app.result.Result;
import util.Strings;

import java.util.ArrayList;

import m7.e_2;

import w7.s0_2;

/**
 * Turns tagged API results into the budget-plan fields below. Each fetch method's tag must match a
 * case in onResult, or its response is never stored.
 */
public final class ElneLioViewModel extends PaymentViewModel {
    public final hl.d api;
    public final q_2<ArrayList<ElneLio>> availableBudgetPlans;
    public final q_2<ElneLioEligibility> elneLioEligibility;
    public final q_2<Boolean> elneLioStatus;
    public final q_2<Boolean> eligibilityFlag;
    public final q_2<ElneLioDetail> selectedElneLio;

    public ElneLioViewModel() {
        // Creates the repository on first use
        final class ApiProvider extends sl.f_2 implements rl.a_2 {
            public ApiProvider() {
                super(0);
            }

            @Override
            public Object b() {
                return new BillingRepository(ElneLioViewModel.this);
            }
        }
        hl.d lazyApi;
        lazyApi = s0_2.X(new ApiProvider());
        this.api = lazyApi;
        this.elneLioEligibility = new q_2<>();
        this.availableBudgetPlans = new q_2<>();
        this.selectedElneLio = new q_2<>();
        this.elneLioStatus = new q_2<>();
        this.eligibilityFlag = new q_2<>();
    }

    public final BillingRepository getApi() {
        return (BillingRepository) this.api.getValue();
    }

    @Override
    public void onResult(String str, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            if (str != null) {
                // The hash picks the case and equals confirms it, so a new tag needs both its hash
                // constant and its string check. A success with a null or unknown tag is dropped.
                switch (str.hashCode()) {
                    case -500296780:
                        if (str.equals("IL-CX_037")) {
                            // These casts are unchecked, so data of another type throws
                            // ClassCastException here instead of being skipped.
                            this.eligibilityFlag.k((Boolean) ((Result.Success) result).data);
                            return;
                        }
                        return;
                    case -500296694:
                        if (str.equals("IL-CX_060")) {
                            this.availableBudgetPlans.k((ArrayList) ((Result.Success) result).data);
                            return;
                        }
                        return;
                    case -500296693:
                        if (str.equals("IL-CX_061")) {
                            this.selectedElneLio.k((ElneLioDetail) ((Result.Success) result).data);
                            return;
                        }
                        return;
                    case -500296692:
                        if (str.equals("IL-CX_062")) {
                            this.elneLioStatus.k((Boolean) ((Result.Success) result).data);
                            return;
                        }
                        return;
                    case -500296691:
                        if (str.equals("IL-CX_063")) {
                            this.elneLioEligibility.k((ElneLioEligibility) ((Result.Success) result).data);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            this.resultData.k(new ApiError(str, error.errMessage, error.errorCode, error.message, error.apiErrorMessage));
        }
    }

    public final void fetchAvailableBudgetPlans(String customerId) {
        e_2.o(customerId, "customerId");
        // The IL-CX_060 tag sends this response to availableBudgetPlans in onResult.
        BaseApi.sendGet$default(getApi(), "https://portal.utility.example/R1CISAPI/api/v1/GetAvailableBudgetPlans", "IL-CX_060", Strings.mapOf("CustomerAccountId", customerId), false, false, 0, null, false, 248, null);
    }

    public final void fetchElneLioEligibility(String customerId) {
        e_2.o(customerId, "customerId");
        // The IL-CX_063 tag sends this response to elneLioEligibility in onResult.
        BaseApi.sendGet$default(getApi(), "https://portal.utility.example/R1CISAPI/api/v1/GetElneLioEligibility", "IL-CX_063", Strings.mapOf("CustomerAccountId", customerId), false, false, 0, null, false, 248, null);
    }
}
