/*
 * Screen that lists a user's service accounts and sends account requests through the address view
 * model's client. initViewModel creates both view models, setObservers connects their LiveData to
 * observers, and onViewCreated sets up the list before calling loadCustomerInfo. If the session
 * has no current account, loadCustomerInfo first picks one in the background. deleteAccount and
 * updateUserProfile act on selectedProfileItem, which row actions set beforehand, and handleApiTag
 * runs again the method that matches a request tag. Views are looked up through a cache that is
 * emptied when the view is destroyed.
 */
package app.accountinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;

import account.session.ModuleMenu;

import app.account2.AccountInfo;

import app.account4.AccountSettings;

import app.api2.BaseApi;

import app.query.QueryTask;

import app.success.ResourceUtils;

import app.ui.ActionClickListener;
import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;

import app.mediapicker.DispatchingObserver;
import app.mediapicker.ObserverDispatcher;

import login.LoginViewModel;

import app.decoration.SpacingItemDecoration2;

import session.AccountSession;

import myprofile.AddressViewModel;

import viewmodel.BaseViewModel;

import app.profile2.ProfileClient;

import logging.ErrorLogger;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ServiceAccountFragment extends BaseFragment {
    public static final int INITIAL_FLAG = 0;

    /**
     * Assigned only in initViewModel; every path that needs it throws
     * UninitializedPropertyAccessException while it is still null.
     */
    public AddressViewModel myProfileViewModel;
    /**
     * The account row most recently acted on, set by ProfileActionRouter; deleteAccount and
     * updateUserProfile do nothing while it is null, and BillDeliveryCallback throws.
     */
    public AccountSettings selectedProfileItem;
    public LoginViewModel loginViewModel;

    /**
     * Maps view ids to views found under the current root view; findViewCached fills it and
     * clearViewCache empties it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    @Override
    public ToolbarData createHeader() {
        // The header title is the module menu's title for "ACCOUNT_INFO", shown with a back
        // action; the other arguments are passed as given.
        return BaseFragment.buildHeaderWithBack$default(this, ModuleMenu.instance.getModuleTitle("ACCOUNT_INFO"), null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
        // Each LiveData is observed with this fragment as lifecycle owner, so delivery stops when
        // the fragment's lifecycle ends; every access first requires myProfileViewModel to be set.
        AddressViewModel addressViewModel = this.myProfileViewModel;
        if (addressViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
            throw null;
        }
        addressViewModel.failureData.observe(this, new DispatchingObserver(this, 2));
        AddressViewModel addressViewModel2 = this.myProfileViewModel;
        if (addressViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
            throw null;
        }
        addressViewModel2.addressData.observe(this, new ResultObserver(this, 0));
        AddressViewModel addressViewModel3 = this.myProfileViewModel;
        if (addressViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
            throw null;
        }
        addressViewModel3.budgetData.observe(this, new ObserverDispatcher(this, 2));
        AddressViewModel addressViewModel4 = this.myProfileViewModel;
        if (addressViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
            throw null;
        }
        addressViewModel4.footPrintData.observe(this, new LiveDataDispatcher(this, 1));
        // A null login view model throws only after the four address observers are registered, and
        // the result observer below is then never added.
        LoginViewModel loginVm = this.loginViewModel;
        if (loginVm != null) {
            loginVm.loginData.observe(this,  DefaultAccountObserver.INSTANCE);

            BaseViewModel addressViewModel5 = this.myProfileViewModel;
            if (addressViewModel5 != null) {
                addressViewModel5.resultData.observe(this, new ResultObserver(this, 1));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("loginViewModel");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment system attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.service_account_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // super runs first, then the cache is emptied so that findViewCached cannot return views
        // from the destroyed hierarchy.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        int listId = R.id.rcvServiceAccountList;
        // After this first lookup the view is cached, so the repeated findViewCached calls for the
        // list cost a single findViewById.
        RecyclerView recyclerView = (RecyclerView) findViewCached(listId);
        boolean value = true;
        // Tells RecyclerView that item changes never alter its own size, so it can skip relayout
        // of itself on updates.
        recyclerView.setHasFixedSize(value);
        ((RecyclerView) findViewCached(listId)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findViewCached(listId)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findViewCached(listId)).addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimen(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        int buttonId = R.id.btnAddNewAddress;
        ((SCMButton) findViewCached(buttonId)).setVisibility(View.VISIBLE);
        SCMButton sCMButton = (SCMButton) findViewCached(buttonId);
        if (sCMButton != null) {
            sCMButton.setOnClickListener(ActionClickListener.Companion.getPdPlaceholder());
        }
        // Runs last, after the list and button are configured, so any response finds the views
        // ready.
        loadCustomerInfo();
    }

    /**
     * Sends the delete request for the selected account under "DELETE_ACCOUNT_INFO_TAG"; with no
     * selection it only hides the keyboard, and with no view model it throws.
     */
    public final void deleteAccount() {
        dismissKeyboard();
        AccountSettings selectedProfileItem = this.selectedProfileItem;
        if (selectedProfileItem != null) {
            AddressViewModel addressViewModel = this.myProfileViewModel;
            if (addressViewModel != null) {
                String userId = selectedProfileItem.userId;
                String accountNumber = selectedProfileItem.accountNumber;
                // A null user id or account number throws here, before the request is built.
                Intrinsics.checkNotNullParameter(userId, "userId");
                Intrinsics.checkNotNullParameter(accountNumber, "serviceaccountNumber");
                ProfileClient client = addressViewModel.getClient();
                HashMap map = new HashMap<>();
                map.put("LanguageCode", (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4));
                map.put("UserID", userId);
                map.put("AccountNumber", accountNumber);
                BaseApi.request$default(client, "Account/DeleteAccount", "DELETE_ACCOUNT_INFO_TAG", map, null, null,
                        false, false, 0, null, false, 1016, null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
                throw null;
            }
        }
    }

    public final void loadCustomerInfo() {
        dismissKeyboard();
        // An account is chosen only when the session has none yet. The query runs on a new
        // single-thread executor; its thread then waits for it, chooses the account and, when
        // one is found, calls this again on the main thread, so the caller does not block.
        if (AccountSession.currentAccount == null) {
            QueryTask serviceTask = QueryTask.serviceTask;

            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(serviceTask);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            executor.execute(() -> {
                // Starts as an empty list, so an interrupted or failed query ends with no account
                // chosen and no second call posted.
                Object result = new ArrayList<>();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                // The task's result must be an ArrayList of AccountInfo; any other type throws
                // ClassCastException on the background thread.
                ArrayList arrayList = (ArrayList) result;
                int size = arrayList.size();
                int index = 0;
                AccountInfo accountInfo;
                // Prefer the default account, otherwise fall back to the first one.
                while (true) {
                    if (index < size) {
                        if (!((AccountInfo) arrayList.get(index)).isDefaultAccount()) {
                            index++;
                            continue;
                        }
                        accountInfo = (AccountInfo) arrayList.get(index);
                    } else {
                        // Worked cases: for accounts [A, B] with B marked default, index 1 is
                        // chosen; with no default, A is chosen; with an empty list, the result is
                        // null.
                        accountInfo = arrayList.size() > 0 ? (AccountInfo) arrayList.get(0) : null;
                    }
                    // The shared static session field is written from the background thread and
                    // read again by the posted call on the main thread.
                    AccountSession.currentAccount = accountInfo;
                    break;
                }
                if (AccountSession.currentAccount != null) {
                    // The posted call re-enters this method, which now takes the request branch
                    // below because an account is set; when none was found nothing is posted, so
                    // the method never loops.
                    mainHandler.post(this::loadCustomerInfo);
                }
            });
            // shutdown lets the submitted tasks finish. It only refuses new tasks and lets the
            // thread end afterwards.
            executor.shutdown();
            return;
        }
        // Reached at once when the session already has an account, or on the second call posted
        // from the background thread.
        AccountInfo currentAccount = AccountSession.currentAccount;
        if (currentAccount != null) {
            AddressViewModel addressViewModel = this.myProfileViewModel;
            if (addressViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
                throw null;
            }
            String userId = currentAccount.getUserId();
            String utilityAccountNumber = currentAccount.getUtilityAccountNumber();
            String accountNumber = currentAccount.getAccountNumber();
            String customerNumber = currentAccount.getCustomerNumber();
            // Each of the four identifiers must be non-null, or the request is never built.
            Intrinsics.checkNotNullParameter(userId, "userId");
            Intrinsics.checkNotNullParameter(utilityAccountNumber, "utilityaccountnumber");
            Intrinsics.checkNotNullParameter(accountNumber, "serviceaccountNumber");
            Intrinsics.checkNotNullParameter(customerNumber, "customerNO");
            ProfileClient client = addressViewModel.getClient();
            HashMap map = new HashMap<>();
            map.put("Ismobile", 0);
            map.put("LanguageCode", (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4));
            map.put("UserID", userId);
            map.put("UtilityAccountNumber", utilityAccountNumber);
            map.put("IsUserProfileInfo", Boolean.TRUE);
            map.put("AccountNumber", accountNumber);
            map.put("CustomerNo", customerNumber);
            // Tagged "LOAD_CUSTOMER_INFO_TAG", which handleApiTag maps back to this method.
            BaseApi.request$default(client, "Account/GetMyAccountProfile", "LOAD_CUSTOMER_INFO_TAG", map, null, null,
                    false, false, 0, null, false, 1016, null);
        }
    }

    @Override
    public void initViewModel() {
        // Both view models are scoped to this fragment through ViewModelProvider(this), so they
        // survive configuration changes but are cleared when the fragment is finally removed.
        this.myProfileViewModel = (AddressViewModel) new ViewModelProvider(this).get(AddressViewModel.class);
        this.loginViewModel = (LoginViewModel) new ViewModelProvider(this).get(LoginViewModel.class);
    }

    /**
     * Runs again the request method named by a tag, for example "LOAD_CUSTOMER_INFO_TAG" leads to
     * loadCustomerInfo; the hash test only picks a branch and equals confirms it, so null or any
     * other tag does nothing.
     */
    public final void handleApiTag(String str) {
        if (str != null) {
            int hashCode = str.hashCode();
            if (hashCode != -277166586) {
                if (hashCode != 32701585) {
                    if (hashCode == 1576105583 && str.equals("DELETE_ACCOUNT_INFO_TAG")) {
                        deleteAccount();
                    }
                } else if (str.equals("LOAD_CUSTOMER_INFO_TAG")) {
                    loadCustomerInfo();
                }
            } else if (str.equals("UPDATE_USER_PROFILE_TAG")) {
                updateUserProfile();
            }
        }
    }

    /**
     * Asks the view model to update the profile for the selected item's user id and account
     * number; with no selection nothing is sent. handleApiTag maps "UPDATE_USER_PROFILE_TAG", the
     * tag BillDeliveryCallback sends, to this method.
     */
    public final void updateUserProfile() {
        dismissKeyboard();
        AccountSettings selectedProfileItem = this.selectedProfileItem;
        if (selectedProfileItem != null) {
            AddressViewModel addressViewModel = this.myProfileViewModel;
            if (addressViewModel != null) {
                addressViewModel.updateProfile(selectedProfileItem.userId, selectedProfileItem.accountNumber);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
                throw null;
            }
        }
    }

    @Override
    public void clearViewCache() {
        // Called from onDestroyView; the same map is emptied in place rather than replaced.
        viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or else searches the current root view and caches what
     * it finds. It returns null when there is no root view or no such view; misses are not cached,
     * so a later call searches again.
     */
    public View findViewCached(int viewId) {
        Map<Integer, View> map = viewCache;
        View view = map.get(viewId);
        if (view == null) {
            View rootView = getView();
            if (rootView == null || (view = rootView.findViewById(viewId)) == null) {
                return null;
            }
            map.put(viewId, view);
        }
        return view;
    }
}
