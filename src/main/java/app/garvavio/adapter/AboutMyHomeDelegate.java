package app.garvavio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMSwitchButton;

import java.util.List;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import ui2.FormField;
import ui2.GarvaVioField;

/**
 * Adapter delegate of the yes/no questions of the About My Home form (control 7): a switch whose
 * state is the field's response, "1" when on and "0" when off. Review mode shows the answer
 * without letting it change.
 */
public final class AboutMyHomeDelegate extends AdapterDelegate<List<ListItem>> {

    public AboutMyHomeDelegate() {
    }

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof Holder.Item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dynamic_form_switch, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        Holder row = (Holder) holder;
        final GarvaVioField field = ((Holder.Item) items.get(position)).data;
        FormField config = field.fieldConfig;
        if (row.switchView == null) {
            return;
        }
        // The listener goes before the state is restored, so a recycled row does not report the
        // restored state as a change of this field.
        row.switchView.setOnCheckedChangeListener(null);
        String label = AppHelpers.INSTANCE.getControlTextFallback(StringHelpersKt.trimmedOrEmpty(config != null ? config.labelMLKey : null));
        row.switchView.setText(label.isEmpty() ? field.getDisplayLabel(field.mandatory) : label);
        row.switchView.setChecked("1".equals(field.getPrimaryResponse().value));
        row.switchView.setEnabled(!field.hidden && !field.isReviewMode);
        row.switchView.setOnCheckedChangeListener((button, checked) ->
                field.setResponse(String.valueOf(field.controlId), checked ? "1" : "0"));
        if (row.infoView != null) {
            if (config != null && config.infoCheckBox) {
                StringHelpersKt.show(row.infoView);
            } else {
                StringHelpersKt.hide(row.infoView);
            }
        }
    }

    public static final class Holder extends BaseViewHolder {
        public final SCMSwitchButton switchView;
        public final TextView infoView;

        public Holder(View itemView) {
            super(itemView);
            this.switchView = itemView.findViewById(R.id.swLabelTitle);
            this.infoView = itemView.findViewById(R.id.txtInfoIconExternal);
        }

        public static final class Item implements ListItem {
            public final GarvaVioField data;

            public Item(GarvaVioField data) {
                this.data = data;
            }
        }
    }
}
