/*
 * Holds one option row in a RecyclerView. It caches the checkbox and title views, keeps the
 * Context used to resolve colors, and defers building the row's highlight background until it is
 * first requested. ActionClickListener case 0 reads these fields to toggle selection, swapping the
 * background between a flat color and this lazy drawable.
 */
package app.chooser2;

import app.address.OptionSelectionListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import account.session.ThemeHelper;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import helpers.LazyFactory;

import runtime.Lazy;

import drawables.ShapeDrawableBuilder;

import prefs.PreferenceStore;

public final class OptionViewHolder
extends RecyclerView.ViewHolder {

    public static final int CLASS_INIT = 0;


    /**
     * Either view may be missing from the layout; findViewById then returns null, and callers skip
     * that view.
     */
    public final CheckBox chkOption;
    public final Context context;
    /**
     * Produced by HighlightDrawableFactory through LazyFactory.lazy.
     */
    public final Lazy highlightDrawable;
    public OptionSelectionListener selectionListener;
    public final TextView tvOptionTitle;

    public OptionViewHolder(Context context, View view) {
        super(view);
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.chkOption = (CheckBox) view.findViewById(R.id.chkOption);
        this.tvOptionTitle = (TextView) view.findViewById(R.id.tvOptionTitle);

        // builds the selected-state background lazily on first use
        final class HighlightDrawableFactory extends Lambda implements Function0 {
            /**
             * Builds a bordered, transparent, rounded shape and layers a translucent overlay over
             * it.
             */
            @Override
            public Object invoke() {
                OptionViewHolder optionViewHolder = OptionViewHolder.this;
                Context itemContext = view.getContext();
                Intrinsics.checkNotNullExpressionValue(itemContext, "itemView.context");
                Objects.requireNonNull(optionViewHolder);
                int color = itemContext.getColor(R.color.attachmentColor);
                ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
                shapeDrawableBuilder.strokeSelectedColor = color;
                int borderColor = PreferenceStore.getBorderColor(itemContext);
                shapeDrawableBuilder.params.strokeColor = borderColor;
                shapeDrawableBuilder.selectedColor = color;
                // A solid color of 0 is fully transparent in ARGB, so only the border and the
                // overlay show.
                shapeDrawableBuilder.params.solidColor = 0;
                ThemeHelper themeHelper = ThemeHelper.INSTANCE;
                int strokeWidth = themeHelper.getDimen(R.dimen.margin_1dp);
                shapeDrawableBuilder.params.strokeWidth = strokeWidth;
                shapeDrawableBuilder.setCornerRadius(themeHelper.getDimen(R.dimen.card_corner_radius));
                Drawable drawable = shapeDrawableBuilder.build();
                int themeColor = PreferenceStore.getThemeColor(itemContext);
                // With a light theme color, the overlay is the theme color passed to adjustAlpha
                // with 0.4; otherwise it is attachmentColor with 0.2.
                int highlightColor = themeHelper.adjustAlpha(themeHelper.isLightColor(themeColor) ? PreferenceStore.getThemeColor(itemContext) : color, themeHelper.isLightColor(themeColor) ? 0.4F : 0.2F);
                ShapeDrawableBuilder highlightBuilder = new ShapeDrawableBuilder();
                highlightBuilder.params.isCombinedBuilder = true;
                highlightBuilder.setDrawable(drawable);
                highlightBuilder.params.overlayColor = highlightColor;
                return highlightBuilder.build();
            }

            public HighlightDrawableFactory() {
                super(0);
            }
        }
        this.highlightDrawable = LazyFactory.lazy(new HighlightDrawableFactory());
    }
}
