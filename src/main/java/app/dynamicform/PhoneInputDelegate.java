/*
 * Renders a read-only phone input row in a dynamic form. The adapter supplies the phone types and
 * a FragmentManager at construction. On every bind, the delegate copies the types into the lazily
 * created PhoneInputModule that all holders share, finds the ExSCMEditText, and makes its inner
 * edit text read-only. It then reuses the InputFieldController cached in that field's tag, or
 * creates one. Finally the controller is reset and configured through setType, and its field and
 * container views are tagged with the row item.
 */
package app.dynamicform;

import android.content.Context;
import android.support.v4.media.BaseModule;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.SCMInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import helpers.LazyFactory;
import app.form.InputFieldController;
import app.mediapicker.CommonHelpers;
import kotlin.jvm.internal.Intrinsics;
import runtime.Lazy;
import app.data.PhoneType;

public final class PhoneInputDelegate extends AdapterDelegate {
    /**
     * Both this field and fragmentManager are checked non-null on every bind, so a null passed
     * here fails at the first bind, not at construction.
     */
    public ArrayList<PhoneType> phoneTypes;
    public FragmentManager fragmentManager;
    public final Lazy module$delegate;

    public PhoneInputDelegate(ArrayList<PhoneType> phoneTypes, FragmentManager fragmentManager) {
        this.phoneTypes = phoneTypes;
        this.fragmentManager = fragmentManager;
        // PhoneInputModuleFactory builds the module on the first getValue call.
        module$delegate = LazyFactory.lazy(PhoneInputModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object o, int i) {
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(i) instanceof PhoneInputModule.PhoneInputModuleData;
    }

    @Override
    public void onBindViewHolder(Object o, int i, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) o;
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", payloads, "payloads");
        PhoneInputViewHolder viewHolder = (PhoneInputViewHolder) holder;
        PhoneInputModule.PhoneInputModuleData moduleData = (PhoneInputModule.PhoneInputModuleData) items.get(i);
        // These values are read from the delegate's fields, and the checks below throw if either
        // was constructed as null.
        FragmentManager manager = fragmentManager;
        ArrayList<PhoneType> types = phoneTypes;
        Intrinsics.checkNotNullParameter(moduleData, "data");
        Intrinsics.checkNotNullParameter(manager, "fragmentManager");
        Intrinsics.checkNotNullParameter(types, "phoneTypes");
        PhoneInputModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        module.phoneTypes.clear();
        // Clearing first makes the module hold exactly the delegate's list instead of adding
        // copies on each bind; for example, three types bound twice remain three.
        module.phoneTypes.addAll(types);
        module.itemView = itemView;
        ExSCMEditText editText = (ExSCMEditText) itemView.findViewById(R.id.eltTextField);
        module.editText = editText;
        // isInEditMode is true in the layout editor preview, so the read-only change is applied
        // only at runtime.
        if (editText != null && !editText.isInEditMode()) {
            SCMInputEditText inputEditText = (SCMInputEditText) editText.findViewById(R.id.edNormalEditText);
            if (inputEditText != null) {
                inputEditText.makeReadOnly();
            }
        }
        FrameLayout field = module.editText;
        Object tag;
        if (field != null) {
            // The tag travels with the view when it is recycled, so a rebound row finds the
            // controller created earlier.
            tag = field.getTag(R.id.tag_item_content_view);
        } else {
            tag = null;
        }
        InputFieldController cachedView;
        // A missing tag, or a tag of another type, yields null, and that triggers creation below.
        if (tag instanceof InputFieldController) {
            cachedView = (InputFieldController) tag;
        } else {
            cachedView = null;
        }
        module.itemContentView = cachedView;
        if (cachedView == null) {
            View moduleView = module.itemView;
            Context context;
            if (moduleView != null) {
                context = moduleView.getContext();
            } else {
                context = null;
            }
            // The context and eltTextField must both exist, and these checks throw when either is
            // missing.
            Intrinsics.checkNotNull(context);
            ExSCMEditText inputField = module.editText;
            Intrinsics.checkNotNull(inputField);
            InputFieldController createdView = module.itemContentView = new InputFieldController(context, inputField);
            FrameLayout container = module.editText;
            if (container != null) {
                // Cache the content view on the field so it is reused on rebind
                container.setTag(R.id.tag_item_content_view, createdView);
            }
        }
        InputFieldController contentView = module.itemContentView;
        Objects.requireNonNull(contentView);
        // reset clears whatever state the previous row left on this view, and setType then applies
        // this row's configuration.
        contentView.reset();
        contentView.setType(9, 1);
        // Both views now point at the current row item, replacing any earlier tags.
        contentView.fieldView.setTag(moduleData);
        contentView.containerView.setTag(moduleData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        PhoneInputModule value = (PhoneInputModule) module$delegate.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(value);
        // Phone rows use the generic dynamic form input cell.
        View view = inflater.inflate(R.layout.cell_dynamic_form_input, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026orm_input, parent, false)");
        PhoneInputModule module = (PhoneInputModule) module$delegate.getValue();
        return new PhoneInputViewHolder(view, module);
    }

    public static final class PhoneInputViewHolder extends BaseViewHolder {
        public final PhoneInputModule module;

        public PhoneInputViewHolder(View view, PhoneInputModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class PhoneInputModule extends BaseModule {
        public View itemView;
        public ExSCMEditText editText;
        public InputFieldController itemContentView;
        /**
         * Starts empty and is refilled from the delegate's list on each bind.
         */
        public ArrayList<PhoneType> phoneTypes = new ArrayList<>(0);

        /**
         * Carries no data. equals compares null with null, so any two instances are equal, and
         * hashCode is always 0, which means equality cannot tell two phone rows apart.
         */
        public static final class PhoneInputModuleData implements ListItem {
            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof PhoneInputModuleData)) {
                    return false;
                }
                Objects.requireNonNull((PhoneInputModuleData) o);
                if (!Intrinsics.areEqual((Object) null, (Object) null)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return 0;
            }

            @Override
            public String toString() {
                return "ModuleData(data=null)";
            }
        }
    }
}
