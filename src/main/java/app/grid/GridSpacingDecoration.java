/*
 * Sets each grid item's offsets so the spacing is split evenly across columns, and gives every row
 * after the first a top gap.
 */
package app.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int spacing;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left 0, 10, 20 and right 20,
            // 10, 0, so each column gives up 20 px in total.
            int column = position % this.spanCount;
            int spacing = this.spacing;
            outRect.left = (column * spacing) / this.spanCount;
            outRect.right = spacing - (((column + 1) * spacing) / this.spanCount);
            // Only items below the first row get a top gap; bottom is not set on this path.
            if (position >= this.spanCount) {
                outRect.top = spacing;
                return;
            }
            return;
        }
        // A negative adapter position, as for a view no longer bound, gets zero offsets.
        outRect.left = 0;
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
