/*
 * Shared no-argument function that returns the margin_8dp dimension cast to int, dropping any
 * fraction (8.75 becomes 8); MenuPopup computes margin lazily from it.
 */
package menu;

import com.pelnelio.nisource.R;

import app.success.ResourceUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
public final class DefaultMargin8dp extends Lambda implements Function0 {
    public static final DefaultMargin8dp INSTANCE = new DefaultMargin8dp();

    public DefaultMargin8dp() {
        super(0);
    }

    @Override
    public Object invoke() {
        return (int) ResourceUtils.getDimension(R.dimen.margin_8dp);
    }
}
