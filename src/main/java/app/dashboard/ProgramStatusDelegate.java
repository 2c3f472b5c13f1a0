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

import models.ProgramStatusData;

import java.util.List;

/**
 * Adapter delegate for one program status row. It claims ProgramStatusItem entries and shows their
 * name and status text.
 */
public final class ProgramStatusDelegate extends qc.a_2 {
    public final hl.d module;
    public final OnItemClickListener itemClickListener;

    /**
     * Throws ClassCastException when items is not a List, and IndexOutOfBoundsException for a
     * position outside it.
     */
    @Override
    public boolean a(Object items, int position) {
        m7.e_2.o((List<?>) items, "items");
        return ((List) items).get(position) instanceof ProgramStatusModule.ProgramStatusItem;
    }

    @Override
    public void b(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        CommonHelpers.checkNotNullArgs((List<?>) items, "items", holder, "holder", payloads, "payloads");
        ProgramStatusViewHolder programStatusViewHolder = (ProgramStatusViewHolder) holder;
        ProgramStatusModule.ProgramStatusItem item = (ProgramStatusModule.ProgramStatusItem) ((List) items).get(position);
        OnItemClickListener itemClickListener = this.itemClickListener;
        m7.e_2.o(item, "data");
        m7.e_2.o(itemClickListener, "itemClickListener");
        ProgramStatusModule programStatusViewHolderModule = programStatusViewHolder.module;
        View itemView = programStatusViewHolder.itemView;
        m7.e_2.n(itemView, "itemView");
        // rootView is this item view, so the status lookup below searches the same row as the name
        // lookup.
        programStatusViewHolderModule.rootView = itemView;
        programStatusViewHolderModule.nameView = (SCMTextView) itemView.findViewById(R.id.tvProgramName);
        View rootView = programStatusViewHolderModule.rootView;
        programStatusViewHolderModule.statusView = rootView != null ? (SCMTextView) rootView.findViewById(R.id.tvProgramStatus) : null;
        StringHelpersKt.setHighlightOnTouch(itemView);
        // setOnClickListener replaces the listener left from the row's previous item, so a reused
        // row reports the item it now shows.
        itemView.setOnClickListener(new ClickHandler(itemClickListener, item, 21));
        TextView nameView = programStatusViewHolderModule.nameView;
        if (nameView != null) {
            nameView.setText(item.programStatusData.programName);
        }
        TextView statusView = programStatusViewHolderModule.statusView;
        if (statusView != null) {
            statusView.setText(item.programStatusData.status);
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself.
     */
    @Override
    public RecyclerView.ViewHolder c(ViewGroup parent) {
        m7.e_2.o(parent, "parent");
        ProgramStatusModule module = (ProgramStatusModule) this.module.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        m7.e_2.n(inflater, "from(parent.context)");
        View itemView = inflater.inflate(R.layout.option_item_program_status, parent, false);
        m7.e_2.n(itemView, "layoutInflater.inflate(R\u2026am_status, parent, false)");
        return new ProgramStatusViewHolder(itemView, (ProgramStatusModule) this.module.getValue());
    }

    /**
     * Holds the click listener. BillingStatusDelegate creates one instance for each inner list it
     * builds.
     */
    public ProgramStatusDelegate(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        rl.a_2 module = ProgramStatusModuleFactory.INSTANCE;
        hl.d module2 = w7.s0_2.X(module);
        this.module = module2;
    }

    public static final class ProgramStatusViewHolder extends qc.e_2 {
        public final ProgramStatusModule module;

        public ProgramStatusViewHolder(View view, ProgramStatusModule module) {
            super(view);
            m7.e_2.o(module, "module");
            this.module = module;
        }
    }

    public static final class ProgramStatusModule extends android.support.v4.media.b_2 {
        public View rootView;
        public SCMTextView nameView;
        public SCMTextView statusView;

        /**
         * Row entry. equals and hashCode use only programStatusData, and hashCode throws
         * NullPointerException when it is null.
         */
        public static final class ProgramStatusItem implements qc.b_2 {
            public ProgramStatusData programStatusData;

            public ProgramStatusItem(ProgramStatusData programStatusData) {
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
                return m7.e_2.h(programStatusData, item.programStatusData);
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
         * Receives the ProgramStatusData of the tapped row.
         */
        void onItemClick(ProgramStatusData programStatusData);
    }
    //endregion
}
