/*
 * Drives a bottom sheet whose three buttons (map, satellite, hybrid) pick a MapType. The
 * constructor styles the buttons once. bind() stores a listener and the current type, marks the
 * matching button selected, expands the sheet and attaches click dispatchers. reset() collapses
 * the sheet and removes those click listeners. setMapType notifies the listener only when the type
 * changes and always resets. showMapTypeOptions toggles between bind and reset. A button absent
 * from the layout is null and is skipped at every step.
 */
package app.velvevan;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;

import account.session.ThemeHelper;
import app.click.ClickDispatcher2;
import app.click.SwitchClickListener;
import payment.ClickDispatcher;
import app.ui.BaseMapFragment.MapType;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class MapTypeController {

    /**
     * Also read by SheetCallback, which collapses it when an AutoCloseBottomSheetBehavior fires
     * its close event.
     */
    public final BottomSheetBehavior<View> behavior;
    public final TextView mapButton;
    public final TextView satelliteButton;
    public final TextView hybridButton;
    /**
     * Starts as MAP; only bind and setMapType change it, and both redraw the selection afterwards.
     */
    public MapType selectedMapType;
    /**
     * Null until the first bind; notified only from setMapType, and only on an actual change.
     */
    public MapTypeListener listener;
    /**
     * A single instance created here is handed to an AutoCloseBottomSheetBehavior on every bind.
     */
    public final SheetCallback behaviorCallback;

    /**
     * Example: with mask 2, the behaviour is taken from the view and the argument is ignored. With
     * mask 0, the argument is used, and checkNotNullParameter throws if it is null.
     */
    public MapTypeController(View view, BottomSheetBehavior bottomSheetBehavior, int mask) {
        BottomSheetBehavior from;
        // Bit 2 of mask makes the behaviour come from the view itself. Without that bit the passed
        // behaviour is used.
        if ((mask & 2) != 0) {
            from = BottomSheetBehavior.from(view);
            Intrinsics.checkNotNullExpressionValue(from, "from(bottomSheetView)");
        } else {
            from = bottomSheetBehavior;
        }
        Intrinsics.checkNotNullParameter(from, "behavior");
        this.behavior = from;
        // findViewById returns null for an id missing from the sheet, which is why each later use
        // of these fields is null-checked.
        this.mapButton = (TextView) view.findViewById(R.id.tvMap);
        this.satelliteButton = (TextView) view.findViewById(R.id.tvSatellite);
        this.hybridButton = (TextView) view.findViewById(R.id.tvHybrid);
        this.selectedMapType = MapType.MAP;
        this.behaviorCallback = new SheetCallback(this);
        TextView textView = this.mapButton;
        // White is the fallback colour used when the theme attribute
        // doesn't resolve to a colour.
        int textColor = Color.WHITE;
        if (textView != null) {
            Context context = view.getContext();
            TypedValue typedValue = Strings.newTypedValue(context, "bottomSheetView.context");
            context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true);
            // Only TypedValue colour-int types 28 to 31 carry a usable colour in data. A reference
            // or any other type falls back to white.
            textColor = (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) ? typedValue.data : Color.WHITE;
            // ColorStateList takes the first matching state set, and the empty set matches any
            // state. A checked or selected button therefore gets white text, and any other button
            // gets the theme colour.
            textView.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{Color.WHITE, Color.WHITE, textColor}));
        }
        // The same colour resolution is repeated for each button, each time into a fresh
        // TypedValue.
        TextView textView2 = this.satelliteButton;
        if (textView2 != null) {
            Context context = view.getContext();
            TypedValue typedValue = Strings.newTypedValue(context, "bottomSheetView.context");
            context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true);
            textColor = (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) ? typedValue.data : Color.WHITE;
            textView2.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{Color.WHITE, Color.WHITE, textColor}));
        }
        TextView textView3 = this.hybridButton;
        if (textView3 != null) {
            Context context = view.getContext();
            TypedValue typedValue = Strings.newTypedValue(context, "bottomSheetView.context");
            context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true);
            textColor = (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) ? typedValue.data : Color.WHITE;
            textView3.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[]{android.R.attr.state_selected}, new int[0]}, new int[]{Color.WHITE, Color.WHITE, textColor}));
        }
        // Backgrounds are set after the text colours, with one createBackgroundDrawable call per
        // button.
        TextView textView4 = this.mapButton;
        if (textView4 != null) {
            ThemeHelper themeHelper = ThemeHelper.instance;
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "bottomSheetView.context");
            textView4.setBackground(themeHelper.createBackgroundDrawable(context));
        }
        TextView textView5 = this.satelliteButton;
        if (textView5 != null) {
            ThemeHelper themeHelper2 = ThemeHelper.instance;
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "bottomSheetView.context");
            textView5.setBackground(themeHelper2.createBackgroundDrawable(context));
        }
        TextView textView6 = this.hybridButton;
        if (textView6 != null) {
            ThemeHelper themeHelper3 = ThemeHelper.instance;
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "bottomSheetView.context");
            textView6.setBackground(themeHelper3.createBackgroundDrawable(context));
        }
    }

    /**
     * Each button's selected flag mirrors selectedMapType. isHybrid starts true and is cleared for
     * any type other than HYBRID, so at most one button ends up selected.
     */
    public final void updateSelection() {
        TextView textView = this.mapButton;
        boolean isHybrid = true;
        if (textView != null) {
            textView.setSelected(this.selectedMapType == MapType.MAP);
        }
        TextView textView2 = this.satelliteButton;
        if (textView2 != null) {
            textView2.setSelected(this.selectedMapType == MapType.SATELLITE);
        }
        TextView textView3 = this.hybridButton;
        if (textView3 != null) {
            if (this.selectedMapType != MapType.HYBRID) {
                isHybrid = false;
            }
            textView3.setSelected(isHybrid);
        }
    }

    /**
     * Order matters: the listener and type are stored and the selection redrawn before the sheet
     * expands and the buttons become clickable. Only an AutoCloseBottomSheetBehavior gets the
     * close callback and interaction enabled.
     */
    public final void bind(MapTypeListener mapTypeListener, MapType mapType) {
        Intrinsics.checkNotNullParameter(mapType, "selectedMapType");
        BottomSheetBehavior<View> bottomSheetBehavior = this.behavior;
        if (bottomSheetBehavior instanceof AutoCloseBottomSheetBehavior) {
            AutoCloseBottomSheetBehavior autoCloseBottomSheetBehavior = (AutoCloseBottomSheetBehavior) bottomSheetBehavior;
            autoCloseBottomSheetBehavior.closeListener = this.behaviorCallback;
            autoCloseBottomSheetBehavior.interactionEnabled = true;
        }
        this.listener = mapTypeListener;
        this.selectedMapType = mapType;
        updateSelection();
        // 3 is BottomSheetBehavior.STATE_EXPANDED; collapseIfExpanded checks for this same value.
        this.behavior.setState(3);
        TextView textView = this.mapButton;
        if (textView != null) {
            textView.setOnClickListener(new ClickDispatcher(this, 7));
        }
        TextView textView2 = this.satelliteButton;
        if (textView2 != null) {
            textView2.setOnClickListener(new SwitchClickListener(this, 4));
        }
        TextView textView3 = this.hybridButton;
        if (textView3 != null) {
            textView3.setOnClickListener(new ClickDispatcher2(this, 2));
        }
        TextView textView4 = this.mapButton;
        if (textView4 != null) {
            // Colour 0 is fully transparent, so each button's foreground is replaced with a
            // transparent drawable.
            textView4.setForeground(new ColorDrawable(0));
        }
        TextView textView5 = this.satelliteButton;
        if (textView5 != null) {
            textView5.setForeground(new ColorDrawable(0));
        }
        TextView textView6 = this.hybridButton;
        if (textView6 != null) {
            textView6.setForeground(new ColorDrawable(0));
        }
    }

    /**
     * What the map type button does: an open sheet is closed; otherwise the sheet opens for
     * listener with mapType selected.
     */
    public final void showMapTypeOptions(MapTypeListener listener, MapType mapType) {
        // Example: an expanded sheet is reset and bind is skipped. A collapsed sheet, or one in
        // any other state, is bound and expanded.
        if (!collapseIfExpanded()) {
            bind(listener, mapType);
        }
    }

    public final boolean collapseIfExpanded() {
        // Only state 3 counts as expanded; a dragging or settling sheet returns false, so
        // showMapTypeOptions binds it again.
        if (this.behavior.getState() == 3) {
            reset();
            return true;
        }
        return false;
    }

    public final void reset() {
        // 4 is STATE_COLLAPSED. Clearing the click listeners means button taps do nothing until
        // the next bind.
        this.behavior.setState(4);
        TextView textView = this.mapButton;
        if (textView != null) {
            textView.setOnClickListener((android.view.View.OnClickListener) null);
        }
        TextView textView2 = this.satelliteButton;
        if (textView2 != null) {
            textView2.setOnClickListener((android.view.View.OnClickListener) null);
        }
        TextView textView3 = this.hybridButton;
        if (textView3 != null) {
            textView3.setOnClickListener((android.view.View.OnClickListener) null);
        }
    }

    public final void setMapType(MapType mapType) {
        // Example: with MAP selected, tapping MAP again calls no listener, but the sheet is still
        // reset below.
        if (this.selectedMapType != mapType) {
            this.selectedMapType = mapType;
            updateSelection();
            MapTypeListener mapTypeListener = this.listener;
            if (mapTypeListener != null) {
                mapTypeListener.onMapTypeChanged(this.selectedMapType);
            }
        }
        reset();
    }

    /**
     * Receives the new type after the buttons have already been redrawn.
     */
    public static interface MapTypeListener {
        public abstract void onMapTypeChanged(MapType mapType);
    }
}
