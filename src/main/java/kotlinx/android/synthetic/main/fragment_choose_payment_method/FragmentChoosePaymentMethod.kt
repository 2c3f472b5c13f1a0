/*
 * Reads the payment method chooser's views by id: the no-card panel, four buttons, a continue
 * button and the list of methods. Every getter runs findViewById again on each read, returns the
 * first view in the searched tree with that id and throws NullPointerException through !! when
 * there is none.
 */
package kotlinx.android.synthetic.main.fragment_choose_payment_method

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton

// Views of layout fragment_choose_payment_method, found by id as the synthetic import gives them: on an Activity, a
// Fragment (in its view) or a View holding the layout.

val Activity.nocardAdded: View get() = findViewById<View>(R.id.nocardAdded)!!
/**
 * Typed as plain View, so only View members such as visibility can be used without a cast.
 */
val Fragment.nocardAdded: View get() = requireView().findViewById<View>(R.id.nocardAdded)!!
val View.nocardAdded: View get() = findViewById<View>(R.id.nocardAdded)!!

val Activity.btnChooseNewPaymentMethod: SCMButton get() = findViewById<SCMButton>(R.id.btnChooseNewPaymentMethod)!!
/**
 * btnChooseNewPaymentMethod and btnChooseANewPaymentMethod differ only by the letter A and point
 * at two separate ids, so using the wrong name finds the other button.
 */
val Fragment.btnChooseNewPaymentMethod: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnChooseNewPaymentMethod)!!
val View.btnChooseNewPaymentMethod: SCMButton get() = findViewById<SCMButton>(R.id.btnChooseNewPaymentMethod)!!

val Activity.btnManagePaymentMethod: SCMButton get() = findViewById<SCMButton>(R.id.btnManagePaymentMethod)!!
val Fragment.btnManagePaymentMethod: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnManagePaymentMethod)!!
val View.btnManagePaymentMethod: SCMButton get() = findViewById<SCMButton>(R.id.btnManagePaymentMethod)!!

val Activity.btnChooseANewPaymentMethod: SCMButton get() = findViewById<SCMButton>(R.id.btnChooseANewPaymentMethod)!!
val Fragment.btnChooseANewPaymentMethod: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnChooseANewPaymentMethod)!!
val View.btnChooseANewPaymentMethod: SCMButton get() = findViewById<SCMButton>(R.id.btnChooseANewPaymentMethod)!!

val Activity.btnAddANewPaymentMethod: SCMButton get() = findViewById<SCMButton>(R.id.btnAddANewPaymentMethod)!!
val Fragment.btnAddANewPaymentMethod: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnAddANewPaymentMethod)!!
val View.btnAddANewPaymentMethod: SCMButton get() = findViewById<SCMButton>(R.id.btnAddANewPaymentMethod)!!

val Activity.btnContinue: SCMButton get() = findViewById<SCMButton>(R.id.btnContinue)!!
val Fragment.btnContinue: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnContinue)!!
val View.btnContinue: SCMButton get() = findViewById<SCMButton>(R.id.btnContinue)!!

val Activity.rcvPaymentMethod: RecyclerView get() = findViewById<RecyclerView>(R.id.rcvPaymentMethod)!!
/**
 * Repeated reads return the same RecyclerView while the view tree lives, so an adapter set through
 * one read is still there on the next.
 */
val Fragment.rcvPaymentMethod: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rcvPaymentMethod)!!
val View.rcvPaymentMethod: RecyclerView get() = findViewById<RecyclerView>(R.id.rcvPaymentMethod)!!
