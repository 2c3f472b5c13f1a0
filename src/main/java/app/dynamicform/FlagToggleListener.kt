package app.dynamicform

import android.widget.CompoundButton
import app.account.model.FormField

/**
 * Stores the checked state as "1" or "0" under the tagged FormField's id.
 */
object FlagToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        (compoundButton.tag as FormField)
            .run {
                setSavedResponse(id, if (isChecked) "1" else "0")
            }
    }
}
