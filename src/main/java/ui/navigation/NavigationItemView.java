package ui.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.PointerIconCompat;
import androidx.core.view.ViewCompat;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.CircleView;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A custom view representing an individual item within a navigation menu.
 * <p>
 * <b>Features:</b>
 * - Supports custom icon, label, and visibility modes.
 * - Dynamically adjusts scale and position of text labels based on the selection state.
 * - Displays an indicator (circle) when the item is selected.
 * <p>
 * <b>Customization:</b>
 * - The label visibility mode determines how labels are displayed or hidden when selected.
 * <p>
 */
public final class NavigationItemView extends FrameLayout {
    /**
     * Maps view id to view, filled by findCachedView on the first successful lookup.
     */
    @NotNull
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * setChecked handles modes -1, 0, 1 and 2; any other value leaves the labels untouched.
     * Defaults to 1.
     */
    public int labelVisibilityMode;
    public float largeLabelScale;
    public float smallLabelScale;
    public CircleView indicatorView;

    public AppCompatImageView iconView;

    public NavItemData itemData;


    public NavigationItemView(@NotNull Context context) {
        super(context, null, 0);
        this.labelVisibilityMode = 1;
        LayoutInflater.from(context).inflate(R.layout.navigation_item_view, this, true);
        indicatorView = findViewById(R.id.indicator);
        iconView = findViewById(io.paperdb.R.id.icon);
        TextView badgeView = findViewById(R.id.badgeView);
        setClickable(true);
        setFocusable(true);
        StringHelpersKt.dpToPx(1, context);
        StringHelpersKt.applyHighlightBackground(this);
        setFocusable(true);

        // The layout must contain both label and largeLabel. The casts below dereference them
        // without a null check.
        SCMTextView label = (SCMTextView) findCachedView(R.id.label);
        Intrinsics.checkNotNull(label);
        // The two scales are reciprocals of each other. With a 12px label and a 14px largeLabel,
        // largeLabelScale is about 1.167 and smallLabelScale about 0.857.
        float relativeTextSize = label.getTextSize();
        relativeTextSize =
                (float) ((((SCMTextView) (findCachedView(R.id.largeLabel))).getTextSize() * 1.0F)
                        / relativeTextSize);
        largeLabelScale = relativeTextSize;
        relativeTextSize = (float) ((((SCMTextView) findCachedView(R.id.label)).getTextSize() * 1.0F)
                / ((SCMTextView) findCachedView(R.id.largeLabel)).getTextSize());
        smallLabelScale = relativeTextSize;
    }

    /**
     * Returns the NavItemData associated with this view.
     * @return The NavItemData of the view
     */
    @NotNull
    public NavItemData getNavItemData() {
        // Throws if itemData was never assigned.
        NavItemData item = this.itemData;
        if (item != null) {
           return item;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("itemData");
            throw null;
        }

    }

    /**
     * Sets the checkable state of the view.
     * <p>
     * @param isCheckable Boolean indicating whether the view is checkable
     */
    public void setCheckable(boolean isCheckable) {
        refreshDrawableState();
    }

