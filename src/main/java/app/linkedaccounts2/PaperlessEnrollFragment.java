/*
 * Paperless-billing screen that shows either an enroll form or an enrolled state with an editable
 * email, chosen from e-bill settings passed as JSON in its arguments. newInstance builds the
 * argument bundle. onViewCreated reads the title, the settings and the account number back out of
 * it, toggles the two layout sections, styles the status icons, and builds two email input
 * controllers that check for a required value and email format. setObservers throws unless
 * initViewModel has already set viewModel. As in the dialog, view lookups go through
 * findCachedView, and its cache is emptied when the view is destroyed.
 */
package app.linkedaccounts2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import app.account.model.EbillSettings;
import app.account5.AccountViewModel;
import app.adapters.FanModeChangeListener;
import app.form.InputFieldController;
import app.profile.OnClickDispatcher;
import app.stopservice.FragmentResultObserver;
import app.stopservice.ObserverDispatcher;
import app.success.ResourceUtils;
import app.support.DispatchingClickListener;
import app.thermostat2.ActionClickListener;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.util.IconDrawable;
import app.validation.EmailValidator;
import account.session.AppHelpers;
import account.session.StringHelpersKt;
import drawables.DrawableConfig;
import drawables.ShapeDrawableBuilder;

import app.observers.ObserverAdapter;
import org.json.JSONObject;
import app.validation.RequiredValidator;
import dd.PaymentViewModel;
import kotlin.jvm.internal.Intrinsics;
import w7.NoOpLinkCallback;
import validation.FieldValidator;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PaperlessEnrollFragment extends BaseFragment {
    /**
     * onViewCreated overwrites this with the argument title, and createHeader reads it, so the
     * header shows that title only if it is built afterwards.
     */
    public String title = "";
    public String accountNumber = "";
    /**
     * Null when the "com.pelnelio.scm.DATA" argument is absent or empty.
     */
    public EbillSettings enrollmentData;
    /**
     * Picks which of the two layout sections is visible and whether the edit field is prefilled
     * with the stored email.
     */
    public boolean enrolled;

    /**
     * Both controllers stay null until onViewCreated builds them; editEmailField wraps the
     * enrolled-state email view and addEmailField wraps the enroll-form input.
     */
    public InputFieldController editEmailField;
    public InputFieldController addEmailField;
    /**
     * Both colours are resolved when the instance is constructed, through the global application
     * context, because the fragment has no context of its own at field-initialisation time.
     */
    public int greyColor = GlobalAccess.getAppContext().getColor(R.color.niSourceGreyBackGroundColor);
    public int greenColor = GlobalAccess.getAppContext().getColor(R.color.icon_color_green);
    public AccountViewModel viewModel;
    /**
     * Same id-to-view cache as the dialog's viewCache, filled by findCachedView and emptied in
     * onDestroyView and clearViewCache.
     */
    public Map<Integer, View> viewCache11 = new LinkedHashMap<>();
    public static final int DEFAULT_CODE = 0;

    /**
     * onViewCreated looks in these arguments for the settings JSON under "com.pelnelio.scm.DATA"
     * and the account under "ACCOUNT_NUMBER", so a bundle without them gives the not-enrolled form
     * and an empty account number.
     */
    public static final PaperlessEnrollFragment newInstance(String title, Bundle bundle) {
        PaperlessEnrollFragment paperlessEnrollFragment = new PaperlessEnrollFragment();
        // The title goes in first and the caller's bundle is merged over it, so a
        // "com.pelnelio.scm.TITLE" key in that bundle replaces the title parameter.
        Bundle createBundle = ResourceUtils.createBundle("com.pelnelio.scm.TITLE", title);
        // A null bundle leaves the title as the only argument.
        if (bundle != null) {
            createBundle.putAll(bundle);
        }
        paperlessEnrollFragment.setArguments(createBundle);
        return paperlessEnrollFragment;
    }

    @Override
    public ToolbarData createHeader() {
        // A header with a back button is built only when the fragment is not nested in a parent
        // fragment; when nested, it returns null and supplies no header of its own.
        if (getParentFragment() == null) {
            return BaseFragment.buildHeaderWithBack$default(this, title, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void setObservers() {
        // Throws if initViewModel has not run yet; every observer below is tied to this fragment's
        // lifecycle.
        AccountViewModel accountViewModel = viewModel;
        if (accountViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        accountViewModel.enrollResult.observe(this, new FragmentResultObserver(this, 8));

        AccountViewModel accountViewModel2 = viewModel;
        if (accountViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        accountViewModel2.saveResult.observe(this, new ObserverAdapter(this, 14));

        AccountViewModel accountViewModel3 = viewModel;
        if (accountViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        accountViewModel3.cancelResult.observe(this, new ObserverDispatcher(this, 10));

        // The same model instance, read through its PaymentViewModel type to reach resultData.
        PaymentViewModel paymentViewModel = viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentViewModel.resultData.observe(this, new FanModeChangeListener(this, 0));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_paperless_billing_enroll_edit_cancel, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views here keeps stale references from outliving the view hierarchy.
        viewCache11.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        String string;
        String string2;
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        String accountNumber = null;
        if (arguments != null) {
            string = arguments.getString("com.pelnelio.scm.TITLE", "");
        } else {
            string = null;
        }
        // getString with a default returns that default for a missing or null entry, so string can
        // be null only when there are no arguments at all.
        if (string == null) {
            string = "";
        }
        this.title = string;
        EbillSettings.EbillSettingsCreator ebillSettingsCreator = EbillSettings.CREATOR;
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            string2 = arguments2.getString("com.pelnelio.scm.DATA", "");
        } else {
            string2 = null;
        }
        // Missing settings data becomes an empty string and leaves enrollmentData null, so the
        // JSONObject constructor never receives null or an empty string.
        if (string2 == null) {
            string2 = "";
        }
        // A non-empty value is parsed as JSON into EbillSettings; for example, an empty
        // "com.pelnelio.scm.DATA" gives null settings and so the not-enrolled form.
        this.enrollmentData = string2.length() == 0 ? null : ebillSettingsCreator.fromJsonObject(new JSONObject(string2));
        Bundle arguments3 = getArguments();
        if (arguments3 != null) {
            accountNumber = arguments3.getString("ACCOUNT_NUMBER", "");
        }
        this.accountNumber = accountNumber != null ? accountNumber : "";
        EbillSettings ebillSettings = this.enrollmentData;
        // With no settings, isTrue receives null instead of a Boolean.
        boolean isTrue = StringHelpersKt.isTrue(ebillSettings != null ? Boolean.valueOf(ebillSettings.ebill) : null);
        this.enrolled = isTrue;
        // Exactly one of the two sections is shown and the other hidden; each checkNotNull call
        // throws if its layout id is missing from the view.
        if (!isTrue) {
            LinearLayout linearLayout = (LinearLayout) findCachedView(com.pelnelio.nisource.R.id.llEnrolledPaperlessBilling);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "llEnrolledPaperlessBilling");
            StringHelpersKt.hide(linearLayout);
            LinearLayout linearLayout2 = (LinearLayout) findCachedView(com.pelnelio.nisource.R.id.llEnrollPaperlessBilling);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "llEnrollPaperlessBilling");
            StringHelpersKt.show(linearLayout2);
        } else {
            LinearLayout linearLayout3 = (LinearLayout) findCachedView(com.pelnelio.nisource.R.id.llEnrolledPaperlessBilling);
            Intrinsics.checkNotNullExpressionValue(linearLayout3, "llEnrolledPaperlessBilling");
            StringHelpersKt.show(linearLayout3);
            LinearLayout linearLayout4 = (LinearLayout) findCachedView(com.pelnelio.nisource.R.id.llEnrollPaperlessBilling);
            Intrinsics.checkNotNullExpressionValue(linearLayout4, "llEnrollPaperlessBilling");
            StringHelpersKt.hide(linearLayout4);
        }
        // A drawable filled with greyColor is paired with the failure glyph on icStatus; unlike
        // the section lookups, these two steps are skipped when the view is absent.
        ShapeDrawableBuilder builder = new ShapeDrawableBuilder();
        DrawableConfig params = builder.params;
        params.shape = 1;
        params.solidColor = this.greyColor;
        Drawable build = builder.build();
        TextView textView = (IconTextView) findCachedView(com.pelnelio.nisource.R.id.icStatus);
        if (textView != null) {
            textView.setBackground(build);
        }
        TextView textView2 = (IconTextView) findCachedView(com.pelnelio.nisource.R.id.icStatus);
        if (textView2 != null) {
            textView2.setText(getString(R.string.scm_failure));
        }
        FragmentActivity activity = getActivity();
        // Throws if the fragment has no activity, which the input controller needs.
        Intrinsics.checkNotNull(activity);
        ExSCMEditText exSCMEditText = (ExSCMEditText) findCachedView(com.pelnelio.nisource.R.id.tilAddPaperlessBillingEmail);
        Intrinsics.checkNotNullExpressionValue(exSCMEditText, "tilAddPaperlessBillingEmail");
        InputFieldController inputFieldController = new InputFieldController(activity, exSCMEditText);
        inputFieldController.configureInputType(2, 1);
        // The add field gets a required check with the ML_Regis_ValidEmail message and, in a
        // second withValidations call, an email-format check with ML_Service_ValidEmailId.
        RequiredValidator requiredValidator = new RequiredValidator(getLocalizedString(R.string.ML_Regis_ValidEmail), true);
        inputFieldController.withValidations(new FieldValidator[]{requiredValidator});
        String string3 = getString(R.string.ML_Service_ValidEmailId);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.ML_Service_ValidEmailId)");
        inputFieldController.withValidations(new FieldValidator[]{new EmailValidator(string3, true)});
        inputFieldController.setItemHint(getLocalizedString(R.string.ML_Regis_Email));
        this.addEmailField = inputFieldController;
        FragmentActivity activity2 = getActivity();
        Intrinsics.checkNotNull(activity2);
        ExSCMTextView exSCMTextView = (ExSCMTextView) findCachedView(com.pelnelio.nisource.R.id.exEditPaperlessBillingEmail);
        Intrinsics.checkNotNullExpressionValue(exSCMTextView, "exEditPaperlessBillingEmail");
        InputFieldController inputFieldController2 = new InputFieldController(activity2, exSCMTextView);
        inputFieldController2.configureInputType(2, 1);
        String string4 = getString(R.string.ML_Service_ValidEmailId);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.ML_Service_ValidEmailId)");
        // Unlike the add field, the edit field shows ML_Service_ValidEmailId for both the required
        // and the format failure.
        inputFieldController2.withValidations(new FieldValidator[]{new RequiredValidator(string4, true)});
        String string5 = getString(R.string.ML_Service_ValidEmailId);
        Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.ML_Service_ValidEmailId)");
        inputFieldController2.withValidations(new FieldValidator[]{new EmailValidator(string5, true)});
        inputFieldController2.setItemHint(getLocalizedString(R.string.ML_Service_EmailIdLabel));
        String string6 = GlobalAccess.getAppContext().getResources().getString(R.string.scm_edit);
        Intrinsics.checkNotNullExpressionValue(string6, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
        // The end icon is labelled with the edit string and wired to PaperlessClickListener with
        // code 0; the sample email view uses code 1 of the same class.
        InputFieldController.withEndIcon(inputFieldController2, string6, new PaperlessClickListener(this, 0), 0, IconDrawable.DEFAULT_SIZE, 4);
        this.editEmailField = inputFieldController2;
        // The enrolled status gets the same drawable setup filled with greenColor, plus the check
        // glyph and the enrolled label.
        ShapeDrawableBuilder builder2 = new ShapeDrawableBuilder();
        DrawableConfig params2 = builder2.params;
        params2.shape = 1;
        params2.solidColor = this.greenColor;
        Drawable build2 = builder2.build();
        TextView textView3 = (IconTextView) findCachedView(com.pelnelio.nisource.R.id.icStatusEnrolled);
        if (textView3 != null) {
            textView3.setBackground(build2);
        }
        TextView textView4 = (IconTextView) findCachedView(com.pelnelio.nisource.R.id.icStatusEnrolled);
        if (textView4 != null) {
            textView4.setText(getString(R.string.scm_check));
        }
        TextView textView5 = (SCMTextView) findCachedView(com.pelnelio.nisource.R.id.tvStatusEnrolled);
        if (textView5 != null) {
            textView5.setText(getLocalizedString(R.string.ML_Service_Enrolled));
        }
        // checkNotNull makes a missing cancel button throw here, even though its click listener is
        // attached further down only when the view exists.
        SCMButton sCMButton = (SCMButton) findCachedView(com.pelnelio.nisource.R.id.tvCancelEnrollment);
        Intrinsics.checkNotNullExpressionValue(sCMButton, "tvCancelEnrollment");
        StringHelpersKt.underline(sCMButton);
        // The stored email is prefilled only when the user is enrolled and the email is non-empty;
        // otherwise the edit field keeps the text its layout starts with.
        if (this.enrolled) {
            EbillSettings ebillSettings2 = this.enrollmentData;
            String email = ebillSettings2 != null ? ebillSettings2.email : null;
            if (!(email == null || email.length() == 0)) {
                InputFieldController inputFieldController3 = this.editEmailField;
                if (inputFieldController3 != null) {
                    EbillSettings ebillSettings3 = this.enrollmentData;
                    inputFieldController3.layout.setText(ebillSettings3 != null ? ebillSettings3.email : null);
                }
            }
        }
        // The full agreement text is set with the PaperlessBillingTerms string as its link part,
        // handled by PaperlessTermsCallback.
        String localizedString = getLocalizedString(R.string.ml_agree_terms_paperless);
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        TextView textView6 = (TextView) findCachedView(com.pelnelio.nisource.R.id.tvEnrollPaperLessBilling);
        Intrinsics.checkNotNullExpressionValue(textView6, "tvEnrollPaperLessBilling");
        String string7 = getString(R.string.ML_Service_PaperlessBillingTerms);
        Intrinsics.checkNotNullExpressionValue(string7, "getString(R.string.ML_Se\u2026ce_PaperlessBillingTerms)");
        AppHelpers.Helper.setLinkText(helper, textView6, localizedString, string7, new PaperlessTermsCallback(this), 0, false, 48);
        // The whole sample-email text is the link span, with a callback that does nothing; taps on
        // this view go to the click listener attached at the end of this method.
        String localizedString2 = getLocalizedString(R.string.ml_sample_email_paperless);
        SCMTextView sCMTextView = (SCMTextView) findCachedView(com.pelnelio.nisource.R.id.tvSampleEmail);
        Intrinsics.checkNotNullExpressionValue(sCMTextView, "tvSampleEmail");
        AppHelpers.Helper.setLinkText(helper, sCMTextView, localizedString2, localizedString2, new NoOpLinkCallback(), 0, false, 48);
        ((SCMButton) findCachedView(com.pelnelio.nisource.R.id.btnPaperlessEnroll)).setOnClickListener(new ActionClickListener(this, 5));
        ((SCMButton) findCachedView(com.pelnelio.nisource.R.id.btnPaperlessEditEnroll)).setOnClickListener(new OnClickDispatcher(this, 22));
        SCMButton sCMButton2 = (SCMButton) findCachedView(com.pelnelio.nisource.R.id.tvCancelEnrollment);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new DispatchingClickListener(this, 27));
        }
        SCMTextView sCMTextView2 = (SCMTextView) findCachedView(com.pelnelio.nisource.R.id.tvSampleEmail);
        if (sCMTextView2 != null) {
            sCMTextView2.setOnClickListener(new PaperlessClickListener(this, 1));
        }
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    @Override
    public void clearViewCache() {
        viewCache11.clear();
    }

    /**
     * Same cache-then-search lookup as the dialog's findCachedView: only non-null results are
     * stored, and misses return null and are searched again on the next call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = viewCache11;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(i);
            } else {
                view = null;
            }
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            }
        }
        return view;
    }

    /**
     * Delegates to findCachedView, so both names share the same cache.
     */
    public View _$_findCachedViewById(int i) {
        return findCachedView(i);
    }
}
