/*
 * Shows a success screen inside a regular BaseFragment. It has the same status icon, labels, done
 * button and review-item list as the dialog version, and resolves the done label in its
 * constructor the same way. It adds several display rules: the transaction id is hidden when
 * blank, the message is rendered as HTML, and the message block is hidden when empty. An alignment
 * argument places the message at start, centre or end. onViewCreated reads the arguments, parses
 * the items JSON and binds the views through findCachedView, whose viewCache is emptied when the
 * view is destroyed. The toolbar, observer and view-model hooks supply nothing.
 */
package app.success2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import tasks.LanguageLoadTask;

import app.stopservice.ClickDispatcher;

import app.ui.BaseFragment;
import app.ui.ToolbarData;

import app.address.ChooserUtils;
import app.payment.review.ReviewItemAdapter;
import drawables.DrawableConfig;
import drawables.ShapeDrawableBuilder;
import language.LanguageCache;
import org.json.JSONArray;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import account.session.StringHelpersKt;
import prefs.PreferenceStore;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import review.ReviewItem;

public final class SuccessFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Caches views found under getView(), keyed by id, for the life of one view hierarchy. It is
     * cleared in onDestroyView and clearViewCache.
     */
    public Map<Integer, View> viewCache;
    public int statusColor =  GlobalAccess.getAppContext().getColor(com.pelnelio.nisource.R.color.icon_color_green);
    public String statusIconCode = ChooserUtils.getLocalizedString(com.pelnelio.nisource.R.string.scm_check,
            "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
    public String transactionStatus = "";
    public String transactionId = "";
    public String transactionMessage = "";

    /**
     * Holds one of the ALIGN_* codes, read from the TRANSACTION_MESSAGE_ALIGNMENT argument and
     * centre by default.
     */
    public int messageAlignment = ALIGN_CENTER;
    public String actionLabel;

    public ArrayList<ReviewItem> items;


    /**
     * Codes a caller puts in the alignment argument. onViewCreated maps 0, 1 and 2 to start,
     * centre and end gravity.
     */
    private static final int ALIGN_START = 0;
    private static final int ALIGN_CENTER = 1;
    private static final int ALIGN_END = 2;

    public SuccessFragment() {
        viewCache = new LinkedHashMap<>();
        actionLabel = ChooserUtils.getLocalizedString(com.pelnelio.nisource.R.string.ML_Common_Done,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Language code from preferences, defaulting to "EN".
        String language_code = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        if (LanguageCache.languageMap.isEmpty()) {
            // Load the language labels synchronously while the cache is still empty
            LanguageLoadTask task = new LanguageLoadTask(language_code, 3);
            Object result = new ArrayList<>(1);
            // Loads the labels on a single-use thread and waits for the result, so the lookup
            // below sees a filled cache when loading succeeds. Failures and interruption are only
            // logged.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.logException(e);
            } catch (ExecutionException e) {
                ErrorLogger.logException(e);
            }
        }
        // The localized done string serves as the key, and only a nonblank translation overrides
        // it.
        String extract = LanguageCache.languageMap.get(this.actionLabel);
        if (!StringHelpersKt.isBlank(extract))
            this.actionLabel = extract;


        this.items = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_success, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Prevents stale views from the destroyed hierarchy being returned once the view is
        // recreated.
        this.viewCache.clear();
    }


    @Override
    public void setObservers() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView;
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Colour and icon change only when their keys are present, so the green check stays as
            // the default.
            if (bundle.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                this.statusColor = bundle.getInt("com.pelnelio.scm_STATUS_COLOR");
            }
            if (bundle.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                String string = bundle.getString("com.pelnelio.scm_STATUS_ICON_CODE", this.statusIconCode);
                this.statusIconCode = string;
            }
            // Text fields are reset on each view creation and default to an empty string when
            // their keys are absent.
            String string2 = bundle.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            this.transactionStatus = string2;
            String string3 = bundle.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            this.transactionId = string3;
            String string4 = bundle.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            this.transactionMessage = string4;
            this.messageAlignment = bundle.getInt("com.pelnelio.scm_TRANSACTION_MESSAGE_ALIGNMENT", ALIGN_CENTER);
            String string5 = bundle.getString("com.pelnelio.scm_ACTION_LABEL", this.actionLabel);
            this.actionLabel = string5;
            // A missing ITEMS key becomes "[]" and so an empty list. The list is cleared first so
            // that recreating the view does not duplicate entries.
            String string6 = bundle.getString("com.pelnelio.scm_ITEMS", new JSONArray().toString());
            this.items.clear();
            ArrayList<ReviewItem> arrayList = this.items;
            ArrayList<ReviewItem> list = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(string6);
            if (jsonArray.length() > 0) {
                int size = jsonArray.length();
                for (int i = 0; i < size; ++i) {
                    list.add(new ReviewItem(jsonArray.getJSONObject(i)));
                }
            }
            arrayList.addAll(list);
        }

        // Builds the status icon's background, filled with statusColor.
        ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
        DrawableConfig params = shapeDrawableBuilder.params;
        params.shape = 1;
        params.solidColor = this.statusColor;
        Drawable drawable1 = shapeDrawableBuilder.build();


        // findCachedView returns null when there is no view or the id is missing, so every bind
        // below checks for null.
        IconTextView iconTextView = (IconTextView) findCachedView(R.id.icStatus);
        if (iconTextView != null) {
            iconTextView.setBackground(drawable1);
        }

        IconTextView iconTextView1 = (IconTextView) findCachedView(R.id.icStatus);
        if (iconTextView1 != null) {
            iconTextView1.setText(this.statusIconCode);
        }

        SCMTextView tvStatus = (SCMTextView) findCachedView(R.id.tvStatus);
        if (tvStatus != null) {
            tvStatus.setText(this.transactionStatus);
        }

        SCMTextView tvTransactionID = (SCMTextView) findCachedView(R.id.tvTransactionID);
        if (tvTransactionID != null) {
            tvTransactionID.setText(this.transactionId);
        }
        // Both branches set visibility, so the id row depends only on the current id. For example,
        // a blank id hides the view and "12345" shows it.
        boolean isBlank = StringHelpersKt.isBlank(this.transactionId);
        SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.tvTransactionID);
        if (isBlank) {
            if (sCMTextView != null) {
                StringHelpersKt.hide(sCMTextView);
            }
        } else if (sCMTextView != null) {
            StringHelpersKt.show(sCMTextView);
        }
        SCMTextView tvMessage = (SCMTextView) findCachedView(R.id.tvMessage);
        if (tvMessage != null) {
            // The message is parsed as HTML, so a message like "<b>Paid</b>" shows bold text,
            // while plain text passes through unchanged.
            tvMessage.setText(Html.fromHtml(this.transactionMessage, Html.FROM_HTML_MODE_LEGACY));
        }
        // The whole message container is hidden when the raw message string is blank.
        if (StringHelpersKt.isBlank(this.transactionMessage)) {
            LinearLayout linearLayout6 = (LinearLayout) findCachedView(R.id.llTransactionMessage);
            if (linearLayout6 != null) {
                StringHelpersKt.hide(linearLayout6);
            }
        } else {
            LinearLayout linearLayout7 = (LinearLayout) findCachedView(R.id.llTransactionMessage);
            if (linearLayout7 != null) {
                StringHelpersKt.show(linearLayout7);
            }
        }
        SCMTextView tvMessage1 = (SCMTextView) findCachedView(R.id.tvMessage);
        if (tvMessage1 != null) {
            // Maps the alignment code to gravity. For example, 2 gives END, and any unknown value
            // such as 5 falls back to CENTER.
            tvMessage1.setGravity(this.messageAlignment == ALIGN_START ? Gravity.START
                    : (this.messageAlignment == ALIGN_CENTER
                    ? Gravity.CENTER
                    : (this.messageAlignment == ALIGN_END ? Gravity.END : Gravity.CENTER)));
        }
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnDone);
        if (sCMButton != null) {
            sCMButton.setText(this.actionLabel);
        }
        // Attaches a vertical linear layout manager to the review-item list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView rcvReviewItems = (RecyclerView) findCachedView(R.id.rcvReviewItems);
        if (rcvReviewItems != null) {
            rcvReviewItems.setLayoutManager(linearLayoutManager);
        }
        SCMButton sCMButton2 = (SCMButton) findCachedView(R.id.btnDone);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new ClickDispatcher(this, 10));
        }
        // Wraps each ReviewItem as a list entry. DelegateAdapter renders the entries through the
        // adapter registered under view type 1.
        ArrayList<ListItem> arrayList2 = new ArrayList<>();
        for (ReviewItem reviewItem : this.items) {
            arrayList2.add(new ReviewItemAdapter.ReviewItemModule.ReviewItemData(reviewItem));
        }
        ViewTypeRegistry registry = new ViewTypeRegistry();
        registry.register(1, new ReviewItemAdapter());
        DelegateAdapter delegateAdapter = new DelegateAdapter(arrayList2, registry);
        recyclerView = (RecyclerView) findCachedView(R.id.rcvReviewItems);
        if (recyclerView != null) {
            recyclerView.setAdapter(delegateAdapter);
        }
    }

    /**
     * Returns the cached view if there is one. Otherwise it searches the current root and caches a
     * hit. A missing root or id returns null without caching, so a later call searches again.
     */
    public View findCachedView(int viewId) {
        View cachedView = this.viewCache.get(viewId);
        if (cachedView == null) {
            View currentView = getView();
            if (currentView != null) {
                View v = currentView.findViewById(viewId);
                if (v == null) {
                    return null;
                }
                cachedView = v;
                this.viewCache.put(viewId, cachedView);
            } else {
                return null;
            }
        }
        return cachedView;
    }

    @Override
    public final void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        // No toolbar data is supplied for this screen.
        return null;
    }

    @Override
    public void initViewModel() {

    }
}
