/*
 * Reads the message filter screen's views by id: two lists, one for period and one for topic, and
 * the next and cancel buttons; each read looks the view up anew and throws through !! when the id
 * is absent.
 */
package kotlinx.android.synthetic.main.fragment_message_filter

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton

// Views of layout fragment_message_filter, found by id as the synthetic import gives them: on an Activity, a
// Fragment (in its view) or a View holding the layout.

val Activity.rcvFilterPeriod: RecyclerView get() = findViewById<RecyclerView>(R.id.rcvFilterPeriod)!!
/**
 * Only usable while the fragment has a view; requireView() throws IllegalStateException otherwise.
 */
val Fragment.rcvFilterPeriod: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rcvFilterPeriod)!!
val View.rcvFilterPeriod: RecyclerView get() = findViewById<RecyclerView>(R.id.rcvFilterPeriod)!!

val Activity.rcvFilterTopic: RecyclerView get() = findViewById<RecyclerView>(R.id.rcvFilterTopic)!!
val Fragment.rcvFilterTopic: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rcvFilterTopic)!!
val View.rcvFilterTopic: RecyclerView get() = findViewById<RecyclerView>(R.id.rcvFilterTopic)!!

val Activity.btnNext: SCMButton get() = findViewById<SCMButton>(R.id.btnNext)!!
/**
 * Same R.id.btnNext as the card and payment screens' properties of this name, so the result
 * depends only on which tree is searched.
 */
val Fragment.btnNext: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnNext)!!
val View.btnNext: SCMButton get() = findViewById<SCMButton>(R.id.btnNext)!!

val Activity.btnCancel: SCMButton get() = findViewById<SCMButton>(R.id.btnCancel)!!
val Fragment.btnCancel: SCMButton get() = requireView().findViewById<SCMButton>(R.id.btnCancel)!!
val View.btnCancel: SCMButton get() = findViewById<SCMButton>(R.id.btnCancel)!!
