package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.nisource.R

/**
 * List decoration of two kinds. Built with a spacing, it leaves that many pixels after every item
 * but the last: below it when orientation is 0 (a vertical list), to its right when it is 1.
 * Built with a context, it draws a divider of dividerHeight pixels under every item, inset by
 * startPadding and endPadding, in paint's color (the theme's lineDividerColor to start with). The
 * last item gets one only with showLastDivider, and showFirstDivider adds one above the first.
 * verticalSpacing adds that many pixels between the items on top of the divider. Built with a
 * span count, it spaces the cells of a grid: horizontalSpacing between columns and verticalSpacing
 * between rows, and around the outer cells too when includeEdge is set.
 */
class SpacingItemDecoration private constructor(
    val spacing: Int,
    val orientation: Int,
    val drawDivider: Boolean,
    val dividerHeight: Int,
    val verticalSpacing: Int,
    val showLastDivider: Boolean,
    val showFirstDivider: Boolean,
    val startPadding: Float,
    val endPadding: Float,
    val spanCount: Int = 0,
    val horizontalSpacing: Int = 0,
    val includeEdge: Boolean = false,
) : RecyclerView.ItemDecoration() {

    @JvmField val paint = Paint().apply { style = Paint.Style.FILL }

    constructor(spanCount: Int, horizontalSpacing: Int, verticalSpacing: Int, includeEdge: Boolean) :
        this(0, 0, false, 0, verticalSpacing, false, false, 0f, 0f, spanCount, horizontalSpacing, includeEdge)

    constructor(spacing: Int, orientation: Int = 0) :
        this(spacing, orientation, false, 0, 0, false, false, 0f, 0f)

    /** Java form of the spacing constructor: bit 2 of mask means orientation was left out. */
    constructor(spacing: Int, orientation: Int, mask: Int) :
        this(spacing, if (mask and 2 != 0) 0 else orientation)

    constructor(
        context: Context?,
        dividerHeight: Int = defaultDividerHeight(context),
        verticalSpacing: Int = 0,
        showLastDivider: Boolean = false,
        showFirstDivider: Boolean = false,
        startPadding: Float = 0f,
        endPadding: Float = 0f,
    ) : this(0, 0, true, dividerHeight, verticalSpacing, showLastDivider, showFirstDivider, startPadding, endPadding) {
        paint.color = themeDividerColor(context)
    }

    /**
     * Java form of the divider constructor: bit n of mask (n = 1..6) means the n-th argument after
     * the context was left out and takes its default.
     */
    constructor(
        context: Context?,
        dividerHeight: Int,
        verticalSpacing: Int,
        showLastDivider: Boolean,
        showFirstDivider: Boolean,
        startPadding: Float,
        endPadding: Float,
        mask: Int,
    ) : this(
        context,
        if (mask and 2 != 0) defaultDividerHeight(context) else dividerHeight,
        if (mask and 4 != 0) 0 else verticalSpacing,
        if (mask and 8 != 0) false else showLastDivider,
        if (mask and 16 != 0) false else showFirstDivider,
        if (mask and 32 != 0) 0f else startPadding,
        if (mask and 64 != 0) 0f else endPadding,
    )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val isLast = position == state.itemCount - 1
        if (spanCount > 0) {
            val column = position % spanCount
            if (includeEdge) {
                outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
                outRect.right = (column + 1) * horizontalSpacing / spanCount
                if (position < spanCount) outRect.top = verticalSpacing
                outRect.bottom = verticalSpacing
            } else {
                outRect.left = column * horizontalSpacing / spanCount
                outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
                if (position >= spanCount) outRect.top = verticalSpacing
            }
            return
        }
        if (!drawDivider) {
            if (isLast) return
            if (orientation == 1) outRect.right = spacing else outRect.bottom = spacing
            return
        }
        if (position == 0 && showFirstDivider) outRect.top = dividerHeight
        if (!isLast || showLastDivider) outRect.bottom = dividerHeight + verticalSpacing
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!drawDivider || dividerHeight <= 0) return
        val left = parent.paddingLeft + startPadding
        val right = parent.width - parent.paddingRight - endPadding
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            if (position == 0 && showFirstDivider) {
                val bottom = child.top.toFloat()
                canvas.drawRect(left, bottom - dividerHeight, right, bottom, paint)
            }
            if (position != state.itemCount - 1 || showLastDivider) {
                val top = child.bottom.toFloat()
                canvas.drawRect(left, top, right, top + dividerHeight, paint)
            }
        }
    }

    companion object {
        private fun defaultDividerHeight(context: Context?): Int =
            context?.resources?.getDimensionPixelSize(R.dimen.margin_1dp) ?: 1

        private fun themeDividerColor(context: Context?): Int {
            val value = TypedValue()
            val found = context?.theme?.resolveAttribute(R.attr.lineDividerColor, value, true) ?: false
            return if (found && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                value.data
            } else {
                Color.LTGRAY
            }
        }
    }
}
