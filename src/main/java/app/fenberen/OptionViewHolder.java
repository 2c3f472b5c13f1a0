/*
 * Holds the views of one filter option row: an image, a title, the context, and a click listener
 * that callers may set. It also defines the row's selected-state background. That background is
 * built only when first read through the lazy value, and later reads reuse it. It is a rounded,
 * bordered card shape wrapped in a ripple layer whose color follows the stored brand color.
 * ClickHandler's kind 0 toggles the selection on these rows and checks the title view for null.
 */
package app.fenberen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import account.session.ThemeHelper;
import com.pelnelio.nisource.R;
import drawables.ShapeDrawableBuilder;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;

import java.util.Objects;

public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final Lazy<Drawable> selectedBackground;
    public final TextView titleView;
    public final ImageView imageView;
    public OnItemClickListener clickListener;

    public OptionViewHolder(Context context, View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // findViewById returns null when the layout lacks the id, so either view field can be
        // null.
        imageView = (ImageView) itemView.findViewById(R.id.imgEVOption);
        titleView = (TextView) itemView.findViewById(R.id.tvEVOptionTitle);
        // The lambda reads the theme and preferences on first access, not at construction.
        selectedBackground = LazyKt.lazy(new Function0() {
            // bordered card with a translucent ripple on top
            @Override
            public final Object invoke() {
                OptionViewHolder holder = OptionViewHolder.this;
                Context c = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(c, "itemView.context");
                Objects.requireNonNull(holder);
                ThemeHelper theme = ThemeHelper.INSTANCE;
                theme.loadThemeColor();
                int defaultColor = Color.parseColor("#0077DA");
                // Border layer: stroke from the primary color, fill from the theme attribute,
                // corners from the card radius dimension.
                ShapeDrawableBuilder borderBuilder = new ShapeDrawableBuilder();
                borderBuilder.strokeSelectedColor = c.getColor(R.color.ev_selection_border_color);
                int strokeColor = PreferenceStore.getPrimaryColor(c);
                borderBuilder.properties.strokeColor = strokeColor;
                borderBuilder.properties.solidColor = PreferenceStore.getAttrColor(c, R.attr.levelPayBackground);
                borderBuilder.properties.shape = 0;
                // The stroke width is a 1dp dimension resolved through the theme helper.
                int strokeWidth = theme.getDimen(R.dimen.margin_1dp);
                borderBuilder.properties.strokeWidth = strokeWidth;
                borderBuilder.setCornerRadius(theme.getDimen(R.dimen.card_corner_radius));
                Drawable drawable = borderBuilder.build();
                int brandColor = PreferenceStore.getBrandColor(c);
                // A valid brand color becomes the ripple color at a 0.4 alpha factor. Otherwise a
                // fixed fallback color is used at a weaker 0.2 factor.
                int rippleColor = theme.adjustAlpha(theme.isValidColor(brandColor) ? PreferenceStore.getBrandColor(c) : defaultColor, theme.isValidColor(brandColor) ? 0.4F : 0.2F);
                ShapeDrawableBuilder rippleBuilder = new ShapeDrawableBuilder();
                rippleBuilder.properties.hasRipple = true;
                // The border drawable becomes the content under the ripple, so the result shows
                // both.
                rippleBuilder.setDrawable(drawable);
                rippleBuilder.properties.rippleDefaultColor = rippleColor;
                return rippleBuilder.build();
            }
        });
    }
}
