/*
 * Binds rows that each stand for one verified account, as one delegate among several in a
 * RecyclerView list that mixes row types. isForViewType claims positions whose item is a
 * Module.ModuleData. onCreateViewHolder inflates the linked-account row and pairs it with the
 * Module read from moduleLazy. onBindViewHolder looks up the row's two text views, stores them on
 * that Module and fills them from the account. Because the text views are held on the Module
 * rather than on the Holder, each bind reassigns them before they are used.
 */
package app.dynamicform;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;
import java.util.Objects;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.account.model.VerifiedAccount;
import common.Checks;
import runtime.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import runtime.LazyKt;

public final class LinkedAccountAdapter extends AdapterDelegate {
    /**
     * Filled on first read by ModuleFactory; each Holder this adapter creates receives the value
     * read from here.
     */
    public final Lazy moduleLazy = LazyKt.lazy(ModuleFactory.INSTANCE);

    public static final class ModuleFactory extends Lambda implements Function0 {
        public static final ModuleFactory INSTANCE = new ModuleFactory();

        public ModuleFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new Module();
        }
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        // The adapter receives the whole item list as an Object; the cast assumes it is a List,
        // and position must lie within it.
        List items = (List) o;
        Intrinsics.checkNotNullParameter(items, "items");
        return items.get(position) instanceof Module.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object o, int positions, RecyclerView.ViewHolder viewHolder, List payloads) {
        List items = (List) o;
        Checks.checkParameters(items, "items", viewHolder, "holder", payloads, "payloads");
        final Holder holder = (Holder) viewHolder;
        final Module.ModuleData data = (Module.ModuleData) items.get(positions);

        Intrinsics.checkNotNullParameter(data, "data");
        final Module module = holder.module;
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.layFavoriteAccount);
        // The lookups run on every bind and overwrite the Module fields, so after this call those
        // fields refer to this row's views.
        module.accountName = (TextView) itemView.findViewById(R.id.tvLinkedAccountNickName);
        module.accountNumberAndAddress = (TextView) itemView.findViewById(R.id.tvLinkedAccountNumberAndAddress);

        TextView textView = module.accountName;
        // findViewById returns null when the layout lacks the id, so each text is set only when
        // its view was found.
        if (textView != null) {
            textView.setText(data.verifiedAccount.serviceId);
        }
        TextView textView2 = module.accountNumberAndAddress;
        if (textView2 != null) {
            // The second line takes its text from describeAccount, called on the account with that
            // same account as argument.
            textView2.setText(data.verifiedAccount.describeAccount(data.verifiedAccount));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // This read of moduleLazy only passes the null check; the Holder is given a second read of
        // the same lazy value.
        final Module module = (Module) this.moduleLazy.getValue();
        final LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // attachToRoot is false because the RecyclerView adds the row to its parent itself later.
        final View inflate = from.inflate(R.layout.option_item_linked_account, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…d_account, parent, false)");
        final Module module2 = (Module) this.moduleLazy.getValue();
        return new Holder(inflate, module2);
    }

    public static final class Holder extends BaseViewHolder {
        public final Module module;

        public Holder(View view, Module module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class Module extends android.support.v4.media.BaseModule {
        public TextView accountName;
        public TextView accountNumberAndAddress;

        public static final class ModuleData implements ListItem {
            public VerifiedAccount verifiedAccount;

            public ModuleData(VerifiedAccount verifiedAccount) {
                this.verifiedAccount = verifiedAccount;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData other = (ModuleData) obj;
                if (!Intrinsics.areEqual(verifiedAccount, other.verifiedAccount)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // equals compares verifiedAccount in a null-safe way, but hashCode calls it
                // directly, so hashing requires a non-null account.
                return verifiedAccount.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(verifiedAccount=" + verifiedAccount + ")";
            }
        }
    }
}
