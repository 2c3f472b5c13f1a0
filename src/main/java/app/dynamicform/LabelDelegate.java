/*
 * Renders a read-only dynamic-form label row using the adapter-delegate pattern. isForViewType
 * claims LabelModuleData items, and onCreateViewHolder inflates the label cell with the delegate's
 * single lazily built LabelModule. onBindViewHolder parses the field's label as HTML with tappable
 * links, and shows a help icon wired to a ClickDispatcher only when help is enabled and has a
 * message. It then picks text size, font and top padding from the field's style. Size, font and
 * padding are set in every branch, so a recycled view does not keep the previous row's look.
 */
package app.dynamicform;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;
import java.util.Objects;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.account.model.FormField;
import app.dashboard.ClickDispatcher;
import app.mediapicker.CommonHelpers;
import app.success.ResourceUtils;
import app.text.StringUtils;
import app.util.FontProvider;
import runtime.Lazy;
import fragments.FragmentTransactionUtils;
import runtime.LazyKt;
import common.Strings;

public final class LabelDelegate extends AdapterDelegate {

    /**
     * Created by LabelModuleFactory on the first getValue and then shared by every holder this
     * delegate creates.
     */
    public final Lazy module = LazyKt.lazy(LabelModuleFactory.instance);

    public static final class LabelViewHolder extends BaseViewHolder {
        public final LabelModule module;

        public LabelViewHolder(final View view, final LabelModule module) {
            super(view);
            this.module = module;
        }
    }

    /**
     * Slots filled at the start of each bind and read back in that same call; because all holders
     * share one module, they describe only the most recently bound row.
     */
    public static final class LabelModule extends android.support.v4.media.BaseModule {
        public View itemView;
        public View iconView;
        public TextView labelView;

        /**
         * Wraps the FormField for one label row; equality and hash depend only on that field.
         */
        public static final class LabelModuleData implements ListItem {
            public FormField data;

