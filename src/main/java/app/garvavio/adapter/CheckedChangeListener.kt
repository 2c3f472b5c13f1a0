package app.garvavio.adapter

import android.widget.CompoundButton
import ui2.GarvaVioField

object CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        val tag = compoundButton.tag as GarvaVioField
        // The button's tag must hold its GarvaVioField. A checked box stores "1" and an unchecked
        // box stores "0", under the field's collectionId.
        tag.setResponse(tag.collectionId.toString(), if (isChecked) "1" else "0")
    }
}
