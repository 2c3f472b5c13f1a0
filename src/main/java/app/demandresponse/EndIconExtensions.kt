package app.demandresponse

import android.view.View
import app.form.InputFieldController

/**
 * The end-icon setup of the assistance form fields under the argument names those screens use:
 * the icon text, its colour and size, and no click listener of its own (the field's click action
 * handles taps).
 */
fun InputFieldController.withEndIcon(iconText: String, tintColor: Int, size: Int): InputFieldController =
    setEndIcon(iconText, null, tintColor, size)

/**
 * The same setup with an optional click listener on the icon.
 */
fun InputFieldController.withEndIcon(
    endIcon: String,
    iconColor: Int,
    iconSize: Int,
    onClick: View.OnClickListener? = null
): InputFieldController = setEndIcon(endIcon, onClick, iconColor, iconSize)
