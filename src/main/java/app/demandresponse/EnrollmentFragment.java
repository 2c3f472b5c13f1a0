/*
 * Shows a contact-details step with an email row and a mobile row, each with a translated title
 * and a subtitle holding the stored value or a hint. setData reads a KeyValue whose key is the
 * email and whose value is the mobile number into the email and mobileNumber fields. getData
 * writes those fields back into the same KeyValue. setData may run before the view exists:
 * updateFieldHints then skips the null views, and onViewCreated shows the values later. Views are
 * found through findCachedView, whose cache is emptied in onDestroyView.
 */
package app.demandresponse;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import app.address.ChooserUtils;
import app.efficiency2.EmptyResponseViewModel;
import app.energy.data.KeyValue;
import app.locationsearch.ClickDispatcher;
import app.click.ClickDispatcher2;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import callbacks.ActionCallback;
import callbacks.BudgetCallbacks;
import app.budget.BudgetDataHolder;
import kotlin.jvm.internal.Intrinsics;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import tasks.LanguageLoadTask;

public final class EnrollmentFragment extends BaseFragment
        implements BudgetDataHolder, BudgetCallbacks {
    public static final int REQUEST_CODE = 0;

    /**
     * Maps view ids to views found by findCachedView, and is only valid for the current view
     * hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public ActionCallback changePageCallback;

    public KeyValue contactData;

    public View emailDetailView;

    public TextView emailSubTitleView;

    public TextView emailTitleView;

    /**
     * Starts empty, which updateFieldHints treats as blank and answers with a hint instead of
     * text.
     */
    public String email = "";

    public View mobileDetailView;

    public TextView mobileSubTitleView;

    public TextView mobileTitleView;

    /**
     * Starts empty, so the subtitle shows the ###-###-#### hint until a number is supplied.
     */
    public String mobileNumber = "";

    @Override
    public void setData(Object data) {
        // Any non-KeyValue object throws ClassCastException here, while null is accepted. The
        // refresh that follows reads the email and mobileNumber fields, not data.
        this.contactData = (KeyValue) data;
        if (this.contactData != null) {
            this.email = this.contactData.key;
            this.mobileNumber = this.contactData.value;
        }
        updateFieldHints();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        return null;
    }

    /**
     * Returns the cached view for an id, or else looks it up in the fragment's current view and
     * caches it when found. Before the view exists, or for an id absent from the layout, it
     * returns null and caches nothing, so a later call tries again.
     */
    public View findCachedView(int i) {
        View cachedView;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                cachedView = view2.findViewById(i);
                if (cachedView != null) {
                    map.put(Integer.valueOf(i), cachedView);
                }
            } else {
                cachedView = null;
            }
            return cachedView;
        }
        return view;
    }

    @Override
    public String getTitle() {
        return getLocalizedString(R.string.ML_Contact_Details);
    }

    /**
     * Always returns a non-null KeyValue, creating one when setData never supplied it, then
     * overwriting key with email and value with mobileNumber. An object passed to setData is
     * updated in place. checkNotNullParameter throws if either field is null at this point.
     */
    @Override
    public Object getData() {
        if (this.contactData == null) {
            this.contactData = new KeyValue();
        }
        KeyValue keyValue = this.contactData;
        if (keyValue != null) {
            String email = this.email;
            Intrinsics.checkNotNullParameter(email, "<set-?>");
            keyValue.key = email;
        }
        KeyValue keyValue2 = this.contactData;
        if (keyValue2 != null) {
            String mobileNumber = this.mobileNumber;
            Intrinsics.checkNotNullParameter(mobileNumber, "<set-?>");
            keyValue2.value = mobileNumber;
        }
        return this.contactData;
    }

    @Override
    public void setObservers() {
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Read from BaseFragment each time the fragment attaches.
        this.changePageCallback = getChangePageCallback();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_enroll_paperless_billing_step_one, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed hierarchy so findCachedView does not return them after the
        // view is recreated.
        this.viewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        View findCachedView = findCachedView(R.id.clEmailDetail);
        this.emailDetailView = findCachedView;
        // lblTitle and tvSubTitle are searched inside each container, since both rows carry the
        // same ids, and a search from the root would return only the first match.
        this.emailTitleView = findCachedView != null ? (TextView) findCachedView.findViewById(R.id.lblTitle) : null;
        View view4 = this.emailDetailView;
        this.emailSubTitleView = view4 != null ? (TextView) view4.findViewById(R.id.tvSubTitle) : null;
        View findCachedView2 = findCachedView(R.id.clMobileDetail);
        this.mobileDetailView = findCachedView2;
        this.mobileTitleView = findCachedView2 != null ? (TextView) findCachedView2.findViewById(R.id.lblTitle) : null;
        View view5 = this.mobileDetailView;
        this.mobileSubTitleView = view5 != null ? (TextView) view5.findViewById(R.id.tvSubTitle) : null;
        View view6 = this.emailDetailView;
        if (view6 != null) {
            StringHelpersKt.applyHighlightForeground(view6);
        }
        View view7 = this.mobileDetailView;
        if (view7 != null) {
            StringHelpersKt.applyHighlightForeground(view7);
        }
        // btnNext is looked up again later for its click listener, and that second call is served
        // from the cache.
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton != null) {
            sCMButton.setMLKey(R.string.ML_UserRegistration_Btn_Next);
        }
        TextView textView4 = this.emailTitleView;
        if (textView4 != null) {
            String localizedString = ChooserUtils.getLocalizedString(R.string.ML_EmailAddress, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
            // Reads the saved language code, which defaults to "EN".
            String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
            // When no translations are cached, this runs LanguageLoadTask for that language on a
            // one-off single-thread executor and blocks this thread until it ends. shutdown lets
            // that thread stop once the task finishes. An interruption or task failure is only
            // logged, and the lookup below runs regardless.
            if (LanguageCache.translations.isEmpty()) {
                Object languages = new ArrayList<>(1);
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Future<?> submit = newSingleThreadExecutor.submit(new LanguageLoadTask(languageCode, 3));
                newSingleThreadExecutor.shutdown();
                try {
                    languages = submit.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            // The lookup key is the resource string itself. A missing or blank translation keeps
            // that string, so an empty cache after a failed load leaves the default text.
            String translated = (String) LanguageCache.translations.get(localizedString);
            if (!StringHelpersKt.isBlank(translated)) {
                Intrinsics.checkNotNull(translated);
                localizedString = translated;
            }
            textView4.setText(localizedString);
        }
        TextView textView5 = this.mobileTitleView;
        if (textView5 != null) {
            // Same translation steps as the email title, keyed by the mobile-number resource
            // string.
            String localizedString2 = ChooserUtils.getLocalizedString(R.string.ML_MobileNumber, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.translations.isEmpty()) {
                Object languages2 = new ArrayList<>(1);
                ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
                Future<?> submit2 = newSingleThreadExecutor2.submit(new LanguageLoadTask(languageCode, 3));
                newSingleThreadExecutor2.shutdown();
                try {
                    languages2 = submit2.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String translated = (String) LanguageCache.translations.get(localizedString2);
            if (!StringHelpersKt.isBlank(translated)) {
                Intrinsics.checkNotNull(translated);
                localizedString2 = translated;
            }
            textView5.setText(localizedString2);
        }
        // Runs after the subtitle views are assigned, so values given to setData before the view
        // existed are shown now.
        updateFieldHints();
        SCMButton sCMButton2 = (SCMButton) findCachedView(R.id.btnNext);
        if (sCMButton2 != null) {
            // Next and Cancel get listeners from two different dispatcher classes, each built from
            // this fragment and 19.
            sCMButton2.setOnClickListener(new ClickDispatcher(this, 19));
        }
        SCMButton sCMButton3 = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new payment.ClickDispatcher(this, 19));
        }
        View view8 = this.emailDetailView;
        if (view8 != null) {
            view8.setOnClickListener(new app.click.ClickDispatcher(this, 17));
        }
        View view9 = this.mobileDetailView;
        if (view9 != null) {
            view9.setOnClickListener(new ClickDispatcher2(this, 17));
        }
    }

    /**
     * Fills both subtitles from the current fields. It can run before the view exists, since each
     * TextView is null-checked and skipped.
     */
    public final void updateFieldHints() {
        // A blank number only sets the ###-###-#### hint. A non-blank one is shown as text after
        // ThemeHelper formats it with that same mask.
        if (!StringHelpersKt.isNotBlank(this.mobileNumber)) {
            TextView textView2 = this.mobileSubTitleView;
            if (textView2 != null) {
                textView2.setHint("###-###-####");
            }
        } else {
            TextView textView3 = this.mobileSubTitleView;
            if (textView3 != null) {
                textView3.setText(ThemeHelper.instance.formatWithMask(this.mobileNumber, "###-###-####"));
            }
        }
        // A blank email sets a translated enter-email hint, found the same way as the titles,
        // while a non-blank one is shown as plain text.
        if (!StringHelpersKt.isNotBlank(this.email)) {
            TextView textView4 = this.emailSubTitleView;
            if (textView4 != null) {
                String localizedString = ChooserUtils.getLocalizedString(R.string.ML_Enter_Email_Address, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                final String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.translations.isEmpty()) {
                    Object languages = new ArrayList<>(1);
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    Future<?> submit = newSingleThreadExecutor.submit(new LanguageLoadTask(languageCode, 3));
                    newSingleThreadExecutor.shutdown();
                    try {
                        languages = submit.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.translations.get(localizedString);
                if (!StringHelpersKt.isBlank(translated)) {
                    Intrinsics.checkNotNull(translated);
                    localizedString = translated;
                }
                textView4.setHint(localizedString);
                return;
            }
            return;
        }
        TextView textView5 = this.emailSubTitleView;
        if (textView5 != null) {
            textView5.setText(this.email);
        }
    }

    @Override
    public void initViewModel() {
        // Obtains the fragment-scoped EmptyResponseViewModel, which ViewModelProvider creates on
        // first request and returns again afterwards.
        EmptyResponseViewModel emptyEfficiencyViewModel = (EmptyResponseViewModel) new ViewModelProvider(this).get(EmptyResponseViewModel.class);
    }
}
