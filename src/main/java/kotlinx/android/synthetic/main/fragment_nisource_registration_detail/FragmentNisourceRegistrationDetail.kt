/*
 * Reads the registration form's views by id: name, business name, email or user name, password and
 * their confirmation fields, the paperless billing check box with its row and sign-up text, the
 * terms text and the sign-up button. Every getter runs findViewById on each read, keeps nothing
 * and throws NullPointerException through !! when the id is missing; the fragment forms also throw
 * IllegalStateException from requireView() when the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_nisource_registration_detail

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import androidx.fragment.app.Fragment
import com.pelnelio.nisource.R

// Views of layout fragment_nisource_registration_detail, found by id as the synthetic import gives them: on an Activity, a
// Fragment (in its view) or a View holding the layout.

val Activity.eltNiReFirstName: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiReFirstName)!!
/**
 * Inside a Fragment subclass the Fragment receiver is the one resolved, so a plain
 * eltNiReFirstName there searches requireView().
 */
val Fragment.eltNiReFirstName: ExSCMEditText get() = requireView().findViewById<ExSCMEditText>(R.id.eltNiReFirstName)!!
/**
 * Searches the receiver and its descendants, so it needs the form's root or an ancestor of the
 * fields.
 */
val View.eltNiReFirstName: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiReFirstName)!!

val Activity.eltNiReLastName: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiReLastName)!!
val Fragment.eltNiReLastName: ExSCMEditText get() = requireView().findViewById<ExSCMEditText>(R.id.eltNiReLastName)!!
val View.eltNiReLastName: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiReLastName)!!

val Activity.eltNiReBusinessName: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiReBusinessName)!!
val Fragment.eltNiReBusinessName: ExSCMEditText get() = requireView().findViewById<ExSCMEditText>(R.id.eltNiReBusinessName)!!
val View.eltNiReBusinessName: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiReBusinessName)!!

val Activity.eltNiEmailOrUserName: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiEmailOrUserName)!!
/**
 * The email or user name field and its confirmation field are separate views; these getters only
 * find them and do not compare their text.
 */
val Fragment.eltNiEmailOrUserName: ExSCMEditText get() = requireView().findViewById<ExSCMEditText>(R.id.eltNiEmailOrUserName)!!
val View.eltNiEmailOrUserName: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiEmailOrUserName)!!

val Activity.eltNiConfirmEmailOrUserName: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiConfirmEmailOrUserName)!!
val Fragment.eltNiConfirmEmailOrUserName: ExSCMEditText get() = requireView().findViewById<ExSCMEditText>(R.id.eltNiConfirmEmailOrUserName)!!
val View.eltNiConfirmEmailOrUserName: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiConfirmEmailOrUserName)!!

val Activity.eltNiRePassword: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiRePassword)!!
/**
 * Password and confirm-password are separate views as well, each read by its own lookup.
 */
val Fragment.eltNiRePassword: ExSCMEditText get() = requireView().findViewById<ExSCMEditText>(R.id.eltNiRePassword)!!
val View.eltNiRePassword: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiRePassword)!!

val Activity.eltNiReConfirmPassword: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiReConfirmPassword)!!
val Fragment.eltNiReConfirmPassword: ExSCMEditText get() = requireView().findViewById<ExSCMEditText>(R.id.eltNiReConfirmPassword)!!
val View.eltNiReConfirmPassword: ExSCMEditText get() = findViewById<ExSCMEditText>(R.id.eltNiReConfirmPassword)!!

val Activity.cbEnrollPaperLessBilling: SCMCheckBox get() = findViewById<SCMCheckBox>(R.id.cbEnrollPaperLessBilling)!!
/**
 * Paperless billing has three ids of its own, this check box, a LinearLayout row and a sign-up
 * text, and each getter returns only its own view.
 */
val Fragment.cbEnrollPaperLessBilling: SCMCheckBox get() = requireView().findViewById<SCMCheckBox>(R.id.cbEnrollPaperLessBilling)!!
val View.cbEnrollPaperLessBilling: SCMCheckBox get() = findViewById<SCMCheckBox>(R.id.cbEnrollPaperLessBilling)!!

val Activity.llNiEnrollInPaperLessBilling: LinearLayout get() = findViewById<LinearLayout>(R.id.llNiEnrollInPaperLessBilling)!!
val Fragment.llNiEnrollInPaperLessBilling: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.llNiEnrollInPaperLessBilling)!!
val View.llNiEnrollInPaperLessBilling: LinearLayout get() = findViewById<LinearLayout>(R.id.llNiEnrollInPaperLessBilling)!!

val Activity.tvPaperlessBillingSignUp: SCMTextView get() = findViewById<SCMTextView>(R.id.tvPaperlessBillingSignUp)!!
/**
 * Both texts are declared SCMTextView, so the layout must use that widget under these ids.
 */
val Fragment.tvPaperlessBillingSignUp: SCMTextView get() = requireView().findViewById<SCMTextView>(R.id.tvPaperlessBillingSignUp)!!
val View.tvPaperlessBillingSignUp: SCMTextView get() = findViewById<SCMTextView>(R.id.tvPaperlessBillingSignUp)!!

val Activity.tvNiTermsAndCondition: SCMTextView get() = findViewById<SCMTextView>(R.id.tvNiTermsAndCondition)!!
val Fragment.tvNiTermsAndCondition: SCMTextView get() = requireView().findViewById<SCMTextView>(R.id.tvNiTermsAndCondition)!!
val View.tvNiTermsAndCondition: SCMTextView get() = findViewById<SCMTextView>(R.id.tvNiTermsAndCondition)!!

val Activity.btnNiSignUp: SCMButton get() = findViewById<SCMButton>(R.id.btnNiSignUp)!!
/**
 * The sign-up button is the only button among these properties; its View form works on any tree
 * that contains the form.
 */
val Fragment.btnNiSignUp: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnNiSignUp)!!
val View.btnNiSignUp: SCMButton get() = findViewById<SCMButton>(R.id.btnNiSignUp)!!
