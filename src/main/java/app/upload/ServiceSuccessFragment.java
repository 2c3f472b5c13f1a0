/*
 * Full-screen, non-cancelable dialog fragment that shows a transaction result. It displays a round
 * coloured status icon, a status label, a request-id line, a message and an action button. The
 * constructor sets a green colour, a check icon and a translated Done label as defaults.
 * onViewCreated replaces these with any values found in the arguments Bundle. Views are looked up
 * through a small id-to-view cache that is emptied when the view is destroyed. The done and copy
 * buttons get click dispatchers built with this fragment.
 */
package app.upload;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import account.session.StringHelpersKt;
import app.success.ResourceUtils;
import app.data.OnConfirmListener;
import drawables.DrawableConfig;
import drawables.ShapeDrawableBuilder;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import app.profile.OnClickDispatcher;
import app.support.DispatchingClickListener;
import tasks.LanguageLoadTask;
import app.ui.ErrorDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ServiceSuccessFragment extends ErrorDialogFragment {
    /**
     * Green unless the arguments carry a STATUS_COLOR key.
     */
    public int statusColor = GlobalAccess.getGlobalAppContext().getColor(R.color.icon_color_green);

    public String statusIconCode;
    public OnConfirmListener model;


    /**
     * The label, id and message default to "" and are reset from the arguments with "" as the
     * fallback. Missing keys therefore show empty text.
     */
    public String transactionStatusLabel = "";

    public String transactionId = "";

    public String transactionMessage = "";

    public String actionLabel;

    /**
     * Maps a view id to its found view. Only hits are stored, and the cache is cleared with the
     * view so views from an old layout are never returned.
     */
    public Map<Integer, View> viewCache160 = new LinkedHashMap<>();

    public static final int ZERO_INDEX = 0;


    public ServiceSuccessFragment() {
        super();
        statusIconCode = ResourceUtils.getString(R.string.scm_check, "GlobalAccess.getGlobalAp\u2026tring(R.string.scm_check)");
        // The default button label is translated here, which can block the constructing thread
        // while the language table loads.
        String label = ResourceUtils.getString(R.string.ML_Common_Done, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Use the cached translation, loading the language table first when it is still empty
        String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String translation = LanguageCache.translations.get(label);
        if (!StringHelpersKt.isNullOrEmpty(translation)) {
            label = translation;
        }
        // onViewCreated can still replace this default with an ACTION_LABEL argument.
        actionLabel = label;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the app theme applies to
        // it.
        setStyle(ZERO_INDEX, R.style.AppTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the dialog adds the view itself.
        return inflater.inflate(R.layout.fragment_service_success, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache160.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog mDialog = getDialog();
        if (mDialog != null) {
            // Touches outside the dialog and back presses do not dismiss it.
            mDialog.setCanceledOnTouchOutside(false);
        }
        if (mDialog != null) {
            mDialog.setCancelable(false);
        }
        if (mDialog != null) {
            Window window = mDialog.getWindow();
            if (window != null) {
                // MATCH_PARENT in both directions makes the dialog cover the whole screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The containsKey guard keeps the green default. Without it, getInt would return 0,
            // which as a colour is fully transparent.
            if (bundle.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                statusColor = bundle.getInt("com.pelnelio.scm_STATUS_COLOR");

            }

            if (bundle.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                statusIconCode = bundle.getString("com.pelnelio.scm_STATUS_ICON_CODE", statusIconCode);
            }

            // These three fall back to "", while actionLabel falls back to its translated default.
            transactionStatusLabel = bundle.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "");
            transactionId = bundle.getString("com.pelnelio.scm_TRANSACTION_ID", "");
            transactionMessage = bundle.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "");
            actionLabel = bundle.getString("com.pelnelio.scm_ACTION_LABEL", actionLabel);
        }


        ShapeDrawableBuilder drawableBuilder = new ShapeDrawableBuilder();
        DrawableConfig config = drawableBuilder.config;
        config.shape = 1;
        // The icon's background drawable is filled with the resolved status colour.
        config.solidColor = statusColor;
        Drawable drawable = drawableBuilder.build();
        IconTextView icStatus = (IconTextView) findCachedView(R.id.icStatus);
        if (icStatus != null)
            icStatus.setBackground(drawable);

        IconTextView icStatus1 = (IconTextView) findCachedView(R.id.icStatus);
        if (icStatus1 != null)
            icStatus1.setText(statusIconCode);

        SCMTextView tvStatus = (SCMTextView) findCachedView(R.id.tvStatus);
        if (tvStatus != null)
            tvStatus.setText(transactionStatusLabel);

        SCMTextView tvTransactionID = (SCMTextView) findCachedView(R.id.tvTransactionID);
        if (tvTransactionID != null) {
            // The line reads "<translated label> <transactionId>". For example, label L and id
            // "123" give "L 123", and an empty id leaves only "L ".
            String label = ResourceUtils.getString(R.string.ML_Service_Request_ID,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // Use the cached translation, loading the language table first when it is still empty
            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.translations.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String translation = LanguageCache.translations.get(label);
            if (!StringHelpersKt.isNullOrEmpty(translation)) {
                label = translation;
            }
            tvTransactionID.setText(label + " " + transactionId);
        }
        SCMTextView tvMessage = (SCMTextView) findCachedView(R.id.tvMessage);
        if (tvMessage != null)
            tvMessage.setText(transactionMessage);

        SCMButton btnDone = (SCMButton) findCachedView(R.id.btnDone);
        if (btnDone != null)
            btnDone.setText(actionLabel);
        // The view is fetched again from the cache, and the listener is set only if the button
        // exists.
        btnDone = (SCMButton) findCachedView(R.id.btnDone);
        if (btnDone != null)
            btnDone.setOnClickListener(new OnClickDispatcher(this,19));

        IconTextView btnCopyRequestId = (IconTextView) findCachedView(R.id.btnCopyRequestId);
        if (btnCopyRequestId != null)
            btnCopyRequestId.setOnClickListener(new DispatchingClickListener(this,20));
    }

    @Override
    public void clearViewCache() {
        viewCache160.clear();
    }


    /**
     * Checks the cache first, then searches the fragment's root view. Returns null before the view
     * exists or after it is gone. Misses are not cached, so a later call searches again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> hashmap = this.viewCache160;
        View view = hashmap.get(Integer.valueOf(i));
        if (view != null)
            return view;
        view = this.getView();
        if (view == null)
            return null;
        view = view.findViewById(i);
        if (view != null) {
            hashmap.put(Integer.valueOf(i), view);
            return view;
        }
        return null;
    }


}
