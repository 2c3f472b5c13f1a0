/*
 * Holds one account row's checkbox, address text and a lazily created selectable background. When
 * the background is first read, the factory takes the item view's context and uses
 * ShapeDrawableBuilder to build a rounded, stroked shape. It then wraps that shape in a combined
 * drawable with an overlay tint chosen from the stored accent color. ThemeHelper.instance supplies
 * theme loading, alpha adjustment and dimension lookups.
 */
package app.registration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import drawables.ShapeDrawableBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import runtime.Lazy;
import prefs.PreferenceStore;
import account.session.ThemeHelper;
import runtime.LazyKt;

import com.pelnelio.nisource.R;

/**
 * View holder for account list items.
 */
public final class AccountViewHolder extends RecyclerView.ViewHolder {

    public final TextView addressView;
    public final CheckBox checkBox;
    public final Lazy backgroundDrawable;
    public static final int VIEW_TYPE_DEFAULT = 0;

    public AccountViewHolder(Context context, View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(context, "context");
        this.checkBox = itemView.findViewById(R.id.registrationAccountsCheckBox);
        this.addressView = itemView.findViewById(R.id.tvRegistrationAddress);
        // The local class captures itemView and the enclosing holder, so the drawable is built
        // only when backgroundDrawable is read, after construction has finished.
        final class BackgroundDrawableFactory extends Lambda<Drawable> implements Function0<Drawable> {

            @Override
            public Drawable invoke() {
                    // Uses itemView's own context, not the constructor's context argument.
                    return createItemBackground(AccountViewHolder.this, itemView);
            }

            public BackgroundDrawableFactory() {
                super(0);
            }
        }
        this.backgroundDrawable = LazyKt.lazy(new BackgroundDrawableFactory());
    }

    private static Drawable createItemBackground(AccountViewHolder holder, View view) {
        Context ctx = view.getContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "itemView.context");
        return holder.createSelectableBackground(ctx);
    }

    private Drawable createSelectableBackground(Context context) {
        ThemeHelper themeHelper = ThemeHelper.instance;
        // Runs on each background build, before the color and dimension reads that follow.
        themeHelper.loadThemeColor();
        int defaultTitleColor = Color.parseColor("#0077DA");
        ShapeDrawableBuilder unselected = new ShapeDrawableBuilder();
        unselected.properties.solidColor = defaultTitleColor;
        unselected.properties.strokeColor =
                (PreferenceStore.getBackgroundColor(context));
        // The selected color is defaultTitleColor with its alpha scaled by 0.25.
        unselected.selectedColor = themeHelper.adjustAlpha((defaultTitleColor), 0.25F);
        unselected.properties.shape = 0;
        unselected.properties.strokeWidth = themeHelper.getDimen(R.dimen.margin_1dp);
        unselected.setCornerRadius(themeHelper.getDimen(R.dimen.margin_4dp));
        Drawable unselectedDraw = (Drawable) unselected.build();
        int themeAccent = PreferenceStore.getAccentColor(context);
        // With a light accent the overlay is the accent color at 0.4 alpha; otherwise it is
        // defaultTitleColor at 0.2.
        boolean isLightAccent = themeHelper.isLightColor(themeAccent);
        int themeColor = isLightAccent ? PreferenceStore.getAccentColor(context) : defaultTitleColor;
        float alpha = isLightAccent ? 0.4F : 0.2F;
        int selectedTint = themeHelper.adjustAlpha(themeColor, alpha);
        ShapeDrawableBuilder selectedBuilder = new ShapeDrawableBuilder();
        // The combined builder layers the tint over unselectedDraw, which is used only inside the
        // returned drawable.
        selectedBuilder.properties.isCombinedBuilder = true;
        selectedBuilder.setDrawable(unselectedDraw);
        selectedBuilder.properties.overlayColor = selectedTint;
        Drawable selectedDraw = (Drawable) selectedBuilder.build();

        return selectedDraw;
    }
}