    /**
     * Sets the checked state of the view.
     *
     * This function handles the visibility and scale of the larger and smaller labels
     * depending on the labelVisibilityMode and whether the view is selected or not.
     * @param checked Boolean indicating whether the view is checked
     */
    public void setChecked(boolean checked) {
        ((SCMTextView) findCachedView(R.id.largeLabel)).setPivotX(((SCMTextView) findCachedView(R.id.largeLabel)).getWidth() / 2);
        ((SCMTextView) findCachedView(R.id.largeLabel)).setPivotY(((SCMTextView) findCachedView(R.id.largeLabel)).getBaseline());
        ((SCMTextView) findCachedView(R.id.label)).setPivotX(((SCMTextView) findCachedView(R.id.label)).getWidth() / 2);
        ((SCMTextView) findCachedView(R.id.label)).setPivotY(((SCMTextView) findCachedView(R.id.label)).getBaseline());
        // The pivots set above are the horizontal centre and the baseline, so scaling keeps each
        // label centred on a fixed baseline.
        int visibilityMode = labelVisibilityMode;

        // Modes -1 and 1 behave alike. When checked, the large label shows at full size and the
        // small one is hidden, grown to the large size. When unchecked, the reverse happens, so
        // the swap looks like a single label resizing.
        if ( visibilityMode != -1) {
            if (visibilityMode != 0) {
                if (visibilityMode != 1) {
                    // Mode 2 hides both labels whether or not the item is checked.
                    if (visibilityMode == 2) {
                            ((SCMTextView) findCachedView(R.id.largeLabel)).setVisibility(View.GONE);
                            ((SCMTextView) findCachedView(R.id.label)).setVisibility(View.GONE);
                    }
                } else {
                    if (checked) {
                        SCMTextView largeLabel = (SCMTextView) findCachedView(R.id.largeLabel);
                        animateView(largeLabel, 1.0f, 1.0f, View.VISIBLE);
                        SCMTextView label = (SCMTextView) findCachedView(R.id.label);
                        float scale = this.largeLabelScale;
                        animateView(label, scale, scale, View.INVISIBLE);
                    } else {
                        SCMTextView largeLabel = (SCMTextView) findCachedView(R.id.largeLabel);
                        float scale = this.smallLabelScale;
                        animateView(largeLabel, scale, scale, View.INVISIBLE);
                        SCMTextView label = (SCMTextView) findCachedView(R.id.label);
                        animateView(label, 1.0f, 1.0f, View.VISIBLE);
                    }
                }
            } else {
                // Mode 0 uses only the large label: full size when checked, hidden at half scale
                // otherwise. The small label is always hidden.
                if (checked) {
                    SCMTextView largeLabel = (SCMTextView) findCachedView(R.id.largeLabel);
                    animateView(largeLabel, 1.0f, 1.0f, View.VISIBLE);
                } else {
                    SCMTextView largeLabel = (SCMTextView) findCachedView(R.id.largeLabel);
                    animateView(largeLabel, 0.5f, 0.5f, View.INVISIBLE);
                }
                ((SCMTextView) findCachedView(R.id.label)).setVisibility(View.INVISIBLE);
            }
        } else {
            if (checked) {
                SCMTextView largeLabel = (SCMTextView) findCachedView(R.id.largeLabel);
                animateView(largeLabel, 1.0f, 1.0f, View.VISIBLE);
                SCMTextView label = (SCMTextView) findCachedView(R.id.label);
                float scale = this.largeLabelScale;
                animateView(label, scale, scale, View.INVISIBLE);
            } else {
                SCMTextView largeLabel = (SCMTextView) findCachedView(R.id.largeLabel);
                float scale = this.smallLabelScale;
                animateView(largeLabel, scale, scale, View.INVISIBLE);
                SCMTextView label = (SCMTextView) findCachedView(R.id.label);
                animateView(label, 1.0f, 1.0f, View.VISIBLE);
            }
        }
        // setSelected runs last so the icon, label and indicator colours match the new checked
        // state.
        refreshDrawableState();
        setSelected(checked);
    }

    /**
     * Sets the enabled state of the view and adjusts its visual and functional properties.
     *
     * @param enabled Boolean indicating whether the view is enabled
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        SCMTextView label = (SCMTextView) findCachedView(R.id.label);
        if (label != null) {
            label.setEnabled(enabled);
        }

        if (iconView != null) {
            iconView.setEnabled(enabled);
        }

        // Disabled items are drawn at 70% alpha and lose their pointer icon.
        setAlpha(enabled ? 1.0f : 0.7f);
        if (enabled) {
            ViewCompat.setPointerIcon(this, PointerIconCompat.getSystemIcon(getContext(), 1002));
        } else {
            ViewCompat.setPointerIcon(this, null);
        }
    }

    /**
     * Sets the icon drawable for the view.
     *
     * @param icon The Drawable to set as the icon
     */
    public void setIcon(@Nullable Drawable icon) {
        // A null icon keeps the current drawable.
        if (icon != null) {
            if (iconView != null) {
                iconView.setImageDrawable(icon);
            }
        }
    }

