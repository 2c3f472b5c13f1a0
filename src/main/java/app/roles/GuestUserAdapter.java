/*
 * Renders guest users as RecyclerView rows through an AdapterDelegate. isForViewType claims
 * positions that hold GuestUserModuleData. onCreateViewHolder inflates guest_user_item_view and
 * pairs it with a GuestUserModule from the lazy moduleFactory. onBindViewHolder points that
 * module's view fields at the holder's views, then fills role, name and status and routes row
 * clicks to the GuestUserSelectListener through ViewClickHandler.
 */
package app.roles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;

import runtime.Lazy;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import preconditions.ParameterChecks;

import account.session.StringHelpersKt;

import helpers.LazyFactory;

import app.guestuser.GuestUser;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import ui.ViewClickHandler;

public final class GuestUserAdapter
extends AdapterDelegate {
    /**
     * Used at bind time to load the status background drawables; the listener is passed to
     * ViewClickHandler without a null check.
     */
    public Context context;
    public GuestUserSelectListener listener;
    /**
     * Source of the GuestUserModule paired with each new holder, backed by GuestUserModuleFactory.
     */
    public final Lazy moduleFactory;

    public GuestUserAdapter(Context context, GuestUserSelectListener guestUserSelectListener) {
        this.context = context;
        this.listener = guestUserSelectListener;
        this.moduleFactory = LazyFactory.lazy(GuestUserModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object object, int position) {
        List list = (List) object;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(position) instanceof GuestUserModule.GuestUserModuleData;
    }

    @Override
    public void onBindViewHolder(Object object, int position, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) object;
        // Items, holder and payloads must all be non-null. Payloads is not otherwise used, so a
        // partial rebind redoes the whole row.
        ParameterChecks.requireAll(items, "items", holder, "holder", payloads, "payloads");
        GuestUserViewHolder viewHolder = (GuestUserViewHolder) holder;
        GuestUserModule.GuestUserModuleData data = (GuestUserModule.GuestUserModuleData) items.get(position);
        Context context = this.context;
        GuestUserSelectListener guestUserSelectListener = this.listener;
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(context, "context");
        GuestUserModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // The module's view references are reassigned to this holder's itemView on every bind, so
        // the writes below land on the row being bound and not on one from an earlier bind.
        module.itemView = itemView;
        module.roleView = (TextView) itemView.findViewById(R.id.tvGuestUserRole);
        View root = module.itemView;
        module.nameView = root != null ? (TextView) root.findViewById(R.id.tvGuestUserName) : null;
        View root1 = module.itemView;
        module.statusView = root1 != null ? (TextView) root1.findViewById(R.id.tvStatus) : null;
        View root2 = module.itemView;
        if (root2 != null) {
            IconTextView moreIcon = (IconTextView) root2.findViewById(R.id.icMore);
        }
        TextView roleView = module.roleView;
        if (roleView != null) {
            roleView.setText(data.guestUser.roleName);
        }
        TextView nameView = module.nameView;
        if (nameView != null) {
            nameView.setText(data.guestUser.name);
        }
        TextView statusView = module.statusView;
        if (statusView != null) {
            statusView.setText(data.guestUser.status);
        }
        // An exact, case-sensitive match: only "Accepted" gets the active drawable, and any other
        // status, for example "Pending", gets the yellow one.
        if (data.guestUser.status.equals("Accepted")) {
            TextView status = module.statusView;
            if (status != null) {
                status.setBackground(context.getDrawable(R.drawable.service_addresses_active_button));
            }
        } else {
            TextView status = module.statusView;
            if (status != null) {
                status.setBackground(context.getDrawable(R.drawable.service_addresses_yellow_button));
            }
        }
        View root3 = module.itemView;
        if (root3 != null) {
            // Applies the shared styleView pass to the whole row after its content is set.
            StringHelpersKt.styleView(root3);
        }
        View root4 = module.itemView;
        if (root4 != null) {
            // The whole row is clickable, and the listener and this row's data are handed to
            // ViewClickHandler.
            root4.setOnClickListener(new ViewClickHandler(guestUserSelectListener, data, 26));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The module is fetched before inflating and again for the holder; both fetches go through
        // the same Lazy.
        GuestUserModule value = (GuestUserModule) this.moduleFactory.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.guest_user_item_view, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026item_view, parent, false)");
        GuestUserModule module = (GuestUserModule) this.moduleFactory.getValue();
        return new GuestUserViewHolder(view, module);
    }

    public static final class GuestUserModule
    extends android.support.v4.media.BaseModule {
        public View itemView;
        public TextView nameView;
        public TextView roleView;
        public TextView statusView;



        /**
         * List item for one guest user. Equality and hash come from guestUser alone, so two
         * wrappers of equal users compare equal.
         */
        public static final class GuestUserModuleData
        implements ListItem {
            public final GuestUser guestUser;

            public GuestUserModuleData(GuestUser guestUser) {
                Intrinsics.checkNotNullParameter(guestUser, "guestUser");
                this.guestUser = guestUser;
            }

            @Override
            public boolean equals(Object object) {
                if (this == object) {
                    return true;
                }
                if (!(object instanceof GuestUserModuleData)) {
                    return false;
                }
                GuestUserModuleData other = (GuestUserModuleData) object;
                return Intrinsics.areEqual(this.guestUser, other.guestUser);
            }

            @Override
            public int hashCode() {
                return this.guestUser.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("ModuleData(guestUser=");
                stringBuilder.append(this.guestUser);
                stringBuilder.append(')');
                return stringBuilder.toString();
            }
        }
    }

    /**
     * Keeps the module given at creation so that bind can reach it.
     */
    public static final class GuestUserViewHolder
    extends BaseViewHolder {
        public final GuestUserModule module;

        public GuestUserViewHolder(View view, GuestUserModule guestUserModule) {
            super(view);
            Intrinsics.checkNotNullParameter(guestUserModule, "module");
            this.module = guestUserModule;
        }
    }

    public static interface GuestUserSelectListener {
        public void onGuestUserSelected(GuestUser guestUser);
    }

}
