/*
 * Shows a Text-to-Pay screen. It inflates a layout, binds child views inside several sections,
 * fills them with a localized title and fixed text, wires the enroll and unenroll clicks, and
 * toggles a progress bar. View lookups go through an id-to-view cache that is emptied when the
 * view is destroyed. The title is localized the same way in createHeader and onViewCreated. The
 * app-wide LanguageCache is checked first and filled on a worker thread if it is empty. The title
 * falls back to the resource string when no translation is found.
 */
package app.billing4;

import kotlin.jvm.internal.Intrinsics;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;
import app.ui.ClickHandler;
import app.ui.ToolbarData;
import app.mediapicker.ClickDispatcher;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import app.success.ResourceUtils;
import tasks.LanguageLoadTask;
import account.session.StringHelpersKt;
import app.directdebit.viewmodel.NoOpPaymentViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TextToPayFragment extends BaseFragment {

    public static final int DEFAULT_STATE = 0;
    /**
     * These views are bound in onViewCreated. Each one stays null if its section or child is
     * missing from the layout, which is why every use checks for null.
     */
    public TextView title;
    public TextView titleDesc;
    public TextView nextPaymentValue;
    public TextView nextPaymentLabel;
    public View nextPaymentView;

    public TextView paymentModeValue;
    public TextView paymentModeLabel;
    public View paymentModeView;

    public TextView mobileValue;
    public TextView mobileLabel;
    public View mobileDetailView;

    public IconTextView icon;
    public Button enrollButton;

    /**
     * Holds views already found by findCachedView, keyed by view id. It is only valid for the
     * current view hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public TextToPayFragment() {
    }

    @Override
    public ToolbarData createHeader() {
        // A header is built only when this fragment is not nested inside another fragment.
        // Otherwise the method returns null.
        if (getParentFragment() == null) {
            String title = ResourceUtils.getString(R.string.ML_BILLING_TextToPay,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The language code defaults to "EN" when the preference is not set.
            String languageCode = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // The translations are loaded only when the shared cache is empty. future.get blocks
            // the calling thread until the load task finishes.
            if (LanguageCache.translations.isEmpty()) {
                // translations are loaded synchronously on a single worker thread
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                // shutdown stops the executor from taking new tasks, but the task already
                // submitted still runs to completion.
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    // A failed or interrupted load is only logged. The lookup below then uses
                    // whatever translations the cache holds.
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            // The translation map is keyed by the resource text itself. A missing or blank entry
            // keeps the resource text.
            String translated = LanguageCache.translations.get(title);
            if (!StringHelpersKt.isBlank(translated)) {
                Intrinsics.checkNotNull(translated);
                title = translated;
            }
            return BaseFragment.buildHeaderWithBack$default(this, title, null, null, false, 14, null);
        }
        else return null;
    }

    @Override
    public void setObservers() {}

    @Override
    public void initViewModel() {
        // Creates or fetches the view model scoped to this fragment. No reference to it is kept.
        new ViewModelProvider(this).get(NoOpPaymentViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_text_to_pay, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here stops lookups from returning views of the destroyed hierarchy
        // after the view is recreated.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or else searches the current root view and caches the
     * result. It returns null before a view exists or after it is destroyed, and when the id is
     * not found. Misses are not cached, so the search runs again next time.
     */
    public View findCachedView(int i) {
        View obj = viewCache.get(i);
        if (obj == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            obj = view.findViewById(i);
            if (obj != null) {
                viewCache.put(i, obj);
                return obj;
            }
        }
        return obj;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Each child is searched for inside its section, not in the whole view, so it binds to
        // that section's copy.
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.icon = (IconTextView) (constraintLayout != null ? constraintLayout.findViewById(R.id.icIcon) : null);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.title = (TextView) (constraintLayout2 != null ? constraintLayout2.findViewById(R.id.tvTitle) : null);
        ConstraintLayout constraintLayout3 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.titleDesc = (TextView) (constraintLayout3 != null ? constraintLayout3.findViewById(R.id.tvTitleDesc) : null);

        ConstraintLayout constraintLayout5 = (ConstraintLayout) findCachedView(R.id.clUnEnrolled);
        this.enrollButton = (Button) (constraintLayout5 != null ? constraintLayout5.findViewById(R.id.btnEnroll) : null);
        // The icon is an IconTextView and its text is set through the TextView API.
        TextView registerTextView = icon;
        if (registerTextView != null) {
            Resources res = GlobalAccess.getAppContext().getResources();
            int stringRes = R.string.scm_legal;
            String font = res.getString(stringRes);
            Intrinsics.checkNotNullExpressionValue(font, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            registerTextView.setText(font);
        }
        TextView title = this.title;
        if (title != null) {
            // Localized with the same cache-then-load steps used in createHeader.
            String localized = ResourceUtils.getString(R.string.ML_BILLING_TextToPay,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.translations.isEmpty()) {
                // translations are loaded synchronously on a single worker thread
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String translated = LanguageCache.translations.get(localized);
            if (!StringHelpersKt.isBlank(translated)) {
                Intrinsics.checkNotNull(translated);
                localized = translated;
            }
            title.setText(localized);
        }
        TextView titleDesc = this.titleDesc;
        if (titleDesc != null) {
            titleDesc.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Maecenas quis justo neque. Integer quis lacinia quam, a ullamcorper quis justo neq urna.");
        }
        // The mobile, next-payment and payment-mode sections all use the child ids lblTitle and
        // tvSubTitle. Searching inside each section keeps their labels and values apart.
        View constraints = findCachedView(R.id.clEnrolledMobileDetail);
        this.mobileDetailView = constraints;
        this.mobileLabel = (TextView) ( constraints == null ? null :  constraints.findViewById(R.id.lblTitle));
        View mobileView = this.mobileDetailView;
        this.mobileValue = (TextView) ( mobileView == null ? null :  mobileView.findViewById(R.id.tvSubTitle));

        View constraints2 = findCachedView(R.id.clNextPaymentDetail);
        this.nextPaymentView = constraints2;
        this.nextPaymentLabel = (TextView) ( constraints2 == null ? null :  constraints2.findViewById(R.id.lblTitle));
        View constraints3 = this.nextPaymentView;
        this.nextPaymentValue = (TextView) ( constraints3 == null ? null :  constraints3.findViewById(R.id.tvSubTitle));

        View constraints4 = findCachedView(R.id.clPaymentModeDetail);
        this.paymentModeView = constraints4;
        this.paymentModeLabel = (TextView) ( constraints4 == null ? null :  constraints4.findViewById(R.id.lblTitle));
        View constraints5 = this.paymentModeView;
        this.paymentModeValue = (TextView) ( constraints5 == null ? null :  constraints5.findViewById(R.id.tvSubTitle));

        // The detail rows are filled with fixed literal text.
        TextView tvMobileLabel = this.mobileLabel;
        if (tvMobileLabel != null) {
            tvMobileLabel.setText("Mobile Phone Number");
        }

        TextView mobileValue = this.mobileValue;
        if (mobileValue != null) {
            mobileValue.setText("Primary - (888) 888-8888");
        }

        TextView tvPaymentmodeLabel = this.paymentModeLabel;
        if (tvPaymentmodeLabel != null) {
            tvPaymentmodeLabel.setText("Bank Account");
        }

        TextView tvPaymentmodeValue = this.paymentModeValue;
        if (tvPaymentmodeValue != null) {
            tvPaymentmodeValue.setText("B of A ************8888");
        }

        TextView lblNextPaymentDate = this.nextPaymentLabel;
        if (lblNextPaymentDate != null) {
            lblNextPaymentDate.setText("Next Payment Date");
        }

        TextView tvLblNextPaymentTime = this.nextPaymentValue;
        if (tvLblNextPaymentTime != null) {
            tvLblNextPaymentTime.setText("Feb 1, 2019");
        }


        // This second lookup of the payment-mode section is served from the cache.
        View paymentModeDetailCL = findCachedView(R.id.clPaymentModeDetail);
        if (paymentModeDetailCL != null) {
            StringHelpersKt.show(paymentModeDetailCL);
        }
        SCMTextView tvUnEnroll = (SCMTextView) findCachedView(R.id.tvUnEnroll);
        if (tvUnEnroll != null) {
            StringHelpersKt.show(tvUnEnroll);
        }

        // Enroll and unenroll clicks are passed to shared click-handler classes, each built with
        // this fragment and a numeric code.
        Button enrollButton = this.enrollButton;
        if (enrollButton != null) {
            enrollButton.setOnClickListener(new ClickDispatcher(this, 18));
        }
        SCMTextView tvUnenrollText = (SCMTextView) findCachedView(R.id.tvUnEnroll);
        if (tvUnenrollText != null) {
            tvUnenrollText.setOnClickListener(new ClickHandler(this, 21));
        }


        // The progress bar is toggled once now and once again 2000 ms later. It ends in the same
        // visibility it had before the first toggle.
        SCMProgressBar loadingBar = (SCMProgressBar) findCachedView(R.id.progressBar);
        if (loadingBar != null) {
            StringHelpersKt.toggleVisibility(loadingBar);
        }
        // This lookup hits the cache. The delayed toggle is posted through the bar's own message
        // queue.
        ProgressBar progressBar = (SCMProgressBar) findCachedView(R.id.progressBar);
        if (progressBar != null) {
            progressBar.postDelayed(() -> StringHelpersKt.toggleVisibility(progressBar), 2000L);
        }
    }

}
