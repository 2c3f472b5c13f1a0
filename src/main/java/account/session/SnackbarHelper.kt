/*
 * Shows Material snackbars whose built-in content is replaced by an inflated custom layout holding
 * a message and up to two buttons. Every entry point ends in the eight-argument show. The Activity
 * forms first look up the activity's content view, and the View forms drop all actions. The mask
 * forms pick defaults from a bit mask and otherwise pass their arguments through. show collects
 * its arguments into SnackbarOptions and keeps the new Snackbar in a fresh SnackbarHelper, so each
 * button can dismiss its own bar before calling the caller's listener.
 */
package account.session

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.pelnelio.nisource.R

/**
 * The constructor is private, so instances are made only inside the companion. show makes one per
 * call, purely to hold that call's Snackbar.
 */
class SnackbarHelper private constructor()
{

    /**
     * Settings for one snackbar, filled by show before the layout is built. view and duration are
     * fixed at construction, and the action fields stay unset unless show sets them.
     */
    class SnackbarOptions(val view: View, val duration: Int)
    {

        var message: String = ""
        /**
         * Set to true only together with a non-null positiveText. positiveListener may still be
         * null, and then the button just dismisses the bar.
         */
        var hasPositiveAction = false
        var positiveText: String? = null
        var positiveListener: View.OnClickListener? = null
        /**
         * Set like hasPositiveAction, but only when negativeText is non-null.
         */
        var hasNegativeAction = false
        var negativeText: String? = null
        var negativeListener: View.OnClickListener? = null
    }

    /**
     * Assigned once in show and read later by the button click handlers, so each handler dismisses
     * the bar it belongs to.
     */
    var snackbar: Snackbar? = null

