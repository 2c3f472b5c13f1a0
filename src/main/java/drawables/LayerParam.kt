package drawables

import android.graphics.drawable.Drawable

/**
 * One layer of a LayerDrawable: the drawable and its relative start and end insets.
 * Int.MIN_VALUE leaves an inset undefined.
 */
data class LayerParam(
    val drawable: Drawable,
    val insetStart: Int = Int.MIN_VALUE,
    val insetEnd: Int = Int.MIN_VALUE
)
