/*
 * Inflates a form with a text field and a count spinner and wires both in onViewCreated.
 * valueField and countField.spinner stay null until then, and each stays null if its view id is
 * missing from the layout.
 */
package app.entry

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.fragment.app.Fragment
import app.click.ClickDispatcher
import app.form.InputFieldController
import com.pelnelio.nisource.R

/**
 * Asks for one value and a count (1 to 10). Submit (ClickDispatcher type 1) hands both to the
 * listener.
 */
class ValueEntryFragment : Fragment() {

    interface SubmitListener {
        fun onSubmit(value: String, count: Int, fragment: ValueEntryFragment)
    }

    /**
     * The count picker; its selected value is the text of the chosen row, "" when none.
     */
    class CountSelector {
        var spinner: Spinner? = null

        fun getSelectedValue(): String = spinner?.selectedItem?.toString() ?: ""
    }

    var listener: SubmitListener? = null
    var valueField: InputFieldController? = null
    val countField = CountSelector()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_value_entry, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.eltValue)?.let {
            valueField = InputFieldController(requireContext(), it)
        }
        countField.spinner = view.findViewById<Spinner>(R.id.spnCount)?.apply {
            // Rows hold the text "1" to "10" in order, so picking the third row makes
            // getSelectedValue return "3".
            adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, (1..10).map { it.toString() })
        }
        // The dispatcher is given this fragment, not the listener, and it is wired only after both
        // fields are set up.
        view.findViewById<View>(R.id.btnSubmit)?.setOnClickListener(ClickDispatcher(this, 1))
    }
}
