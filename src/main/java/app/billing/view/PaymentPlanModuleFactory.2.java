package app.billing.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Initializer for PaymentPlanReviewAdapter's lazy moduleHolder. The Lazy calls it once, on first
 * getValue.
 */
public final class PaymentPlanModuleFactory extends Lambda implements Function0 {

    public static final PaymentPlanModuleFactory INSTANCE = new PaymentPlanModuleFactory();

    public PaymentPlanModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new PaymentPlanReviewAdapter.PaymentPlanReviewModule();
    }
}
