/*
 * Shows a full-screen, non-cancelable dialog that confirms a payment and, when present, an
 * auto-pay plan. Building the fragment resolves the done-button label, blocking on a language load
 * if no labels are cached yet. onCreateView inflates the layout and checks that each required
 * child exists. onViewCreated reads the status, message, label and a JSON array of review items
 * from the arguments, then styles the status views. It also splits the items into a payment list
 * and an auto-pay list, each shown in its own RecyclerView. onStart makes the dialog fill the
 * screen and ignore outside taps and back presses.
 */
package app.success;

import app.address.ChooserUtils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.Strings;

import account.session.StringHelpersKt;

import app.clicks.ClickDispatcher;
import app.payment.review.PayBillReviewAdapter;
import app.ui.ErrorDialogFragment;

import balance.BalanceInfo;

import org.json.JSONArray;

import bindings.FragmentLayoutBinding;

import views.ViewFinder;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import tasks.LanguageLoadTask;

import drawables.DrawableConfig;
import drawables.ShapeDrawableBuilder;

import language.LanguageCache;

import review.ReviewItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.decoration.SpacingItemDecoration2;

import kotlin.jvm.internal.Intrinsics;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;

import prefs.PreferenceStore;

import logging.ErrorLogger;

public final class AutoPaySuccessFragment extends ErrorDialogFragment {
    /**
     * Set in onCreateView and read by onViewCreated; reading it while null throws an
     * uninitialized-property exception instead of a plain NullPointerException.
     */
    public FragmentLayoutBinding binding;

    public BalanceInfo presenter;

    /** Told when the done button closes the dialog. */
    public app.data.OnConfirmListener onConfirmListener;

