/*
 * RecyclerView adapter that shows one payment-method row per item followed by a final add-card
 * row. getItemViewType marks the last position with addType; onCreateViewHolder picks the layout
 * and holder from that type. onBindViewHolder binds items in non-selectable mode, underlines the
 * add-card text and attaches a click listener to its button.
 */
package ui.paymentmethod;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.DispatchingClickListener;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.List;

import listener.PaymentMethodClickListener;

import kotlin.jvm.internal.Intrinsics;

import app.paymentmethod.PaymentMethodViewHolder;

public final class PaymentMethodWithAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<AllPaymentMethodData> items;
    public final PaymentMethodSelectListener listener;
    public final PaymentMethodClickListener callback;
    /**
     * View type values returned by getItemViewType (1 for items, 2 for the add row) and compared
     * in onCreateViewHolder.
     */
    public final int itemType;
    public final int addType;

    public PaymentMethodWithAddAdapter(List<AllPaymentMethodData> items, PaymentMethodSelectListener listener, PaymentMethodClickListener callback) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        this.listener = listener;
        this.callback = callback;
        itemType = 1;
        addType = 2;
    }

    /**
     * Holder for the trailing add-card row; both views are looked up once and may be null if the
     * layout lacks them.
     */
    public final class AddCardHolder extends RecyclerView.ViewHolder {

        public final PaymentMethodClickListener callback;
        public static final int TYPE_ADD_CARD = 0;
        public final TextView addCardText;

        public final RelativeLayout chooseButton;

        public AddCardHolder(View v, PaymentMethodClickListener callback) {
            super(v);
            this.callback = callback;
            this.addCardText = v.findViewById(R.id.tv_addnewcard);
            this.chooseButton = v.findViewById(R.id.btnChooseNewPaymentMethod);
        }
    }
    /**
     * Callback for picking a method; implementations receive the item and a payment id.
     */
    public interface PaymentMethodSelectListener {
        void onPaymentMethodSelected(AllPaymentMethodData paymentMethod, String paymentId);

    }


    @Override
    public int getItemCount() {
        // The extra row is the add-card entry, so an empty list still shows one row.
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 4, so position 3 gets addType and positions 0 to 2 get
        // itemType.
        return position == (getItemCount() - 1)?this.addType:this.itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof PaymentMethodViewHolder) {
            PaymentMethodViewHolder paymentViewHolder=(PaymentMethodViewHolder)holder;
            // Only positions below items.size() are item rows, so this index stays in range.
            AllPaymentMethodData item = this.items.get(position);
            PaymentMethodSelectListener listener = this.listener;
            int viewType= PaymentMethodViewHolder.VIEW_TYPE;
            // Rows in this adapter are always bound as not selectable.
            paymentViewHolder.bind(item, listener, false);
        } else if (holder instanceof AddCardHolder) {
            AddCardHolder addcardHolder=(PaymentMethodWithAddAdapter.AddCardHolder)holder;
            TextView addCardText = addcardHolder.addCardText;
            // Wraps the current text in an underline span across its full length. When the
            // TextView is absent the span is built from "null" and never applied.
            SpannableString spanString = new SpannableString(String.valueOf(addCardText != null?addCardText.getText():null));
            spanString.setSpan(new UnderlineSpan(), 0, (String.valueOf(addCardText != null?addCardText.getText():null)).length(), 0);
            if(addCardText != null){
                addCardText.setText(spanString);
            }
            RelativeLayout chooseButton = addcardHolder.chooseButton;
            if(chooseButton != null) {
                // Click handling goes to DispatchingClickListener, which gets this holder and so
                // can reach its callback.
                chooseButton.setOnClickListener(new DispatchingClickListener(addcardHolder,12));
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Any view type other than itemType gets the add-card layout.
        if(viewType==this.itemType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment_method, parent, false);
            Intrinsics.checkNotNullExpressionValue(v, "from(parent.context).inf\u2026nt_method, parent, false)");
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            return new PaymentMethodViewHolder(v, context);
        }else{
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_add_newcard, parent, false);
            Intrinsics.checkNotNullExpressionValue(v, "from(parent.context).inf\u2026d_newcard, parent, false)");
            PaymentMethodClickListener callback=this.callback;
            // The holder keeps the adapter's callback for its click listener.
            return new AddCardHolder(v,callback);
        }

    }

}