    /**
     * Sets the selected state of the view and updates the tint colors of icon and text.
     * @param selected Boolean indicating whether the view is selected
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        TextView label = (SCMTextView) findCachedView(R.id.label);
        if (label != null) {
            label.setSelected(selected);
        }

        if (iconView != null) {
            iconView.setSelected(selected);
        }

        if (indicatorView != null) {
            indicatorView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }


        CircleView circleView = indicatorView;
        if (circleView != null && !selected) {
            StringHelpersKt.makeInvisible(circleView);
        }

        if(selected){
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ThemeHelper.INSTANCE.loadThemeColor();
            // The selected branch tints the icon and indicator with a fixed colour. Label text
            // colours are left as they were.
            int  Primarycolor = Color.parseColor("#0077DA");
            if (indicatorView != null) {
                indicatorView.setColor(Primarycolor);
            }
            if (iconView != null) {
                iconView.setColorFilter(Primarycolor, PorterDuff.Mode.SRC_IN);
            }
        }else{
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.tabUnSelectedColor, typedValue, true);
            // Falls back to white when the theme lacks tabUnSelectedColor or it does not resolve
            // to a colour value.
            int color = typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? typedValue.data
                : Color.WHITE;
            TextView label1 = (SCMTextView) findCachedView(R.id.label);
            if (label1 != null) {
                label1.setTextColor(color);
            }

            TextView largeLabel = (SCMTextView) findCachedView(R.id.largeLabel);
            if(largeLabel != null) {
                largeLabel.setTextColor(color);
            }
 
            if(iconView != null) {
                iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }

        }
    }

    /**
     * Sets the text color of the label.
     *
     * @param color The ColorStateList to apply to the label text color
     */
    public final void setTextColor(ColorStateList color) {
        // A null colour is ignored, and only the small label is recoloured, not largeLabel.
        if (color != null) {
            TextView label = (SCMTextView) findCachedView(R.id.label);
            if( label != null) {
                label.setTextColor(color);
            }
        }
    }

    /**
     * Sets the icon tint list for the view (no-op).
     * @param tint The ColorStateList to set as the icon
     */
    public final void setIconTintList(ColorStateList tint) {
        // A null tint still throws, even though nothing is applied.
        Intrinsics.checkNotNullParameter(tint, "tint");
    }

    /**
     * Sets the title for the navigation item view.
     *
     * <p>This function sets the provided text as the label text and also
     * sets it as the content description for accessibility.</p>
     *
     * @param title Title of the nav bar item
     */
    public void setTitle(final CharSequence title) {
        // Both labels get the same text, so swapping between them in setChecked shows the same
        // title.
        Intrinsics.checkNotNullParameter(title, "title");
        TextView label = (SCMTextView) findCachedView(R.id.label);
        if (label != null) {
            label.setText(title);
        }

        TextView largeLabel = (SCMTextView) findCachedView(R.id.largeLabel);
        if (largeLabel != null) {
            largeLabel.setText(title);
        }

        setContentDescription(title);
    }

    /**
     * Returns a cached view or finds the view by its ID within the current view, caching the result.
     *
     * @param viewId The ID of the view to retrieve or cache
     * @return The cached or found view, or null if it doesn't exist
     */
    @Nullable
    public View findCachedView(int viewId) {
        // Only found views are cached. A missing id is searched again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = this.findViewById(viewId);
            if (view != null) {
                viewCache.put(Integer.valueOf(viewId), view);
            }
        }
        return view;
    }

    /**
     * Applies the given scaleX, scaleY, and visibility to the view.
     *
     * @param nullableView The view to update
     * @param scaleX The scale on the x-axis
     * @param scaleY The scale on the y-axis
     * @param visibility The visibility to set
     */
    public final void animateView(@Nullable View nullableView, float scaleX, float scaleY, int visibility) {
        // A null view is ignored. Scale and visibility change at once, with no animation.
        if (nullableView != null) {
            nullableView.setScaleX(scaleX);
        }
        if (nullableView != null) {
            nullableView.setScaleY(scaleY);
        }
        if (nullableView != null) {
            nullableView.setVisibility(visibility);
        }
    }
}
