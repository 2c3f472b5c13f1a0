/*
 * Draws a radio group as a row or column of joined segments. Each RadioButton child gets text
 * colours, a background whose rounded corners depend on its position, and a fade between its
 * unchecked and checked looks. Colours, stroke width and corner radius come first from the theme
 * and ThemeHelper, then from SegmentedRadioGroup XML attributes, which override them.
 * styleChildren rebuilds every child and the id-to-transition map after inflation and after each
 * add or remove. It also installs an internal check listener that animates before calling the
 * listener given to setOnCheckedChangeListener.
 */
package com.pelnelio.scm.application.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import com.pelnelio.nisource.R
import account.session.ThemeHelper

class SegmentedGroup(context: Context,attrs : AttributeSet) : RadioGroup(context ,attrs) {

    @JvmField
    var checkedChangeListener: RadioGroup.OnCheckedChangeListener? = null
    @JvmField
    var transitionDrawables: HashMap<Int, TransitionDrawable>? = null
    @JvmField
    var checkedId = 0
    var selectedColor: Int = -0xbbbbbc

    var unselectedTextColor: Int = -0xbbbbbc
    var selectedTextColor: Int = Color.WHITE
    var borderColor: Int = -0xbbbbbc
    var strokeWidth: Int = 0
    lateinit var cornerRadii: CornerRadii

    /**
     * Kept apart from cornerRadii because the XML attribute read needs a float default.
     */
    private var cornerRadius: Float? = null

    init {

        selectedTextColor = Color.WHITE
        borderColor = -0xbbbbbc
        val themeInstance = ThemeHelper
        themeInstance.loadThemeColor()
        selectedColor = Color.parseColor("#0077DA")
        // Theme colour attribute, or -1 when the attribute is not a colour
        val unselectedValue = TypedValue()
        getContext().theme.resolveAttribute(R.attr.tabUnSelectedColor, unselectedValue, true)
        // Only colour-typed theme values are accepted; anything else, such as an unresolved
        // reference, gives -1.
        unselectedTextColor = if (unselectedValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) unselectedValue.data else -1
        selectedTextColor = Color.WHITE
        val borderValue = TypedValue()
        // The border colour reads the same theme attribute as the unselected text colour.
        getContext().theme.resolveAttribute(R.attr.tabUnSelectedColor, borderValue, true)
        borderColor = if (borderValue.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) borderValue.data else -1
        strokeWidth = themeInstance.getDimen(R.dimen.margin_1dp)
        cornerRadius = themeInstance.getDimen(R.dimen.margin_4dp).toFloat()
        cornerRadii = CornerRadii(cornerRadius!!)


        // Each read below falls back to the value computed above when the XML does not set that
        // attribute.
        val attributes = getContext().theme.obtainStyledAttributes(attrs, R.styleable.SegmentedRadioGroup, 0, 0)
        try {
            strokeWidth = attributes.getDimension(R.styleable.SegmentedRadioGroup_sc_border_width, strokeWidth.toFloat()).toInt()
            cornerRadius = attributes.getDimension(R.styleable.SegmentedRadioGroup_sc_corner_radius, cornerRadius!!)
            selectedColor = attributes.getColor(R.styleable.SegmentedRadioGroup_sc_tint_color, selectedColor)
            selectedTextColor = attributes.getColor(R.styleable.SegmentedRadioGroup_sc_checked_text_color, selectedTextColor)
            borderColor = attributes.getColor(R.styleable.SegmentedRadioGroup_sc_border_color, borderColor)
            unselectedTextColor = attributes.getColor(R.styleable.SegmentedRadioGroup_sc_unchecked_tint_color, unselectedTextColor)
        } finally {
            // Typed arrays must be recycled after use, so this runs even when a read throws.
            attributes.recycle()
        }

        // Rebuilt because sc_corner_radius may have replaced the theme radius used above.
        cornerRadii = CornerRadii(cornerRadius!!)
    }

