/*
 * Reads the outage screen's views by id: the search row, its input field and container, the tab
 * strip, a view type icon, a frame container and an outer RelativeLayout. Every getter searches
 * the tree again on each read, keeps nothing and throws NullPointerException through !! when the
 * id is missing; the fragment forms throw IllegalStateException from requireView() when there is
 * no view.
 */
package kotlinx.android.synthetic.main.outage_fragment

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.IconTextView

// Views of layout outage_fragment, found by id as the synthetic import gives them: on an Activity, a
// Fragment (in its view) or a View holding the layout.

val Activity.llSearchAndIcon: LinearLayout get() = findViewById<LinearLayout>(R.id.llSearchAndIcon)!!
val Fragment.llSearchAndIcon: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.llSearchAndIcon)!!
val View.llSearchAndIcon: LinearLayout get() = findViewById<LinearLayout>(R.id.llSearchAndIcon)!!

val Activity.edtSearch: EditText get() = findViewById<EditText>(R.id.edtSearch)!!
/**
 * A platform EditText, not an SCM widget, so its text is read through the platform getText().
 */
val Fragment.edtSearch: EditText get() = requireView().findViewById<EditText>(R.id.edtSearch)!!
val View.edtSearch: EditText get() = findViewById<EditText>(R.id.edtSearch)!!

val Activity.layOutageSearch: RelativeLayout get() = findViewById<RelativeLayout>(R.id.layOutageSearch)!!
val Fragment.layOutageSearch: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.layOutageSearch)!!
val View.layOutageSearch: RelativeLayout get() = findViewById<RelativeLayout>(R.id.layOutageSearch)!!

val Activity.tlOutage: TabLayout get() = findViewById<TabLayout>(R.id.tlOutage)!!
/**
 * Material TabLayout; tabs and their listeners live on that instance, which each read returns
 * again while the view exists.
 */
val Fragment.tlOutage: TabLayout get() = requireView().findViewById<TabLayout>(R.id.tlOutage)!!
val View.tlOutage: TabLayout get() = findViewById<TabLayout>(R.id.tlOutage)!!

val Activity.iconViewType: IconTextView get() = findViewById<IconTextView>(R.id.iconViewType)!!
val Fragment.iconViewType: IconTextView get() = requireView().findViewById<IconTextView>(R.id.iconViewType)!!
val View.iconViewType: IconTextView get() = findViewById<IconTextView>(R.id.iconViewType)!!

val Activity.fragmentContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.fragmentContainer)!!
/**
 * fragmentContainer is a FrameLayout found in the tree; reading it does not add or remove any
 * fragment.
 */
val Fragment.fragmentContainer: FrameLayout get() = requireView().findViewById<FrameLayout>(R.id.fragmentContainer)!!
val View.fragmentContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.fragmentContainer)!!

val Activity.rlContainer: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlContainer)!!
val Fragment.rlContainer: RelativeLayout get() = requireView().findViewById<RelativeLayout>(R.id.rlContainer)!!
val View.rlContainer: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlContainer)!!
