/*
 * Controls an A-Z / Z-A sort bottom sheet. The constructor finds the sheet's views and picks its
 * behavior. reset collapses the sheet and detaches the radio and apply click handlers. refresh
 * relabels both radio buttons with translated text, then checks the one matching sortOrder. It
 * loads translations synchronously first whenever the shared cache is empty.
 */
package app.velvevan;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.helper.AppHelper;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Any of the four views can be null when the layout lacks its id, so every method checks them
 * before use.
 */
public final class SortSheet {
    public final BottomSheetBehavior<View> behavior;
    public final SCMRadioButton sortAtoZ;
    public final SCMRadioButton sortZtoA;
    public final SCMButton applyButton;
    public final IconTextView closeIcon;
    public final AutoCloseCallback autoCloseCallback;
    public OnSortSelectedListener listener;
    /**
     * Only 1 and 2 check a radio button in refresh; any other value leaves both unchecked.
     */
    public int sortOrder = 1; // 1: A-Z, 2: Z-A

    public SortSheet(View bottomSheetView, BottomSheetBehavior behavior, int defaultsMask) {
        BottomSheetBehavior sheetBehavior;
        // bit 2 of the mask: build the behavior from the sheet view
        if ((defaultsMask & 2) != 0) {
            sheetBehavior = BottomSheetBehavior.from(bottomSheetView);
            Intrinsics.checkNotNullExpressionValue(sheetBehavior, "from(bottomSheetView)");
        } else {
            sheetBehavior = behavior;
        }
        Intrinsics.checkNotNullParameter(sheetBehavior, "behavior");
        this.behavior = sheetBehavior;
        this.sortAtoZ = bottomSheetView.findViewById(R.id.cbSortAtoZ);
        this.sortZtoA = bottomSheetView.findViewById(R.id.cbSortZtoA);
        this.applyButton = bottomSheetView.findViewById(R.id.btnApply);
        this.closeIcon = bottomSheetView.findViewById(R.id.sortingCrossIcon);
        this.sortOrder = 1;
        // The auto-close callback keeps a reference to this sheet, so it collapses this instance's
        // behavior.
        this.autoCloseCallback = new AutoCloseCallback(this);
    }

    /**
     * Clears listeners so later taps on the radios or apply button do nothing until new ones are
     * set.
     */
    public void reset() {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (sortAtoZ !=  null) {
            sortAtoZ.setOnClickListener(null);
        }
        if (sortZtoA !=  null) {
            sortZtoA.setOnClickListener(null);
        }
        if (applyButton !=  null) {
            applyButton.setOnClickListener(null);
        }
    }

    public void refresh() {
        if (sortAtoZ !=  null) {
            String sortAtoZText = sortAtoZ.getText().toString();
            if (sortAtoZText !=  null) {
                // The resource text serves both as a fallback label and as the key into the
                // translation map.
                String label = ChooserUtils.getLocalizedString(R.string.ML_A_To_Z, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // Falls back to "EN" when no language code is stored.
                String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                // load the translations synchronously when the cache is still empty
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    // Blocks the calling thread until the load task finishes; shutdown lets the
                    // executor's single thread end after it.
                    Future future = service.submit(loadTask);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.translations.get(label);
                // A null or empty translation leaves the resource text as the label.
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }
                AppHelper.INSTANCE.applyTypefaceSpans(sortAtoZ, sortAtoZText, label);
            }
        }
        if (sortZtoA !=  null) {
            String sortZtoAText = sortZtoA.getText().toString();
            if (sortZtoAText !=  null) {
                String label = ChooserUtils.getLocalizedString(R.string.ML_Z_To_A, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                // load the translations synchronously when the cache is still empty
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(loadTask);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.translations.get(label);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    label = translated;
                }
                AppHelper.INSTANCE.applyTypefaceSpans(sortZtoA, sortZtoAText, label);
            }
        }
        // With sortOrder 1, A-Z is checked and Z-A unchecked; with 2, the reverse.
        if (sortAtoZ !=  null) {
            sortAtoZ.setChecked(sortOrder == 1);
        }
        if (sortZtoA !=  null) {
            sortZtoA.setChecked(sortOrder == 2);
        }
    }

    /**
     * Receives the chosen order, using the same 1 or 2 values as sortOrder.
     */
    public interface OnSortSelectedListener {
        void onSortSelected(int order);
    }
}