            public LabelModuleData(final FormField formField) {
                this.data = formField;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof LabelModuleData)) {
                    return false;
                }
                LabelModuleData o2 = (LabelModuleData) o;
                return Objects.equals(this.data, o2.data);
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ')';
            }
        }

    }

    @Override
    public boolean isForViewType(Object o, int n) {
        List items = (List) o;
        return items.get(n) instanceof LabelModule.LabelModuleData;
    }

    @Override
    public void onBindViewHolder(final Object o, final int n, final RecyclerView.ViewHolder viewHolder, final List list) {
        final List items = (List) o;
        final LabelViewHolder labelViewHolder = (LabelViewHolder) viewHolder;
        final LabelModule.LabelModuleData moduleData = (LabelModule.LabelModuleData) items.get(n);
        final LabelModule labelModule = labelViewHolder.module;
        final View itemView = labelViewHolder.itemView;
        labelModule.itemView = itemView;
        // The label and icon are looked up again on every bind, since the shared module may still
        // hold another row's views.
        labelModule.labelView = (TextView) itemView.findViewById(R.id.txtLabelTitle);
        View root = labelModule.itemView;
        labelModule.iconView = root != null ? root.findViewById(R.id.icInfo) : null;
        FormField field = moduleData.data;
        TextView label = labelModule.labelView;
        if (label != null) {
            // The label text is parsed as HTML, so markup such as bold tags or anchors renders
            // instead of showing as raw text.
            label.setText(Html.fromHtml(field.label, 0));
        }
        TextView linkLabel = labelModule.labelView;
        if (linkLabel != null) {
            // LinkMovementMethod makes the anchor spans from fromHtml respond to taps; without it,
            // links render but do nothing when tapped.
            linkLabel.setMovementMethod(LinkMovementMethod.getInstance());
        }
        TextView clickableLabel = labelModule.labelView;
        if (clickableLabel != null) {
            clickableLabel.setLinksClickable(true);
        }
        FormField infoField = moduleData.data;
        // Both conditions are needed: a helpIcon flag with a blank message hides the icon, and so
        // does a message without the flag.
        if (infoField.helpIcon && CommonHelpers.isNotBlank(infoField.helpMessage)) {
            View icon = labelModule.iconView;
            if (icon != null) {
                CommonHelpers.show(icon);
            }
            View clickableIcon = labelModule.iconView;
            if (clickableIcon != null) {
                // Taps are passed to a ClickDispatcher built from the whole item and the code 22.
                clickableIcon.setOnClickListener(new ClickDispatcher(moduleData, 22));
            }
        } else {
            View icon = labelModule.iconView;
            if (icon != null) {
                CommonHelpers.hide(icon);
            }
        }
        FormField styleField = moduleData.data;
        TextView styledLabel = labelModule.labelView;
        if (styledLabel != null) {
            // Switching on a String needs a non-null style; a null style throws
            // NullPointerException before any case is tried.
            switch (styleField.style) {
                case "heading4":
                    {
                        // Raw pixels match the pixel value returned by
                        // getDimension.
                        styledLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtils.getDimension(R.dimen.textSize_12sp));
                        Context context = styledLabel.getContext();
                        // The font is looked up by index in FontProvider.fonts: heading5 and
                        // heading6 use index 10, and the other styles use 12.
                        Strings.applyFont((Number) FragmentTransactionUtils.lookup(12, FontProvider.fonts), context, styledLabel, 0);
                        break;
                    }
                case "heading5":
                    {
                        styledLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtils.getDimension(R.dimen.textSize_20sp));
                        Context context = styledLabel.getContext();
                        Strings.applyFont((Number) FragmentTransactionUtils.lookup(10, FontProvider.fonts), context, styledLabel, 0);
                        break;
                    }
                case "heading6":
                    {
                        styledLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtils.getDimension(R.dimen.textSize_18sp));
                        Context context = styledLabel.getContext();
                        Strings.applyFont((Number) FragmentTransactionUtils.lookup(10, FontProvider.fonts), context, styledLabel, 0);
                        break;
                    }
                case "heading7":
                    {
                        styledLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtils.getDimension(R.dimen.textSize_18sp));
                        Context context = styledLabel.getContext();
                        Strings.applyFont((Number) FragmentTransactionUtils.lookup(12, FontProvider.fonts), context, styledLabel, 0);
                        break;
                    }
                // Any style not listed above gets 14sp text with font index 12.
                default:
                    {
                        styledLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ResourceUtils.getDimension(R.dimen.textSize_14sp));
                        Context context = styledLabel.getContext();
                        Strings.applyFont((Number) FragmentTransactionUtils.lookup(12, FontProvider.fonts), context, styledLabel, 0);
                        break;
                    }
            }
        }
        TextView paddedLabel = labelModule.labelView;
        if (paddedLabel != null) {
            // addTopMargin takes precedence over the style: a heading6 label with addTopMargin
            // gets a 56dp top and keeps its side and bottom padding.
            if (styleField.addTopMargin) {
                paddedLabel.setPadding(paddedLabel.getPaddingLeft(), (int) ResourceUtils.getDimension(R.dimen.margin_56dp),
                        paddedLabel.getPaddingRight(), paddedLabel.getPaddingBottom());
            } else if (StringUtils.areEqual(styleField.style, "heading6", true)) {
                // The heading6 branch also zeroes the left, right and bottom padding, setting only
                // a 16dp top.
                paddedLabel.setPadding(0, (int) ResourceUtils.getDimension(R.dimen.margin_16dp), 0, 0);
            } else {
                // Otherwise the top padding is reset to 0, so a view recycled from a padded row
                // loses that extra space.
                paddedLabel.setPadding(paddedLabel.getPaddingLeft(), 0, paddedLabel.getPaddingRight(),
                        paddedLabel.getPaddingBottom());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated without attaching; the RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.cell_dynamic_form_label, viewGroup, false);
        return new LabelViewHolder(view, (LabelModule) this.module.getValue());
    }
}
