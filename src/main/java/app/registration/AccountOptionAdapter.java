/*
 * A RecyclerView adapter that shows VerifiedAccount entries as selectable rows. Each bind copies
 * the item's expanded flag into the row's selected and checked state, applies the holder's lazily
 * built background and the account description, and installs a MultiActionClickListener for that
 * account. Section rows use a separate layout and holder type.
 */
package app.registration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.model.VerifiedAccount;
import kotlin.jvm.internal.Intrinsics;
import app.paymentmethod.ui.MultiActionClickListener;
import app.success.ResourceUtils;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

public final class AccountOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<VerifiedAccount> items;
    public final int sectionViewType = 1;

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so each row gets an AccountViewHolder, and
        // onBindViewHolder relies on that for its cast.
        return 0;
    }


    public AccountOptionAdapter(Context context, ArrayList<VerifiedAccount> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes to the caller's list appear only after the
        // usual adapter notify calls.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast throws ClassCastException if a holder of another type, such as
        // SectionViewHolder, is passed here.
        AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
        VerifiedAccount verifiedAccount =
                items.get(position);
        Intrinsics.checkNotNullExpressionValue(verifiedAccount, "accountVerifiedAccountList[position]");
        VerifiedAccount account = verifiedAccount;
        boolean expanded = items.get(position).expanded;
        accountViewHolder.itemView.setBackground((Drawable) (accountViewHolder.backgroundDrawable.getValue()));
        // Rows are recycled, so the selected state, which chooses the selected background variant,
        // and the checkbox are both set on every bind, including when expanded is false.
        accountViewHolder.itemView.setSelected(expanded);
        // findViewById returns null when the inflated layout lacks the view, so both views are
        // checked before use.
        if (accountViewHolder.checkBox != null) {
            accountViewHolder.checkBox.setChecked(expanded);
        }

        if (accountViewHolder.addressView != null) {
            accountViewHolder.addressView.setText(account.describeAccount(account));
        }
        // A new listener replaces the previous one on each rebind; the value 4 is passed through
        // to the listener unchanged.
        accountViewHolder.itemView.setOnClickListener(
                new MultiActionClickListener(
                        account, accountViewHolder, 4));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View v =ResourceUtils.inflate(parent, R.layout.option_item_regis_list, parent, false);
            Context context = this.context;
            Intrinsics.checkNotNullExpressionValue(v, "view");
            viewHolder = (RecyclerView.ViewHolder) (new AccountViewHolder(context, v));
        } else if (viewType == this.sectionViewType) {
            View sv = ResourceUtils.inflate(parent, R.layout.option_item_section_view, parent, false);
            Intrinsics.checkNotNullExpressionValue(sv, "view");
            viewHolder = (RecyclerView.ViewHolder) (new AccountOptionAdapter.SectionViewHolder(sv));
        } else {
            // Any other view type falls back to the account row layout.
            View v = ResourceUtils.inflate(parent, R.layout.option_item_regis_list, parent, false);
            Context context = this.context;
            Intrinsics.checkNotNullExpressionValue(v, "view");
            viewHolder = (RecyclerView.ViewHolder) (new AccountViewHolder(context, v));
        }

        return viewHolder;
    }

    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            // titleView is null if the section layout has no view with this id.
            this.titleView = itemView.findViewById(R.id.tvOptionTitle);
        }
    }
}
