/*
 * Builds Android drawables from a mutable DrawableConfig. build either takes a drawable passed to
 * setDrawable, or creates a GradientDrawable and fills it from the config in applyAttributes, then
 * passes the result through applyEffects. applyAttributes sets shape, corner radii, gradient or
 * solid fill, size and stroke. Ring and gradient-radius values have no public setters, so they are
 * written into the drawable's constant state by reflection. applyEffects wraps the result in the
 * stored layer functions, then an inset, then a ripple, so the ripple ends up outermost.
 */
package drawables

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.StateSet
import androidx.annotation.CheckResult
import java.util.TreeMap
import java.util.concurrent.atomic.AtomicInteger

class ShapeDrawableBuilder  {

    /**
     * Every shape, color, gradient, ripple and inset setting is read from here each time build
     * runs.
     */
    @JvmField
    var params: DrawableConfig = DrawableConfig()

    // The same settings under the names the callers use.
    @JvmField
    val config: DrawableConfig = params
    /**
     * config and properties keep the DrawableConfig that params held when the builder was created,
     * while border reads params on each access. If params is reassigned, only border follows it.
     */
    @JvmField
    val properties: DrawableConfig = params
    val border: DrawableConfig
        get() = params
    /**
     * Used only when params.colorStateList is null and no gradient is set; a null value adds no
     * state entry.
     */
    @JvmField
    var pressedColor: Int?=null
    @JvmField
    var selectedColor: Int?=null
    /**
     * Used only when params.strokeColorList is null.
     */
    @JvmField
    var strokeSelectedColor: Int?=null

    /**
     * applyEffects runs these in ascending key order, each one wrapping the drawable returned by
     * the one before.
     */
    private var layers = TreeMap<Int, (Drawable) -> Drawable>()

    private val uniqueLayerCounter = AtomicInteger(1)

    @CheckResult
    @SuppressLint("CheckResult")
    private fun applyEffects(input: Drawable): Drawable {
        var drawable = input


        for (layerFunction in layers.values) {
            drawable = layerFunction(drawable)
        }

        // The inset wraps the layered drawable, and the ripple below then wraps the inset.
        if (params.hasInset) {
            drawable = InsetDrawableWrapper(drawable, params.insetValue)
        }

        if (params.hasRipple) {
            val rippleDefaultColor = params.rippleDefaultColor
            val rippleRadius = params.rippleRadius

            // The content (second parameter) of the ripple you can use any (it looks as
            // using the third one
            // If we want to restrict ripple to shape or inset then we need also to provide a
            // mask drawable (third parameter).
            var rippleColorList = params.rippleColorList
            // Without an explicit list, a single wildcard entry makes the ripple use
            // rippleDefaultColor in every state.
            if (rippleColorList == null) {
                rippleColorList = ColorStateList(
                    arrayOf(
                        StateSet.WILD_CARD
                    ), intArrayOf(rippleDefaultColor)
                )
            }
            var rippleDrawable: Drawable
            // For a DrawableContainer, the mask is based on the child currently shown.
            val current = if (drawable is DrawableContainer) drawable.current else drawable
            // The mask is a copy made from constantState and then mutated, so painting it black
            // leaves the visible drawable's own color untouched. If no copy can be made, the
            // drawable itself is used unchanged. Any other type gets a black ColorDrawable
            // covering its bounds.
            val content = when (current) {
                is ShapeDrawable -> current.constantState?.let {
                    (it.newDrawable()
                        .mutate() as ShapeDrawable).apply {
                        paint.color = Color.BLACK
                    }
                } ?: current
                is GradientDrawable -> current.constantState?.let {
                    (it.newDrawable()
                        .mutate() as GradientDrawable).apply {
                        setColor(Color.BLACK)
                    }
                } ?: current
                else -> ColorDrawable(Color.BLACK)
            }
            rippleDrawable = RippleDrawable(rippleColorList, drawable, content)
            (rippleDrawable as RippleDrawable).radius = rippleRadius
            drawable = rippleDrawable

            drawable.invalidateSelf()
        }


        return drawable
    }

    fun setDrawable(drawable: Drawable): ShapeDrawableBuilder {
        this.drawable = drawable
        return this
    }

    private var drawable: Drawable? = null


    /**
     * A drawable given through setDrawable skips applyAttributes, so shape, fill and stroke
     * settings are ignored for it; only layers, inset and ripple apply.
     */
    fun build(): Drawable {
        if (drawable != null) {
            return applyEffects(drawable!!)
        }

        var output: Drawable? = null

        if (params.hasRipple) {
            val gradientDrawable = GradientDrawable()
            applyAttributes(gradientDrawable)
            output = gradientDrawable
        }  else {
            val gradientDrawable = GradientDrawable()
            applyAttributes(gradientDrawable)
            output = gradientDrawable
        }

        output = applyEffects(output)


        return output

    }



    /**
     * Also sets all four per-corner radii, which are the only ones applyAttributes reads. A single
     * corner changed after this call therefore wins for that corner.
     */
    fun setCornerRadius(radius: Int) = apply {
        this.params.apply {
            cornerRadius = radius
            radiusTopLeft = radius
            radiusTopRight = radius
            radiusBottomRight = radius
            radiusBottomLeft = radius
        }
    }

    fun setOval() = apply {
        this.params.shape = GradientDrawable.OVAL
    }



