// Stand-in for SectionLayout (not served): a vertical list of rows, each row a horizontal strip of item views built by view holders.
package section_layout.widget.custom.android.com.sectionlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Lays its items out in rows of columnCount, each item in the view of its holder.
 */
public class SectionLayout extends LinearLayout {
    private int columnCount = 1;

    public SectionLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public SectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
    }

    /**
     * Puts the views in rows of columnCount, in order, replacing what was shown.
     */
    public void showItems(java.util.List<? extends View> itemViews) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < itemViews.size(); i++) {
            if (i % columnCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(itemViews.get(i), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Holds one item's view.
     */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
