/*
 * Shows a full-screen success dialog that back presses and outside touches do not dismiss, filled
 * from an arguments Bundle such as the one SuccessArgsBuilder builds. Companion.show creates the
 * fragment, attaches the arguments and the two listeners, and shows it. onViewCreated then copies
 * each argument over the defaults set at construction, writes the values into the views, and hides
 * the id, message and review-list parts when they are empty. Review items arrive as a JSON array
 * string, become ReviewItem objects, and are mapped into list items for a DelegateAdapter. Views
 * are found through getViewById, which caches them until the view hierarchy is destroyed, and a
 * click on the auto-pay span reaches doneListener through SpanClickListener.
 */
package app.success2;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.data.OnConfirmListener;
import app.profile.OnClickDispatcher;
import app.address.ChooserUtils;
import drawables.DrawableConfig;
import drawables.ShapeDrawableBuilder;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import mappers.ReviewListMapper;
import review.ReviewItem;
import prefs.PreferenceStore;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.payment.review.PayBillReviewAdapter;
import app.ui.ErrorDialogFragment;
import app.helper.AppHelper;

import org.json.JSONArray;
public final class SuccessDialogFragment extends ErrorDialogFragment {
    /**
     * Both names refer to the same single Companion instance.
     */
    public static final Companion Companion = new Companion(null);
    public static final Companion companion = Companion;
    /**
     * Computed once, when the class is first loaded; later changes to the cache or the language do
     * not update it.
     */
    public static final String autoPayLabel;
    public boolean autoPay;
    /**
     * Called by SpanClickListener on a span click; Companion.show sets it and it may be null.
     */
    public OnDoneListener doneListener;
    public OnConfirmListener callback;
    /**
     * Maps view ids to views found in the current hierarchy; it is cleared whenever that hierarchy
     * is destroyed.
     */
    public Map<Integer, View> viewCache;
    /**
     * Green from app resources; replaced only when the arguments contain the color key.
     */
    public int statusColor = GlobalAccess.getAppContext().getColor(R.color.icon_color_green);
    public String statusIconCode = ChooserUtils.getLocalizedString(R.string.scm_check, "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
    public String statusLabel = "";
    public String note = "";
    public String transactionId = "";
    public String transactionMessage = "";
    public int messageAlignment = 1;
    public String actionLabel;
    /**
     * Owned by this fragment; onViewCreated clears it and refills it from the arguments.
     */
    public ArrayList<ReviewItem> items;

    public interface OnDoneListener {
        void onDone();
    }

    static {
        // The same lookup as the constructor, but for the auto-pay label: fill the cache if it is
        // empty, then let a non-empty entry keyed by the resource text replace it.
        String localizedString = ChooserUtils.getLocalizedString(R.string.ML_Enroll_autopay_Sel, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the language strings in the background when nothing is cached yet
        if (LanguageCache.cachedData.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future<?> future = service.submit(task);
            // The submitted task still runs after shutdown(), and get() blocks class
            // initialization until the task finishes.
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String cachedLabel = LanguageCache.cachedData.get(localizedString);
        if (!StringHelpersKt.isNullOrEmpty(cachedLabel)) {
            localizedString = cachedLabel;
        }
        autoPayLabel = localizedString;
    }

    public SuccessDialogFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
        // The default Done text, localized the same way as autoPayLabel; an ACTION_LABEL argument
        // replaces it later.
        String localizedString = ChooserUtils.getLocalizedString(R.string.ML_Common_Done, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the language strings in the background when nothing is cached yet
        if (LanguageCache.cachedData.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future<?> future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String cachedLabel = LanguageCache.cachedData.get(localizedString);
        if (!StringHelpersKt.isNullOrEmpty(cachedLabel)) {
            localizedString = cachedLabel;
        }
        this.actionLabel = localizedString;
        this.items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, so the app theme alone sets the look.
        setStyle(0, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_success, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the old hierarchy; without clearing, a recreated view would get
        // stale views back from getViewById.
        this.viewCache.clear();
    }

    @Override
    public void onStart() {
        Window window;
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // With both flags off, neither an outside touch nor the back button dismisses the
            // dialog.
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog window takes the full
            // available area.
            window.setLayout(-1, -1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // With no arguments, this whole block is skipped and every field keeps its constructor
        // default, and the review list's visibility is left as the layout sets it.
        if (arguments != null) {
            // containsKey is needed because getInt returns 0 for a missing key, which would
            // replace the green default.
            if (arguments.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                this.statusColor = arguments.getInt("com.pelnelio.scm_STATUS_COLOR");
            }
            if (arguments.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                // getString falls back to the current code when the key maps to null, so a null
                // icon code in the bundle keeps the check icon.
                String iconCode = arguments.getString("com.pelnelio.scm_STATUS_ICON_CODE", this.statusIconCode);
                this.statusIconCode = iconCode;
            }
            String statusLabelValue = arguments.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            this.statusLabel = statusLabelValue;
            String transactionIdValue = arguments.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            this.transactionId = transactionIdValue;
            String messageValue = arguments.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            this.transactionMessage = messageValue;
            this.messageAlignment = arguments.getInt("com.pelnelio.scm_TRANSACTION_MESSAGE_ALIGNMENT", 1);
            String noteValue = arguments.getString("com.pelnelio.scm_KEY_NOTE", "");
            this.note = noteValue;
            // A missing or null label keeps the localized Done text from the constructor.
            String actionLabelValue = arguments.getString("com.pelnelio.scm_ACTION_LABEL", this.actionLabel);
            this.actionLabel = actionLabelValue;
            // A missing key reads as false, which hides the auto-pay text below.
            this.autoPay = arguments.getBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY");
            // Items arrive as a single string. When the key is absent, the string form of a newly
            // constructed JSONArray is parsed instead.
            String itemsString = arguments.getString("com.pelnelio.scm_ITEMS", new JSONArray().toString());
            // Clearing first stops the items from doubling when the view is created again for the
            // same fragment instance.
            this.items.clear();
            ArrayList<ReviewItem> arrayList = this.items;
            ArrayList parsedItems = new ArrayList();
            // A string that is not a JSON array makes this constructor throw JSONException.
            JSONArray jsonArray = new JSONArray(itemsString);
            if (jsonArray.length() > 0) {
                int count = jsonArray.length();
                for (int index = 0; index < count; index++) {
                    parsedItems.add(new ReviewItem(jsonArray.getJSONObject(index)));
                }
            }
            arrayList.addAll(parsedItems);
            // Example: "[]" parses to no items, so the review list is hidden; one object gives one
            // item and the list is shown.
            if (this.items.isEmpty()) {
                RecyclerView recyclerView = (RecyclerView) getViewById(R.id.rcvReviewItems);
                if (recyclerView != null) {
                    StringHelpersKt.hide(recyclerView);
                }
            } else {
                RecyclerView recyclerView = (RecyclerView) getViewById(R.id.rcvReviewItems);
                if (recyclerView != null) {
                    StringHelpersKt.show(recyclerView);
                }
            }
        }
        ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
        DrawableConfig params = shapeDrawableBuilder.params;
        // The drawable is built from these params, so they must be set before build(); its fill
        // becomes the status color behind the icon.
        params.shape = 1;
        params.solidColor = this.statusColor;
        Drawable build = shapeDrawableBuilder.build();
        SCMTextView autoPayView = (SCMTextView) getViewById(R.id.tvAutoPay);
        if (autoPayView != null) {
            autoPayView.setText(autoPayLabel);
        }
        IconTextView iconTextView = (IconTextView) getViewById(R.id.icStatus);
        if (iconTextView != null) {
            iconTextView.setBackground(build);
        }
        IconTextView statusIconView = (IconTextView) getViewById(R.id.icStatus);
        if (statusIconView != null) {
            statusIconView.setText(this.statusIconCode);
        }
        SCMTextView statusView = (SCMTextView) getViewById(R.id.tvStatus);
        if (statusView != null) {
            statusView.setText(this.statusLabel);
        }
        SCMTextView transactionIdView = (SCMTextView) getViewById(R.id.tvTransactionID);
        if (transactionIdView != null) {
            transactionIdView.setText(this.transactionId);
        }
        // An empty id hides the id line; the text set above is left in the hidden view.
        if (StringHelpersKt.isNullOrEmpty(this.transactionId)) {
            SCMTextView hiddenTransactionIdView = (SCMTextView) getViewById(R.id.tvTransactionID);
            if (hiddenTransactionIdView != null) {
                StringHelpersKt.hide(hiddenTransactionIdView);
            }
        } else {
            SCMTextView shownTransactionIdView = (SCMTextView) getViewById(R.id.tvTransactionID);
            if (shownTransactionIdView != null) {
                StringHelpersKt.show(shownTransactionIdView);
            }
        }
        SCMTextView messageView = (SCMTextView) getViewById(R.id.tvMessage);
        if (messageView != null) {
            // Flag 0 is the legacy HTML mode, so markup in the message renders styled rather than
            // as literal tags.
            messageView.setText(Html.fromHtml(this.transactionMessage, 0));
        }
        if (StringHelpersKt.isNullOrEmpty(this.transactionMessage)) {
            // When the message is empty, the whole message container is hidden, not only the text
            // view.
            LinearLayout linearLayout = (LinearLayout) getViewById(R.id.llTransactionMessage);
            if (linearLayout != null) {
                StringHelpersKt.hide(linearLayout);
            }
        } else {
            LinearLayout messageLayout = (LinearLayout) getViewById(R.id.llTransactionMessage);
            if (messageLayout != null) {
                StringHelpersKt.show(messageLayout);
            }
        }
        SCMTextView alignedMessageView = (SCMTextView) getViewById(R.id.tvMessage);
        if (alignedMessageView != null) {
            int alignment = this.messageAlignment;
            // 0 = start, 2 = end, anything else = center
            alignedMessageView.setGravity(alignment != 0 ? alignment != 1 ? alignment != 2 ? Gravity.CENTER : Gravity.END : Gravity.CENTER : Gravity.START);
        }
        SCMButton sCMButton = (SCMButton) getViewById(R.id.btnDone);
        if (sCMButton != null) {
            sCMButton.setText(this.actionLabel);
        }
        // An empty note leaves tvNote untouched, so it keeps whatever visibility and text the
        // layout gives it.
        if (StringHelpersKt.isNotNullOrEmpty(this.note)) {
            SCMTextView noteView = (SCMTextView) getViewById(R.id.tvNote);
            if (noteView != null) {
                StringHelpersKt.show(noteView);
            }
            SCMTextView noteTextView = (SCMTextView) getViewById(R.id.tvNote);
            if (noteTextView != null) {
                noteTextView.setText(this.note);
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView reviewItemsView = (RecyclerView) getViewById(R.id.rcvReviewItems);
        if (reviewItemsView != null) {
            reviewItemsView.setLayoutManager(linearLayoutManager);
        }
        SCMButton doneButton = (SCMButton) getViewById(R.id.btnDone);
        if (doneButton != null) {
            doneButton.setOnClickListener(new OnClickDispatcher(this, 20));
        }
        // Visibility follows the autoPay argument; the label text was already set from
        // autoPayLabel.
        if (this.autoPay) {
            SCMTextView shownAutoPayView = (SCMTextView) getViewById(R.id.tvAutoPay);
            StringHelpersKt.show(shownAutoPayView);
        } else {
            SCMTextView hiddenAutoPayView = (SCMTextView) getViewById(R.id.tvAutoPay);
            StringHelpersKt.hide(hiddenAutoPayView);
        }
        SCMTextView spanAutoPayView = (SCMTextView) getViewById(R.id.tvAutoPay);
        String label = autoPayLabel;
        SpanClickListener spanClickListener = new SpanClickListener(this);
        ThemeHelper.INSTANCE.loadThemeColor();
        int parseColor = Color.parseColor("#0077DA");
        // The auto-pay label is passed for both text arguments, with SpanClickListener as the
        // callback, so a span click calls doneListener; the hex string is parsed to a color int
        // for this call.
        AppHelper.INSTANCE.applyClickableSpans(spanAutoPayView, label, label, spanClickListener, parseColor, true);
        ArrayList<ListItem> listItems = new ArrayList<>();
        Iterator<ReviewItem> it = this.items.iterator();
        while (it.hasNext()) {
            // Each ReviewItem is mapped by ReviewListMapper into entries appended to listItems, in
            // item order.
            ReviewListMapper.addReviewItem(it.next(), listItems);
        }
        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
        // Only view type 1 is registered, and PayBillReviewAdapter renders it.
        viewTypeRegistry.register(1, new PayBillReviewAdapter());
        DelegateAdapter delegateAdapter = new DelegateAdapter(listItems, viewTypeRegistry);
        RecyclerView adapterView = (RecyclerView) getViewById(R.id.rcvReviewItems);
        if (adapterView != null) {
            // Set after the layout manager, so the list has both a layout manager and an adapter.
            adapterView.setAdapter(delegateAdapter);
        }
    }

    @Override
    public void clearViewCache() {
        // The same clearing as onDestroyView, done when the parent's hook is called.
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for id; otherwise it searches the current root view and caches only
     * a view that is found. A miss returns null and is retried on the next call, and before the
     * view exists the result is null.
     */
    public View getViewById(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            view = null;
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    map.put(Integer.valueOf(id), view);
                } else {
                    view = null;
                }
            }
        }
        return view;
    }

    /**
     * Both static entry points delegate to Companion.show.
     */
    public static void show(FragmentManager manager, Bundle bundle, OnConfirmListener onConfirmListener, OnDoneListener onDoneListener) {
        Companion.show(manager, bundle, onConfirmListener, onDoneListener);
    }

    public static void showDialog(FragmentManager manager, Bundle bundle, OnConfirmListener onConfirmListener, OnDoneListener onDoneListener) {
        Companion.show(manager, bundle, onConfirmListener, onDoneListener);
    }

    public static final class Companion {
        /**
         * The argument is ignored.
         */
        public Companion(PreferenceStore marker) {
        }

        public final void show(FragmentManager manager, Bundle bundle, OnConfirmListener onConfirmListener, OnDoneListener onDoneListener) {
            // A null manager makes this a no-op, and no fragment is created.
            if (manager != null) {
                SuccessDialogFragment successDialogFragment = new SuccessDialogFragment();
                // Arguments must be set before show(), because onViewCreated reads them.
                successDialogFragment.setArguments(bundle);
                successDialogFragment.callback = onConfirmListener;
                successDialogFragment.doneListener = onDoneListener;
                // Shown under the tag "SuccessDialogFragment", which can be used to find it in the
                // manager.
                successDialogFragment.show(manager, "SuccessDialogFragment");
            }
        }

        public final void showDialog(FragmentManager manager, Bundle bundle, OnConfirmListener onConfirmListener, OnDoneListener onDoneListener) {
            show(manager, bundle, onConfirmListener, onDoneListener);
        }
    }
}
