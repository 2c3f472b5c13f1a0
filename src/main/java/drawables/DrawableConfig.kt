package drawables

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * The settings ShapeDrawableBuilder draws from: shape and corners, ring, gradient or fill, size,
 * stroke, inset and ripple. The fill and stroke colours are also reachable from Java as the
 * fields solidColor and strokeColor.
 */
class DrawableConfig {
    @JvmField var shape: Int = GradientDrawable.RECTANGLE

    @JvmField var cornerRadius: Int = 0
    @JvmField var radiusTopLeft: Int = 0
    @JvmField var radiusTopRight: Int = 0
    @JvmField var radiusBottomRight: Int = 0
    @JvmField var radiusBottomLeft: Int = 0

    // Ring settings, used only when shape is RING; -1 radius or thickness means "use the ratio".
    @JvmField var innerRadius: Int = -1
    @JvmField var innerRadiusRatio: Float = 3f
    @JvmField var thickness: Int = -1
    @JvmField var thicknessRatio: Float = 9f
    @JvmField var useLevelForShape: Boolean = true

    @JvmField var hasGradient: Boolean = false
    @JvmField var gradientType: Int = GradientDrawable.LINEAR_GRADIENT
    @JvmField var gradientRadiusType: Int = 0
    @JvmField var gradientRadius: Float = 0.5f
    @JvmField var gradientCenterX: Float = 0.5f
    @JvmField var gradientCenterY: Float = 0.5f
    @JvmField var gradientAngle: Int = 0
    @JvmField var startColor: Int = Color.TRANSPARENT
    @JvmField var centerColor: Int? = null
    @JvmField var hasCenterColor: Boolean = false
    @JvmField var endColor: Int = Color.TRANSPARENT
    @JvmField var useLevel: Boolean = false

    // Fill: an explicit list wins over the single colour.
    @JvmField var colorStateList: ColorStateList? = null
    @JvmField var solidColor: Int = Color.TRANSPARENT

    // -1 leaves the drawable without an intrinsic size.
    @JvmField var width: Int = -1
    @JvmField var height: Int = -1

    @JvmField var strokeWidth: Int = 0
    @JvmField var strokeColorList: ColorStateList? = null
    @JvmField var strokeColor: Int = Color.TRANSPARENT
    @JvmField var strokeDashWidth: Float = 0f
    @JvmField var strokeDashGap: Float = 0f

    @JvmField var hasInset: Boolean = false
    @JvmField var insetValue: Int = 0

    @JvmField var hasRipple: Boolean = false
    @JvmField var rippleDefaultColor: Int = Color.TRANSPARENT
    @JvmField var rippleColorList: ColorStateList? = null
    // -1 lets the ripple size itself to its bounds.
    @JvmField var rippleRadius: Int = -1

    // Set for a builder that wraps a drawable given to setDrawable, with the colour laid over it.
    @JvmField var isCombinedBuilder: Boolean = false
    @JvmField var overlayColor: Int = Color.TRANSPARENT

    var defaultColor: Int
        get() = solidColor
        set(value) {
            solidColor = value
        }

    var strokeDefaultColor: Int
        get() = strokeColor
        set(value) {
            strokeColor = value
        }
}
