package galnoza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import account.session.StringHelpersKt;
import app.outage.Address;
import app.outage.ValueHolder;
import listeners.AdapterListener;

/**
 * Lists the addresses to choose from, one radio row per ValueHolder showing its value's text; the
 * flagged row is the selection. A row whose value is an Address also shows street, unit and zip
 * code fields while it is selected, and what is typed there is written into that Address.
 */
public final class ChooseAddressAdapter extends RecyclerView.Adapter<ChooseAddressAdapter.AddressViewHolder> {
    public final Context context;
    public final ArrayList<ValueHolder> items;
    public final AdapterListener listener;

    public ChooseAddressAdapter(Context context, ArrayList<ValueHolder> items, AdapterListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public static final class AddressViewHolder extends RecyclerView.ViewHolder {
        public final RadioButton radioButton;
        public final TextView titleView;
        public final View containerView;
        public final View addressLines;
        public final EditText streetField;
        public final EditText unitField;
        public final EditText zipCodeField;
        /** The Address the fields of this row show and write into, set on binding another Address. */
        public Address watchedAddress;

        public AddressViewHolder(View view) {
            super(view);
            radioButton = view.findViewById(R.id.rbOption);
            titleView = view.findViewById(R.id.tvTitle);
            containerView = view.findViewById(R.id.itemContainer);
            addressLines = view.findViewById(R.id.llAddressLines);
            streetField = view.findViewById(R.id.edtAddressLineOne);
            unitField = view.findViewById(R.id.edtAddressLineTwo);
            zipCodeField = view.findViewById(R.id.edtZipCode);
        }
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.report_outage_service_address_cell, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        ValueHolder item = items.get(position);
        if (holder.titleView != null) {
            holder.titleView.setText(String.valueOf(item.value));
        }
        if (holder.radioButton != null) {
            holder.radioButton.setChecked(item.flag);
        }
        boolean editable = item.value instanceof Address;
        if (holder.addressLines != null) {
            holder.addressLines.setVisibility(editable && item.flag ? View.VISIBLE : View.GONE);
        }
        if (editable && holder.watchedAddress != item.value && holder.streetField != null
                && holder.unitField != null && holder.zipCodeField != null) {
            Address address = (Address) item.value;
            boolean firstBind = holder.watchedAddress == null;
            // Pointed at the new Address before setText, so the fields' callbacks write its own
            // values back into it and nothing into the earlier one.
            holder.watchedAddress = address;
            holder.streetField.setText(address.street);
            holder.unitField.setText(address.unit);
            holder.zipCodeField.setText(address.zipCode);
            if (firstBind) {
                StringHelpersKt.addTextChangedCallback(holder.streetField, new AddressLine1Setter(holder));
                StringHelpersKt.addTextChangedCallback(holder.unitField, new AddressLine2Setter(holder));
                StringHelpersKt.addTextChangedCallback(holder.zipCodeField, new AddressLine3Setter(holder));
            }
        }
        View clickTarget = holder.containerView != null ? holder.containerView : holder.itemView;
        clickTarget.setOnClickListener(new AddressClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Flags the row at position as the only selected one and tells the listener.
     */
    public void selectPosition(int position) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).flag = i == position;
        }
        listener.onAddressSelected(position);
    }
}
