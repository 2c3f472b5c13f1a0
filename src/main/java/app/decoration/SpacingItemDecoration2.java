package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves spacing pixels after every item of a list but the last: below it when orientation is 0
 * (a vertical list, the default), to its right when it is 1.
 */
public final class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int orientation;

    public SpacingItemDecoration2(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    public SpacingItemDecoration2(int spacing) {
        this(spacing, 0);
    }

    /** Java form of the defaults: bit 2 of mask means orientation was left out. */
    public SpacingItemDecoration2(int spacing, int orientation, int mask) {
        this(spacing, (mask & 2) != 0 ? 0 : orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            return;
        }
        if (this.orientation == 1) {
            outRect.right = this.spacing;
        } else {
            outRect.bottom = this.spacing;
        }
    }
}
