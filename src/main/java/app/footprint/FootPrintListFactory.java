/*
 * Stateless function object, shared through INSTANCE, that FootPrintListFragment hands to
 * Utility.lazy; each invoke call creates a new LoadMoreItemData.
 */
package app.footprint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.payment.review.LoadMoreAdapter;

// Supplies the load-more placeholder row for the footprint list
public final class FootPrintListFactory extends Lambda<Object> implements Function0<Object> {

    public static final FootPrintListFactory INSTANCE = new FootPrintListFactory();

    @Override
    public Object invoke() {
        return new LoadMoreAdapter.LoadMoreModule.LoadMoreItemData(null, 1);
    }

    public FootPrintListFactory() {
        super(0);
    }

}