    companion object
    {
        // Publishes the companion object as a static field, for callers that must pass it as the
        // self argument of the forms below. None of those forms reads self.
        @JvmField
        val companion: Companion = this

        /**
         * Java forms with the companion first and a defaults mask last: bits 4, 8, 16, 32, 64
         * and 128 select the defaults of duration (LENGTH_LONG), the two positive and two
         * negative action arguments (none) and position (2).
         */
        fun `showOnActivity$default`(
                self: Companion?, activity: Activity, message: String, duration: Int,
                positiveText: String?, positiveListener: View.OnClickListener?,
                negativeText: String?, negativeListener: View.OnClickListener?, position: Int, mask: Int
        )
        {
            // Bits 1 and 2 are never tested, so activity and message are always passed through.
            // The call resolves to the eight-argument showOnActivity, which discards both
            // negative-action values.
            showOnActivity(
                    activity, message,
                    if (mask and 4 != 0) Snackbar.LENGTH_LONG else duration,
                    if (mask and 8 != 0) null else positiveText,
                    if (mask and 16 != 0) null else positiveListener,
                    if (mask and 32 != 0) null else negativeText,
                    if (mask and 64 != 0) null else negativeListener,
                    if (mask and 128 != 0) 2 else position
            )
        }

        // Ignores self and hands everything, mask included, to showOnActivity$default. With mask 0
        // every explicit argument is kept.
        fun showOnActivity(
                self: Companion?, activity: Activity, message: String, duration: Int,
                positiveText: String?, positiveListener: View.OnClickListener?,
                negativeText: String?, negativeListener: View.OnClickListener?, position: Int, mask: Int
        ) = `showOnActivity$default`(self, activity, message, duration, positiveText, positiveListener,
                negativeText, negativeListener, position, mask)

        // Takes an Activity rather than a View, so it reaches the content-view path through
        // showOnActivity$default, not the eight-argument show.
        fun show(
                self: Companion?, activity: Activity, message: String, duration: Int,
                positiveText: String?, positiveListener: View.OnClickListener?,
                negativeText: String?, negativeListener: View.OnClickListener?, position: Int, mask: Int
        ) = `showOnActivity$default`(self, activity, message, duration, positiveText, positiveListener,
                negativeText, negativeListener, position, mask)

        // Same forwarding as the form above, under another name.
        fun showSnackbar(
                self: Companion?, activity: Activity, message: String, duration: Int,
                positiveText: String?, positiveListener: View.OnClickListener?,
                negativeText: String?, negativeListener: View.OnClickListener?, position: Int, mask: Int
        ) = `showOnActivity$default`(self, activity, message, duration, positiveText, positiveListener,
                negativeText, negativeListener, position, mask)

        // Same forwarding again. The mask is applied once, in showOnActivity$default.
        fun `showSnackbar$default`(
                self: Companion?, activity: Activity, message: String, duration: Int,
                positiveText: String?, positiveListener: View.OnClickListener?,
                negativeText: String?, negativeListener: View.OnClickListener?, position: Int, mask: Int
        ) = `showOnActivity$default`(self, activity, message, duration, positiveText, positiveListener,
                negativeText, negativeListener, position, mask)

        fun `showOnView$default`(
                self: Companion?, view: View, message: String, duration: Int,
                positiveText: String?, positiveListener: View.OnClickListener?,
                negativeText: String?, negativeListener: View.OnClickListener?, position: Int, mask: Int
        )
        {
            // Resolves to the eight-argument showOnView. That form never passes actions on, so
            // setting or clearing bits 8 to 64 does not change the result.
            showOnView(
                    view, message,
                    if (mask and 4 != 0) Snackbar.LENGTH_LONG else duration,
                    if (mask and 8 != 0) null else positiveText,
                    if (mask and 16 != 0) null else positiveListener,
                    if (mask and 32 != 0) null else negativeText,
                    if (mask and 64 != 0) null else negativeListener,
                    if (mask and 128 != 0) 2 else position
            )
        }

        // Forwards unchanged to showOnView$default, where the mask is read.
        fun showOnView(
                self: Companion?, view: View, message: String, duration: Int,
                positiveText: String?, positiveListener: View.OnClickListener?,
                negativeText: String?, negativeListener: View.OnClickListener?, position: Int, mask: Int
        ) = `showOnView$default`(self, view, message, duration, positiveText, positiveListener,
                negativeText, negativeListener, position, mask)

        fun `show$default`(
                self: Companion?, view: View, message: String, duration: Int,
                positiveText: String?, positiveListener: View.OnClickListener?,
                negativeText: String?, negativeListener: View.OnClickListener?, position: Int, mask: Int
        )
        {
            // Calls the eight-argument show directly, so only this mask form can produce negative
            // actions. For example, mask 4 with duration 0 still shows the bar for LENGTH_LONG.
            show(
                    view, message,
                    if (mask and 4 != 0) Snackbar.LENGTH_LONG else duration,
                    if (mask and 8 != 0) null else positiveText,
                    if (mask and 16 != 0) null else positiveListener,
                    if (mask and 32 != 0) null else negativeText,
                    if (mask and 64 != 0) null else negativeListener,
                    if (mask and 128 != 0) 2 else position
            )
        }

        /**
         * An error snackbar on the activity with one (retry) action.
         */
        fun showSnackError(
                activity: Activity, message: String, duration: Int = Snackbar.LENGTH_LONG,
                positiveText: String? = null, positiveListener: View.OnClickListener? = null
        )
        {
            // The negative action and position take their defaults. Passing positiveText adds a
            // visible button; leaving it null shows only the message.
            showOnActivity(activity, message, duration, positiveText, positiveListener)
        }


        // Shows a snackbar in the activity's content view; negative action arguments are not passed on
        fun showOnActivity(
                activity: Activity,
                message: String,
                duration: Int = Snackbar.LENGTH_LONG,
                positiveText: String? = null,
                positiveListener: View.OnClickListener? = null,
                negativeText: String? = null,
                negativeListener: View.OnClickListener? = null,
                position: Int = 2
        )
        {
            // The bar attaches below the activity's android.R.id.content view. positiveText
            // decides whether the positive button appears.
            show(activity.findViewById(android.R.id.content), message, duration, positiveText, positiveListener, null, null, position)
        }

        // Shows a snackbar on the given view without action buttons
        fun showOnView(
                view: View,
                message: String,
                duration: Int = Snackbar.LENGTH_LONG,
                positiveText: String? = null,
                positiveListener: View.OnClickListener? = null,
                negativeText: String? = null,
                negativeListener: View.OnClickListener? = null,
                position: Int = 2
        )
        {
            // The duration and position arguments are kept, but the action arguments are not.
            show(view, message, duration, null, null, null, null, position)
        }

        fun show(
                view: View,
                message: String,
                duration: Int,
                positiveText: String?,
                positiveListener: View.OnClickListener?,
                negativeText: String?,
                negativeListener: View.OnClickListener?,
                position: Int
        )
        {
            // All later layout decisions read from these options rather than from the raw
            // arguments.
            val snackbarOptions = SnackbarOptions(view, duration)
            snackbarOptions.message = message

            // A listener passed without any text is dropped, because the action is enabled only
            // when text is present.
            if (positiveText != null)
            {
                snackbarOptions.apply {
                    hasPositiveAction = true
                    this.positiveText = positiveText
                    this.positiveListener = positiveListener
                }
            }

            if (negativeText != null)
            {
                snackbarOptions.apply {
                    hasNegativeAction = true
                    this.negativeText = negativeText
                    this.negativeListener = negativeListener
                }
            }

            // A new helper on every call, so a bar shown earlier keeps its own reference and is
            // not replaced.
            val snackbarHelper = SnackbarHelper()

            snackbarOptions.apply {
                snackbarHelper.snackbar = Snackbar.make(view, message, duration)
                // The bar was assigned on the line above, so the safe call cannot yield null here.
                val snackBarLayout = snackbarHelper.snackbar?.view as Snackbar.SnackbarLayout
                val textView = snackBarLayout.findViewById(R.id.snackbar_text) as TextView
                textView.post { }
                // Inflated with no parent. The result is attached only by the addView call at the
                // end of this block.
                val viewGroup = LayoutInflater.from(view.context).inflate(R.layout.snack_bar_layout, null)
                val txtMessage = viewGroup.findViewById<TextView>(R.id.txtMessage)
                // The message is shown through this custom view, because the Snackbar's own text
                // view is removed below.
                txtMessage?.text = this.message

                val btnPositive = viewGroup.findViewById<Button>(R.id.btnPositiveButton)
                if (this.hasPositiveAction)
                {
                    btnPositive?.visibility = View.VISIBLE
                    btnPositive?.text = this.positiveText
                    // Dismisses first, then calls the optional listener with the tapped button.
                    btnPositive?.setOnClickListener {
                        snackbarHelper.snackbar?.dismiss()
                        this.positiveListener?.onClick(it)
                    }
                }
                else
                {
                    // GONE rather than INVISIBLE, so a hidden button takes up no space in the row.
                    btnPositive?.visibility = View.GONE
                }

                val btnNegative = viewGroup.findViewById<Button>(R.id.btnNegativeButton)
                if (this.hasNegativeAction)
                {
                    btnNegative?.visibility = View.VISIBLE
                    btnNegative?.text = this.negativeText
                    btnNegative?.setOnClickListener {
                        snackbarHelper.snackbar?.dismiss()
                        this.negativeListener?.onClick(it)
                    }
                }
                else
                {
                    btnNegative?.visibility = View.GONE
                }

                // Removes the library's padding and background so that only the custom layout's
                // own look shows.
                snackBarLayout.setPadding(0, 0, 0, 0)
                snackBarLayout.background = ColorDrawable(Color.TRANSPARENT)
                // Clearing must come before the add. Otherwise the custom view would be removed
                // together with the default message and action views.
                snackBarLayout.removeAllViews()
                snackBarLayout.addView(viewGroup, 0)
            }

            // Only a position equal to Snackbar.ANIMATION_MODE_SLIDE moves the bar to the top. Any
            // other value, the default 2 included, leaves it where the library places it.
            if (position == Snackbar.ANIMATION_MODE_SLIDE)
            {
                snackbarHelper.snackbar?.let {
                    // The snackbar's view has FrameLayout or CoordinatorLayout params, depending
                    // on the parent it attaches to.
                    val params = it.view.layoutParams
                    // Layout params of any other type are left as they are, and the bar keeps its
                    // normal gravity.
                    when (params)
                    {
                        is FrameLayout.LayoutParams -> params.gravity = Gravity.TOP
                        is CoordinatorLayout.LayoutParams -> params.gravity = Gravity.TOP
                    }
                    // If using SnackBar inside FrameLayout
                    it.view.layoutParams = params
                    // Shown only after the gravity change, so the bar appears at the top from its
                    // first layout.
                    it.show()
                }
            }
            else
            {
                // No layout params are changed on this path.
                snackbarHelper.snackbar?.show()
            }
        }
    }
}