    private fun styleChildren() {
        // A fresh map on every pass drops entries for removed children.
        transitionDrawables = HashMap()

        for (i in 0 until childCount) {
            val child = getChildAt(i)

            // The first matching state set wins, so unchecked buttons get unselectedTextColor and
            // checked ones selectedTextColor.
            val colors = ColorStateList(
                arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
                intArrayOf(unselectedTextColor, selectedTextColor)
            )

           (child as Button).setTextColor(colors)
            // Each child is cast to Button and RadioButton here, so any other child type throws.
            // mutate gives every child its own drawable state, so colouring one leaves the others
            // untouched.
            val checkedDrawable = resources?.getDrawable(R.drawable.radio_checked,null)
                ?.mutate() as GradientDrawable
            val uncheckedDrawable = resources?.getDrawable(R.drawable.radio_unchecked,null)
                ?.mutate() as GradientDrawable

            checkedDrawable.setColor(selectedColor)
            checkedDrawable.setStroke(strokeWidth, selectedColor)

            // The unchecked shape keeps whatever fill the resource defines and only gets a border
            // in the tint colour.
            uncheckedDrawable.setStroke(strokeWidth, selectedColor)
            checkedDrawable.setCornerRadii(cornerRadii.getCornerRadii(child))
            uncheckedDrawable.setCornerRadii(cornerRadii.getCornerRadii(child))

            val pressedDrawable = resources?.getDrawable(R.drawable.radio_unchecked,null)
                ?.mutate() as GradientDrawable
            pressedDrawable.setStroke(strokeWidth, selectedColor)
            pressedDrawable.setColor(unselectedTextColor)
            pressedDrawable.setCornerRadii(cornerRadii.getCornerRadii(child))

            val red = Color.red(selectedColor)
            val green = Color.green(selectedColor)
            val blue = Color.blue(selectedColor)

            // The pressed fill is the tint at alpha 50 of 255; for #0077DA that gives argb(50, 0,
            // 119, 218).
            pressedDrawable.setColor(Color.argb(50, red, green, blue))

            // The pressed shape is drawn over the unchecked one, so an unchecked button shows a
            // tinted overlay while pressed.
            val layerDrawable =
                LayerDrawable(arrayOf<Drawable?>(uncheckedDrawable, pressedDrawable))

            val transitionDrawable =
                TransitionDrawable(arrayOf<Drawable?>(uncheckedDrawable, checkedDrawable))
            // On a fresh transition reverseTransition runs forward, so a zero duration shows the
            // checked layer at once for an initially checked child. Each later reverseTransition
            // call flips direction.
            if ((child as RadioButton).isChecked) {
                checkedId = child.getId()
                transitionDrawable.reverseTransition(0)
            }
            val res = StateListDrawable()
            // Pressed-and-unchecked is matched first; every other state, including
            // checked-and-pressed, falls through to the transition.
            res.addState(intArrayOf(-android.R.attr.state_checked, android.R.attr.state_pressed), layerDrawable)
            res.addState(StateSet.WILD_CARD, transitionDrawable)

            transitionDrawables?.put(child.getId(), transitionDrawable)
            child.setBackground(res)
            // Set on the superclass because the override only stores the external listener; it is
            // reassigned once per child with the same behaviour each time.
            super.setOnCheckedChangeListener { group, id ->
                // Animate the newly checked button and revert the previous one
                transitionDrawables?.get(id)?.reverseTransition(200)
                // Example: checking B while A is tracked fades B forward and A back over 200 ms,
                // then B becomes tracked.
                if (checkedId != 0) {
                    transitionDrawables?.get(checkedId)?.reverseTransition(200)
                }
                checkedId = id
                checkedChangeListener?.onCheckedChanged(group, id)
            }

            // The last child keeps its layout params, so it gets no negative margin.
            if (i == childCount - 1) {
                break
            }

            val params = child.getLayoutParams() as LayoutParams
            // New params keep size and weight but start with zero margins, so negative margins
            // from earlier passes do not add up.
            val newParams = LayoutParams(params.width, params.height, params.weight)

            if (orientation == HORIZONTAL) {
                // A negative trailing margin of one stroke width pulls the next segment over this
                // border, so adjacent borders draw as one line; with a 2 px stroke the next child
                // starts 2 px earlier.
                newParams.setMargins(ZERO, ZERO, -strokeWidth, ZERO)
            } else {
                newParams.setMargins(ZERO, ZERO, ZERO, -strokeWidth)
            }

            child.setLayoutParams(newParams)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs once all children from XML are present, so the initially checked one is styled and
        // tracked.
        styleChildren()
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Each added child restyles all children, because its arrival changes which child is last
        // and so its neighbours' corners.
        styleChildren()
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        transitionDrawables!!.remove(child.getId())
        styleChildren()
        if (childCount > 0) {
            // styleChildren never touches the last child's params, so a former middle child that
            // is now last would keep its negative margin; fresh params clear it.
            val lastChild = getChildAt(childCount - 1)
            val lastParams = lastChild.getLayoutParams() as LayoutParams
            lastChild.setLayoutParams(LayoutParams(lastParams.width, lastParams.height, lastParams.weight))
        }
    }

    override fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        // Does not call the superclass, so the internal listener set in styleChildren stays in
        // place.
        this.checkedChangeListener = listener
    }

