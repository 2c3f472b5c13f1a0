/*
 * Makes a floating action button draggable inside its parent while a short tap still counts as a
 * click. Its own onTouch listener records where the touch went down and how far the finger sits
 * from the view's corner. It moves the view within the parent's bounds less its margins. On
 * release it either clicks or snaps to the nearer side.
 */
package com.pelnelio.scm.application.baseview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class MovableFloatingActionButton(context: Context?, attrs: AttributeSet?) :
    FloatingActionButton(context!!, attrs), View.OnTouchListener {
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Difference between the view position and the raw touch point at ACTION_DOWN; adding it to a
     * later raw point keeps the finger on the same spot of the button.
     */
    private var offsetX = 0f
    private var offsetY = 0f

    init {
        this.setOnTouchListener(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Margins bound the drag area; the cast fails if the parent supplies layout params without
        // margins.
        val layoutParams = view.getLayoutParams() as ViewGroup.MarginLayoutParams

        when (motionEvent.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = motionEvent.getRawX()
                touchDownY = motionEvent.getRawY()
                offsetX = view.getX() - touchDownX
                offsetY = view.getY() - touchDownY
            }

            MotionEvent.ACTION_MOVE -> {
                val viewWidth = view.getWidth()
                val viewHeight = view.getHeight()

                val viewParent = (view.getParent() as View)
                val parentWidth = viewParent.getWidth()
                val parentHeight = viewParent.getHeight()

                var newX = motionEvent.getRawX() + offsetX
                newX = max(layoutParams.leftMargin.toFloat(), newX)
                // Example: parent 1080 px wide, view 150, right margin 30, so X cannot exceed 900.
                newX = min((parentWidth - viewWidth).toFloat() - layoutParams.rightMargin, newX)

                var newY = motionEvent.getRawY() + offsetY
                newY = max(layoutParams.topMargin.toFloat(), newY)
                newY = min((parentHeight - viewHeight).toFloat() - layoutParams.bottomMargin, newY)

                // A zero-duration animation places the view at once on every move event.
                view.animate().x(newX).y(newY).setDuration(0).start()
            }

            MotionEvent.ACTION_UP -> {
                val upRawX = motionEvent.getRawX()
                val upRawY = motionEvent.getRawY()

                val upDX = upRawX - touchDownX
                val upDY = upRawY - touchDownY

                // A release within 10 raw pixels of the touch-down point on both axes counts as a
                // tap.
                if (abs(upDX) < 10f && abs(upDY) < 10f) {
                    return performClick()
                } else { // A drag occurred, snap to the nearer side of the parent
                    val viewWidth = view.getWidth()
                    val viewHeight = view.getHeight()

                    val viewParent = (view.getParent() as View)
                    val parentWidth = viewParent.getWidth()
                    val parentHeight = viewParent.getHeight()
                    val middleOfParent =
                        (parentWidth / 2)
                    var newX: Int
                    // Example: with parent width 1080 the middle is 540; a 150 px view at X 400
                    // has its centre at 475, so it snaps left.
                    if ((view.getX() + (viewWidth / 2)).toInt() < middleOfParent) { // left
                        newX = layoutParams.leftMargin
                    } else { // right
                        newX = parentWidth - viewWidth - layoutParams.rightMargin
                    }

                    var newY = motionEvent.getRawY() + offsetY
                    newY = max(layoutParams.topMargin.toFloat(), newY)
                    newY = min((parentHeight - viewHeight).toFloat() - layoutParams.bottomMargin, newY)

                    // Unlike the moves, the snap is animated over 100 ms.
                    view.animate().x(newX.toFloat()).y(newY).setDuration(100).start()
                }
            }

            else -> return onTouchEvent(motionEvent)
        }

        // Down, move and drag-release events are consumed here; other actions return
        // onTouchEvent's result directly.
        return true
    }
}
