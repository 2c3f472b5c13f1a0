/*
 * Fetches ElneLio budget plan data for a customer account through a lazily built BillingRepository
 * and publishes each reply on its own LiveData field. Each fetch method sends a GET request
 * labelled with a tag and returns nothing, so callers observe the fields instead. onResult routes
 * a successful reply by that tag to the matching field and turns any error into an ApiError on the
 * inherited resultData.
 */
package app.directdebit.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.MutableLiveData;

import app.api2.BaseApi;
import app.apierror.ApiError;
import dd.PaymentViewModel;
import app.billing3.BillingRepository;
import budget.ElneLio;
import budget.ElneLioSetResult;
import budget.ElneLioEligibility;
import app.result.Result;
import common.Strings;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import runtime.Lazy;
import runtime.LazyKt;

public final class ElneLioViewModel extends PaymentViewModel {
    /**
     * Read this through getApi or getRepository, which cast the lazily created value to
     * BillingRepository.
     */
    public final Lazy api;
    public final MutableLiveData<ArrayList<ElneLio>> availableBudgetPlans;
    public final MutableLiveData<ElneLioEligibility> elneLioEligibility;
    public final MutableLiveData<Boolean> elneLioStatus;
    public final MutableLiveData<Boolean> eligibilityFlag;
    public final MutableLiveData<ElneLioSetResult> selectedElneLio;

    public ElneLioViewModel() {
        // Creates the repository on first use
        final class ApiProvider extends Lambda implements Function0 {
            public ApiProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                // The repository is built around this view model, whose onResult handles the
                // tagged replies.
                return new BillingRepository(ElneLioViewModel.this);
            }
        }
        Lazy lazyApi;
        lazyApi = LazyKt.lazy(new ApiProvider());
        this.api = lazyApi;
        this.elneLioEligibility = new MutableLiveData<>();
        this.availableBudgetPlans = new MutableLiveData<>();
        this.selectedElneLio = new MutableLiveData<>();
        this.elneLioStatus = new MutableLiveData<>();
        this.eligibilityFlag = new MutableLiveData<>();
    }

    public final BillingRepository getApi() {
        return (BillingRepository) this.api.getValue();
    }

    /**
     * Returns the same instance as getApi, since both resolve the one lazily created repository.
     */
    public final BillingRepository getRepository() {
        return getApi();
    }

    @Override
    public void onResult(String requestTag, Result<? extends Object> result) {
        // Only Success and Error are handled; any other Result subtype is ignored.
        if (result instanceof Result.Success) {
            // A success with a null tag is dropped without effect.
            if (requestTag != null) {
                // The hash picks a case and equals then confirms the exact tag, since different
                // strings can share a hash. A tag that matches a hash but not the text returns
                // without storing anything, as does an unknown tag.
                switch (requestTag.hashCode()) {
                    case -500296780:
                        if (requestTag.equals("IL-CX_037")) {
                            // The cast expects the reply data for this tag to be a Boolean, and
                            // any other type throws ClassCastException.
                            this.eligibilityFlag.setValue((Boolean) ((Result.Success) result).data);
                            return;
                        }
                        return;
                    case -500296694:
                        if (requestTag.equals("IL-CX_060")) {
                            this.availableBudgetPlans.setValue((ArrayList) ((Result.Success) result).data);
                            return;
                        }
                        return;
                    case -500296693:
                        if (requestTag.equals("IL-CX_061")) {
                            this.selectedElneLio.setValue((ElneLioSetResult) ((Result.Success) result).data);
                            return;
                        }
                        return;
                    case -500296692:
                        if (requestTag.equals("IL-CX_062")) {
                            this.elneLioStatus.setValue((Boolean) ((Result.Success) result).data);
                            return;
                        }
                        return;
                    case -500296691:
                        if (requestTag.equals("IL-CX_063")) {
                            this.elneLioEligibility.setValue((ElneLioEligibility) ((Result.Success) result).data);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            // Errors are published for every tag, including tags not routed on success. The tag is
            // kept in the ApiError so observers can tell which request failed.
            this.resultData.setValue(new ApiError(requestTag, error.errMessage, error.statusCode, error.message, error.apiErrorMessage));
        }
    }

    public final void fetchAvailableBudgetPlans(String customerId) {
        // A null customerId throws here, before any request is sent.
        Intrinsics.checkNotNullParameter(customerId, "customerId");
        // Sends the id as CustomerAccountId, and the IL-CX_060 tag routes the reply to
        // availableBudgetPlans in onResult.
        BaseApi.sendGet$default(getApi(), "https://portal.utility.example/R1CISAPI/api/v1/GetAvailableBudgetPlans", "IL-CX_060", Strings.mapOf("CustomerAccountId", customerId), false, false, 0, null, false, 248, null);
    }

    public final void fetchElneLioEligibility(String customerId) {
        Intrinsics.checkNotNullParameter(customerId, "customerId");
        // The IL-CX_063 tag sends this response to elneLioEligibility in onResult.
        BaseApi.sendGet$default(getApi(), "https://portal.utility.example/R1CISAPI/api/v1/GetElneLioEligibility", "IL-CX_063", Strings.mapOf("CustomerAccountId", customerId), false, false, 0, null, false, 248, null);
    }
}
