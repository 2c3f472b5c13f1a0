/*
 * Handles a checkbox that stores its state as "1" or "0" and may relabel a linked TextView. On
 * each change it saves the state under the id of the FormField tagged on the button, then notifies
 * the checkbox module's selection listener with the listener's own registrationData. When the
 * source is dependent, a dependent field name is given and a text view exists, a checked box shows
 * the label followed by the value of the field found through lookup: raw text for an "input"
 * field, or the masked phone number for a "phone" field. An unchecked box shows the label alone.
 * The private helpers at the end turn Country and ContactType into JSON and read ContactType back
 * from it.
 */
package app.dynamicform

import org.json.JSONException
import org.json.JSONObject
import android.text.Html
import android.widget.CompoundButton
import android.widget.TextView
import com.pelnelio.scm.module.registration.model.ContactType
import com.pelnelio.scm.module.registration.model.Country
import app.account.model.FormField
import account.session.ThemeHelper
import account.session.isNotBlank
import app.accountinfo.DefaultAccountObserver

class DependentFieldListener(
    val registrationData: FormField,
    val data: CheckboxCellDelegate.CheckboxModule.CheckboxModuleData,
    val sourceIsDependent: Boolean,
    val dependentFieldParam: String,
    val textView: TextView?,
    val lookup: CheckboxCellDelegate.ItemDataProvider?
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The id comes from the button's tag, which must hold FormField, not from
        // registrationData.
        registrationData.setSavedResponse(
            (buttonView.tag as FormField).id, if (isChecked) "1" else "0")

        // The listener receives the registrationData given to this listener, which may differ from
        // the tagged field whose id was saved.
        data.onCheckboxSelectionChanged.onSelectionChanged(this@DependentFieldListener.registrationData)

        if (sourceIsDependent && (dependentFieldParam).isNotBlank() && textView != null) {
            textView.run {
                setText(
                    if (isChecked) {
                        // A null lookup or an unknown field leaves type null, so s stays "" and
                        // only the label is shown.
                        val dependentData = lookup?.findData(dependentFieldParam)
                        val type = dependentData?.type
                        var s: String? = ""
                        if (type == "input") {
                            // The `!!` holds because type can only equal "input" when
                            // dependentData was found.
                            s = dependentData!!.savedResponse.value
                        } else if (type == "phone") {
                            val savedValue = dependentData!!.savedResponse.value
                            try {
                                val innerJsonObject = JSONObject(savedValue)
                                // A missing phoneNumber key gives "", which ends up as a label
                                // with no value.
                                val phoneNumber = innerJsonObject.optString("phoneNumber", "")
                                try {
                                    innerJsonObject.put("phoneNumber", phoneNumber)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                // A missing "country" object is passed on as null, and toJson
                                // falls back to an empty object when the result has no stored
                                // JSON.
                                val country = Country.CREATOR
                                    .fromJson(innerJsonObject.optJSONObject("country")).toJson()
                                try {
                                    innerJsonObject.put("country", country)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                val contactType = ContactType.CREATOR
                                    .fromJson(innerJsonObject.optJSONObject("contactType")).toJson()
                                try {
                                    innerJsonObject.put("contactType", contactType)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                // Only the phone number is shown; the rebuilt country and contact
                                // type stay in innerJsonObject and are not written back to the
                                // saved response.
                                s = ThemeHelper.instance.formatWithMask(
                                        phoneNumber, "###-###-####")
                            } catch (e: Exception) {
                                // unreadable phone data leaves the label without a value
                            }
                        }

                        // Strips the label's HTML to plain text so it can be joined with the value
                        // as a string.
                        val fromHtml = Html.fromHtml(registrationData.label, 0).toString()
                        if ((s).isNotBlank()) {
                            DefaultAccountObserver.concatenate(
                                fromHtml, ": ", s)
                        }  else {
                            fromHtml
                        }
                    } else {
                        // Unlike the checked branch, this passes the Spanned result, so the
                        // label's HTML styling is kept.
                        Html.fromHtml(registrationData.label, 0)
                    }
                )

            }
        }
    }
}

/** A country as its JSON mirror. */
private fun Country.toJson(): JSONObject = getJsonObject() ?: JSONObject()

/** A contact type as its JSON mirror. */
private fun ContactType.toJson(): JSONObject = getJsonObject() ?: JSONObject()

/** A contact type read from its JSON (key and value), which it keeps as its mirror. */
private fun ContactType.ContactTypeCreator.fromJson(json: JSONObject?): ContactType {
    // Null input is treated as an empty object, so missing key and value both default to "".
    val mirror = json ?: JSONObject()
    val type = ContactType()
    ContactType.setJsonObject(type, mirror)
    ContactType.setKey(type, mirror.optString("key", ""))
    ContactType.setValue(type, mirror.optString("value", ""))
    return type
}

