/*
 * Reads the card entry form's views by id: five text fields, the make-default check box and the
 * next and cancel buttons. Each property is a getter that searches the view tree again on every
 * read and keeps nothing, so code that reads one view many times can hold it in a local. A missing
 * id makes !! throw NullPointerException rather than return null.
 */
package kotlinx.android.synthetic.main.fragment_card_detail

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText

// Views of layout fragment_card_detail, found by id as the synthetic import gives them: on an Activity, a
// Fragment (in its view) or a View holding the layout.

val Activity.eltCardNumber: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltCardNumber)!!
/**
 * requireView() throws IllegalStateException while the fragment has no view, that is before
 * onCreateView returns or after the view is destroyed, so read this only in between.
 */
val Fragment.eltCardNumber: ExSCMEditText get() = requireView().findViewById<ExSCMEditText>(R.id.eltCardNumber)!!
/**
 * Searches this view and its descendants, so it must be called on the layout root or on a view
 * that holds these fields.
 */
val View.eltCardNumber: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltCardNumber)!!

val Activity.eltCardHolderName: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltCardHolderName)!!
val Fragment.eltCardHolderName: ExSCMEditText get() = requireView().findViewById<ExSCMEditText>(R.id.eltCardHolderName)!!
val View.eltCardHolderName: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltCardHolderName)!!

val Activity.eltExpiryDate: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltExpiryDate)!!
val Fragment.eltExpiryDate: ExSCMEditText get() = requireView().findViewById<ExSCMEditText>(R.id.eltExpiryDate)!!
val View.eltExpiryDate: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltExpiryDate)!!

val Activity.eltZipCodeAdd: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltZipCodeAdd)!!
val Fragment.eltZipCodeAdd: ExSCMEditText get() = requireView().findViewById<ExSCMEditText>(R.id.eltZipCodeAdd)!!
val View.eltZipCodeAdd: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltZipCodeAdd)!!

val Activity.eltCVV: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltCVV)!!
val Fragment.eltCVV: ExSCMEditText get() = requireView().findViewById<ExSCMEditText>(R.id.eltCVV)!!
val View.eltCVV: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltCVV)!!

val Activity.cbMakeDefaultMethod: SCMCheckBox get() = findViewById<SCMCheckBox>(R.id.cbMakeDefaultMethod)!!
val Fragment.cbMakeDefaultMethod: SCMCheckBox get() = requireView().findViewById<SCMCheckBox>(R.id.cbMakeDefaultMethod)!!
val View.cbMakeDefaultMethod: SCMCheckBox get() = findViewById<SCMCheckBox>(R.id.cbMakeDefaultMethod)!!

val Activity.btnNext: SCMButton get() = findViewById<SCMButton>(R.id.btnNext)!!
/**
 * Other layouts' packages define btnNext and btnCancel on the same R.id values; the lookup uses
 * the id alone, so the search root, not the import, decides which button comes back.
 */
val Fragment.btnNext: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnNext)!!
val View.btnNext: SCMButton get() = findViewById<SCMButton>(R.id.btnNext)!!

val Activity.btnCancel: SCMButton get() = findViewById<SCMButton>(R.id.btnCancel)!!
val Fragment.btnCancel: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnCancel)!!
val View.btnCancel: SCMButton get() = findViewById<SCMButton>(R.id.btnCancel)!!
