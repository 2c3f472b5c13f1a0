/*
 * Builds a themed row background from a view's context; PaymentMethodViewHolder wraps it in a Lazy
 * and sets the result as the item background.
 */
package app.paymentmethod;

import android.content.Context;
import android.view.View;

import account.session.ThemeHelper;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ItemBackgroundProvider extends Lambda implements Function0 {
    public final View view;

    public ItemBackgroundProvider(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        // Reads the stored view's context, so the view passed to the constructor must be non-null.
        Context context = this.view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        return themeHelper.createBackgroundDrawable(context);
    }
}
