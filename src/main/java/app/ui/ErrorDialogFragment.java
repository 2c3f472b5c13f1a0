/*
 * Base dialog fragment that opens as a full-screen window with a transparent background and picks
 * the status bar icon colours from the bar's brightness. It also gives subclasses helpers for
 * looking up a localized text for a string resource, showing error alerts through ScmAlertDialog,
 * closing the shared progress dialog and clearing a view cache that is emptied when the view is
 * destroyed.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.apierror.ApiError;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import resources.ResourceStrings;
import account.session.AppUtils;
import progress.ProgressDialogHelper;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;

public class ErrorDialogFragment extends DialogFragment {
    /**
     * Cache of views by id, kept in insertion order and emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final String defaultTitle = "We're Sorry.";

    /**
     * Returns the translation of the resource's text from LanguageCache, or the resource text
     * itself when the translation is blank.
     */
    public final String getLocalizedString(int i10) {
        String string = ResourceStrings.getString(i10, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The saved language code defaults to EN.
        String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
        // Loads the translations first when the cache is still empty.
        if (LanguageCache.languages.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            // The get() call below blocks the calling thread until the load task finishes; a
            // failure or interrupt is only logged, and the lookup still runs against the cache.
            Future future = newSingleThreadExecutor.submit(languageLoadTask);
            newSingleThreadExecutor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e10) {
                ErrorLogger.log(e10);
            } catch (ExecutionException e11) {
                ErrorLogger.log(e11);
            }
        }
        // The resource text itself is the key into the translation map.
        String str = LanguageCache.languages.get(string);
        if (!StringHelpersKt.isBlank(str)) {
            string = str;
        }
        return string;
    }

    /**
     * An exception from dismiss is swallowed, and the shared reference is cleared either way.
     */
    public void dismissSharedDialog() {
        try {
            Dialog dialog = ProgressDialogHelper.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception unused) {
        } finally {
            ProgressDialogHelper.dialog = null;
        }
    }

    /**
     * Shows the text in an ScmAlertDialog on the hosting activity, or does nothing if the fragment
     * is detached.
     */
    public final void showError(String error) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, error, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
        }
    }

    /**
     * Works like showError but also passes a title.
     */
    public final void showErrorWithTitle(String title, String error) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, error, activity, title, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32760);
        }
    }

    /**
     * Shows only the ApiError's message field.
     */
    public final void showErrorEvent(ApiError error) {
        showError(error.message);
    }

    public void closeActivityDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AppUtils.hideDialog(activity);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment's normal style, here themed with AppTheme.
        setStyle(0, R.style.AppTheme);
    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalAccess.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT, so the dialog fills the screen in both directions.
                window.setLayout(-1, -1);
            }
        }
        Dialog dialog2 = getDialog();
        Window window2;
        Integer statusBarColor;
        if (dialog2 != null && (window2 = dialog2.getWindow()) != null) {
            statusBarColor = window2.getStatusBarColor();
        } else {
            statusBarColor = null;
        }
        boolean lightStatusBar = false;
        if (statusBarColor != null) {
            int color = statusBarColor;
            double red = Color.red(color) * 0.299;
            double redGreen = Color.green(color) * 0.587 + red;
            // Brightness uses the 0.299/0.587/0.114 luma weights, and the bar counts as light when
            // brightness exceeds 20 percent of 255, about 51. Example: grey 60,60,60 gives 1 -
            // 60/255 ≈ 0.76, which is below 0.8, so the bar is light.
            lightStatusBar = !(1 - (Color.blue(color) * 0.114 + redGreen) / 255 >= 0.8);
        }
        View view = null;
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            Window window3 = dialog3.getWindow();
            if (window3 != null) {
                view = window3.getDecorView();
            }
        }
        // A light status bar gets dark icons, any other one the default icons.
        if (lightStatusBar) {
            if (view != null) {
                view.setSystemUiVisibility(8192);
            }
        } else if (view != null) {
            view.setSystemUiVisibility(0);
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            Window window4 = dialog4.getWindow();
            if (window4 != null) {
                // Colour 0 is fully transparent, so only the content is drawn over what lies
                // behind.
                window4.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }

    public void clearCachedViews() {
        this.viewCache.clear();
    }

    /**
     * Calls clearCachedViews, so both names empty the same cache.
     */
    public void clearViewCache() {
        clearCachedViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCachedViews();
    }
}
