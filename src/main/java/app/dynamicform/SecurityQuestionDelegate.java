/*
 * Shows a security question and its answer as one RecyclerView row built from adapter delegates.
 * isForViewType claims SecurityQuestionModuleData items, onCreateViewHolder inflates the security
 * question cell, and onBindViewHolder wires up the question view and the answer field. Each of
 * those views gets an InputFieldController stored as a view tag under tag_item_content_view, so a
 * recycled view reuses its controller instead of building a new one. All holders of one delegate
 * share the single SecurityQuestionModule made by SecurityQuestionModuleFactory, and each bind
 * repoints that module's fields at the row being bound.
 */
package app.dynamicform;

import android.content.Context;
import android.support.v4.media.BaseModule;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.data.SecurityQuestion;
import app.form.InputFieldController;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.account.model.FormField;

public final class SecurityQuestionDelegate extends AdapterDelegate {
    /**
     * Read on each bind and checked there for null, so it must be set before the first row is
     * bound.
     */
    public FragmentManager fragmentManager;
    /**
     * Built once by SecurityQuestionModuleFactory when onCreateViewHolder first reads it, then
     * shared by every holder.
     */
    public final Lazy moduleLazy;

    public SecurityQuestionDelegate(ArrayList<SecurityQuestion> arrayList, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.moduleLazy = LazyKt.lazy(SecurityQuestionModuleFactory.INSTANCE);
        new SparseIntArray();
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        // Only SecurityQuestionModuleData items belong to this delegate.
        return list.get(position) instanceof SecurityQuestionModule.SecurityQuestionModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
        InputFieldController inputFieldController;
        InputFieldController inputFieldController2;
        List list = (List) items;
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        SecurityQuestionViewHolder securityQuestionViewHolder = (SecurityQuestionViewHolder) viewHolder;
        SecurityQuestionModule.SecurityQuestionModuleData securityQuestionModuleData = (SecurityQuestionModule.SecurityQuestionModuleData) list.get(position);
        FragmentManager fragmentManager = this.fragmentManager;
        Intrinsics.checkNotNullParameter(securityQuestionModuleData, "data");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        SecurityQuestionModule module = securityQuestionViewHolder.module;
        View view = securityQuestionViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        Objects.requireNonNull(module);
        // The shared module's fields are reassigned from this row's itemView before anything reads
        // them, since another row may have been bound last.
        module.itemView = view;
        ExSCMTextView exSCMTextView = (ExSCMTextView) view.findViewById(R.id.eltSecurityQuestion);
        module.questionView = exSCMTextView;
        // A controller left by an earlier bind of this view is found in its tag. Any other tag
        // value, or a missing question view, yields null, and a new controller is made below.
        Object tag = exSCMTextView != null ? exSCMTextView.getTag(R.id.tag_item_content_view) : null;
        if (tag instanceof InputFieldController) {
            inputFieldController = (InputFieldController) tag;
        } else {
            inputFieldController = null;
        }
        module.questionContent = inputFieldController;
        // On the first bind of this view, a controller is built around the question view and
        // stored in its tag so later binds of the recycled view find it. Both the item view's
        // context and the question view must be present, or the null checks throw.
        if (inputFieldController == null) {
            View view2 = module.itemView;
            Context context = null;
            if (view2 != null) {
                context = view2.getContext();
            }
            Intrinsics.checkNotNull(context);
            ExSCMTextView exSCMTextView2 = module.questionView;
            Intrinsics.checkNotNull(exSCMTextView2);
            InputFieldController inputFieldController4 = new InputFieldController(context, exSCMTextView2);
            module.questionContent = inputFieldController4;
            FrameLayout frameLayout = module.questionView;
            if (frameLayout != null) {
                frameLayout.setTag(R.id.tag_item_content_view, inputFieldController4);
            }
        }
        View view3 = module.itemView;
        module.answerView = view3 != null ? (ExSCMEditText) view3.findViewById(R.id.eltSecurityAnswer) : null;
        ExSCMEditText exSCMEditText = module.answerView;
        // The answer field goes through the same lookup-or-create steps, with its own controller
        // kept in the answer view's tag.
        Object tag2 = exSCMEditText != null ? exSCMEditText.getTag(R.id.tag_item_content_view) : null;
        if (tag2 instanceof InputFieldController) {
            inputFieldController2 = (InputFieldController) tag2;
        } else {
            inputFieldController2 = null;
        }
        module.answerContent = inputFieldController2;
        if (inputFieldController2 == null) {
            View view4 = module.itemView;
            Context context2 = null;
            if (view4 != null) {
                context2 = view4.getContext();
            }
            Intrinsics.checkNotNull(context2);
            ExSCMEditText exSCMEditText2 = module.answerView;
            Intrinsics.checkNotNull(exSCMEditText2);
            InputFieldController inputFieldController5 = new InputFieldController(context2, exSCMEditText2);
            module.answerContent = inputFieldController5;
            FrameLayout frameLayout2 = module.answerView;
            if (frameLayout2 != null) {
                frameLayout2.setTag(R.id.tag_item_content_view, inputFieldController5);
            }
        }
        InputFieldController questionContent = module.questionContent;
        if (questionContent == null) {
            InputFieldController answerContent = module.answerContent;
            Objects.requireNonNull(answerContent);
            answerContent.reset();
            answerContent.configureInputType(5, 1);
            answerContent.editText.setTag(securityQuestionModuleData);
            answerContent.inputLayout.setTag(securityQuestionModuleData);
            Intrinsics.checkNotNullParameter(null, "registrationData");
            throw null;
        }
        // A reused controller is reset before this row's input type is applied, so the new
        // configuration comes after the reset rather than being undone by it.
        questionContent.reset();
        questionContent.configureInputType(9, 1);
        // Both the edit text and its input layout are tagged with the row data, so code holding
        // either view can reach the item.
        questionContent.editText.setTag(securityQuestionModuleData);
        questionContent.inputLayout.setTag(securityQuestionModuleData);
        securityQuestionModuleData.getRegistrationData();
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The first read of moduleLazy runs SecurityQuestionModuleFactory, and later reads return
        // the same module.
        SecurityQuestionModule value = (SecurityQuestionModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView attaches item views to the parent itself.
        View inflate = from.inflate(R.layout.cell_dynamic_security_question, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…_question, parent, false)");
        return new SecurityQuestionViewHolder(inflate, (SecurityQuestionModule) this.moduleLazy.getValue());
    }

    /**
     * Shared view state for one delegate: the question and answer views of the row being bound and
     * the controllers taken from their tags.
     */
    public static final class SecurityQuestionModule extends BaseModule {
        public InputFieldController answerContent;
        public ExSCMEditText answerView;
        public InputFieldController questionContent;
        public ExSCMTextView questionView;
        public View itemView;

        /**
         * The list item type this delegate claims; it carries no fields.
         */
        public static final class SecurityQuestionModuleData implements ListItem {
            public final FormField getRegistrationData() {
                Intrinsics.checkNotNullParameter(null, "registrationData");
                throw null;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof SecurityQuestionModuleData)) {
                    return false;
                }
                Objects.requireNonNull((SecurityQuestionModuleData) obj);
                // The comparison is made between two null values, so any two
                // SecurityQuestionModuleData instances compare equal.
                return Intrinsics.areEqual((Object) null, (Object) null);
            }

            @Override
            public int hashCode() {
                // All instances are equal, so they share one hash code.
                return 0;
            }

            @Override
            public String toString() {
                // A constant string, in line with instances holding no data.
                return "ModuleData(data=null)";
            }
        }
    }

    /**
     * The Function0 handed to LazyKt.lazy; invoke builds a new SecurityQuestionModule, and the
     * lazy wrapper calls it only once per delegate.
     */
    public static final class SecurityQuestionModuleFactory extends Lambda implements Function0 {
        public static final SecurityQuestionModuleFactory INSTANCE = new SecurityQuestionModuleFactory();

        public SecurityQuestionModuleFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new SecurityQuestionModule();
        }
    }

    /**
     * Holds the delegate's shared module so onBindViewHolder can reach it from the holder.
     */
    public static final class SecurityQuestionViewHolder extends BaseViewHolder {
        public final SecurityQuestionModule module;

        public SecurityQuestionViewHolder(View view, SecurityQuestionModule securityQuestionModule) {
            super(view);
            Intrinsics.checkNotNullParameter(securityQuestionModule, "module");
            this.module = securityQuestionModule;
        }
    }
}
