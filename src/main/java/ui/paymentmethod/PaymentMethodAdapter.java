/*
 * RecyclerView adapter that shows one payment-method row per item, using the
 * adapter_payment_method layout and PaymentMethodViewHolder. Each bound row receives the shared
 * select listener and the selectable flag given to the constructor, and the item list is used as
 * passed.
 */
package ui.paymentmethod;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.paymentmethod.PaymentMethodViewHolder;

public final class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as passed in, so changes to it show after the adapter is notified.
     */
    public final List<AllPaymentMethodData> items;
    public final boolean selectable;
    /**
     * May be null; it is handed unchanged to each row's bind call.
     */
    public final PaymentMethodWithAddAdapter.PaymentMethodSelectListener listener;

    public PaymentMethodAdapter(List<AllPaymentMethodData> items, PaymentMethodWithAddAdapter.PaymentMethodSelectListener listener, boolean selectable) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.listener = listener;
        this.selectable = selectable;
    }

    public final class PlaceholderHolder extends RecyclerView.ViewHolder {

        protected PlaceholderHolder() {
            super(null);
        }
    }

    @Override
    public int getItemCount() {
        // Exactly one row per item; an empty list shows no rows.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        if (holder instanceof PaymentMethodViewHolder) {
            PaymentMethodViewHolder itemViewHolder = (PaymentMethodViewHolder) holder;
            // Position maps directly to the item index, since there are no extra rows.
            AllPaymentMethodData item = this.items.get(position);
            // The selectable flag is passed through for every row.
            itemViewHolder.bind(item, this.listener, this.selectable);
        } else if (holder instanceof PlaceholderHolder) {
            PlaceholderHolder placeholderHolder = (PlaceholderHolder) holder;
            SpannableString spanString = new SpannableString("null");
            spanString.setSpan(new UnderlineSpan(), 0, "null".length(), 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.adapter_payment_method, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "from(parent.context).inf\u2026nt_method, parent, false)");
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        // The holder gets the parent's context along with the inflated view.
        return new PaymentMethodViewHolder(v, context);
    }

}
