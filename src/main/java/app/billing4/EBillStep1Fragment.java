/*
 * Builds the first e-billing step screen, where a customer number and postcode are entered along
 * with either a date of birth or an ABN. onViewCreated creates an InputFieldController with
 * validators for each of the four fields, focuses the customer number field, wires the two radio
 * buttons and selects date of birth by default. updateViews then shows only the field for the
 * checked radio button. Views are looked up through a per-fragment cache that onDestroyView
 * empties. initViewModel must run before setObservers, which throws if viewModel is still unset.
 */
package app.billing4;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import app.clicks.ClickDispatcher;
import app.clicks.ClickHandler;
import app.directdebit.viewmodel.EBillViewModel;
import app.form.InputFieldController;
import app.mediapicker.DispatchingObserver;
import app.payment.AccountDetailsView;
import dd.PaymentViewModel;
import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import validation.FieldValidator;
import app.validation.LengthValidator;
import validators.PatternValidation;
import app.validation.RequiredValidator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EBillStep1Fragment extends BaseFragment {
   public static final int INITIAL_STATE;
   public EBillViewModel viewModel;
   public final ArrayList<AccountDetailsView> items;
   public InputFieldController dateOfBirthField;
   public InputFieldController abnField;
   public InputFieldController postCodeField;
   public InputFieldController customerNumberField;
   /**
    * Date pattern of two-digit day, two-digit month and four-digit year.
    */
   public String dateFormat;
   /**
    * Created once per fragment and reused as the date-of-birth field's click listener in
    * onViewCreated.
    */
   public final View.OnClickListener dateClickListener;
   /**
    * Maps view ids to views found by findCachedView; it is cleared when the view is destroyed so
    * views from an old hierarchy are never returned after recreation.
    */
   public Map<Integer, View> viewCache182;

   static {
      INITIAL_STATE = 0;
   }

   public EBillStep1Fragment() {
      this.viewCache182 = new LinkedHashMap<>();
      this.items = new ArrayList<>();
      this.dateFormat = "dd/MM/yyyy";
      this.dateClickListener = new app.mediapicker.ClickDispatcher(this, 7);
   }

   @Override
   public ToolbarData createHeader() {
      // Locale.ROOT keeps the upper-casing independent of the device language, so the title is the
      // same everywhere.
      String title = "E-Billing".toUpperCase(Locale.ROOT);
      Intrinsics.checkNotNullExpressionValue(title, "this as java.lang.String).toUpperCase(Locale.ROOT)");
      return BaseFragment.buildColoredHeader$default(this, title, false, null, 6, null);
   }

   @Override
   public void setObservers() {
      // Both observers read the same view model field, which is set only by initViewModel.
      EBillViewModel eBillViewModel = this.viewModel;
      if (eBillViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      // Observing with the fragment as owner means updates arrive only while it is active and stop
      // when it is destroyed.
      eBillViewModel.eBills.observe(this, new LiveDataDispatcher(this, 6));
      // The same instance is read through its PaymentViewModel type to reach resultData.
      PaymentViewModel paymentViewModel = this.viewModel;
      if (paymentViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      paymentViewModel.resultData.observe(this, new DispatchingObserver(this, 5));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      return inflater.inflate(R.layout.direc_debit_step1_fragment, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Runs after the superclass so cached views of the destroyed hierarchy are dropped before
      // any new view is created.
      this.clearViewCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);

      FragmentActivity activity = this.getActivity();
      Intrinsics.checkNotNull(activity);
      // getView is already set when onViewCreated runs, so the cached lookup can find the field
      // here.
      ExSCMEditText customerNameText = (ExSCMEditText) this.findCachedView(R.id.eltCustomerName);
      Intrinsics.checkNotNullExpressionValue(customerNameText, "eltCustomerName");
      InputFieldController customerField = new InputFieldController(activity, customerNameText);
      customerField.configureInputType(6, 1);
      // The two literals are equal, so the limit is always 10.
      customerField.withMaxLength(Intrinsics.areEqual("clientapp", "clientapp") ? 10 : 15);
      AppHelpers.Helper helper = AppHelpers.INSTANCE;
      // Only the ten digits can be typed into the customer number.
      customerField.withAllowedCharacters("0123456789", false);
      FieldValidator[] customerValidators = new FieldValidator[3];
      String accountNumberLabel = helper.getControlText("ML_OTP_txt_AcctNo");
      customerValidators[0] = new RequiredValidator(accountNumberLabel, true);
      int minLength = Intrinsics.areEqual("clientapp", "clientapp") ? 10 : 15;
      int maxLength = Intrinsics.areEqual("clientapp", "clientapp") ? 10 : 15;
      String customerMask = Intrinsics.areEqual("clientapp", "clientapp") ? "##########" : "###############";
      // Minimum and maximum are both 10 and the mask has ten placeholders, so exactly ten digits
      // pass.
      customerValidators[1] = new PatternValidation(minLength, maxLength, "Please enter a valid 6 to 9 digit Customer Number.", customerMask, false, false, 48);
      // Listed after the required and pattern checks.
      customerValidators[2] = new CustomerNumberValidator();
      customerField.withValidationList(CollectionsKt.listOf(customerValidators));
      this.customerNumberField = customerField;

      FragmentActivity postCodeActivity = this.getActivity();
      Intrinsics.checkNotNull(postCodeActivity);
      ExSCMEditText postCodeText = (ExSCMEditText) this.findCachedView(R.id.eltPostCode);
      Intrinsics.checkNotNullExpressionValue(postCodeText, "eltPostCode");
      InputFieldController postCode = new InputFieldController(postCodeActivity, postCodeText);
      postCode.configureInputType(3, 1);
      // The pattern below needs exactly 4 characters.
      postCode.withMaxLength(15);
      FieldValidator[] postCodeValidators = new FieldValidator[2];
      postCodeValidators[0] = new RequiredValidator("Please enter a valid 4 digit Postcode.", true);
      String postCodeMask = Intrinsics.areEqual("clientapp", "clientapp") ? "##########" : "###############";
      // Minimum and maximum are both 4, so only a four-character postcode passes.
      postCodeValidators[1] = new PatternValidation(4, 4, "Please enter a valid 4 digit Postcode.", postCodeMask, false, false, 48);
      postCode.withValidationList(CollectionsKt.listOf(postCodeValidators));
      this.postCodeField = postCode;

      FragmentActivity abnActivity = this.getActivity();
      Intrinsics.checkNotNull(abnActivity);
      ExSCMEditText abnText = (ExSCMEditText) this.findCachedView(R.id.eltABN);
      Intrinsics.checkNotNullExpressionValue(abnText, "eltABN");
      InputFieldController abn = new InputFieldController(abnActivity, abnText);
      abn.configureInputType(6, 1);
      FieldValidator[] abnValidators = new FieldValidator[3];
      String requiredMessage = helper.getLabelText("ML_ABN");
      abnValidators[0] = new RequiredValidator(requiredMessage, true);
      String lengthMessage = helper.getLabelText("ML_ABN");
      // Minimum and maximum are both 11, so the ABN must be exactly eleven characters.
      abnValidators[1] = new LengthValidator(11, 11, lengthMessage, false, 8);
      String abnMessage = helper.getLabelText("ML_ABN");
      // All three ABN checks report the same ML_ABN label text as their message.
      abnValidators[2] = new AbnValidator(abnMessage);
      abn.withValidationList(CollectionsKt.listOf(abnValidators));
      this.abnField = abn;

      FragmentActivity dobActivity = this.getActivity();
      Intrinsics.checkNotNull(dobActivity);
      // Date of birth is a text view rather than an edit text, so its value comes through the
      // click listener instead of typing.
      ExSCMTextView dobText = (ExSCMTextView) this.findCachedView(R.id.eltDateOfBirth);
      Intrinsics.checkNotNullExpressionValue(dobText, "eltDateOfBirth");
      InputFieldController dob = new InputFieldController(dobActivity, dobText);
      dob.configureInputType(3, 1);
      dob.withClickListener(this.dateClickListener);
      dob.withHint(helper.getLabelText("ML_PreloginDDMMYY"));
      ThemeHelper theme = ThemeHelper.instance;
      String calendarIcon = theme.getString2(R.string.scm_calendar);
      theme.loadThemeColor();
      // The calendar icon uses this fixed colour.
      int iconColor = Color.parseColor("#0077DA");
      InputFieldController.withEndIcon(dob, calendarIcon, null, iconColor, 0, 10);
      FieldValidator[] dobValidators = new FieldValidator[1];
      String dobMessage = helper.getLabelText("ML_PreloginDOB");
      dobValidators[0] = new RequiredValidator(dobMessage, true);
      dob.addValidations(dobValidators);
      this.dateOfBirthField = dob;

      // The fields are typed as nullable, so focus is requested only when the controller and its
      // edit text exist.
      InputFieldController focusField = this.customerNumberField;
      if (focusField != null) {
         EditText editText = focusField.editText;
         if (editText != null) {
            editText.requestFocus();
         }
      }

      InputFieldController announceField = this.customerNumberField;
      View focusedView;
      if (announceField != null) {
         focusedView = announceField.editText;
      } else {
         focusedView = null;
      }

      // 8 = TYPE_VIEW_FOCUSED, lets accessibility services announce the focused field
      if (focusedView != null) {
         focusedView.sendAccessibilityEvent(8);
      }

      ((SCMRadioButton) this.findCachedView(R.id.rbDateOfBirth)).setOnCheckedChangeListener(new DobRadioListener(this, 0));
      ((SCMRadioButton) this.findCachedView(R.id.rbABN)).setOnCheckedChangeListener(new AbnRadioListener(this, 0));
      ((IconTextView) this.findCachedView(R.id.txtInformation)).setOnClickListener(new ClickDispatcher(this, 11));
      ((SCMRadioButton) this.findCachedView(R.id.rbDateOfBirth)).setChecked(true);
      // With date of birth checked, this shows the date field and leaves the ABN field hidden.
      this.updateViews();
   }

   // Shows only the field that belongs to the checked radio button.
   public final void updateViews() {
      ((SCMTextView) this.findCachedView(R.id.tvTitleDesc)).setText("Switch to e-billing to save paper and receive your bills anytime, anywhere.");
      // Both optional fields are hidden first and then at most one is shown; if neither radio
      // button is checked, both stay hidden.
      ExSCMEditText abnText = (ExSCMEditText) this.findCachedView(R.id.eltABN);
      Intrinsics.checkNotNullExpressionValue(abnText, "eltABN");
      StringHelpersKt.hide(abnText);
      ExSCMTextView dobText = (ExSCMTextView) this.findCachedView(R.id.eltDateOfBirth);
      Intrinsics.checkNotNullExpressionValue(dobText, "eltDateOfBirth");
      StringHelpersKt.hide(dobText);
      // Date of birth is tested first, so it wins if both buttons somehow report checked.
      if (((SCMRadioButton) this.findCachedView(R.id.rbDateOfBirth)).isChecked()) {
         ExSCMTextView shownDob = (ExSCMTextView) this.findCachedView(R.id.eltDateOfBirth);
         Intrinsics.checkNotNullExpressionValue(shownDob, "eltDateOfBirth");
         StringHelpersKt.show(shownDob);
      } else if (((SCMRadioButton) this.findCachedView(R.id.rbABN)).isChecked()) {
         ExSCMEditText shownAbn = (ExSCMEditText) this.findCachedView(R.id.eltABN);
         Intrinsics.checkNotNullExpressionValue(shownAbn, "eltABN");
         StringHelpersKt.show(shownAbn);
      }

      ((SCMButton) this.findCachedView(R.id.btnNext)).setOnClickListener(new ClickHandler(this, 10));
   }

   @Override
   public void initViewModel() {
      // Scoping the provider to this fragment keeps the view model across configuration changes
      // without sharing it with the activity.
      this.viewModel = new ViewModelProvider(this).get(EBillViewModel.class);
   }

   @Override
   public void clearViewCache() {
      this.viewCache182.clear();
   }

   // Looks a view up once and keeps it in the cache afterwards.
   public View findCachedView(int id) {
      Map<Integer, View> cache = this.viewCache182;
      // A hit returns straight away without walking the view tree.
      View cached = cache.get(id);
      if (cached == null) {
         View root = this.getView();
         if (root != null) {
            cached = root.findViewById(id);
            // Only found views are stored; a missing id is looked up again on every call.
            if (cached != null) {
               cache.put(id, cached);
               return cached;
            }
         }

         // Without a root view, for example before onCreateView or after onDestroyView, the result
         // is null.
         cached = null;
      }

      return cached;
   }
}