    @SuppressLint("PrivateApi")
    private fun applyAttributes(gradientDrawable: GradientDrawable) {
        gradientDrawable.setShape(params.shape);

        if (params.shape == GradientDrawable.RING) {
            // Ring attributes have no public setters, so they are written into the drawable's state by reflection.
            val innerRadius = params.innerRadius
            val ringClazz = ReflectionUtils.clazz
            // Each field is written in its own try, so a field that is missing only skips that
            // value. Failures are printed and building continues.
            try {
                ReflectionUtils.getAccessibleField(ringClazz, "mInnerRadius")
                    .setInt(gradientDrawable.constantState, innerRadius)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

            val innerRadiusRatio = params.innerRadiusRatio
            try {
                ReflectionUtils.getAccessibleField(ringClazz, "mInnerRadiusRatio")
                    .setFloat(gradientDrawable.constantState, innerRadiusRatio)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

            val thickness = params.thickness
            try {
                ReflectionUtils.getAccessibleField(ringClazz, "mThickness")
                    .setInt(gradientDrawable.constantState, thickness)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

            val thicknessRatio = params.thicknessRatio
            try {
                ReflectionUtils.getAccessibleField(ringClazz, "mThicknessRatio")
                    .setFloat(gradientDrawable.constantState, thicknessRatio)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

            val useLevel = params.useLevelForShape
            try {
                ReflectionUtils.getAccessibleField(ringClazz, "mUseLevelForShape")
                    .setBoolean(gradientDrawable.constantState, useLevel)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }

        // Eight values, an x and y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left. For example, setCornerRadius(8) yields eight 8f values.
        gradientDrawable.cornerRadii = floatArrayOf(
            params.radiusTopLeft.toFloat(),
            params.radiusTopLeft.toFloat(),
            params.radiusTopRight.toFloat(),
            params.radiusTopRight.toFloat(),
            params.radiusBottomRight.toFloat(),
            params.radiusBottomRight.toFloat(),
            params.radiusBottomLeft.toFloat(),
            params.radiusBottomLeft.toFloat()
        )

        if (params.hasGradient) {

            gradientDrawable.gradientType = params.gradientType
            val gradientRadiusType = params.gradientRadiusType
            try {
                ReflectionUtils.getAccessibleField(ReflectionUtils.clazz, "mGradientRadiusType")
                    .setInt(gradientDrawable.constantState, gradientRadiusType)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

            val gradientRadius = params.gradientRadius
            try {
                ReflectionUtils.getAccessibleField(ReflectionUtils.clazz, "mGradientRadius")
                    .setFloat(gradientDrawable.constantState, gradientRadius)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }


            gradientDrawable.setGradientCenter(params.gradientCenterX, params.gradientCenterY)

            // Only multiples of 45 are accepted. The remainder keeps its sign, so 405 becomes 45
            // and maps to BL_TR, while -90 stays -90 and throws.
            val with = params.gradientAngle % 360
            gradientDrawable.orientation = when (with) {
                0 -> GradientDrawable.Orientation.LEFT_RIGHT
                45 -> GradientDrawable.Orientation.BL_TR
                90 -> GradientDrawable.Orientation.BOTTOM_TOP
                135 -> GradientDrawable.Orientation.BR_TL
                180 -> GradientDrawable.Orientation.RIGHT_LEFT
                225 -> GradientDrawable.Orientation.TR_BL
                270 -> GradientDrawable.Orientation.TOP_BOTTOM
                315 -> GradientDrawable.Orientation.TL_BR
                else -> throw IllegalArgumentException("Unsupported angle: $with")
            }

            val centerColor = params.centerColor
            // A center color is used only when hasCenterColor is set and centerColor is non-null;
            // otherwise the gradient has two stops.
            val colors = if (params.hasCenterColor && centerColor != null)
                intArrayOf(params.startColor, centerColor, params.endColor)
            else
                intArrayOf(params.startColor, params.endColor)
            gradientDrawable.colors = colors
            gradientDrawable.setUseLevel(params.useLevel)

        } else {

            // Entries are ordered pressed, then selected, then the wildcard. A ColorStateList
            // picks the first matching entry, so the wildcard default must stay last. For example,
            // with pressedColor set and selectedColor null, the list holds a pressed entry and
            // then the wildcard.
            val colorStateList = params.colorStateList ?: run {
                val colorStates = mutableListOf<IntArray>()
                val colors = mutableListOf<Int>()
                if (pressedColor != null) {
                    colorStates += intArrayOf(android.R.attr.state_pressed)
                    colors += pressedColor!!
                }
                if (selectedColor != null) {
                    colorStates += intArrayOf(android.R.attr.state_selected)
                    colors += selectedColor!!
                }
                colorStates += StateSet.WILD_CARD
                colors += params.defaultColor
                ColorStateList(colorStates.toTypedArray(), colors.toIntArray())
            }
            gradientDrawable.setColor(colorStateList)
        }

        gradientDrawable.setSize(params.width, params.height)

        val solidWidth = params.strokeWidth
        // Built the same way as the fill list: an optional selected entry first, then the wildcard
        // with strokeDefaultColor.
        val strokeColorStateList = params.strokeColorList ?: run {
            val colorStates = mutableListOf<IntArray>()
            val colors = mutableListOf<Int>()
            if (strokeSelectedColor != null) {
                colorStates += intArrayOf(android.R.attr.state_selected)
                colors += strokeSelectedColor!!
            }
            colorStates += StateSet.WILD_CARD
            colors += params.strokeDefaultColor
            ColorStateList(colorStates.toTypedArray(), colors.toIntArray())
        }
        // GradientDrawable draws a solid stroke when the dash width is 0, and a dashed one
        // otherwise.
        gradientDrawable.setStroke(
            solidWidth,
            strokeColorStateList,
            params.strokeDashWidth, params.strokeDashGap
        )
    }

}
