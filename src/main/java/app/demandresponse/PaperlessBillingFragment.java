/*
 * Shows the paperless-billing screen. It fills the unenrolled card's icon, title and description,
 * and detail rows for email, mobile number and next bill date with fixed sample values. Labels
 * come from string resources and are replaced by entries from LanguageCache when present; if that
 * cache is empty, a LanguageLoadTask for the stored language code is run and awaited first,
 * blocking the calling thread. Views are found through findCachedView, which memoizes lookups in
 * viewCache92 until onDestroyView clears it. After setup, the email and mobile rows and the
 * unenroll link are hidden, and a progress bar is shown and then hidden after two seconds.
 */
package app.demandresponse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import account.session.StringHelpersKt;
import app.actions.ViewClickAction;
import app.address.ChooserUtils;
import app.efficiency2.EmptyResponseViewModel;
import payment.ClickDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import tasks.LanguageLoadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaperlessBillingFragment extends BaseFragment {

    public TextView titleView;
    public TextView descriptionView;
    public Button enrollButton;
    public TextView emailLabel;
    public TextView emailValue;
    public TextView nextPaymentLabel;
    public TextView nextPaymentValue;
    public TextView mobileLabel;
    public TextView mobileValue;
    public IconTextView iconView;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Containers of the three detail rows, kept from onViewCreated; their child labels are
     * searched inside them.
     */
    public View emailDetailView;
    public View nextPaymentView;
    public View mobileDetailView;

    /**
     * Maps a view id to the view found for it. Only non-null results are stored, so an id missing
     * from the layout is searched again on every call.
     */
    public Map<Integer, View> viewCache92 = (new LinkedHashMap());

    @Override
    public ToolbarData createHeader() {
        // A header with a back button is built only when this fragment has no parent fragment;
        // when nested inside another fragment it returns null.
        Fragment localFragment = getParentFragment();
        ToolbarData header;
        if (localFragment == null) {
            // The resource string is the label used when no translation is found.
            String tempText = ChooserUtils.getString(R.string.ML_SETTING_Lbl_Paperless_Bill,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the translations synchronously when the cache is still empty
            if (LanguageCache.translations.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                // Calling shutdown right after submit still lets the queued task run; the executor
                // only stops accepting new work, and its thread ends once the task finishes.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    // get blocks until the load finishes. If the wait is interrupted or the task
                    // throws, the error is logged and the label keeps its resource text.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String translated = LanguageCache.translations.get(tempText);
            // A lookup that isEmpty reports as empty keeps the resource text. For example, when
            // the cache has no entry for the label, the header shows the resource string
            // unchanged.
            if (!StringHelpersKt.isEmpty(translated)) {
                tempText = translated;
            }
            header = BaseFragment.buildHeaderWithBack$default(this, tempText, null, null, false, 14, null);
        } else {
            header = null;
        }

        return header;
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The layout is inflated with attachToRoot false because the fragment framework adds the
        // returned view to the container itself.
        return layoutInflater.inflate(R.layout.fragment_paperless_billing, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the view is destroyed so that a recreated view does not get
        // views from the old hierarchy.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // After the first lookup, each repeated search for clUnEnrolled is a map hit. If the card
        // is absent, all four fields become null and their setup blocks below are skipped.
        ViewGroup group = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        iconView = group != null ? (IconTextView) group.findViewById(R.id.icIcon) : null;
        ViewGroup group1 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        titleView = group1 != null ? (TextView) group1.findViewById(R.id.tvTitle) : null;
        ViewGroup group2 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        descriptionView = group2 != null ? (TextView) group2.findViewById(R.id.tvTitleDesc) : null;
        ViewGroup group3 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        enrollButton = group3 != null ? (Button) group3.findViewById(R.id.btnEnroll) : null;
        TextView iconText = iconView;
        if (iconText != null) {
            // The icon text comes straight from the app's resources through the global context,
            // with no translation lookup.
            String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.scm_history);
            iconText.setText(string);
        }
        TextView title = titleView;
        // Uses the same steps as createHeader: resource label, a blocking load when the cache is
        // empty, then replacement by a non-empty translation.
        if (title != null) {
            String label = ChooserUtils.getString(R.string.ML_SETTING_Lbl_Paperless_Bill,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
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
            if (!StringHelpersKt.isEmpty(translated)) {
                label = translated;
            }
            title.setText(label);
        }
        TextView description = descriptionView;
        if (description != null) {
            // The description is fixed text, not a resource or a translation.
            description.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua. Ut enim ad minim veniam.");
        }
        // Each detail row reuses the child ids lblTitle and tvSubTitle. The row container must
        // therefore be found first and searched within, because a lookup from the fragment root
        // would return only the first match.
        View emailDetail = findCachedView(R.id.clEmailDetail);
        emailDetailView = emailDetail;
        emailLabel = emailDetail != null ? (TextView) emailDetail.findViewById(R.id.lblTitle) : null;
        View emailDetail1 = emailDetailView;
        emailValue = emailDetail1 != null ? (TextView) emailDetail1.findViewById(R.id.tvSubTitle) : null;
        View nextPayment = findCachedView(R.id.clNextPaymentDetail);
        nextPaymentView = nextPayment;
        nextPaymentLabel = nextPayment != null ? (TextView) nextPayment.findViewById(R.id.lblTitle) : null;
        View nextPayment1 = nextPaymentView;
        nextPaymentValue = nextPayment1 != null ? (TextView) nextPayment1.findViewById(R.id.tvSubTitle) : null;
        View mobileDetail = findCachedView(R.id.clMobileDetail);
        mobileDetailView = mobileDetail;
        mobileLabel = mobileDetail != null ? (TextView) mobileDetail.findViewById(R.id.lblTitle) : null;
        View mobileDetail1 = mobileDetailView;
        mobileValue = mobileDetail1 != null ? (TextView) mobileDetail1.findViewById(R.id.tvSubTitle) : null;
        TextView emailTitle = emailLabel;
        if (emailTitle != null) {
            // The email label is resolved with the same resource, load-if-empty and translation
            // steps as the title.
            String label = ChooserUtils.getString(R.string.ML_SETTING_Lbl_Email,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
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
            if (!StringHelpersKt.isEmpty(translated)) {
                label = translated;
            }
            emailTitle.setText(label);
        }
        TextView emailText = emailValue;
        if (emailText != null) {
            // The detail values here and below are fixed literals and are not translated.
            emailText.setText("sample.user@mail.example");
        }
        TextView mobileTitle = mobileLabel;
        if (mobileTitle != null) {
            // The mobile-number label is resolved with the same translation steps.
            String label = ChooserUtils.getString(R.string.ML_LinkedMobileNumber,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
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
            if (!StringHelpersKt.isEmpty(translated)) {
                label = translated;
            }
            mobileTitle.setText(label);
        }
        TextView mobileText = mobileValue;
        if (mobileText != null) {
            mobileText.setText("0123456789");
        }
        TextView nextPaymentTitle = nextPaymentLabel;
        if (nextPaymentTitle != null) {
            // The next-payment row is labelled with the bill-date string, resolved with the same
            // translation steps.
            String label = ChooserUtils.getString(R.string.ML_BillHistory_BillDate,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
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
            if (!StringHelpersKt.isEmpty(translated)) {
                label = translated;
            }
            nextPaymentTitle.setText(label);
        }
        TextView nextPaymentText = nextPaymentValue;
        if (nextPaymentText != null) {
            nextPaymentText.setText("August 1, 2019");
        }
        // The email and mobile rows, filled above, are passed to hide here; the next-payment row
        // is left as it is.
        View emailDetail2 = findCachedView(R.id.clEmailDetail);
        if (emailDetail2 != null) {
            StringHelpersKt.hide(emailDetail2);
        }
        View mobileDetail2 = findCachedView(R.id.clMobileDetail);
        if (mobileDetail2 != null) {
            StringHelpersKt.hide(mobileDetail2);
        }
        SCMTextView unEnroll = (SCMTextView) findCachedView(R.id.tvUnEnroll);
        if (unEnroll != null) {
            StringHelpersKt.hide(unEnroll);
        }
        Button button = enrollButton;
        if (button != null) {
            // The enroll button and the unenroll link both send clicks to this fragment through
            // helper click objects built with the same argument 20.
            button.setOnClickListener(new ClickDispatcher(this, 20));
        }
        SCMTextView unEnroll1 = (SCMTextView) findCachedView(R.id.tvUnEnroll);
        if (unEnroll1 != null) {
            unEnroll1.setOnClickListener(new ViewClickAction(this, 20));
        }
        SCMProgressBar bar = (SCMProgressBar) findCachedView(R.id.progressBar);
        if (bar != null) {
            // The bar is shown first; the posted action below hides it again after 2000 ms.
            StringHelpersKt.show(bar);
        }
        ProgressBar bar1 = (SCMProgressBar) findCachedView(R.id.progressBar);
        if (bar1 != null) {
            // postDelayed runs the lambda on the UI thread after the delay, acting on the bar
            // captured here rather than on a fresh lookup.
            bar1.postDelayed(() -> StringHelpersKt.hide(bar1), 2000L);
        }
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the same ViewModel instance is returned
        // until the fragment is finally removed.
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        EmptyResponseViewModel emptyEfficiencyViewModel = viewModelProvider.get(EmptyResponseViewModel.class);
    }

    @Override
    public void clearViewCache() {
        viewCache92.clear();
    }

    /**
     * Returns the cached view for the id, or else searches the current root view and caches any
     * hit. It returns null when the fragment has no view yet, or no longer has one, and when the
     * id is not found.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = viewCache92;
        View view = viewCache.get(id);
        if (view == null) {
            View viewCurrent = getView();

            if (viewCurrent != null) {
                view = viewCurrent.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                }
            }
        }
        return view;
    }

    @Override
    public void setObservers() {
    }
}
