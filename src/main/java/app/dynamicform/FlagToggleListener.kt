package app.dynamicform

import android.widget.CompoundButton
import app.account.model.RegistrationData

/**
 * Stores the checked state as "1" or "0" under the tagged RegistrationData's id.
 */
object FlagToggleListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        (compoundButton.tag as RegistrationData)
            .run {
                setSavedResponse(id, if (isChecked) "1" else "0")
            }
    }
}
