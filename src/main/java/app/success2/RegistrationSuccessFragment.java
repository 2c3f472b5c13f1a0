/*
 * Shows a full-screen dialog that reports a finished transaction: a coloured status icon, a status
 * label, a transaction id, a message, a done button and a list of review items. The constructor
 * resolves the done button's label. If LanguageCache is still empty, it first loads the language
 * labels and blocks until they arrive, then uses a nonblank cached translation in place of the
 * label. onViewCreated reads optional overrides from the arguments bundle and parses the items
 * JSON into ReviewItem objects. It then binds every widget through findCachedView, which keeps
 * found views in viewCache. onDestroyView and clearViewCache empty that cache, so views from a
 * destroyed hierarchy are never handed back.
 */
package app.success2;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import tasks.LanguageLoadTask;

import app.ui.ErrorDialogFragment;

import app.thermostat2.ActionClickListener;
import app.data.OnConfirmListener;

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

public final class RegistrationSuccessFragment extends ErrorDialogFragment {
    /**
     * Maps view ids to views found under getView(). An entry is valid only while that view
     * hierarchy lives, which is why it is cleared when the view is destroyed.
     */
    public Map<Integer, View> viewCache;
    /**
     * Default fill colour of the status circle. It is replaced only when the arguments contain the
     * STATUS_COLOR key.
     */
    public int statusColor = GlobalAccess.getAppContext().getColor(R.color.icon_color_green);
    public String statusIconCode = ChooserUtils.getLocalizedString(R.string.scm_check,
            "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
    public String transactionStatus = "";
    public String transactionId ="";
    public String transactionMessage = "";
    /**
     * Starts as the localized done string. The constructor may swap in a cached translation, and
     * onViewCreated may replace it with the ACTION_LABEL argument.
     */
    public String actionLabel;

    /**
     * Refilled from the ITEMS JSON argument every time the view is created.
     */
    public ArrayList<ReviewItem> items;
    public OnConfirmListener controller;
    public static final int DEFAULT_VALUE = 0;

    public RegistrationSuccessFragment() {
        this.viewCache = new LinkedHashMap<>();

        actionLabel = ChooserUtils.getLocalizedString(R.string.ML_Common_Done,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Language code from preferences, falling back to "EN" when none is stored.
        String language_code = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        if (LanguageCache.languageMap.isEmpty()) {
            // Load the language labels synchronously while the cache is still empty
            LanguageLoadTask task = new LanguageLoadTask(language_code, 3);
            Object result = new ArrayList<>(1);
            // The task runs on a one-off single-thread executor. Calling shutdown right after
            // submit lets that thread end once the task finishes, while future.get blocks the
            // constructing thread until then. Interruption or a failure inside the task is only
            // logged, so construction carries on with whatever the cache holds.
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
        // The localized label is the lookup key, and only a nonblank translation replaces it.
        String extract = LanguageCache.languageMap.get(actionLabel);
        if (!StringHelpersKt.isBlank(extract))
            actionLabel = extract;

        this.items = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is changed.
        setStyle(0, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration_success, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, findCachedView would keep returning views from the destroyed hierarchy
        // after the view is recreated.
        this.viewCache.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null, so each step below is guarded separately.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            // Neither a touch outside nor the back key closes the dialog, so the user leaves
            // through the done button.
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for width and height, which makes the dialog window fill the
                // screen. This runs in onStart because the dialog's window exists by then.
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView;
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The containsKey check keeps the green default when the key is absent; getInt alone
            // would return 0 in that case.
            if (bundle.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                this.statusColor = bundle.getInt("com.pelnelio.scm_STATUS_COLOR");
            }
            if (bundle.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                String string = bundle.getString("com.pelnelio.scm_STATUS_ICON_CODE", this.statusIconCode);
                this.statusIconCode = string;
            }
            // Status, id and message are reset from the arguments on every view creation and
            // default to an empty string. The action label defaults to its current value instead.
            String string2 = bundle.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            this.transactionStatus = string2;
            String string3 = bundle.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            this.transactionId = string3;
            String string4 = bundle.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            this.transactionMessage = string4;
            String string5 = bundle.getString("com.pelnelio.scm_ACTION_LABEL", this.actionLabel);
            this.actionLabel = string5;
            // A missing ITEMS key yields "[]", which parses to an empty list. For example, a
            // two-object array becomes two ReviewItems, appended in order.
            String string6 = bundle.getString("com.pelnelio.scm_ITEMS", new JSONArray().toString());
            // Clearing first stops the list from doubling when the view is created again for the
            // same fragment instance.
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
        // findCachedView returns null before the view exists or when the layout lacks the id,
        // hence the null checks throughout.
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
        SCMTextView tvMessage = (SCMTextView) findCachedView(R.id.tvMessage);
        if (tvMessage != null) {
            tvMessage.setText(this.transactionMessage);
        }
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnDone);
        if (sCMButton != null) {
            sCMButton.setText(this.actionLabel);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView1 = (RecyclerView) findCachedView(R.id.rcvReviewItems);
        if (recyclerView1 != null) {
            recyclerView1.setLayoutManager(linearLayoutManager);
        }
        SCMButton sCMButton2 = (SCMButton) findCachedView(R.id.btnDone);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new ActionClickListener(this, 2));
        }
        // Each ReviewItem is wrapped as a ReviewItemData list entry. DelegateAdapter then renders
        // the entries through the adapter registered under view type 1.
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
     * Checks the cache first. On a miss it searches the current root view and stores any hit. If
     * there is no root or the id is not found, it returns null and caches nothing, so a later call
     * searches again.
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

    /** Closes this dialog; the done button runs it before telling the controller. */
    public final void updateSuccessState() {
        dismiss();
    }

    @Override
    public final void clearViewCache() {
        this.viewCache.clear();
    }

}
