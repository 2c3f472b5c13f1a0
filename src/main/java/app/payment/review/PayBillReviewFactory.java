package app.payment.review;

import lambdas.LambdaBase;

import functions.NoArgFunction;

/**
 * Each invoke builds a fresh PayBillReviewModule. The adapter's lazy value calls INSTANCE.
 */
public final class PayBillReviewFactory extends LambdaBase implements NoArgFunction {
    public static final PayBillReviewFactory INSTANCE = new PayBillReviewFactory();

    public PayBillReviewFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PayBillReviewAdapter.PayBillReviewModule();
    }
}
