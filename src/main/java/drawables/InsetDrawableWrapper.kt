package drawables

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable

/**
 * Insets the wrapped drawable by the same number of pixels on every side.
 */
class InsetDrawableWrapper(drawable: Drawable, inset: Int) : InsetDrawable(drawable, inset)
