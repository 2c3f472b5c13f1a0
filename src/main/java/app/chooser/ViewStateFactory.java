/*
 * Zero-argument function that the adapter's lazy delegate calls to create the shared
 * PastDueViewState; super(0) gives the Lambda an arity of zero.
 */
package app.chooser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewStateFactory extends Lambda implements Function0 {
    public static final ViewStateFactory INSTANCE = new ViewStateFactory();

    @Override
    public Object invoke() {
        return new PastDueAdapter.PastDueViewState();
    }

    public ViewStateFactory() {
        super(0);
    }
}
