/*
 * Supplies a new LoadMoreAdapter.LoadMoreModule.LoadMoreItemData, built from null and 1, on each
 * invoke through one shared stateless instance.
 */
package app.messagedetail;

import app.payment.review.LoadMoreAdapter;
import kotlin.jvm.functions.Function0;

public final class FallbackHolderFactory implements Function0<Object> {
    public static final FallbackHolderFactory INSTANCE = new FallbackHolderFactory();

    @Override
    public Object invoke() {
        return new LoadMoreAdapter.LoadMoreModule.LoadMoreItemData(null, 1);
    }
}
