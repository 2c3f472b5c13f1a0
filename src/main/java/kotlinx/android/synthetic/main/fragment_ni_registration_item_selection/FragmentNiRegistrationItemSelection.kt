/*
 * Reads the item selection screen's views by id: the option list, the list of already linked
 * accounts with its label, a top section text and the clear and done buttons. Each getter searches
 * anew on every read and throws NullPointerException through !! when the id is missing.
 */
package kotlinx.android.synthetic.main.fragment_ni_registration_item_selection

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.Fragment
import com.pelnelio.nisource.R

// Views of layout fragment_ni_registration_item_selection, found by id as the synthetic import gives them: on an Activity, a
// Fragment (in its view) or a View holding the layout.

val Activity.rvOptionItem: RecyclerView get() = findViewById<RecyclerView>(R.id.rvOptionItem)!!
val Fragment.rvOptionItem: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvOptionItem)!!
val View.rvOptionItem: RecyclerView get() = findViewById<RecyclerView>(R.id.rvOptionItem)!!

val Activity.rvAlreadyLinkedAccount: RecyclerView get() = findViewById<RecyclerView>(R.id.rvAlreadyLinkedAccount)!!
/**
 * The linked-account list and its label are two ids, so showing or hiding one does not touch the
 * other.
 */
val Fragment.rvAlreadyLinkedAccount: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rvAlreadyLinkedAccount)!!
val View.rvAlreadyLinkedAccount: RecyclerView get() = findViewById<RecyclerView>(R.id.rvAlreadyLinkedAccount)!!

val Activity.btnClear: Button get() = findViewById<Button>(R.id.btnClear)!!
/**
 * Typed as the platform's plain Button and TextView, unlike the SCM widgets other layouts'
 * properties return, so only their members are available without a cast.
 */
val Fragment.btnClear: Button get() = requireView().findViewById<Button>(R.id.btnClear)!!
val View.btnClear: Button get() = findViewById<Button>(R.id.btnClear)!!

val Activity.btnDone: Button get() = findViewById<Button>(R.id.btnDone)!!
val Fragment.btnDone: Button get() = requireView().findViewById<Button>(R.id.btnDone)!!
val View.btnDone: Button get() = findViewById<Button>(R.id.btnDone)!!

val Activity.tvAlreadyLinkedAccountLabel: TextView get() = findViewById<TextView>(R.id.tvAlreadyLinkedAccountLabel)!!
val Fragment.tvAlreadyLinkedAccountLabel: TextView get() = requireView().findViewById<TextView>(R.id.tvAlreadyLinkedAccountLabel)!!
val View.tvAlreadyLinkedAccountLabel: TextView get() = findViewById<TextView>(R.id.tvAlreadyLinkedAccountLabel)!!

val Activity.tvTopSection: TextView get() = findViewById<TextView>(R.id.tvTopSection)!!
val Fragment.tvTopSection: TextView get() = requireView().findViewById<TextView>(R.id.tvTopSection)!!
val View.tvTopSection: TextView get() = findViewById<TextView>(R.id.tvTopSection)!!
