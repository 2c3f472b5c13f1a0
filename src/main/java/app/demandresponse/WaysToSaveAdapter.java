/*
 * Binds a list of StatusLabel entries to stepper-style rows, each with a circular icon, a label
 * and a vertical connector line. onBindViewHolder maps each entry's status through ViewModeMapper
 * to one of three modes and styles the row from it: fixed colour resources for mode 0, theme
 * attributes for modes 1 and 2. The icon text is a localized string, replaced by its entry in
 * LanguageCache.translations when one exists. If that cache is empty, a background loader runs
 * first. The connector line is hidden only on the last row.
 */
package app.demandresponse;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.energy.data.StatusLabel;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import app.solver.ViewModeMapper;
import language.LanguageCache;

/**
 * Keeps the given context and list by reference and reads both on every bind, so changes to the
 * list appear only after the caller notifies the adapter.
 */
public final class WaysToSaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<StatusLabel> items;

    /**
     * Looks up its three views once per inflated row. findViewById gives null for an id the layout
     * lacks, which is why every use in onBindViewHolder checks for null.
     */
    public final class StatusViewHolder extends RecyclerView.ViewHolder {
        public final IconTextView statusIcon;
        public final TextView statusLabel;
        public final View verticalLine;

        public StatusViewHolder(View composable) {
            super(composable);
            this.statusIcon = (IconTextView) composable.findViewById(R.id.statusIcon);
            this.verticalLine = composable.findViewById(R.id.verticalLine);
            this.statusLabel = (TextView) composable.findViewById(R.id.tvStatusLabel);
        }

        /**
         * Shape 1 is GradientDrawable.OVAL, so the result is an oval filled with the given colour
         * that shows as a circle when the icon view is square.
         */
        public final Drawable createCircleBackground(int i) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(1);
            gradientDrawable.setColor(ColorStateList.valueOf(i));
            return gradientDrawable;
        }
    }

    public WaysToSaveAdapter(Context context, ArrayList<StatusLabel> arrayList) {
        this.context = context;
        this.items = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // onBindViewHolder also uses this to find the last row, so both read the same list size.
        return this.items.size();
    }

    /**
     * The label text is set for every row before styling. The holder cast holds because
     * onCreateViewHolder makes the only view type this adapter uses.
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        StatusViewHolder statusHolder = (StatusViewHolder) holder;
        Context context = this.context;
        StatusLabel item = this.items.get(i);
        // Read once so the last-row check below compares against the size at bind time; with 3
        // items, only position 2 hides its line.
        int itemCount = getItemCount();
        TextView label = statusHolder.statusLabel;
        if (label != null) {
            label.setText(item.label);
        }
        // Only modes 0, 1 and 2 are styled. For any other mode the holder keeps the colours, icon
        // text and background from the row it last showed.
        int mode = ViewModeMapper.getMode(item.status);
        if (mode == 0) {
            TextView labelView = statusHolder.statusLabel;
            if (labelView != null) {
                labelView.setTextColor(context.getColor(R.color.mailing_address_update_color));
            }
            View line = statusHolder.verticalLine;
            if (line != null) {
                line.setBackgroundColor(context.getColor(R.color.mailing_address_update_color));
            }
            TextView icon = statusHolder.statusIcon;
            if (icon != null) {
                // Mode 0 uses the scm_check string; modes 1 and 2 both use scm_status_processed
                // and differ only in colours.
                String text = ChooserUtils.getLocalizedString(R.string.scm_check,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // The stored language code defaults to EN and is used only when the translation
                // cache is empty.
                String languageCode = (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the translations once if they are not cached yet
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(task);
                    executor.shutdown();
                    try {
                        // future.get blocks this bind until the loader finishes. Interruption or a
                        // failure inside the task is logged, and binding goes on with whatever the
                        // cache holds.
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                // The cache is keyed by the localized text itself; a missing or empty entry keeps
                // the resource string.
                String translated = LanguageCache.translations.get(text);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    text = translated;
                }
                icon.setText(text);
            }
            TextView iconView = statusHolder.statusIcon;
            if (iconView != null) {
                // The mode 0 circle takes the same fixed colour as the label and line, so the
                // whole row is tinted alike.
                iconView.setBackground(statusHolder.createCircleBackground(context.getColor(R.color.mailing_address_update_color)));
            }
        } else if (mode == 1) {
            TextView labelView = statusHolder.statusLabel;
            if (labelView != null) {
                TypedValue value = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, value, true);
                int type = value.type;
                // The attribute is used only when it resolves to one of the colour int types; any
                // other resolved type falls back to white.
                labelView.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
            }
            View line = statusHolder.verticalLine;
            if (line != null) {
                TypedValue value = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, value, true);
                int type = value.type;
                line.setBackgroundColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
            }
            TextView icon = statusHolder.statusIcon;
            if (icon != null) {
                String text = ChooserUtils.getLocalizedString(R.string.scm_status_processed,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the translations once if they are not cached yet
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(task);
                    executor.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.translations.get(text);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    text = translated;
                }
                icon.setText(text);
            }
            TextView iconView = statusHolder.statusIcon;
            if (iconView != null) {
                // Mode 1 keeps the fixed mode 0 circle colour, so only the label and line switch
                // to theme colours.
                iconView.setBackground(statusHolder.createCircleBackground(context.getColor(R.color.mailing_address_update_color)));
            }
        } else if (mode == 2) {
            TextView labelView = statusHolder.statusLabel;
            if (labelView != null) {
                TypedValue value = new TypedValue();
                // Mode 2 differs from mode 1 in two ways: it uses the tertiary text colour, and it
                // fills the circle with the stepper background attribute instead of the fixed
                // resource.
                context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
                int type = value.type;
                labelView.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
            }
            View line = statusHolder.verticalLine;
            if (line != null) {
                TypedValue value = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, value, true);
                int type = value.type;
                line.setBackgroundColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
            }
            TextView icon = statusHolder.statusIcon;
            if (icon != null) {
                String text = ChooserUtils.getLocalizedString(R.string.scm_status_processed,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the translations once if they are not cached yet
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(task);
                    executor.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.translations.get(text);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    text = translated;
                }
                icon.setText(text);
            }
            TextView iconView = statusHolder.statusIcon;
            if (iconView != null) {
                TypedValue value = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.scmStepperBackgroundColor, value, true);
                int type = value.type;
                iconView.setBackground(statusHolder.createCircleBackground(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE));
            }
        }
        // Visibility is set both ways because rows are recycled, so only the last row loses its
        // line.
        if (i == itemCount - 1) {
            View line = statusHolder.verticalLine;
            if (line != null) {
                line.setVisibility(View.GONE);
            }
        } else {
            View line = statusHolder.verticalLine;
            if (line != null) {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches rows itself; every row
        // uses this layout and StatusViewHolder.
        return new StatusViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.application_status_item_view, viewGroup, false));
    }
}
