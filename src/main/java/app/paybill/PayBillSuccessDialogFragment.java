/*
 * Shows a full-screen, non-cancelable result screen after a bill payment or similar transaction,
 * built entirely from the argument Bundle passed to show. onViewCreated reads the Bundle into the
 * public fields, then fills the status icon, texts, optional body, buttons, scheduled-payment row
 * and review list. A JSON array of review items is split two ways: the last item marked selected
 * fills the scheduled-payment row, and every unselected item goes to the RecyclerView. All view
 * lookups go through findCachedViewById, whose cache lives only as long as the view hierarchy.
 * Localized labels come from a shared cache that is loaded, blocking, the first time a label is
 * needed while it is empty.
 */
package app.paybill;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.billing2.PaymentAccount;
import app.billing2.BillingAccount;
import decoration.SpacingItemDecoration;
import drawables.DrawableConfig;
import drawables.ShapeDrawableBuilder;
import review.ReviewItem;
import org.json.JSONArray;
import language.LanguageCache;
import app.data.OnConfirmListener;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import app.payment.review.PayBillReviewAdapter;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.ui.ErrorDialogFragment;
import app.success.ResourceUtils;

/**
 * Pressing Done dismisses the dialog and then calls the OnConfirmListener; the second action only
 * dismisses.
 */
public final class PayBillSuccessDialogFragment extends ErrorDialogFragment {

    public static final Companion Companion = new Companion(null);

    /** Closes this dialog. */
    public void dismissDialog() {
        dismiss();
    }

    /**
     * Passes a null skip listener and a zero mask, so callers only supply the manager, arguments
     * and confirm listener.
     */
    public static void show(FragmentManager fragmentManager, Bundle args, OnConfirmListener listener) {
        Companion.show(Companion, fragmentManager, args, listener, null, 0);
    }

    public ReviewItem selectedItem;
    /**
     * Set directly by Companion.show rather than carried in the arguments Bundle, and may be null,
     * in which case Done just dismisses.
     */
    public OnConfirmListener paymentListener;
    /**
     * Maps a view id to the view found under getView(); it is only valid for the current view
     * hierarchy and is emptied when that hierarchy is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Field initializers use the global application context, so they resolve at construction time,
     * before any arguments are read; onViewCreated overrides them only when the matching keys are
     * present.
     */
    public int statusColor =
            GlobalAccess.getGlobalAppContext().getColor(R.color.icon_color_green); // default success color
    public String statusIconCode = GlobalAccess.getGlobalAppContext().getString(R.string.scm_check);
    public String transactionStatusLabel = "";
    public String source = "";
    public String transactionMessage = "";
    public String bodyTitle = "";
    public String body = "";
    /**
     * 0 aligns the body to the start, 2 to the end, and any other value, including this default of
     * 1, centres it.
     */
    public int bodyAlignment = 1;
    /**
     * Each new instance resolves this label through localizedLabel, which may block while labels
     * load if the cache is still empty.
     */
    public String actionLabel = localizedLabel(R.string.ML_Common_Done);
    public ArrayList<ReviewItem> reviewItems = new ArrayList<>();

    // Loads the language labels when the class is first used
    static {
        // Runs once at class initialization so the label cache is normally already filled before
        // the first instance resolves actionLabel.
        localizedLabel(R.string.ML_Enroll_autopay_Sel);
    }