    /**
     * Precomputes six corner layouts of eight values each, an x and y radius per corner from top
     * left clockwise, and remembers the last choice.
     */
    inner class CornerRadii(radius: Float) {
        private val firstHorizontalRadii: FloatArray
        private val lastHorizontalRadii: FloatArray
        private val middleRadii: FloatArray
        private val allRadii: FloatArray
        private val firstVerticalRadii: FloatArray
        private val lastVerticalRadii: FloatArray
        private var currentRadii: FloatArray? = null
        private var lastChildCount: Int
        private var lastIndex: Int

        init {
            // Square corners use 0.1 dp converted to pixels rather than zero.
            val none = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0.1f, resources.displayMetrics)
            firstHorizontalRadii = floatArrayOf(
                radius, radius,  // top left
                none, none,  // top right
                none, none,  // bottom right
                radius, radius // bottom left
            )
            lastHorizontalRadii = floatArrayOf(
                none, none,  // top left
                radius, radius,  // top right
                radius, radius,  // bottom right
                none, none // bottom left
            )
            middleRadii = floatArrayOf(none, none, none, none, none, none, none, none)
            allRadii = floatArrayOf(
                radius, radius,  // top left
                radius, radius,  // top right
                radius, radius,  // bottom right
                radius, radius // bottom left
            )
            firstVerticalRadii = floatArrayOf(
                radius, radius,  // top left
                radius, radius,  // top right
                none, none,  // bottom right
                none, none // bottom left
            )
            lastVerticalRadii = floatArrayOf(
                none, none,  // top left
                none, none,  // top right
                radius, radius,  // bottom right
                radius, radius // bottom left
            )

            // A count and index of -1 match no real child, so the first call always chooses an
            // array.
            lastIndex = -1
            lastChildCount = lastIndex
        }

        fun getCornerRadii(view: View): FloatArray? {
            val numberOfChildren = childCount
            // Index among all children, visible or not; -1 if the view is not a child.
            var indexOfChild = indexOfChild(view)
            var first = -1
            var last = -1
            // Finds the first and last visible children; if none are visible both stay -1.
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                val visible = child.visibility == VISIBLE
                if (visible) {
                    if (first == -1) {
                        first = i
                        last = first
                    } else {
                        last = i
                    }
                }
            }
            // Maps the first and last visible children to the edge indices, so hidden edge
            // children leave no square outer corner. For example, with four children and child 0
            // gone, child 1 counts as first.
            if (indexOfChild === first) {
                indexOfChild = 0
            } else if (indexOfChild === last) {
                indexOfChild = numberOfChildren - 1
            }

            // Recomputes only when the child count or the mapped index has changed since the last
            // call; otherwise it returns the previous array.
            if (lastChildCount != numberOfChildren || lastIndex != indexOfChild) {
                lastChildCount = numberOfChildren
                lastIndex = indexOfChild
                // A single child, or a single visible child, gets all corners rounded.
                if (numberOfChildren == 1 || first == last) {
                    currentRadii = allRadii
                } else if (indexOfChild === 0) {
                    currentRadii = if ((this@SegmentedGroup.getOrientation() === HORIZONTAL)) {
                        firstHorizontalRadii
                    } else {
                        firstVerticalRadii
                    }
                } else if (indexOfChild === numberOfChildren - 1) {
                    currentRadii = if (getOrientation() === HORIZONTAL) {
                        lastHorizontalRadii
                    } else {
                        lastVerticalRadii
                    }
                } else {
                    // Children between the first and last visible ones get square corners on every
                    // side.
                    currentRadii = middleRadii
                }
            }

            return currentRadii
        }
    }

    companion object {
        const val ZERO = 0
    }

}
