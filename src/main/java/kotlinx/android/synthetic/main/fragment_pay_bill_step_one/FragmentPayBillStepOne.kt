/*
 * Reads the first bill payment step's views by id: the choose-new-method text, the next and cancel
 * buttons and the amount and method sections. Each read looks the view up again and throws
 * NullPointerException through !! when it is absent.
 */
package kotlinx.android.synthetic.main.fragment_pay_bill_step_one

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView

// Views of layout fragment_pay_bill_step_one, found by id as the synthetic import gives them: on an Activity, a
// Fragment (in its view) or a View holding the layout.

val Activity.txtChooseNewPaymentMethod: SCMTextView get() = findViewById<SCMTextView>(R.id.txtChooseNewPaymentMethod)!!
/**
 * requireView() throws IllegalStateException when the fragment has no view.
 */
val Fragment.txtChooseNewPaymentMethod: SCMTextView get() = requireView().findViewById<SCMTextView>(R.id.txtChooseNewPaymentMethod)!!
val View.txtChooseNewPaymentMethod: SCMTextView get() = findViewById<SCMTextView>(R.id.txtChooseNewPaymentMethod)!!

val Activity.btnNext: SCMButton get() = findViewById<SCMButton>(R.id.btnNext)!!
/**
 * R.id.btnNext is shared with other layouts' properties of this name; the searched tree decides
 * which button is returned.
 */
val Fragment.btnNext: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnNext)!!
val View.btnNext: SCMButton get() = findViewById<SCMButton>(R.id.btnNext)!!

val Activity.btnCancel: SCMButton get() = findViewById<SCMButton>(R.id.btnCancel)!!
val Fragment.btnCancel: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnCancel)!!
val View.btnCancel: SCMButton get() = findViewById<SCMButton>(R.id.btnCancel)!!

val Activity.layPaymentAmount: View get() = findViewById<View>(R.id.layPaymentAmount)!!
/**
 * layPaymentAmount and layPaymentMethod are typed plain View, so only View members are reachable
 * without a cast.
 */
val Fragment.layPaymentAmount: View get() = requireView().findViewById<View>(R.id.layPaymentAmount)!!
val View.layPaymentAmount: View get() = findViewById<View>(R.id.layPaymentAmount)!!

val Activity.layPaymentMethod: View get() = findViewById<View>(R.id.layPaymentMethod)!!
val Fragment.layPaymentMethod: View get() = requireView().findViewById<View>(R.id.layPaymentMethod)!!
val View.layPaymentMethod: View get() = findViewById<View>(R.id.layPaymentMethod)!!
