/*
 * Shared no-argument function that returns the margin_150dp dimension cast to int, dropping any
 * fraction (150.6 becomes 150); MenuPopup computes maxHeight lazily from it.
 */
package menu;

import com.pelnelio.nisource.R;

import app.success.ResourceUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class DefaultMargin150dp extends Lambda implements Function0 {
    public static final DefaultMargin150dp INSTANCE = new DefaultMargin150dp();

    public DefaultMargin150dp() {
        super(0);
    }

    @Override
    public Object invoke() {
        return (int) ResourceUtils.getDimension(R.dimen.margin_150dp);
    }
}
