/*
 * Shows a review-and-confirm screen whose layout, labels and list rows depend on a review type
 * string. newInstance packs that type and the review items into the arguments bundle, turning the
 * items into a JSON array string. onViewCreated reads the items back as ReviewItem objects, styles
 * the buttons and terms area, and fills the RecyclerView through a DelegateAdapter. Button and
 * terms clicks go to the ReviewCallback picked in onAttach. Views come from findCachedView, whose
 * cache is emptied in onDestroyView, and every label passes through localizedText, which may block
 * while the language labels load.
 */
package app.velvevan

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.addItemsTo
import app.directdebit.viewmodel.PlaceholderViewModel
import app.payment.review.PayBillReviewAdapter
import app.payment.review.ReviewItemAdapter
import app.success.ResourceUtils
import app.ui.BaseFragment
import app.ui.ToolbarData
import account.session.ThemeHelper
import account.session.applyHighlightForeground
import account.session.hide
import account.session.isBlank
import account.session.show
import org.json.JSONArray
import org.json.JSONObject
import tasks.LanguageLoadTask
import language.LanguageCache
import review.ReviewItem
import app.decoration.SpacingItemDecoration2
import adapter.DelegateAdapter
import adapter.ListItem
import adapter.ViewTypeRegistry
import prefs.PreferenceStore
import logging.ErrorLogger
import app.budget.BudgetDataHolder
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class ReviewDetailsFragment : BaseFragment(), BudgetDataHolder {

	/**
	 * Implemented by the parent fragment or the hosting context, which receive the three user
	 * actions of this screen.
	 */
	interface ReviewCallback {
		fun onNextClicked()
		fun onCancelClicked()
		fun onTncClicked()
	}

	/**
	 * Kept only when the arguments carry no type. "Pay_Bill", "PROMISE_TO_PAY_BILLING" and
	 * "BUDGET_PLAN_ENROLLMENT" get their own handling, and any other value takes the enroll
	 * wording.
	 */
	var reviewType = "ENROLL_AUTO_PAY"
	/**
	 * Emptied and refilled on every onViewCreated, so recreating the view does not duplicate
	 * items.
	 */
	var reviewItems = ArrayList<ReviewItem>()

	companion object {

		const val INITIAL_VALUE = 0

		// Each item becomes a JSON object with five keys, and the whole array is stored as one
		// string. onViewCreated rebuilds the items with ReviewItem(JSONObject), so that
		// constructor must read these same keys.
		@JvmStatic fun newInstance(
			reviewType: String,
			reviewItems: ArrayList<ReviewItem>
		): ReviewDetailsFragment {
			val fragment = ReviewDetailsFragment()
			val bundle = Bundle()
			bundle.putString("com.pelnelio.scm.REVIEW_TYPE", reviewType)
			val jsonArray = JSONArray()
			for (item in reviewItems) {
				val itemJson = JSONObject()
				itemJson.put("icon", item.icon)
				itemJson.put("title", item.title)
				itemJson.put("sub_title", item.subTitle)
				itemJson.put("KEY_SUB_PAYMENT_PLAN", item.isSubPaymentPlan)
				itemJson.put("KEY_IS_PAYMENT", item.isPayment)
				jsonArray.put(itemJson)
			}
			bundle.putString("com.pelnelio.scm.REVIEW_ITEMS", jsonArray.toString())
			fragment.arguments = bundle
			return fragment
		}
	}

	/**
	 * Null when neither the parent fragment nor the context implements ReviewCallback, and then
	 * every click does nothing because each listener uses a safe call.
	 */
	var reviewCallback: ReviewCallback? = null

	/** reviewCallback, under the names the click dispatchers use. */
	val listener: ReviewCallback? get() = reviewCallback
	val actionListener: ReviewCallback? get() = reviewCallback
	val callback5: ReviewCallback? get() = reviewCallback

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The parent fragment wins, so a nested screen reports to its parent even when the
		// activity also implements the interface.
		reviewCallback = when {
			parentFragment is ReviewCallback -> parentFragment as ReviewCallback
			context is ReviewCallback -> context as ReviewCallback
			else -> null
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? = inflater.inflate(R.layout.fragment_review_details, container, false)

	override fun onDestroyView() {
		super.onDestroyView()
		// Views cached from the destroyed layout must not be returned once a new view is inflated.
		reviewViewCache.clear()
	}

	override fun setObservers() {}

	override fun createHeader(): ToolbarData? {
		return null
	}

	override fun initViewModel() {
		val vm = ViewModelProvider(this).get(PlaceholderViewModel::class.java)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		reviewType = arguments?.getString("com.pelnelio.scm.REVIEW_TYPE", reviewType) ?: reviewType
		// A missing REVIEW_ITEMS argument parses as an empty array, which gives zero items instead
		// of a parse failure.
		val emptyItems = JSONArray().toString()
		val reviewItemsString = arguments?.getString(
			"com.pelnelio.scm.REVIEW_ITEMS",
			emptyItems
		) ?: emptyItems

		reviewItems.clear()
		val parsedItems = ArrayList<ReviewItem>()
		val itemsArray = JSONArray(reviewItemsString)
		if (itemsArray.length() > 0) {
			val count = itemsArray.length()
			for (index in 0 until count) {
				parsedItems.add(ReviewItem(itemsArray.getJSONObject(index)))
			}
		}
		reviewItems.addAll(parsedItems)

		val linearLayoutManager = LinearLayoutManager(context)
		(findCachedView(R.id.rcvReviewItems) as RecyclerView?)?.layoutManager = linearLayoutManager

		(findCachedView(R.id.tncAgreement) as SCMTextView?)?.text =
			if (reviewType == "Pay_Bill") localizedText(R.string.ml_pay_agreement_text)
			else localizedText(R.string.ml_enroll_agreement_text)

		// Both of these types hide the terms row and the cancel button, use a grey background with
		// 35dp side and 25dp vertical padding, and space rows 16dp apart. The non-null casts here
		// throw if any of these views is missing from the layout.
		if (reviewType == "PROMISE_TO_PAY_BILLING" || reviewType == "BUDGET_PLAN_ENROLLMENT") {
			(findCachedView(R.id.tncContainer) as LinearLayout).hide()
			(findCachedView(R.id.btnCancel) as SCMButton).hide()
			(findCachedView(R.id.rcvReviewItems) as RecyclerView).setBackgroundColor((findCachedView(R.id.rcvReviewItems) as RecyclerView).context.colorAttr(R.attr.uiBackgroundGrey))
			(findCachedView(R.id.rcvReviewItems) as RecyclerView).setPadding(
				ThemeHelper.getDimen(R.dimen.margin_35dp),
				ThemeHelper.getDimen(R.dimen.margin_25dp),
				ThemeHelper.getDimen(R.dimen.margin_35dp),
				ThemeHelper.getDimen(R.dimen.margin_25dp)
			)
			(findCachedView(R.id.rcvReviewItems) as RecyclerView?)?.addItemDecoration(
				SpacingItemDecoration2(
					ThemeHelper.getDimen(R.dimen.margin_16dp)
				)
			)
			// The next button gets new layout params with an 18dp margin on every side.
			val params = LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
			)
			params.setMargins(
				ThemeHelper.getDimen(R.dimen.margin_18dp),
				ThemeHelper.getDimen(R.dimen.margin_18dp),
				ThemeHelper.getDimen(R.dimen.margin_18dp),
				ThemeHelper.getDimen(R.dimen.margin_18dp)
			)
			(findCachedView(R.id.btnNext) as SCMButton).layoutParams = params
		}

		(findCachedView(R.id.btnNext) as SCMButton?)?.text = when (reviewType) {
			"Pay_Bill" -> localizedText(R.string.ML_MAKE_PAYMENT_BILL_Btn_Pay)
			"PROMISE_TO_PAY_BILLING" -> localizedText(R.string.ML_Continue)
			"BUDGET_PLAN_ENROLLMENT" -> localizedText(R.string.enrollText)
			else -> localizedText(R.string.ML_Enroll)
		}
		// Only budget plan enrollment shows this extra text view.
		if (reviewType == "BUDGET_PLAN_ENROLLMENT") {

			(findCachedView(R.id.tvElneLio) as SCMTextView).show()
		}

		(findCachedView(R.id.btnNext) as SCMButton?)?.setOnClickListener { reviewCallback?.onNextClicked() }
		(findCachedView(R.id.btnCancel) as SCMButton?)?.setOnClickListener { reviewCallback?.onCancelClicked() }
		(findCachedView(R.id.tvTnC) as SCMTextView?)?.applyHighlightForeground()
		(findCachedView(R.id.tvTnC) as SCMTextView?)?.paintFlags =
			(findCachedView(R.id.tvTnC) as SCMTextView).paintFlags or Paint.UNDERLINE_TEXT_FLAG
		(findCachedView(R.id.tvTnC) as SCMTextView?)?.setOnClickListener { reviewCallback?.onTncClicked() }

		// For the two special types, each item adds its own rows through addItemsTo and may add
		// several. Every other type adds exactly one ReviewItemData per item.
		val list = ArrayList<ListItem>()
		reviewItems.forEach { reviewItem ->
			if (reviewType == "PROMISE_TO_PAY_BILLING" || reviewType == "BUDGET_PLAN_ENROLLMENT") {
				reviewItem.addItemsTo(list)
			} else {
				list.add(ReviewItemAdapter.ReviewItemModule.ReviewItemData(reviewItem))
			}
		}
		// View type 1 is bound to the adapter that matches the row kind built just above, so both
		// branches must agree on the type.
		val registry = ViewTypeRegistry<Any>().apply {
			if (reviewType == "PROMISE_TO_PAY_BILLING" || reviewType == "BUDGET_PLAN_ENROLLMENT") {
				register(1, PayBillReviewAdapter())
			} else {
				register(1, ReviewItemAdapter())
			}
		}
		(findCachedView(R.id.rcvReviewItems) as RecyclerView?)?.adapter = DelegateAdapter(list, registry)
	}

	/**
	 * Keyed by view id, so each view is found in the layout only once per view lifetime.
	 */
	val reviewViewCache: MutableMap<Int, View> = LinkedHashMap()

	// Looks a view up in the fragment's layout once and remembers it; misses are not cached
	override fun findCachedView(id: Int): View? {
		var found = reviewViewCache[id]
		if (found == null) {
			// When the fragment has no view or the id is not in the layout, null is returned and
			// nothing is stored, so a later call tries the lookup again.
			found = view?.findViewById<View>(id) ?: return null
			reviewViewCache[id] = found
		}
		return found
	}

	override fun clearViewCache() {
		reviewViewCache.clear()
	}

	/**
	 * Promise-to-pay and budget plan each have their own title, and every other type uses the
	 * general review title.
	 */
	override fun getTitle(): String =
		localizedText(
			when (reviewType) {
				"PROMISE_TO_PAY_BILLING" -> R.string.ML_review_and_confirm
				"BUDGET_PLAN_ENROLLMENT" -> R.string.ml_confirm_details
				else -> R.string.ML_Review_Confirm
			}
		)

	// Resolves a color attribute of the theme; falls back to white when it is not a color
	private fun Context.colorAttr(attr: Int): Int {
		val typedValue = TypedValue()
		theme.resolveAttribute(attr, typedValue, true)
		val type = typedValue.type
		// Only attributes that resolve to a plain color int (types from TYPE_FIRST_COLOR_INT to
		// TYPE_LAST_COLOR_INT) return their data. An unresolved attribute or any other value type,
		// such as a reference, gives white.
		return if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else Color.WHITE
	}

	// Returns the label for the current language, loading the labels first when none are cached,
	// and falls back to the resource text when no label is found
	private fun localizedText(resId: Int): String {
		val text = ResourceUtils.getString(resId, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)")
		// The stored language code defaults to "EN" when none is saved.
		val languageCode = PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN") as String
		// While the label cache is empty, the loader runs on a single worker thread and the caller
		// blocks on future.get(). Called from onViewCreated, that is the main thread.
		if (LanguageCache.labels.isEmpty()) {
			var labels: Any? = ArrayList<Any>(1)
			val executor = Executors.newSingleThreadExecutor()
			val future = executor.submit(LanguageLoadTask(languageCode, 3))
			// shutdown only refuses new tasks, so the submitted load still runs to completion
			// before the thread ends.
			executor.shutdown()
			// Interruption or a failed load is logged and the lookup goes on, which then falls
			// back to the resource text.
			try {
				labels = future.get()
			} catch (e: InterruptedException) {
				ErrorLogger.log(e)
			} catch (e: ExecutionException) {
				ErrorLogger.log(e)
			}
			labels as List<*>?
		}
		// Labels are keyed by the resource text itself, and a missing or blank translation returns
		// that text unchanged.
		val translated = LanguageCache.labels[text]
		if (translated.isBlank()) {
			return text
		}
		return translated!!
	}

}
