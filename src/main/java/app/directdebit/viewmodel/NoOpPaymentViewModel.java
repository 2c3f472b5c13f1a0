/*
 * Supplies a PaymentViewModel whose onResult ignores every result, so it publishes nothing.
 */
package app.directdebit.viewmodel;

import dd.PaymentViewModel;
import app.result.Result;

public final class NoOpPaymentViewModel extends PaymentViewModel {
    @Override
    public void onResult(String requestTag, Result<? extends Object> result) {
    }
}
