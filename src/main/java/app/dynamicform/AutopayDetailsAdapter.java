/*
 * Adapter delegate for list items of type AutopayDetailsData. isForViewType claims these items,
 * and createViewHolder inflates cell_autopay_details and pairs the view with an
 * AutopayDetailsModule taken from moduleDelegate. bindViewHolder only clears the title-description
 * text. AutopayDetailsData carries no fields, and any two instances compare equal.
 */
package app.dynamicform;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import runtime.Lazy;
import runtime.LazyKt;

import com.pelnelio.nisource.R;

import java.util.List;
import java.util.Objects;

public final class AutopayDetailsAdapter extends AdapterDelegate {

    /**
     * Wraps AutopayDetailsModuleFactory; createViewHolder reads a module through getValue for each
     * new holder.
     */
    public final Lazy moduleDelegate = LazyKt.lazy(AutopayDetailsModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        // items must be a List and position must be in range, or the cast or get throws.
        return list.get(position) instanceof AutopayDetailsModule.AutopayDetailsData;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        final AutopayDetailsViewHolder bannerViewHolder = (AutopayDetailsViewHolder) holder;
        final AutopayDetailsModule.AutopayDetailsData AutopayDetailsData = (AutopayDetailsModule.AutopayDetailsData) list.get(position);
        final View itemView = bannerViewHolder.itemView;
        // Binding only empties tvTitleDesc. The lookup is null-checked, so a layout without that
        // view still binds without error.
        TextView textView = (TextView) itemView.findViewById(R.id.tvTitleDesc);
        if (textView != null) {
            textView.setText(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.cell_autopay_details, parent, false);
        final AutopayDetailsModule module = (AutopayDetailsModule) moduleDelegate.getValue();
        return new AutopayDetailsViewHolder(view, module);
    }

    public static final class AutopayDetailsViewHolder extends BaseViewHolder {

        public final AutopayDetailsModule module;

        public AutopayDetailsViewHolder(View itemView, AutopayDetailsModule module) {
            super(itemView);
            this.module = module;
        }
    }

    public static final class AutopayDetailsModule extends android.support.v4.media.BaseModule {

        public static final class AutopayDetailsData implements ListItem {

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof AutopayDetailsData)) return false;
                // Objects.equals(null, null) is true, so any two AutopayDetailsData instances are
                // equal, which matches the constant hash code below.
                if (!Objects.equals(null, null)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                // All instances are equal, so they share one hash code.
                return 0;
            }

            @Override
            public String toString() {
                // The text is fixed because the class has no value to print.
                return "ModuleData(value=null)";
            }
        }
    }

    public static final class AutopayDetailsModuleFactory extends Lambda implements Function0 {

        public static final AutopayDetailsModuleFactory INSTANCE = new AutopayDetailsModuleFactory();

        public AutopayDetailsModuleFactory() {
            // Passes arity 0 to Kotlin's Lambda base, matching Function0's no-argument invoke.
            super(0);
        }

        @Override
        public Object invoke() {
            // Each call builds a new module.
            return new AutopayDetailsModule();
        }
    }
}
