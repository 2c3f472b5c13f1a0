/*
 * Shows a form field as a checkbox row in a RecyclerView built from adapter delegates.
 * isForViewType claims CheckboxModuleData items, onCreateViewHolder inflates the cell, and
 * onBindViewHolder copies the field's saved answer, HTML label, help icon and enabled flag onto
 * the row's views. Every holder made by one delegate shares the single CheckboxModule held by
 * moduleLazy, so each bind repoints that module's view fields at the row being bound. Labels
 * naming the terms or the privacy policy get clickable spans, while other labels get plain link
 * handling. The checked-change listener is attached last, after the saved state has been restored.
 */
package app.dynamicform;

import android.graphics.drawable.Drawable;
import android.support.v4.media.BaseModule;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.List;
import java.util.Objects;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.helper.AppHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import listener.DefaultCheckedChangeListener;
import app.account.model.FormField;
import app.account.model.SavedResponse;
import app.support.DispatchingClickListener;
import app.text.StringUtils;
import app.text.StringUtils2;
import account.session.AppHelpers;
import account.session.StringHelpersKt;

public final class CheckboxCellDelegate extends AdapterDelegate {
    /**
     * Read afresh on every bind and handed to that row's checked-change listener, so replacing it
     * affects only rows bound afterwards.
     */
    public ItemDataProvider itemDataProvider = null;
    /**
     * Built on the first getValue call and then handed to every CheckboxViewHolder, so all rows
     * share one module whose view fields describe only the most recently bound row.
     */
    public final Lazy moduleLazy;

    /**
     * Looks up a FormField by a string key; an instance is passed to each row's
     * DependentFieldListener at bind time.
     */
    public interface ItemDataProvider {
        FormField findData(String str);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(FormField formField);
    }

    /**
     * The same listener as the service request screens name it.
     */
    public interface CheckboxCallback extends OnSelectionChangedListener {
        void onCheckedChanged(FormField formField);

        /**
         * Forwards the generic callback to onCheckedChanged, so an implementer writes only
         * onCheckedChanged and can still be stored as an OnSelectionChangedListener.
         */
        @Override
        default void onSelectionChanged(FormField formField) {
            onCheckedChanged(formField);
        }
    }

