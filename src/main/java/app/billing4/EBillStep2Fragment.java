/*
 * Second e-billing step screen. It reads five customer identifiers from its arguments, which
 * createArguments builds with matching keys, and falls back to the default account's customer
 * number when none is given. Each resume then asks the view model for direct-debit data using
 * those fields. Editing an entry opens EbillEditDialogFragment, whose confirm callback posts the
 * bill-delivery choice through the billing repository; turning the direct-debit toggle off hands
 * the same identifiers to the pre-login direct-debit activity and closes this one. initViewModel
 * must run before setObservers, loadAccountData or either callback touches viewModel.
 */
package app.billing4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.billing.view.PreLoginDirectDebitActivity;

import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.account2.AccountInfo;
import app.billing.view.DirectDebitAdapter;
import app.billing.view.EBillAdapter;
import app.billing3.BillingRepository;
import decoration.SpacingItemDecoration;
import app.directdebit.viewmodel.EBillViewModel;
import app.mediapicker.DispatchingObserver;
import app.mediapicker.DispatchingObserver2;
import app.extensions.RecyclerViewExtensionsKt;
import logging.ErrorLogger;
import app.payment.AccountDetailsView;
import prefs.PreferenceStore;
import app.query.QueryTask;
import session.AccountSession;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import dd.PaymentViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class EBillStep2Fragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Assigned only in initViewModel; setObservers, loadAccountData and billDeliveryCallback
     * dereference it, so any of them running first would throw.
     */
    public EBillViewModel viewModel;
    /**
     * Id-to-view cache used by findCachedViewById; it is cleared in onDestroyView so views from a
     * torn-down layout are never returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * The five identifier fields start as "" and are overwritten in onViewCreated. They travel
     * together to the direct-debit request and to the activity launched on toggle.
     */
    public String customerNumber = "";
    public String postCode = "";
    public String customerType = "";
    public String dob = "";
    public String abnNumber = "";
    public final ArrayList<AccountDetailsView> eBillList = new ArrayList<>();

    /**
     * Opens the edit dialog for one e-bill entry, giving it the entry's raw JSON, the current
     * customer number and billDeliveryCallback as its confirm listener.
     */
    public final EBillAdapter.EBillCallback itemSelectionCallback = new EBillAdapter.EBillCallback() {
        @Override
        public void onEditRequested(app.payment.AccountDetails eBillData, FragmentManager fragmentManager) {
            // Logic to handle edit
            String number = EBillStep2Fragment.this.customerNumber;
            EbillEditDialogFragment.OnConfirmListener callback = EBillStep2Fragment.this.billDeliveryCallback;
            FragmentManager childFragmentManager = EBillStep2Fragment.this.getChildFragmentManager();
            EbillEditDialogFragment dialog = new EbillEditDialogFragment();
            dialog.listener = callback;
            Bundle bundle = new Bundle();
            // String.valueOf turns a null rawJson into the text "null" instead of storing null in
            // the bundle.
            bundle.putString("extra_data", String.valueOf(eBillData.rawJson));
            bundle.putString("EXTRA_CUSTOMER_NUMBER", number);
            dialog.setArguments(bundle);
            // The dialog goes on the child fragment manager, so it is tied to this fragment rather
            // than to the activity.
            dialog.show(childFragmentManager, "ItemSelectionDialogFragment");
        }
    };

    /**
     * When the toggle reports editing false, the user is sent to step 2 of the pre-login
     * direct-debit flow. The extras mark the launch as coming from e-billing and carry the five
     * identifiers.
     */
    public final DirectDebitAdapter.DirectDebitCallback directDebitCallback = new DirectDebitAdapter.DirectDebitCallback() {
        @Override
        public void onToggle(boolean editing) {
            if (!editing) {
                Bundle args = new Bundle();
                args.putString("EXTRA_CUSTOMER_NUMBER", EBillStep2Fragment.this.customerNumber);
                args.putString("EXTRA_POST_CODE", EBillStep2Fragment.this.postCode);
                args.putString("EXTRA_CUSTOMER_TYPE", EBillStep2Fragment.this.customerType);
                args.putString("EXTRA_DOB", EBillStep2Fragment.this.dob);
                args.putString("EXTRA_ABN_NUMBER", EBillStep2Fragment.this.abnNumber);
                Activity activity = EBillStep2Fragment.this.getActivity();
                // With no attached activity nothing is launched, so a toggle arriving after detach
                // is silently dropped.
                if (activity != null) {
                    Fragment fragment = EBillStep2Fragment.this;
                    Intent intent = new Intent(activity, PreLoginDirectDebitActivity.class);
                    intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "DIRECT_DEBIT_STEP_2");
                    intent.putExtra("ISFROMEBILL", true);
                    intent.putExtras(args);
                    fragment.startActivity(intent);
                    // Finishing after starting the new activity keeps this screen from remaining
                    // beneath it on the back stack.
                    activity.finish();
                }
            }
        }
    };

    /**
     * Builds the bill-delivery request body from the dialog's four answers plus fixed and stored
     * values, and sends it in one call.
     */
    public final EbillEditDialogFragment.OnConfirmListener billDeliveryCallback = new EbillEditDialogFragment.OnConfirmListener() {
        @Override
        public void onConfirm(String billDelivery, boolean isSelectedAllAccounts, String emailId,
                String utilityAccountNumber) {
            EBillStep2Fragment.this.dismissKeyboard();
            String number = EBillStep2Fragment.this.customerNumber;
            // The repository is read from the view model's delegate at confirm time rather than
            // kept in a field.
            BillingRepository repository = (BillingRepository) EBillStep2Fragment.this.viewModel.billingApi$delegate.getValue();
            HashMap<String, Object> map = new HashMap<>();
            map.put("BillDeliveryOpt", billDelivery);
            map.put("IsSelectedAllAcc", isSelectedAllAccounts);
            map.put("EmailId_BillDelivery", emailId);
            map.put("Utilityaccountnumber", utilityAccountNumber);
            // Falls back to "EN" when no language code has been stored.
            map.put("LanguageCode", (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN"));
            // These two values are constant and do not depend on any session state.
            map.put("UserId", "0");
            map.put("IsPrelogin", "1");
            map.put("CustomerNo", number);
            // The request is tagged SET_BILLING_INFO, and nothing in this method waits for or
            // reads a result.
            repository.makeRequest("Account/SetBillDelivery", "SET_BILLING_INFO", map);
        }
    };

    /**
     * Create arguments bundle for EBillStep2Fragment.
     *
     * @param customerNumber    The customer number
     * @param postCode          The postcode
     * @param customerType      The customer type
     * @param dob               The date of birth
     * @param abnNumber         The ABN number
     * @return Bundle containing the provided arguments
     */
    public static final Bundle createArguments(String customerNumber, String postCode, String customerType,
            String dob, String abnNumber) {
        // Keys match those read in onViewCreated. A null argument is stored as null, and getString
        // with a default later turns it back into "".
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
        bundle.putString("EXTRA_POST_CODE", postCode);
        bundle.putString("EXTRA_CUSTOMER_TYPE", customerType);
        bundle.putString("EXTRA_DOB", dob);
        bundle.putString("EXTRA_ABN_NUMBER", abnNumber);
        return bundle;
    }

    @Override
    public ToolbarData createHeader() {
        ToolbarData header;
        // A header with a back action is used when SessionManager holds an XSRF token; otherwise a
        // colored header with the same upper-cased title is built.
        if (SessionManager.hasXsrfToken()) {
            header = buildHeaderWithBack("E-Billing".toUpperCase(Locale.ROOT));
        } else {
            header = BaseFragment.buildColoredHeader$default(this, "E-Billing".toUpperCase(Locale.ROOT), false, null, 6, null);
        }
        return header;
    }

    @Override
    public void setObservers() {
        // Each of the three observers is a dispatcher bound to this fragment with its own numeric
        // code. Because the fragment is the lifecycle owner, delivery stops once it is destroyed.
        viewModel.eBills.observe(this, new LiveDataDispatcher(this, 7));
        viewModel.billingInfoResult.observe(this, new DispatchingObserver(this, 6));
        // resultData is declared on PaymentViewModel, which the e-bill view model can be assigned
        // to.
        PaymentViewModel paymentViewModel = viewModel;
        paymentViewModel.resultData.observe(this, new DispatchingObserver2(this, 5));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auto_pay, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data is refetched on every resume, so coming back to this screen always issues a new
        // direct-debit request with the current fields.
        loadAccountData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each step looks the list up again through the cache. Only the first lookup reaches
        // findViewById, and a missing list skips every step.
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcvDirectDebitDetails);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        recyclerView = (RecyclerView) findCachedViewById(R.id.rcvDirectDebitDetails);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        recyclerView = (RecyclerView) findCachedViewById(R.id.rcvDirectDebitDetails);
        if (recyclerView != null) {
            RecyclerViewExtensionsKt.setDefaultItemAnimator(recyclerView);
        }
        // Add an ItemDecoration to the RecyclerView
        recyclerView = (RecyclerView) findCachedViewById(R.id.rcvDirectDebitDetails);
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(
                    (int) ResourceUtils.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        // Get the arguments from the bundle
        Bundle arguments = getArguments();
        // Stays "" when no account with a customer number can be found, so customerNumber ends up
        // blank rather than null.
        String number = "";
        if (arguments != null) {
            // The "" defaults keep every field non-null even when a key is missing or was stored
            // as null.
            customerNumber = arguments.getString("EXTRA_CUSTOMER_NUMBER", "");
            postCode = arguments.getString("EXTRA_POST_CODE", "");
            customerType = arguments.getString("EXTRA_CUSTOMER_TYPE", "");
            dob = arguments.getString("EXTRA_DOB", "");
            abnNumber = arguments.getString("EXTRA_ABN_NUMBER", "");
        }
        if (StringHelpersKt.isBlank(customerNumber)) {
            // Fall back to the default account, loading the accounts when none is cached
            if (AccountSession.defaultAccount == null) {
                QueryTask task = QueryTask.INSTANCE;
                Object result = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future<?> future = service.submit(task);
                // shutdown still lets the already submitted task run to completion; it only lets
                // the executor's thread end afterwards.
                service.shutdown();
                try {
                    // If get throws, the exception is logged and result stays the empty list, so
                    // no account is selected.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logError(e);
                }
                ArrayList<?> accounts = (ArrayList<?>) result;
                AccountInfo selected = null;
                // The first account flagged as default wins; failing that, the first in the list
                // is used. For example, [A, B(default)] gives B, [A, B] gives A, and [] gives
                // null.
                for (int i = 0; i < accounts.size(); i++) {
                    if (((AccountInfo) accounts.get(i)).isDefaultAccount()) {
                        selected = (AccountInfo) accounts.get(i);
                        break;
                    }
                }
                if (selected == null && accounts.size() > 0) {
                    selected = (AccountInfo) accounts.get(0);
                }
                // A null stored here leaves the cache empty, so the next blank-number visit runs
                // the query again.
                AccountSession.defaultAccount = selected;
            }
            AccountInfo account = AccountSession.defaultAccount;
            if (account != null) {
                String accountNumber = account.getCustomerNumber();
                if (accountNumber != null) {
                    number = accountNumber;
                }
            }
            // customerNumber is replaced by the default account's number, or by "" when there is
            // no account or it has no number.
            customerNumber = number;
        }
    }

    /**
     * The keyboard is dismissed first, then all five current fields go to the view model in one
     * request.
     */
    public final void loadAccountData() {
        dismissKeyboard();
        viewModel.requestDirectDebit(customerNumber, postCode, customerType, dob, abnNumber);
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(EBillViewModel.class);
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * A cached view is returned when present. Otherwise the view is searched under the fragment's
     * root and cached only when found, so absent ids are looked up again on each call. The result
     * is null before the view exists or when the id is not in it.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
