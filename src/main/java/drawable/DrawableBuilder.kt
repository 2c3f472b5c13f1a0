package drawable

import android.graphics.drawable.Drawable
import drawables.DrawableConfig
import drawables.ShapeDrawableBuilder

/**
 * Builds a shape drawable from its properties, as ShapeDrawableBuilder does.
 */
class DrawableBuilder {
    @JvmField
    val properties = DrawableConfig()

    fun build(): Drawable {
        val builder = ShapeDrawableBuilder()
        builder.params = properties
        return builder.build()
    }
}
