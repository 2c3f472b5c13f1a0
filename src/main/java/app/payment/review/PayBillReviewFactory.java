/*
 * Singleton zero-argument function that PayBillReviewAdapter's lazy value calls; each call returns
 * a new PayBillReviewModule with all its view fields unset.
 */
package app.payment.review;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class PayBillReviewFactory extends Lambda implements Function0 {
    public static final PayBillReviewFactory INSTANCE = new PayBillReviewFactory();

    public PayBillReviewFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PayBillReviewAdapter.PayBillReviewModule();
    }
}
