/*
 * Reads the payment method type screen's views by id: next and cancel buttons, two sections typed
 * as plain View, a convenience fee disclaimer text and the list of option types. Each getter
 * searches again on every read and throws through !! when the id is missing.
 */
package kotlinx.android.synthetic.main.fragment_payment_method_type

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView

// Views of layout fragment_payment_method_type, found by id as the synthetic import gives them: on an Activity, a
// Fragment (in its view) or a View holding the layout.

val Activity.btnNext: SCMButton get() = findViewById<SCMButton>(R.id.btnNext)!!
/**
 * Same R.id.btnNext and R.id.btnCancel as other screens, so the result depends on which tree is
 * searched, not on this package.
 */
val Fragment.btnNext: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnNext)!!
val View.btnNext: SCMButton get() = findViewById<SCMButton>(R.id.btnNext)!!

val Activity.btnCancel: SCMButton get() = findViewById<SCMButton>(R.id.btnCancel)!!
val Fragment.btnCancel: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnCancel)!!
val View.btnCancel: SCMButton get() = findViewById<SCMButton>(R.id.btnCancel)!!

val Activity.layBankAccountNoShow: View get() = findViewById<View>(R.id.layBankAccountNoShow)!!
/**
 * layBankAccountNoShow and layAltModeNoShow are plain View, enough for setting visibility without
 * a cast.
 */
val Fragment.layBankAccountNoShow: View get() = requireView().findViewById<View>(R.id.layBankAccountNoShow)!!
val View.layBankAccountNoShow: View get() = findViewById<View>(R.id.layBankAccountNoShow)!!

val Activity.layAltModeNoShow: View get() = findViewById<View>(R.id.layAltModeNoShow)!!
val Fragment.layAltModeNoShow: View get() = requireView().findViewById<View>(R.id.layAltModeNoShow)!!
val View.layAltModeNoShow: View get() = findViewById<View>(R.id.layAltModeNoShow)!!

val Activity.tvConvenienceFeeDisclaimer: SCMTextView get() = findViewById<SCMTextView>(R.id.tvConvenienceFeeDisclaimer)!!
val Fragment.tvConvenienceFeeDisclaimer: SCMTextView get() = requireView().findViewById<SCMTextView>(R.id.tvConvenienceFeeDisclaimer)!!
val View.tvConvenienceFeeDisclaimer: SCMTextView get() = findViewById<SCMTextView>(R.id.tvConvenienceFeeDisclaimer)!!

val Activity.rcvPaymentOptionType: RecyclerView get() = findViewById<RecyclerView>(R.id.rcvPaymentOptionType)!!
/**
 * The same RecyclerView comes back on each read while the view tree lives, so its adapter and
 * layout manager persist between reads.
 */
val Fragment.rcvPaymentOptionType: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rcvPaymentOptionType)!!
val View.rcvPaymentOptionType: RecyclerView get() = findViewById<RecyclerView>(R.id.rcvPaymentOptionType)!!
