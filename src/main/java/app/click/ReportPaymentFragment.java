/*
 * Form screen for reporting a payment. It inflates the layout, wraps the amount, type, method and
 * receipt views in InputFieldControllers with required validators, shows today's date, and wires
 * the type field, the method field and the submit button to dispatchers. Chosen options reach
 * selectedType and selectedMethod through the select listeners, and ReportPaymentSubmitCallback or
 * loadBillHistory read the fields back to call BillViewModel.submitPayment. Views are looked up
 * through viewCache, which must be cleared when the view is destroyed. The payer account is
 * resolved from the shared AccountSession.activeAccount or the stored linked accounts, and the
 * choice is written back to the session.
 */
package app.click;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.directdebit.viewmodel.BillViewModel;
import app.form.InputFieldController;
import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import app.mediapicker.ObserverDispatcher;
import app.clicks.ClickHandler;
import app.locationsearch.ClickDispatcher;
import app.success.ResourceUtils;
import app.account3.LinkedAccount;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import app.validation.RequiredValidator;
import collections.ListUtils;
import session.AccountSession;

public final class ReportPaymentFragment extends BaseFragment {
    public static final int NO_ACTION = 0;
    /**
     * These are created in onViewCreated and are null before then, which is why the listeners and
     * loadBillHistory check them.
     */
    public InputFieldController amountField;
    public InputFieldController paymentMethodField;
    public InputFieldController paymentTypeField;
    public InputFieldController receiptField;
    /**
     * Set by PaymentMethodSelectListener and PaymentTypeSelectListener; their option ids are what
     * the validated submit sends.
     */
    public OptionItem selectedMethod;
    public OptionItem selectedType;
    public String title = "";
    /**
     * Maps a view id to the view found for it. Entries belong to the current view hierarchy only.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public BillViewModel viewModel;

    @Override
    public ToolbarData createHeader() {
        ToolbarData header;
        String title;
        // A header is built only when this fragment is not nested in a parent; when nested, this
        // returns null. The title comes from the TITLE argument and falls back to an empty string
        // when there are no arguments or the key is missing.
        if (getParentFragment() == null) {
            Bundle arguments2 = getArguments();
            if (arguments2 != null) {
                title = arguments2.getString("com.pelnelio.scm.TITLE", "");
            } else {
                title = null;
            }
            if (title == null) {
                title = "";
            }
            header = BaseFragment.buildHeaderWithBack$default(this, title, null, null, false, 14, null);
        } else {
            header = null;
        }
        return header;
    }

    @Override
    public void setObservers() {
        // Both observers use this fragment as lifecycle owner, and viewModel must already be set
        // by initViewModel before this runs.
        this.viewModel.paymentSubmitted.observe(this, new ObserverDispatcher(this, 25));
        this.viewModel.resultData.observe(this, new LiveDataDispatcher(this, 26));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_report_a_payment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views from the destroyed hierarchy. Without it, getCachedView would hand
        // back detached views after the view is recreated.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        String argTitle;
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            argTitle = arguments.getString("com.pelnelio.scm.TITLE", "");
        } else {
            argTitle = null;
        }
        String title = "";
        if (argTitle != null) {
            title = argTitle;
        }
        this.title = title;
        // getCachedView returns null when the layout has no such id, and then the label is simply
        // left unset.
        TextView textView = (SCMTextView) getCachedView(R.id.tvLabel);
        if (textView != null) {
            textView.setText(this.title);
        }
        FragmentActivity activity = getActivity();
        ExSCMEditText exSCMEditText = (ExSCMEditText) getCachedView(R.id.edReportPaymentAmount);
        InputFieldController amountInput = new InputFieldController(activity, exSCMEditText);
        amountInput.configureInputType(4, 1);
        amountInput.withValidations(new RequiredValidator(getLocalizedString(R.string.ML_Report_Payment_Amount_error), true));
        amountInput.setItemHint(getLocalizedString(R.string.ML_Report_Payment_Amount));
        this.amountField = amountInput;
        FragmentActivity activity2 = getActivity();
        ExSCMTextView exSCMTextView = (ExSCMTextView) getCachedView(R.id.tvReportPaymentType);
        InputFieldController typeInput = new InputFieldController(activity2, exSCMTextView);
        String string = getString(R.string.ML_Report_Payment_Type);
        typeInput.setItemHint(string);
        String string2 = getString(R.string.ML_Report_Payment_Type_error);
        // The type and method hints use getString directly and their error messages go through
        // translateKey, unlike amount and receipt, which use getLocalizedString.
        typeInput.withValidations(new RequiredValidator(translateKey(string2), true));
        String typeArrowIcon = ResourceUtils.getString(R.string.scm_arrow_right, "GlobalAccess.getGlobalAp…esources.getString(resId)");
        InputFieldController.withEndIcon(typeInput, typeArrowIcon, null, 0, 0, 14);
        this.paymentTypeField = typeInput;
        FragmentActivity activity3 = getActivity();
        ExSCMTextView exSCMTextView2 = (ExSCMTextView) getCachedView(R.id.tvReportPaymentMethod);
        InputFieldController methodInput = new InputFieldController(activity3, exSCMTextView2);
        String string3 = getString(R.string.ML_Report_Payment_Method);
        methodInput.setItemHint(string3);
        String string4 = getString(R.string.ML_Report_Payment_Method_error);
        methodInput.withValidations(new RequiredValidator(translateKey(string4), true));
        String methodArrowIcon = ResourceUtils.getString(R.string.scm_arrow_right, "GlobalAccess.getGlobalAp…esources.getString(resId)");
        InputFieldController.withEndIcon(methodInput, methodArrowIcon, null, 0, 0, 14);
        this.paymentMethodField = methodInput;
        FragmentActivity activity4 = getActivity();
        ExSCMEditText exSCMEditText2 = (ExSCMEditText) getCachedView(R.id.edReportPaymentReceipt);
        InputFieldController receiptInput = new InputFieldController(activity4, exSCMEditText2);
        receiptInput.configureInputType(12, 1);
        // The allowed set is the 26 ASCII letters in both cases plus the ten digits.
        receiptInput.withAllowedCharacters("aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789", true);
        receiptInput.withValidations(new RequiredValidator(getLocalizedString(R.string.ML_Report_Payment_receipt_error), true));
        receiptInput.setItemHint(getLocalizedString(R.string.ML_Report_Payment_receipt));
        this.receiptField = receiptInput;
        ((SCMTextView) getCachedView(R.id.tvTodaysDate)).setText(DateUtils2.INSTANCE.formatCurrentDate("MM/dd/yyyy"));
        InputFieldController typeFieldForClick = this.paymentTypeField;
        if (typeFieldForClick != null) {
            typeFieldForClick.setClickAction(new app.click.ClickDispatcher(this, 0));
        }
        InputFieldController methodFieldForClick = this.paymentMethodField;
        if (methodFieldForClick != null) {
            methodFieldForClick.setClickAction(new ClickHandler(this, 29));
        }
        ((SCMButton) getCachedView(R.id.btnSubmit)).setOnClickListener(new ClickDispatcher(this, 3));
    }

    /**
     * Resubmits the report only when category is exactly GET_BILL_HISTORY; any other category, or
     * null, does nothing. Unlike ReportPaymentSubmitCallback, it runs no validation and sends the
     * displayed date text and the type and method field titles rather than option ids.
     */
    public final void loadBillHistory(String category) {
        if ("GET_BILL_HISTORY".equals(category)) {
            dismissKeyboard();
            BillViewModel billViewModel = this.viewModel;
            CharSequence receiptText = null;
            ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            LinkedAccount linkedAccount = AccountSession.activeAccount;
            // The account is chosen in this order: the session account, else the first starred
            // stored account, else the first stored one. Example: with the session empty, stored
            // [A, B starred] gives B, [A, B] with none starred gives A, and an empty list gives
            // null.
            if (linkedAccount == null) {
                // Prefer the account flagged as default
                for (Object item : linkedAccounts) {
                    if (((LinkedAccount) item).starred) {
                        linkedAccount = (LinkedAccount) item;
                        break;
                    }
                }
            }
            if (linkedAccount == null) {
                linkedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
            }
            // Writing the choice back to the shared session lets the next lookup find it directly
            // without scanning the list again.
            AccountSession.activeAccount = linkedAccount;
            LinkedAccount currentAccount = AccountSession.activeAccount;
            String accountId = StringHelpersKt.trimmedOrEmpty(currentAccount != null ? currentAccount.customerAccountId : null);
            String todaysDate = ((SCMTextView) getCachedView(R.id.tvTodaysDate)).getText().toString();
            InputFieldController amountInput = this.amountField;
            String amount = String.valueOf(amountInput != null ? amountInput.getText() : null);
            InputFieldController typeInput = this.paymentTypeField;
            String typeText = String.valueOf(typeInput != null ? typeInput.getText() : null);
            InputFieldController methodInput = this.paymentMethodField;
            String methodText = String.valueOf(methodInput != null ? methodInput.getText() : null);
            InputFieldController receiptInput = this.receiptField;
            // receiptText stays null when the field is missing, and String.valueOf then passes the
            // text "null" to submitPayment.
            if (receiptInput != null) {
                receiptText = receiptInput.getText();
            }
            billViewModel.submitPayment(accountId, amount, todaysDate, typeText, methodText, String.valueOf(receiptText));
        }
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes the BillViewModel to this fragment, so it survives
        // configuration changes with it.
        this.viewModel = new ViewModelProvider(this).get(BillViewModel.class);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    // Looks up a view once and keeps it for later calls
    public View getCachedView(int viewId) {
        View view;
        Map<Integer, View> map = this.viewCache;
        View view2 = map.get(Integer.valueOf(viewId));
        if (view2 == null) {
            View view3 = getView();
            if (view3 == null || (view = view3.findViewById(viewId)) == null) {
                view = null;
            } else {
                map.put(Integer.valueOf(viewId), view);
            }
        } else {
            view = view2;
        }
        return view;
    }
}
