/*
 * Renders one savings-goal row for each AnnualGoal wrapped in a GoalItemModuleData, showing title,
 * tips-added count, saved amount, goal amount, a progress bar and a view-detail button.
 * isForViewType routes matching list entries here, onCreateViewHolder inflates the cell and pairs
 * it with the module from moduleLazy, and onBindViewHolder fills that module's view fields from
 * the holder's row before writing values into them. The click listener given to the constructor is
 * captured by every detail button's handler.
 */
package app.dashboard.tiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import account.session.ThemeHelper;
import runtime.Lazy;
import app.energy.data.AnnualGoal;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import formatting.CurrencyFormatter;
import app.mediapicker.CommonHelpers;
import ui.ViewClickHandler;
import runtime.LazyKt;

public final class EfficiencyGoalDelegate extends AdapterDelegate {
    /**
     * Built by GoalItemModuleFactory on first getValue(). Each holder created by this delegate
     * receives the value of this same Lazy, so bind never trusts the module's view fields from an
     * earlier call.
     */
    public final Lazy moduleLazy;
    public final GoalItemClickListener clickListener;

    /**
     * A null listener is rejected here, at construction, rather than at the first bind.
     */
    public EfficiencyGoalDelegate(GoalItemClickListener eventClickListener) {
        Intrinsics.checkNotNullParameter(eventClickListener, "eventClickListener");
        this.clickListener = eventClickListener;
        this.moduleLazy = LazyKt.lazy(GoalItemModuleFactory.INSTANCE);
    }

    /**
     * The adapter passes its whole item list as an untyped Object. This delegate claims a position
     * only when the entry there is a GoalItemModuleData, so another entry type at that index falls
     * through to other delegates.
     */
    @Override
    public boolean isForViewType(Object o, int position) {
        List items = (List) o;
        Intrinsics.checkNotNullParameter(items, "items");
        return items.get(position) instanceof GoalItemModule.GoalItemModuleData;
    }

    /**
     * Casts the holder and item without checking, so it relies on isForViewType having matched
     * this position. A payloads list must be supplied but is not read; every bind redraws the
     * whole row.
     */
    @Override
    public void onBindViewHolder(Object o, int position, RecyclerView.ViewHolder holder, List list) {
        List items = (List) o;
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", list, "payloads");
        GoalItemViewHolder item = (GoalItemViewHolder) holder;
        GoalItemModule.GoalItemModuleData data = (GoalItemModule.GoalItemModuleData) items.get(position);
        GoalItemClickListener eventClickListener = this.clickListener;
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(eventClickListener, "eventClickListener");
        GoalItemModule module = item.module;
        View itemView = item.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // The module's view fields are overwritten from this holder's row right before they are
        // read. This matters when the module is shared, because the fields may still hold another
        // row's views. Missing ids leave a field null, and the checks below then skip that view.
        module.itemView = itemView;
        module.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        module.subtitleView = (TextView) itemView.findViewById(R.id.tvSubTitle);
        module.savingsTillNowView = (TextView) itemView.findViewById(R.id.tvSavingsTillNow);
        module.totalSavingsGoalView = (TextView) itemView.findViewById(R.id.tvTotalSavingsGoal);
        AnnualGoal details = data.data;
        TextView titleText = module.titleView;
        if (titleText != null) {
            titleText.setText(details.title);
        }
        TextView savingsText = module.savingsTillNowView;
        if (savingsText != null) {
            savingsText.setText(CurrencyFormatter.format(details.savingsTillNow));
        }
        TextView goalText = module.totalSavingsGoalView;
        if (goalText != null) {
            goalText.setText(CurrencyFormatter.format(details.savingsGoal));
        }
        TextView subtitleText = module.subtitleView;
        if (subtitleText != null) {
            // The count is boxed to Integer and passed as the format argument of the string
            // resource tips_added_template.
            subtitleText.setText(itemView.getContext().getString(R.string.tips_added_template, Integer.valueOf(details.tipsAdded)));
        }
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        Context context = GlobalAccess.getAppContext();
        // Colour is resolved against the application context, not the row's. Percent is saved
        // times 100 over goal, truncated by the int cast: 30 of 120 gives 25, and 45 of 120 gives
        // 37.
        themeHelper.setProgressBarStyle(ContextCompat.getColor(context, R.color.projected_usage), itemView.findViewById(R.id.layProgress),
                (int) (details.savingsTillNow * 100 / details.savingsGoal));
        View view = module.itemView;
        if (view != null) {
            View findViewById = view.findViewById(R.id.btnViewDetail);
            if (findViewById != null) {
                // The handler is looked up through module.itemView, which is the same row set
                // above, and holds the listener and this row's AnnualGoal.
                findViewById.setOnClickListener(new ViewClickHandler(eventClickListener, details, 16));
            }
        }
    }

    /**
     * Reads the shared module only to require it to be non-null. The holder then gets a fresh read
     * of the same Lazy.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        GoalItemModule module = (GoalItemModule) this.moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        // Passing the parent with attachToRoot false gives the cell its layout params from the
        // RecyclerView and leaves attaching to the RecyclerView.
        View inflate = from.inflate(R.layout.efficiency_goal_item_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…item_cell, parent, false)");
        return new GoalItemViewHolder(inflate, (GoalItemModule) this.moduleLazy.getValue());
    }

    public static final class GoalItemViewHolder extends BaseViewHolder {
        public final GoalItemModule module;

        public GoalItemViewHolder(View view, GoalItemModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public interface GoalItemClickListener {
        void onViewDetailClick(AnnualGoal goal);
    }

    public static final class GoalItemModule {
        public View itemView;
        public TextView savingsTillNowView;
        public TextView subtitleView;
        public TextView titleView;
        public TextView totalSavingsGoalView;

        /**
         * Equality and hash follow the wrapped AnnualGoal, so two wrappers around equal goals
         * compare equal. The comparison with Intrinsics.areEqual also treats two null goals as
         * equal.
         */
        public static final class GoalItemModuleData implements ListItem {
            public AnnualGoal data;

            public GoalItemModuleData(AnnualGoal locationMarker) {
                this.data = locationMarker;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof GoalItemModuleData)) {
                    return false;
                }
                AnnualGoal locationMarker = this.data;
                AnnualGoal otherMarker = ((GoalItemModuleData) obj).data;
                if (!Intrinsics.areEqual(locationMarker, otherMarker)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ")";
            }
        }
    }

}
