/*
 * Shows a list of addresses as rows of a shared option layout, each row displaying only the
 * address text. onCreateViewHolder inflates the row and looks up its three views once per holder.
 * onBindViewHolder fills the row for a position, hides the title and check mark, and attaches a
 * ClickHandler built from this adapter and that address. The selection listener is kept in a
 * public field of the adapter.
 */
package app.registration4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import app.actions.ClickHandler;
import app.account.model2.SeparatorNormalizer;

// Adapter for address options
public final class AddressOptionAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final ArrayList<SeparatorNormalizer> addressList;

    // Click listener to handle address selection
    public interface AddressOptionClickListener {
        void onAddressSelected(SeparatorNormalizer address);
    }

    public final AddressOptionClickListener listener;

    public AddressOptionAdapter(Context context, ArrayList<SeparatorNormalizer> addressList, AddressOptionClickListener listener) {
        super();
        // Keeps the caller's list itself rather than a copy, so later changes to it show only
        // after the adapter is notified.
        this.addressList = addressList;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder below.
        AddressOptionViewHolder viewHolder = (AddressOptionViewHolder) holder;
        SeparatorNormalizer address = addressList.get(position);
        viewHolder.subtitleView.setText(address.normalizeSeparators());
        // The row layout also has a title and a check mark; hiding both on every bind leaves just
        // the address visible.
        viewHolder.checkView.setVisibility(View.GONE);
        viewHolder.optionTitleView.setVisibility(View.GONE);
        viewHolder.itemView.setOnClickListener(new ClickHandler(this, address, 23));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.option_item_view, parent, false);
        return new AddressOptionViewHolder(view);
    }

    // ViewHolder for address options
    public final class AddressOptionViewHolder extends RecyclerView.ViewHolder {
        public final TextView subtitleView;
        public final TextView optionTitleView;
        public final View checkView;

        /**
         * Equals 0, the type RecyclerView reports for every position, since getItemViewType is not
         * overridden here.
         */
        public static final int VIEW_TYPE = 0;

        public AddressOptionViewHolder(View view) {
            super(view);
            this.checkView = view.findViewById(R.id.rlCheckView);
            this.subtitleView = (TextView) view.findViewById(R.id.tvSubtitle);
            this.optionTitleView = (TextView) view.findViewById(R.id.tvOptionTitle);
        }
    }
}
