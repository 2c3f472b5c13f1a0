/*
 * Shows a single list entry that is itself a horizontal RecyclerView of GoalHeader entries, driven
 * by the list inside a GoalHeaderModuleData. onCreateViewHolder inflates
 * efficient_goal_header_recycler and attaches the module from headerModuleLazy. onBindViewHolder
 * finds the nested recycler in the row, stores it on the module, then gives it a horizontal layout
 * manager and a GoalHeaderAdapter over the item's list. No click listener is involved.
 */
package app.dashboard.tiles;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import runtime.Lazy;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.demandresponse.GoalHeader;
import app.mediapicker.CommonHelpers;
import runtime.LazyKt;

public final class GoalHeaderDelegate extends AdapterDelegate {
    /**
     * Produces the GoalHeaderModule through GoalHeaderModuleFactory on first getValue(). Each
     * holder gets the value of this one Lazy.
     */
    public final Lazy headerModuleLazy;

    public GoalHeaderDelegate() {
        this.headerModuleLazy = LazyKt.lazy(GoalHeaderModuleFactory.INSTANCE);
    }

    /**
     * Claims a position only when the list entry there is a GoalHeaderModuleData.
     */
    @Override
    public boolean isForViewType(Object o, int position) {
        List items = (List) o;
        Intrinsics.checkNotNullParameter(items, "items");
        return items.get(position) instanceof GoalHeaderModule.GoalHeaderModuleData;
    }

    /**
     * Each bind looks up the nested recycler again and replaces its layout manager and adapter.
     * Rebinding the same holder with new data therefore shows only the new list.
     */
    @Override
    public void onBindViewHolder(Object o, int position, RecyclerView.ViewHolder holder, List list) {
        List items = (List) o;
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", list, "payloads");
        GoalHeaderViewHolder headerVH = (GoalHeaderViewHolder) holder;
        GoalHeaderModule.GoalHeaderModuleData data = (GoalHeaderModule.GoalHeaderModuleData) items.get(position);
        Intrinsics.checkNotNullParameter(data, "data");
        GoalHeaderModule module = headerVH.module;
        View itemView = headerVH.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.header);
        module.headerView = recyclerView;
        RecyclerView recycler = module.headerView;
        if (recycler != null) {
            Application application = GlobalAccess.getInstance();
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps normal start-to-end
            // order, so header entries scroll sideways. The application instance serves as the
            // manager's context.
            recycler.setLayoutManager(new LinearLayoutManager(application, 0, false));
        }
        RecyclerView headerRecycler = module.headerView;
        if (headerRecycler != null) {
            // A new adapter is built on every bind, taking the list as it stands. The list is not
            // null-checked here.
            headerRecycler.setAdapter(new GoalHeaderAdapter(data.list));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        GoalHeaderModule module = (GoalHeaderModule) this.headerModuleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        View inflate = from.inflate(R.layout.efficient_goal_header_recycler, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…_recycler, parent, false)");
        return new GoalHeaderViewHolder(inflate, (GoalHeaderModule) this.headerModuleLazy.getValue());
    }

    public static final class GoalHeaderViewHolder extends BaseViewHolder {
        public final GoalHeaderModule module;

        public GoalHeaderViewHolder(View view, GoalHeaderModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class GoalHeaderModule {
        public RecyclerView headerView;

        /**
         * The list is not null-checked, so equals and hashCode are null-safe. Two wrappers with
         * null lists are equal, and a null list hashes to 0; otherwise both follow ArrayList's
         * element-wise rules.
         */
        public static final class GoalHeaderModuleData implements ListItem {
            public ArrayList<GoalHeader> list;

            public GoalHeaderModuleData(ArrayList<GoalHeader> list) {
                this.list = list;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof GoalHeaderModuleData)) {
                    return false;
                }
                ArrayList<GoalHeader> ownList = this.list;
                ArrayList<GoalHeader> otherList = ((GoalHeaderModuleData) obj).list;
                if (!Intrinsics.areEqual(ownList, otherList)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                ArrayList<GoalHeader> arrayList = this.list;
                return arrayList == null ? 0 : arrayList.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(list=" + this.list + ")";
            }
        }
    }

}
