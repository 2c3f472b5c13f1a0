/*
 * Supplies a list row that hosts a view pager of goal tabs. isForViewType claims a position when
 * the element there is a ModuleKey. onCreateViewHolder inflates the pager layout and gives the
 * holder the supplier-built GoalModuleData together with the FragmentManager passed to the
 * delegate. onBindViewHolder then attaches a fresh TabPagerAdapter driven by that holder's
 * FragmentManager.
 */
package app.dashboard.tiles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelnelio.nisource.R;

import java.util.List;
import java.util.Objects;

import app.mediapicker.CommonHelpers;
import kotlin.jvm.internal.Intrinsics;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import common.Strings;
import runtime.Lazy;
import support.LazyHelpers;

import androidx.fragment.app.FragmentManager;
/**
 * Adapter delegate that shows the goal-by-year view pager.
 */
public final class GoalPagerDelegate extends AdapterDelegate {
    /**
     * Backed by a supplier that builds a GoalModuleData. Its value is first requested in
     * onCreateViewHolder and is then passed to each holder.
     */
    public final Lazy moduleLazy;
    /**
     * Handed to each holder, which passes it to TabPagerAdapter on every bind.
     */
    public final FragmentManager fragmentActivity;

    public GoalPagerDelegate(FragmentManager fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
        this.moduleLazy = LazyHelpers.create(() -> new GoalModuleData());
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // items must be a List. The row belongs to this delegate only when the element at position
        // is a ModuleKey, whatever its index.
        List itemList = (List) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        return itemList.get(position) instanceof GoalPagerDelegate.GoalModuleData.ModuleKey;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List itemList = (List) items;
        CommonHelpers.checkNotNullArgs(itemList, "items", holder, "holder", payloads, "payloads");
        GoalPagerDelegate.GoalPagerViewHolder item = (GoalPagerDelegate.GoalPagerViewHolder) holder;
        // The cast to ModuleKey relies on isForViewType having already matched this position.
        Intrinsics.checkNotNullParameter((GoalPagerDelegate.GoalModuleData.ModuleKey) itemList.get(position), "data");
        GoalPagerDelegate.GoalModuleData module = item.module;

        View v = item.itemView;
        Intrinsics.checkNotNullExpressionValue(v, "itemView");
        FragmentManager fa = item.fragmentActivity;
        Objects.requireNonNull(module);
        Intrinsics.checkNotNullParameter(fa, "fa");
        ViewPager viewPager = v.findViewById(R.id.vpPagerGoal);
        // A new TabPagerAdapter is set on every bind, replacing the one left by an earlier bind of
        // the same recycled holder. If the layout has no vpPagerGoal view, the bind does nothing.
        if (viewPager != null) {
            viewPager.setAdapter(new TabPagerAdapter(fa));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The module value is fetched here and again for the holder below. requireNonNull stops
        // creation at once if the supplier yields null.
        GoalPagerDelegate.GoalModuleData module = (GoalPagerDelegate.GoalModuleData) this.moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View view = inflater.inflate(R.layout.goal_by_year_view_pager, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R…iew_pager, parent, false)");
        return new GoalPagerDelegate.GoalPagerViewHolder(view, (GoalPagerDelegate.GoalModuleData) this.moduleLazy.getValue(), this.fragmentActivity);
    }

    /**
     * Holds no state of its own; it groups the ModuleKey type that marks this delegate's row in
     * the list.
     */
    public static final class GoalModuleData {

        /**
         * Marks the pager row by an integer index. Two keys are equal exactly when their indexes
         * match, and hashCode uses that same index, so equal keys always share a hash code.
         */
        public static final class ModuleKey implements ListItem {
            public final int index;

            public ModuleKey(int index) {
                this.index = index;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                } else if (!(other instanceof GoalModuleData.ModuleKey)) {
                    return false;
                } else {
                    GoalModuleData.ModuleKey otherKey = (GoalModuleData.ModuleKey) other;
                    return this.index == otherKey.index;
                }
            }

            @Override
            public int hashCode() {
                return Integer.hashCode(this.index);
            }

            @Override
            public String toString() {
                return Strings.join("ModuleData(i=", this.index, ")");
            }
        }

    }

    /**
     * Carries the module and the FragmentManager needed at bind time. Both are required to be
     * non-null, and the check reports the manager under the name fa.
     */
    public static final class GoalPagerViewHolder extends BaseViewHolder {
        public final FragmentManager fragmentActivity;
        public final GoalModuleData module;

        public GoalPagerViewHolder(View view, GoalModuleData module, FragmentManager fragmentActivity) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            Intrinsics.checkNotNullParameter(fragmentActivity, "fa");
            this.module = module;
            this.fragmentActivity = fragmentActivity;
        }
    }

}
