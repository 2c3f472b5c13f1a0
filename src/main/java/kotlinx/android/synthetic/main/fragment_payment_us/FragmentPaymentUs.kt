package kotlinx.android.synthetic.main.fragment_payment_us

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.pelnelio.nisource.R

// Views of layout fragment_payment_us, found by id as the synthetic import gives them: on an Activity, a
// Fragment (in its view) or a View holding the layout.

val Activity.wv_payment_us: WebView get() = findViewById<WebView>(R.id.wv_payment_us)!!
val Fragment.wv_payment_us: WebView get() = requireView().findViewById<WebView>(R.id.wv_payment_us)!!
val View.wv_payment_us: WebView get() = findViewById<WebView>(R.id.wv_payment_us)!!
