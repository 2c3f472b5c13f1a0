/*
 * Renders one program row, a name and a status text, inside the billing card's nested list.
 * onCreateViewHolder inflates the row layout and pairs it with the module held by the delegate's
 * Lazy. onBindViewHolder looks up the row's views, stores them in that module, fills the texts
 * from the item's status data and installs a click handler carrying the listener and the item.
 * Taps reach the listener passed to the constructor through the OnItemClickListener interface.
 */
package app.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mediapicker.CommonHelpers;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import account.session.StringHelpersKt;

import app.adapter.ClickHandler;

import appdata.NiSourceProgramStatusData;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import runtime.Lazy;
import runtime.LazyKt;
/**
 * Delegate for ProgramStatusItem rows; the listener and the Lazy module are fixed at construction
 * and serve every row.
 */
public final class ProgramStatusDelegate extends AdapterDelegate {
    public final Lazy module;
    public final OnItemClickListener itemClickListener;

    @Override
    public boolean isForViewType(Object items, int position) {
        Intrinsics.checkNotNullParameter((List<?>) items, "items");
        // Claims positions holding a ProgramStatusItem; a position outside the list throws from
        // List.get.
        return ((List) items).get(position) instanceof ProgramStatusModule.ProgramStatusItem;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        CommonHelpers.checkNotNullArgs((List<?>) items, "items", holder, "holder", payloads, "payloads");
        // The holder must be a ProgramStatusViewHolder created by this delegate; any other type
        // fails the cast.
        ProgramStatusViewHolder programStatusViewHolder = (ProgramStatusViewHolder) holder;
        ProgramStatusModule.ProgramStatusItem item = (ProgramStatusModule.ProgramStatusItem) ((List) items).get(position);
        OnItemClickListener itemClickListener = this.itemClickListener;
        Intrinsics.checkNotNullParameter(item, "data");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        ProgramStatusModule programStatusViewHolderModule = programStatusViewHolder.module;
        View itemView = programStatusViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // The root is stored first because the status view lookup goes through it; both lookups
        // repeat on every bind, so the module refers to the row bound last.
        programStatusViewHolderModule.rootView = itemView;
        programStatusViewHolderModule.nameView = (SCMTextView) itemView.findViewById(R.id.tvProgramName);
        View rootView = programStatusViewHolderModule.rootView;
        // rootView was just set to the non-null itemView, so the lookup always runs; a missing id
        // still leaves the field null.
        programStatusViewHolderModule.statusView = rootView != null ? (SCMTextView) rootView.findViewById(R.id.tvProgramStatus) : null;
        StringHelpersKt.setHighlightOnTouch(itemView);
        // A new handler on each bind carries the listener and this row's item, replacing any
        // earlier click listener on the recycled view.
        itemView.setOnClickListener(new ClickHandler(itemClickListener, item, 21));
        TextView nameView = programStatusViewHolderModule.nameView;
        // A text view missing from the layout is skipped rather than causing a failure.
        if (nameView != null) {
            nameView.setText(item.programStatusData.programName);
        }
        TextView statusView = programStatusViewHolderModule.statusView;
        if (statusView != null) {
            statusView.setText(item.programStatusData.status);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ProgramStatusModule module = (ProgramStatusModule) this.module.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        // Inflated without attaching, because RecyclerView adds the row to the parent itself.
        View itemView = inflater.inflate(R.layout.option_item_program_status, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R\u2026am_status, parent, false)");
        return new ProgramStatusViewHolder(itemView, (ProgramStatusModule) this.module.getValue());
    }

    public ProgramStatusDelegate(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // The factory has no state; its invoke creates a new ProgramStatusModule whenever the Lazy
        // asks it for a value.
        Function0 module = ProgramStatusModuleFactory.INSTANCE;
        Lazy module2 = LazyKt.lazy(module);
        this.module = module2;
    }

    public static final class ProgramStatusViewHolder extends BaseViewHolder {
        public final ProgramStatusModule module;

        public ProgramStatusViewHolder(View view, ProgramStatusModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Holds the row's root, name and status views; all three are null until a bind sets them.
     */
    public static final class ProgramStatusModule {
        public View rootView;
        public SCMTextView nameView;
        public SCMTextView statusView;

        public static final class ProgramStatusItem implements ListItem {
            public NiSourceProgramStatusData programStatusData;

            public ProgramStatusItem(NiSourceProgramStatusData programStatusData) {
                this.programStatusData = programStatusData;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ProgramStatusItem)) {
                    return false;
                }
                ProgramStatusItem item = (ProgramStatusItem) obj;
                // Rows compare equal when their status data is equal, and hashCode follows the
                // same field.
                return Intrinsics.areEqual(programStatusData, item.programStatusData);
            }

            @Override
            public int hashCode() {
                return programStatusData.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(acmeProgramStatusData=" + programStatusData + ")";
            }
        }
    }

    //region OnItemClickListener
    public interface OnItemClickListener {
        /**
         * Receives the NiSourceProgramStatusData of the tapped row.
         */
        void onItemClick(NiSourceProgramStatusData programStatusData);
    }
    //endregion
}