    // Returns the cached label for the resource key, loading the labels first if the cache is empty
    private static String localizedLabel(int resId) {
        // The resource string doubles as the lookup key and as the fallback result.
        String key = GlobalAccess.getGlobalAppContext().getString(resId);
        // Language code comes from stored preferences, defaulting to "EN" when none is saved.
        String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        if (LanguageCache.labels.isEmpty()) {
            // Only runs when the shared cache has no labels at all; a cache holding some labels
            // but missing this key skips loading.
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            // The task runs on a one-off single-thread executor; shutdown lets the thread end
            // after this one task, and future.get blocks the calling thread until it finishes.
            Future<?> future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                // Interruption or a failure inside the task is only logged, and the method still
                // goes on to read the cache.
                ErrorLogger.logError(e);
            } catch (ExecutionException e) {
                ErrorLogger.logError(e);
            }
            List<?> labels = (List<?>) result;
        }
        String label = LanguageCache.labels.get(key);
        // A null or empty cached label falls back to the key, e.g. a key with no entry returns the
        // resource string itself.
        if (!StringHelpersKt.isNullOrEmpty(label)) {
            return label;
        }
        return key;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the full app theme instead of a dialog theme so the content is laid out like a
        // normal screen.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paybill_success, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to views of the destroyed hierarchy so a later onViewCreated looks them
        // up again.
        viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Outside taps and the back key cannot close the dialog, so it only closes through its
            // buttons.
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Window is stretched to fill the screen; this has to happen in onStart, once the
                // dialog window exists.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {

            // Colour and icon are replaced only when their keys exist, keeping the defaults
            // otherwise; the remaining strings default to "".
            if (arguments.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                statusColor = arguments.getInt("com.pelnelio.scm_STATUS_COLOR");
            }
            if (arguments.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                statusIconCode =
                        arguments.getString("com.pelnelio.scm_STATUS_ICON_CODE", statusIconCode);
            }
            transactionStatusLabel =
                    arguments.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");

            String transactionId = arguments.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            transactionMessage = arguments.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            bodyTitle = arguments.getString("com.pelnelio.scm_TRANSACTION_BODY_TITLE", "");
            body = arguments.getString("com.pelnelio.scm_TRANSACTION_BODY", "");
            bodyAlignment = arguments.getInt("com.pelnelio.scm_TRANSACTION_BODY_ALIGNMENT", 1);
            String noteLabel = arguments.getString("com.pelnelio.scm_KEY_NOTE", "");
            actionLabel = arguments.getString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
            boolean isAutoPayRequested = arguments.getBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY");

            source = arguments.getString("com.pelnelio.scm.KEY_SOURCE", "");

            // A missing item list defaults to the text of an empty JSON array, which parses to
            // zero items.
            String itemString =
                    arguments.getString("com.pelnelio.scm_ITEMS", new JSONArray().toString());

            // Cleared first so a recreated view does not append the same items twice.
            reviewItems.clear();
            ArrayList<ReviewItem> parsedItems = new ArrayList<>();
            JSONArray itemArray = new JSONArray(itemString);
            if (itemArray.length() > 0) {
                int count = itemArray.length();
                for (int i = 0; i < count; i++) {
                    parsedItems.add(new ReviewItem(itemArray.getJSONObject(i)));
                }
            }
            reviewItems.addAll(parsedItems);