    public CheckboxCellDelegate(ItemDataProvider itemDataProvider, int i10) {
        this.itemDataProvider = itemDataProvider;
        this.moduleLazy = LazyKt.lazy(CheckboxModule::new);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(position) instanceof CheckboxModule.CheckboxModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        CheckboxViewHolder checkboxViewHolder = (CheckboxViewHolder) viewHolder;
        CheckboxModule.CheckboxModuleData checkboxModuleData = (CheckboxModule.CheckboxModuleData) list.get(position);
        ItemDataProvider itemDataProvider = this.itemDataProvider;
        Intrinsics.checkNotNullParameter(checkboxModuleData, "data");
        CheckboxModule module = checkboxViewHolder.module;
        View view = checkboxViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        // The module is shared by all holders, so its view fields are reassigned from this row's
        // itemView before anything below reads them.
        module.itemView = view;
        module.checkBox = (CheckBox) view.findViewById(R.id.chkLabelTitle);
        View view3 = module.itemView;
        module.titleView = view3 != null ? (TextView) view3.findViewById(R.id.tvLabelTitle) : null;
        View view4 = module.itemView;
        module.infoIconView = view4 != null ? (TextView) view4.findViewById(R.id.txtInfoIcon) : null;
        CheckBox checkBox = module.checkBox;
        if (checkBox != null) {
            // A recycled checkbox still carries the previous row's DependentFieldListener;
            // replacing it before setChecked keeps that old listener from reacting to this row's
            // saved state.
            checkBox.setOnCheckedChangeListener(DefaultCheckedChangeListener.INSTANCE);
        }
        FormField formField = checkboxModuleData.data;
        SavedResponse savedResponse = formField.getSavedResponse();
        CheckBox checkBox2 = module.checkBox;
        if (checkBox2 != null) {
            checkBox2.setTag(formField);
        }
        CheckBox checkBox3 = module.checkBox;
        if (checkBox3 != null) {
            // Checked only when the saved response value matches "1"; any other stored value
            // leaves the box unchecked.
            checkBox3.setChecked(StringUtils.equals(savedResponse.value, "1", true));
        }
        TextView textView = module.titleView;
        if (textView != null) {
            // The label is HTML and is parsed with flag 0, the legacy mode. The checkbox's own
            // text is cleared below, so the label appears only in the title view.
            textView.setText(Html.fromHtml(formField.label, 0));
        }
        CheckBox checkBox4 = module.checkBox;
        if (checkBox4 != null) {
            checkBox4.setText("");
        }
        CheckBox checkBox5 = module.checkBox;
        if (checkBox5 != null) {
            checkBox5.setTag(formField);
        }
        // Only emailNotification and textNotification count as notification fields.
        // emailNotification pairs with primaryEmail and textNotification with primaryPhone, and
        // every other field keeps an empty dependent name.
        boolean isNotificationField = Intrinsics.areEqual(formField.parameterName, "emailNotification") || Intrinsics.areEqual(formField.parameterName, "textNotification");
        String dependentFieldParam = "";
        if (Intrinsics.areEqual(formField.parameterName, "emailNotification")) {
            dependentFieldParam = "primaryEmail";
        } else if (Intrinsics.areEqual(formField.parameterName, "textNotification")) {
            dependentFieldParam = "primaryPhone";
        }
        // The info icon is shown only when helpIcon is set and helpMessage is not blank. Otherwise
        // it is hidden, which matters because a recycled row may have shown it.
        if (formField.helpIcon && StringHelpersKt.isNotBlank(formField.helpMessage)) {
            TextView textView2 = module.infoIconView;
            if (textView2 != null) {
                StringHelpersKt.show(textView2);
            }
            TextView textView3 = module.infoIconView;
            if (textView3 != null) {
                // The listener is rebuilt with this row's data on each bind, so a reused icon does
                // not keep the previous row's data.
                textView3.setOnClickListener(new DispatchingClickListener(checkboxModuleData, 14));
            }
        } else {
            TextView textView4 = module.infoIconView;
            if (textView4 != null) {
                StringHelpersKt.hide(textView4);
            }
        }
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        boolean isPrivacyPolicy;
        boolean isTerms;
        // The label is matched as plain text after HTML conversion, and the terms check runs
        // first. A label such as "Accept the Terms & Conditions and Privacy Policy" sets only
        // isTerms, so it gets the terms link but no privacy icon.
        if (StringUtils2.contains(String.valueOf(helper.fromHtml(formField.label)), "Terms & Conditions", true)) {
            isPrivacyPolicy = false;
            isTerms = true;
        } else if (StringUtils2.contains(String.valueOf(helper.fromHtml(formField.label)), "Privacy Policy", true)) {
            isTerms = false;
            isPrivacyPolicy = true;
        } else {
            isPrivacyPolicy = false;
            isTerms = false;
        }
        // Labels naming neither document keep their HTML links, which need LinkMovementMethod to
        // receive taps.
        if (!isPrivacyPolicy && !isTerms) {
            TextView textView5 = module.titleView;
            if (textView5 != null) {
                textView5.setMovementMethod(LinkMovementMethod.getInstance());
            }
            TextView textView7 = module.titleView;
            if (textView7 != null) {
                textView7.setLinksClickable(true);
            }
        } else {
            TextView textView5 = module.titleView;
            if (textView5 != null) {
                // Reading the title back as a String drops the spans produced by Html.fromHtml;
                // the privacy branch then sets this plain text back on the view.
                String titleText = textView5.getText().toString();
                if (isPrivacyPolicy) {
                    // "#" marks where the info icon is placed after the link text
                    titleText = StringUtils.replace(titleText, "Privacy Policy", "Privacy Policy #", false, 4);
                    // For the title "Read our Privacy Policy", the view now shows "Read our
                    // Privacy Policy #", and the spans below are laid over that text.
                    textView5.setText(titleText);
                    NoOpSpanClickListener noOpSpanClickListener = new NoOpSpanClickListener();
                    // The privacy link's callback is NoOpSpanClickListener, so tapping it runs an
                    // empty callback.
                    AppHelpers.Helper.applyClickableSpan(helper, textView5, titleText, "Privacy Policy", noOpSpanClickListener, 0, false, 48);
                    AppHelper appHelper = AppHelper.fourth;
                    Drawable drawable = GlobalAccess.getAppContext().getDrawable(R.drawable.icon_info);
                    if (drawable != null) {
                        // A Drawable draws nothing until its bounds are set, so it is sized to its
                        // intrinsic width and height before it goes to applyImageSpans.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                    appHelper.applyImageSpans(textView5, titleText, "#", drawable, noOpSpanClickListener);
                }
                // Runs in both matched cases. TermsLinkListener opens the terms of use when the
                // "Terms & Conditions" span is tapped.
                AppHelpers.Helper.applyClickableSpan(helper, textView5, titleText, "Terms & Conditions", new TermsLinkListener(textView5, "Terms & Conditions"), 0, false, 48);
            }
        }
        TextView textView6 = module.titleView;
        CheckBox checkBox6 = module.checkBox;
        if (checkBox6 != null) {
            checkBox6.setEnabled(!checkboxModuleData.data.disabled);
        }
        CheckBox checkBox7 = module.checkBox;
        if (checkBox7 != null) {
            // Attached only after setChecked and the rest of the binding, so restoring the saved
            // value above does not fire it. It receives the title view, the notification flag, the
            // paired field name and the data provider.
            checkBox7.setOnCheckedChangeListener(new DependentFieldListener(formField, checkboxModuleData, isNotificationField, dependentFieldParam, textView6, itemDataProvider));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The first read of moduleLazy builds the shared module, and later reads return the same
        // instance.
        CheckboxModule value = (CheckboxModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View inflate = from.inflate(R.layout.cell_dynamic_form_checkbox, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…_checkbox, parent, false)");
        return new CheckboxViewHolder(inflate, (CheckboxModule) this.moduleLazy.getValue());
    }

    public static final class CheckboxModule extends BaseModule {
        public View itemView;
        public CheckBox checkBox;
        public TextView titleView;
        public TextView infoIconView;

        /**
         * The list item for one checkbox row, holding the form field and the callback for
         * selection changes.
         */
        public static final class CheckboxModuleData implements ListItem {
            public FormField data;
            public OnSelectionChangedListener onCheckboxSelectionChanged;

            public CheckboxModuleData(FormField formField, OnSelectionChangedListener onSelectionChangedListener) {
                Intrinsics.checkNotNullParameter(onSelectionChangedListener, "onCheckboxSelectionChanged");
                this.data = formField;
                this.onCheckboxSelectionChanged = onSelectionChangedListener;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof CheckboxModuleData)) {
                    return false;
                }
                CheckboxModuleData checkboxModuleData = (CheckboxModuleData) obj;
                // Two items are equal only when both the field and the listener are equal, so a
                // different listener instance makes an otherwise identical item unequal.
                return Intrinsics.areEqual(this.data, checkboxModuleData.data) && Intrinsics.areEqual(this.onCheckboxSelectionChanged, checkboxModuleData.onCheckboxSelectionChanged);
            }

            @Override
            public int hashCode() {
                // Multiplies the data hash by 31 and adds the listener hash, using the same fields
                // as equals; data must be non-null here.
                return this.onCheckboxSelectionChanged.hashCode() + (this.data.hashCode() * 31);
            }

            @Override
            public String toString() {
                FormField formField = this.data;
                OnSelectionChangedListener onSelectionChangedListener = this.onCheckboxSelectionChanged;
                return "ModuleData(data=" + formField + ", onCheckboxSelectionChanged=" + onSelectionChangedListener + ")";
            }
        }
    }

    public static final class CheckboxViewHolder extends BaseViewHolder {
        public final CheckboxModule module;

        public CheckboxViewHolder(View view, CheckboxModule checkboxModule) {
            super(view);
            Intrinsics.checkNotNullParameter(checkboxModule, "module");
            this.module = checkboxModule;
        }
    }
}
