package app.extensions

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives the list the standard item animations.
 */
fun RecyclerView.setDefaultItemAnimator() {
    itemAnimator = DefaultItemAnimator()
}