            // Every selected item overwrites the previous one, so with items A and B both
            // selected, selectedItem ends as B.
            for (ReviewItem item : reviewItems) {
                if (item.selected) {
                    selectedItem = item;
                }
            }
        }

        ShapeDrawableBuilder drawableBuilder = new ShapeDrawableBuilder();
        DrawableConfig config = drawableBuilder.config;
        // The status icon background is a solid shape painted with statusColor, e.g. the default
        // green when no colour argument is given.
        config.shape = 1;
        config.solidColor = statusColor;
        Drawable drawable = drawableBuilder.build();

        TextView icStatus = (IconTextView) findCachedViewById(R.id.icStatus);
        if (icStatus != null) {
            icStatus.setBackground(drawable);
        }
        TextView icStatusText = (IconTextView) findCachedViewById(R.id.icStatus);
        if (icStatusText != null) {
            icStatusText.setText(statusIconCode);
        }
        TextView tvStatus = (SCMTextView) findCachedViewById(R.id.tvStatus);
        if (tvStatus != null) {
            tvStatus.setText(transactionStatusLabel);
        }
        TextView tvMessage = (SCMTextView) findCachedViewById(R.id.tvMessage);
        if (tvMessage != null) {
            tvMessage.setText(transactionMessage);
        }
        TextView tvBody = (SCMTextView) findCachedViewById(R.id.tvBody);
        if (tvBody != null) {
            // Body and title are parsed as HTML, so tags in the argument strings are rendered
            // rather than shown literally.
            tvBody.setText(Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY));
        }
        TextView tvBodyTitle = (SCMTextView) findCachedViewById(R.id.tvBodyTitle);
        if (tvBodyTitle != null) {
            tvBodyTitle.setText(Html.fromHtml(bodyTitle, Html.FROM_HTML_MODE_LEGACY));
        }
        TextView tvBodyAligned = (SCMTextView) findCachedViewById(R.id.tvBody);
        if (tvBodyAligned != null) {
            // Maps bodyAlignment to gravity: 0 gives START, 2 gives END, anything else CENTER.
            int gravity = Gravity.CENTER;
            if (bodyAlignment == 0) {
                gravity = Gravity.START;
            } else if (bodyAlignment == 2) {
                gravity = Gravity.END;
            }
            tvBodyAligned.setGravity(gravity);
        }
        Button btnDone = (SCMButton) findCachedViewById(R.id.btnDone);
        if (btnDone != null) {
            btnDone.setText(actionLabel);
        }

        // Body and title views are made visible only when their text is non-empty; otherwise their
        // visibility is left as the layout set it.
        if (body.length() > 0) {
            SCMTextView bodyView = (SCMTextView) findCachedViewById(R.id.tvBody);
            if (bodyView != null) {
                StringHelpersKt.show(bodyView);
            }
        }

        if (bodyTitle.length() > 0) {
            SCMTextView bodyTitleView = (SCMTextView) findCachedViewById(R.id.tvBodyTitle);
            if (bodyTitleView != null) {
                StringHelpersKt.show(bodyTitleView);
            }
        }

        // Compared case-insensitively, so "outage_report" also matches here.
        boolean showStatusColorWhite =
                "PROMISE_TO_PAY_BILLING".equalsIgnoreCase(source)
                        || "BUDGET_PLAN_ENROLLMENT".equalsIgnoreCase(source)
                        || "OUTAGE_REPORT".equalsIgnoreCase(source);

        if (showStatusColorWhite) {
            TextView statusView = (SCMTextView) findCachedViewById(R.id.tvStatus);
            if (statusView != null) {
                Context context = ((SCMTextView) findCachedViewById(R.id.tvStatus)).getContext();
                TypedValue value = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value, true);
                int type = value.type;
                // Uses the theme colour only when the attribute resolves to a colour integer type;
                // a missing attribute or a reference to another type falls back to white.
                statusView.setTextColor(
                        type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT
                                ? value.data
                                : Color.WHITE);
            }
        }

        //Handle Review List
        int space = (int) ResourceUtils.getDimenPixels(R.dimen.margin_16dp);
        SpacingItemDecoration spacingDecoration = new SpacingItemDecoration(space, 0, 2);
        RecyclerView rcvReviewItems = (RecyclerView) findCachedViewById(R.id.rcvReviewItems);
        if (rcvReviewItems != null) {
            rcvReviewItems.addItemDecoration(spacingDecoration);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView rcvReviewItemsLayout = (RecyclerView) findCachedViewById(R.id.rcvReviewItems);
        if (rcvReviewItemsLayout != null) {
            rcvReviewItemsLayout.setLayoutManager(linearLayoutManager);
        }

        SCMButton doneButton = (SCMButton) findCachedViewById(R.id.btnDone);
        if (doneButton != null) {
            doneButton.setOnClickListener(v -> {
                // Clicks are ignored unless the fragment is resumed; dismissal happens before the
                // listener is called.
                if (isResumed()) {
                    dismiss();
                    if (paymentListener != null) paymentListener.onConfirm();
                }
            });
        }

        SessionManager sessionManager = SessionManager.INSTANCE;
        boolean showSecondAction = false;
        // Unlike the comparison above, this match on "OUTAGE_REPORT" is case-sensitive and also
        // requires an XSRF token in the session.
        if (sessionManager.hasXsrfToken() && "OUTAGE_REPORT".equals(source)) {
            BillingAccount dashboardData = sessionManager.getDashboardData();
            PaymentAccount account;
            Boolean isActive;
            // isActive stays null when the dashboard data or its account is missing, and is passed
            // to isTrue as is.
            if (dashboardData != null && (account = dashboardData.account) != null) {
                isActive = account.isActive();
            } else {
                isActive = null;
            }
            showSecondAction = StringHelpersKt.isTrue(isActive);
        }
        if (showSecondAction) {
            SCMButton btnSecondAction = (SCMButton) findCachedViewById(R.id.btnSecondAction);
            if (btnSecondAction != null) {
                StringHelpersKt.show(btnSecondAction);
            }
            SCMButton btnSecondActionClick = (SCMButton) findCachedViewById(R.id.btnSecondAction);
            if (btnSecondActionClick != null) {
                btnSecondActionClick.setOnClickListener(v -> {
                    if (isResumed()) {
                        dismiss();
                    }
                });
            }
        } else {
            SCMButton btnSecondAction = (SCMButton) findCachedViewById(R.id.btnSecondAction);
            if (btnSecondAction != null) {
                StringHelpersKt.hide(btnSecondAction);
            }
        }

        // The selected item's label and value fill the scheduled-payment row; with no selected
        // item the row is hidden.
        if (selectedItem != null) {
            LinearLayout llScheduledPayment = (LinearLayout) findCachedViewById(R.id.llScheduledPayment);
            StringHelpersKt.show(llScheduledPayment);
            TextView tvNextScheduledPayment = (SCMTextView) findCachedViewById(R.id.tvNextScheduledPayment);
            tvNextScheduledPayment.setText(selectedItem != null ? selectedItem.label : null);
            TextView tvNextScheduledPaymentValue = (SCMTextView) findCachedViewById(R.id.tvNextScheduledPaymentValue);
            tvNextScheduledPaymentValue.setText(selectedItem != null ? selectedItem.value : null);
        } else {
            LinearLayout llScheduledPayment = (LinearLayout) findCachedViewById(R.id.llScheduledPayment);
            StringHelpersKt.hide(llScheduledPayment);
        }

        //Show Items with No Selected
        ArrayList<ListItem> reviewList = new ArrayList<>();

        for (ReviewItem item : reviewItems) {
            // Selected items are left out of the list because they are already shown in the
            // scheduled-payment row.
            if (!item.selected) {
                ResourceUtils.addReviewItem(item, reviewList);
            }
        }

        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
        // Review rows added by ResourceUtils.addReviewItem are drawn by PayBillReviewAdapter,
        // registered under view type 1.
        viewTypeRegistry.register(1, new PayBillReviewAdapter());

        DelegateAdapter adapter = new DelegateAdapter(reviewList, viewTypeRegistry);
        RecyclerView rcvReviewItemsAdapter = (RecyclerView) findCachedViewById(R.id.rcvReviewItems);
        if (rcvReviewItemsAdapter != null) {
            rcvReviewItemsAdapter.setAdapter(adapter);
        }
    }

    @Override
    public void clearCachedViews() {
        viewCache.clear();
    }

    // Finds a view in the fragment's layout, caching it by id
    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public static final class Companion {
        public Companion(PreferenceStore marker) {}

        public static void show(Companion companion, FragmentManager fragmentManager, Bundle args,
                                OnConfirmListener listener, ActionListener skipListener, int mask) {
            // A null FragmentManager makes the call do nothing; otherwise a new fragment gets the
            // arguments and listener and is shown under the tag "PayBillSuccessDialogFragment".
            if (fragmentManager != null) {
                PayBillSuccessDialogFragment dialogFrag = new PayBillSuccessDialogFragment();
                dialogFrag.setArguments(args);
                dialogFrag.paymentListener = listener;
                dialogFrag.show(fragmentManager, "PayBillSuccessDialogFragment");
            }
        }
    }

    public interface ActionListener {}
}