    /**
     * Emptied in onDestroyView and in clearViewCache; nothing in this class adds entries to it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Field defaults apply when the arguments lack the status color or icon key, because
     * onViewCreated overwrites these two only when their keys are present.
     */
    public int statusColor = GlobalAccess.getAppContext().getColor(R.color.icon_color_green);
    public String statusIconCode = ChooserUtils.getString(R.string.scm_check,
            "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
    /**
     * Stays empty when no status label is passed, and onViewCreated then hides tvStatus rather
     * than showing blank text.
     */
    public String transactionStatusLabel = "";
    public String transactionMessage = "";
    /**
     * Filled by the constructor with the done label, possibly localized; an action-label argument
     * replaces it in onViewCreated.
     */
    public String actionLabel;

    /**
     * Non-auto-pay items, shown in rcvReviewItems.
     */
    public ArrayList<ReviewItem> paymentItems = new ArrayList<>();
    /**
     * Auto-pay items, shown in rcvPaymentReviewItems; its size decides whether the auto-pay
     * section is visible at all.
     */
    public ArrayList<ReviewItem> autoPayItems = new ArrayList<>();
    public static final int DEFAULT_INDEX = 0;

    public AutoPaySuccessFragment() {
        String doneLabel = ChooserUtils.getString(R.string.ML_Common_Done,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The stored language code, or "EN" when none is stored, selects which labels the load
        // task fetches.
        String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the language labels synchronously when none are cached yet
        if (LanguageCache.labels.isEmpty()) {
            // The load runs on a one-thread executor, and the constructor blocks in future.get()
            // until it finishes, so building this fragment on the main thread stalls it for the
            // whole load.
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loadTask);
            // shutdown only stops new submissions; the task already submitted still runs to
            // completion.
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                // Interruption and task failure are both only logged, so construction continues
                // and the button keeps the untranslated label.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        // The untranslated done text serves as the lookup key in the label cache; a null or empty
        // match leaves that text in place.
        String localizedLabel = LanguageCache.labels.get(doneLabel);
        if (!StringHelpersKt.isNullOrEmpty(localizedLabel)) {
            Intrinsics.checkNotNull(localizedLabel);
            doneLabel = localizedLabel;
        }
        actionLabel = doneLabel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is the normal dialog style, themed with the app theme rather than a dialog
        // theme.
        setStyle(0, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching; the dialog fragment adds the returned root itself.
        View view = inflater.inflate(R.layout.fragment_autopay_success, container, false);
        // missingId always holds the ID of the next view being looked up, so when a lookup returns
        // null the exception below names that view. For example, if btnDone is found but icStatus
        // is not, missingId is R.id.icStatus.
        int missingId = R.id.btnDone;
        SCMButton scmButton = (SCMButton) ViewFinder.findView(view, R.id.btnDone);
        if (scmButton != null) {
            missingId = R.id.icStatus;
            IconTextView iconTextView = (IconTextView) ViewFinder.findView(view, R.id.icStatus);
            if (iconTextView != null) {
                missingId = R.id.lblAutoPayPlan;
                SCMTextView autoPayPlanLabel = (SCMTextView) ViewFinder.findView(view, R.id.lblAutoPayPlan);
                if (autoPayPlanLabel != null) {
                    missingId = R.id.lblPaymentDetails;
                    SCMTextView paymentDetailsLabel = (SCMTextView) ViewFinder.findView(view, R.id.lblPaymentDetails);
                    if (paymentDetailsLabel != null) {
                        missingId = R.id.llAction;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(view, R.id.llAction);
                        if (linearLayout != null) {
                            missingId = R.id.rcvPaymentReviewItems;
                            RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(view, R.id.rcvPaymentReviewItems);
                            if (recyclerView != null) {
                                missingId = R.id.rcvReviewItems;
                                RecyclerView recyclerView2 = (RecyclerView) ViewFinder.findView(view, R.id.rcvReviewItems);
                                if (recyclerView2 != null) {
                                    missingId = R.id.tvMessage;
                                    SCMTextView messageView = (SCMTextView) ViewFinder.findView(view, R.id.tvMessage);
                                    if (messageView != null) {
                                        missingId = R.id.tvStatus;
                                        SCMTextView statusView = (SCMTextView) ViewFinder.findView(view, R.id.tvStatus);
                                        if (statusView != null) {
                                            // The layout root must be a ConstraintLayout or this
                                            // cast throws.
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            FragmentLayoutBinding fragmentLayoutBinding = new FragmentLayoutBinding(root, scmButton, iconTextView, autoPayPlanLabel, paymentDetailsLabel, linearLayout, recyclerView, recyclerView2, messageView, statusView);
                                            this.binding = fragmentLayoutBinding;
                                            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nine lookups fails; the resource name makes the missing
        // view obvious in the crash message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here because the cached views belong to the view hierarchy being destroyed.
        viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can return null, for instance when the fragment is embedded rather than shown
        // as a dialog, so each dialog setting is guarded.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for both width and height, making the dialog window fill the
                // screen. The size is set in onStart because the window exists by then.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, every field keeps its earlier value and both item lists are left
        // untouched.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                statusColor = arguments.getInt("com.pelnelio.scm_STATUS_COLOR");
            }
            if (arguments.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                // The current icon code is passed as the fallback, so a key that is present but
                // maps to null keeps the default icon.
                String string = arguments.getString("com.pelnelio.scm_STATUS_ICON_CODE", statusIconCode);
                Intrinsics.checkNotNullExpressionValue(string, "it.getString(SuccessScre\u2026CON_CODE, statusIconCode)");
                statusIconCode = string;
            }
            String statusLabel = arguments.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            Intrinsics.checkNotNullExpressionValue(statusLabel, "it.getString(SuccessScre\u2026SACTION_STATUS_LABEL, \"\")");
            transactionStatusLabel = statusLabel;
            String transactionId = arguments.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            Intrinsics.checkNotNullExpressionValue(transactionId, "it.getString(SuccessScre\u2026t.KEY_TRANSACTION_ID, \"\")");
            String message = arguments.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            Intrinsics.checkNotNullExpressionValue(message, "it.getString(SuccessScre\u2026_TRANSACTION_MESSAGE, \"\")");
            transactionMessage = message;
            String bodyTitle = arguments.getString("com.pelnelio.scm_TRANSACTION_BODY_TITLE", "");
            Intrinsics.checkNotNullExpressionValue(bodyTitle, "it.getString(SuccessScre\u2026ANSACTION_BODY_TITLE, \"\")");
            String body = arguments.getString("com.pelnelio.scm_TRANSACTION_BODY", "");
            Intrinsics.checkNotNullExpressionValue(body, "it.getString(SuccessScre\u2026KEY_TRANSACTION_BODY, \"\")");
            int bodyAlignment = arguments.getInt("com.pelnelio.scm_TRANSACTION_BODY_ALIGNMENT", 1);
            String note = arguments.getString("com.pelnelio.scm_KEY_NOTE", "");
            Intrinsics.checkNotNullExpressionValue(note, "it.getString(SuccessScreenConstant.KEY_NOTE, \"\")");
            String label = arguments.getString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
            Intrinsics.checkNotNullExpressionValue(label, "it.getString(SuccessScre\u2026CTION_LABEL, actionLabel)");
            actionLabel = label;
            String source = arguments.getString("com.pelnelio.scm.KEY_SOURCE", "");
            Intrinsics.checkNotNullExpressionValue(source, "it.getString(SuccessScreenConstant.KEY_SOURCE, \"\")");
            // A missing items key falls back to an empty JSON array string, giving zero items and
            // both lists empty.
            String itemsString = arguments.getString("com.pelnelio.scm_ITEMS", new JSONArray().toString());
            Intrinsics.checkNotNullExpressionValue(itemsString, "itemsString");
            ArrayList<ReviewItem> items = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(itemsString);
            if (jsonArray.length() > 0) {
                int count = jsonArray.length();
                for (int index = 0; index < count; index++) {
                    // Each array element must be a JSON object; getJSONObject fails on any other
                    // element type.
                    items.add(new ReviewItem(jsonArray.getJSONObject(index)));
                }
            }
            // Both lists are cleared before refilling, so re-creating the view with the same
            // arguments does not duplicate items.
            paymentItems.clear();
            autoPayItems.clear();
            // Items keep their array order within each list. For example, [A(not auto-pay),
            // B(auto-pay), C(not auto-pay)] gives paymentItems [A, C] and autoPayItems [B].
            for (ReviewItem reviewItem : items) {
                if (reviewItem.isAutoPay) {
                    autoPayItems.add(reviewItem);
                } else {
                    paymentItems.add(reviewItem);
                }
            }
        }
        // The status icon's background is a shape drawable filled with the status color; the icon
        // code is then set as its text.
        ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
        DrawableConfig params = shapeDrawableBuilder.params;
        params.shape = 1;
        params.solidColor = statusColor;
        Drawable build = shapeDrawableBuilder.build();
        // The binding is copied to a local and null-checked once; the later accesses reuse that
        // local.
        FragmentLayoutBinding fragmentLayoutBinding = this.binding;
        if (fragmentLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        fragmentLayoutBinding.icStatus.setBackground(build);
        fragmentLayoutBinding.icStatus.setText(statusIconCode);
        // Only a non-empty status label is shown; an empty one hides tvStatus.
        if (StringHelpersKt.isNotEmpty(transactionStatusLabel)) {
            fragmentLayoutBinding.tvStatus.setText(transactionStatusLabel);
            SCMTextView statusView = fragmentLayoutBinding.tvStatus;
            Intrinsics.checkNotNullExpressionValue(statusView, "tvStatus");
            StringHelpersKt.show(statusView);
        } else {
            SCMTextView statusView = fragmentLayoutBinding.tvStatus;
            Intrinsics.checkNotNullExpressionValue(statusView, "tvStatus");
            StringHelpersKt.hide(statusView);
        }
        fragmentLayoutBinding.tvMessage.setText(transactionMessage);
        fragmentLayoutBinding.btnDone.setText(actionLabel);
        TextView statusText = fragmentLayoutBinding.tvStatus;
        Context context = statusText.getContext();
        TypedValue typedValue = Strings.newTypedValue(context, "tvStatus.context");
        // The primary text color is resolved from the current theme through the status view's own
        // context, so it follows whatever theme that view was inflated with.
        context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true);
        int type = typedValue.type;
        // Only a resolved color value is applied; anything else falls back to white
        statusText.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : Color.WHITE);
        // Both lists get the same 16dp spacing decoration. A fresh binding from each onCreateView
        // means decorations do not pile up across view re-creations.
        fragmentLayoutBinding.rcvReviewItems.addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimension(R.dimen.margin_16dp), 0, 2));
        fragmentLayoutBinding.rcvReviewItems.setLayoutManager(new LinearLayoutManager(getContext()));
        // The done button's click goes through ClickDispatcher with this fragment and a fixed code
        // of 21.
        fragmentLayoutBinding.btnDone.setOnClickListener(new ClickDispatcher(this, 21));
        fragmentLayoutBinding.rcvPaymentReviewItems.addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimension(R.dimen.margin_16dp), 0, 2));
        fragmentLayoutBinding.rcvPaymentReviewItems.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no auto-pay items, the auto-pay plan label, the payment details label and
        // rcvPaymentReviewItems are all hidden, and that list never gets an adapter.
        if (autoPayItems.isEmpty()) {
            SCMTextView autoPayPlanLabel = fragmentLayoutBinding.lblAutoPayPlan;
            Intrinsics.checkNotNullExpressionValue(autoPayPlanLabel, "lblAutoPayPlan");
            StringHelpersKt.hide(autoPayPlanLabel);
            SCMTextView paymentDetailsLabel = fragmentLayoutBinding.lblPaymentDetails;
            Intrinsics.checkNotNullExpressionValue(paymentDetailsLabel, "lblPaymentDetails");
            StringHelpersKt.hide(paymentDetailsLabel);
            RecyclerView recyclerView = fragmentLayoutBinding.rcvPaymentReviewItems;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "rcvPaymentReviewItems");
            StringHelpersKt.hide(recyclerView);
        } else {
            SCMTextView autoPayPlanLabel = fragmentLayoutBinding.lblAutoPayPlan;
            Intrinsics.checkNotNullExpressionValue(autoPayPlanLabel, "lblAutoPayPlan");
            StringHelpersKt.show(autoPayPlanLabel);
            SCMTextView paymentDetailsLabel = fragmentLayoutBinding.lblPaymentDetails;
            Intrinsics.checkNotNullExpressionValue(paymentDetailsLabel, "lblPaymentDetails");
            StringHelpersKt.show(paymentDetailsLabel);
            RecyclerView recyclerView = fragmentLayoutBinding.rcvPaymentReviewItems;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "rcvPaymentReviewItems");
            StringHelpersKt.show(recyclerView);
        }
        ArrayList<ListItem> paymentListItems = new ArrayList<>();
        Iterator<ReviewItem> iterator = paymentItems.iterator();
        while (iterator.hasNext()) {
            // Each review item is passed with the target list, which collects the rows built from
            // it; one item may yield any number of rows.
            ResourceUtils.addListItems(iterator.next(), paymentListItems);
        }
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
        // View type 1 maps to PayBillReviewAdapter, and this one registry is shared by both
        // adapters below, so both lists render the same row kinds.
        viewTypeRegistry.register(1, new PayBillReviewAdapter());
        DelegateAdapter delegateAdapter = new DelegateAdapter(paymentListItems, viewTypeRegistry);
        FragmentLayoutBinding fragmentLayoutBinding2 = this.binding;
        if (fragmentLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Non-auto-pay rows go into rcvReviewItems. This adapter is set even when the list is
        // empty, so the list then shows nothing.
        fragmentLayoutBinding2.rcvReviewItems.setAdapter(delegateAdapter);
        // Auto-pay rows get a separate adapter on rcvPaymentReviewItems, created only when the
        // section was shown above.
        if (!autoPayItems.isEmpty()) {
            ArrayList<ListItem> autoPayListItems = new ArrayList<>();
            Iterator<ReviewItem> autoPayIterator = autoPayItems.iterator();
            while (autoPayIterator.hasNext()) {
                ResourceUtils.addListItems(autoPayIterator.next(), autoPayListItems);
            }
            DelegateAdapter delegateAdapter2 = new DelegateAdapter(autoPayListItems, viewTypeRegistry);
            FragmentLayoutBinding fragmentLayoutBinding3 = this.binding;
            if (fragmentLayoutBinding3 != null) {
                fragmentLayoutBinding3.rcvPaymentReviewItems.setAdapter(delegateAdapter2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    @Override
    public void clearViewCache() {
        // Same clearing as in onDestroyView, exposed for the base dialog class to call.
        this.viewCache.clear();
    }

    public final void closeDialog() {
        // Dismisses through the dialog fragment, which also removes the fragment from its manager.
        dismiss();
    }

    public final void present(androidx.fragment.app.FragmentManager manager, String tag) {
        // Shows the dialog by adding this fragment to the given manager under the tag.
        show(manager, tag);
    }
}
