/*
 * Shows a list of goal headers, one row per header. Each row is inflated from a single layout and
 * filled with the header's heading and value texts, and a null list counts as empty.
 */
package app.dashboard.tiles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;

import app.demandresponse.GoalHeader;
import kotlin.jvm.internal.Intrinsics;

public final class GoalHeaderAdapter extends RecyclerView.Adapter {

    /**
     * This may be null. getItemCount then reports zero rows, so no row is bound against a null
     * list.
     */
    public ArrayList<GoalHeader> items;

    public GoalHeaderAdapter(ArrayList<GoalHeader> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        ArrayList<GoalHeader> list = this.items;
        return list != null ? list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goal_header_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new PlaceholderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ArrayList<GoalHeader> list = this.items;
        // The header is read at the holder's current adapter position, not the position argument.
        // When there is no list, both text views get null text.
        GoalHeader header = list != null ? list.get(holder.getAdapterPosition()) : null;
        ((SCMTextView) holder.itemView.findViewById(R.id.heading)).setText(header != null ? header.heading : null);
        ((SCMTextView) holder.itemView.findViewById(R.id.value)).setText(header != null ? header.value : null);
    }
}
