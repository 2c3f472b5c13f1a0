/*
 * Lists the signed-in user's guest users and opens InviteUserFragment for one of them.
 * onViewCreated sets texts, button visibility and the list layout, then calls loadGuestUsers,
 * which hides both content panels and sends the "Account/GetInviteUserData" request through the
 * view model's repository. setObservers hands the view model's guestUsers and resultData to
 * dispatcher objects. showGuestUsers shows either the list panel, filled through a
 * DelegateAdapter, or the empty panel. Tapping a row opens the detail screen under request 1003,
 * and a -1 result on that code reloads the list. Views are found through viewCache, which is
 * emptied whenever the view goes away.
 */
package address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import app.account2.AccountInfo;
import payment.ClickDispatcher;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.api2.BaseApi;
import account.session.AppHelpers;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import decoration.SpacingItemDecoration;
import guest.GuestUserViewModel;
import app.guestuser.GuestUser;
import org.json.JSONObject;
import language.LanguageCache;
import app.listeners.ViewClickDispatcher;
import logging.ErrorLogger;
import dd.PaymentViewModel;
import app.observers.ObserverDispatcher;
import prefs.PreferenceStore;
import userprofile.UserInfo;
import app.guest.GuestResponseModule;
import app.roles.GuestUserAdapter;
import kotlin.jvm.internal.Intrinsics;
import tasks.LanguageLoadTask;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.address.ChooserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class GuestUserFragment extends BaseFragment {
    /**
     * Selection handler given to every GuestUserAdapter; it ignores taps once the fragment has no
     * activity, and otherwise opens the detail screen for that guest.
     */
    public final GuestUserAdapter.GuestUserSelectListener roleSelectListener = new GuestUserAdapter.GuestUserSelectListener() {
        @Override
        public void onGuestUserSelected(GuestUser guestUser) {
            Intrinsics.checkNotNullParameter(guestUser, "guestUser");
            if (GuestUserFragment.this.getActivity() != null) {
                GuestUserFragment.this.showGuestUserDetail(guestUser);
            }
        }
    };
    /**
     * Assigned in initViewModel; each read below throws an uninitialized-property exception if it
     * is still null.
     */
    public GuestUserViewModel viewModel;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Views keyed by resource id, filled lazily by findCachedView and emptied in onDestroyView and
     * clearViewCache, so views from a destroyed layout are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Packs the guest's fields into JSON and passes it as a string under "KEY_USER". With a null
     * guestUser no key is put, so InviteUserFragment gets an empty argument bundle.
     */
    public final void showGuestUserDetail(GuestUser guestUser) {
        Bundle bundle = new Bundle();
        if (guestUser != null) {
            JSONObject jsonPayload = new JSONObject();
            jsonPayload.put("RoleId", guestUser.userRole);
            jsonPayload.put("RoleName", guestUser.roleName);
            jsonPayload.put("GuestName", guestUser.name);
            jsonPayload.put("Status", guestUser.status);
            jsonPayload.put("RequestID", guestUser.guestUserId);
            jsonPayload.put("GuestEmailAddress", guestUser.email);
            jsonPayload.put("AccessExpiryDate", guestUser.accessPeriod);
            AccountInfo serviceAccount = guestUser.serviceAccount;
            String utilityAccountNumber;
            // A missing service account or account number becomes "", so "UtilityAccountNumber" is
            // present in the JSON whenever a guest is passed.
            if (serviceAccount == null || (utilityAccountNumber = serviceAccount.getUtilityAccountNumber()) == null) {
                utilityAccountNumber = "";
            }
            jsonPayload.put("UtilityAccountNumber", utilityAccountNumber);
            bundle.putString("KEY_USER", jsonPayload.toString());
        }
        InviteUserFragment inviteUserFragment = new InviteUserFragment();
        Bundle arguments = new Bundle();
        // Request code 1003 is the same value onActivityResult checks to decide on a reload.
        arguments.putAll(bundle);
        inviteUserFragment.setArguments(arguments);
        openChildFragment(1003, inviteUserFragment);
    }

    @Override
    public void onActivityResult(int i10, int i11, Intent intent) {
        // Reloads only when request 1003 ends with -1, Activity.RESULT_OK; a cancel or any other
        // request code leaves the list as it is.
        if (i11 == -1 && i10 == 1003) {
            loadGuestUsers();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_guest_user, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the superclass call so cached views do not outlive the view hierarchy they
        // came from.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        IconTextView iconTextView = (IconTextView) findCachedView(R.id.icIcon);
        if (iconTextView != null) {
            iconTextView.setText(getString(R.string.scm_guest_users));
        }
        SCMTextView sCMTextView = (SCMTextView) findCachedView(R.id.tvTitle);
        if (sCMTextView != null) {
            sCMTextView.setText(getLocalizedString(R.string.ML_MYACCOUNT_InviteGuestUser));
        }
        SCMTextView sCMTextView2 = (SCMTextView) findCachedView(R.id.tvTitleDesc);
        if (sCMTextView2 != null) {
            sCMTextView2.setText(getLocalizedString(R.string.ML_InviteGuestUser_Info));
        }
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnEnroll);
        if (sCMButton != null) {
            sCMButton.setText(getLocalizedString(R.string.ML_INVITE_GUEST_USER));
        }
        // Both invite buttons are shown only while this
        // feature flag is enabled.
        if (AppHelpers.INSTANCE.isFeatureEnabled("MyAccount.GuestUser.InviteUserButton.EditOnly")) {
            ((SCMButton) findCachedView(R.id.btnEnroll)).setVisibility(View.VISIBLE);
            ((SCMButton) findCachedView(R.id.btnInviteUser)).setVisibility(View.VISIBLE);
        } else {
            ((SCMButton) findCachedView(R.id.btnEnroll)).setVisibility(View.GONE);
            ((SCMButton) findCachedView(R.id.btnInviteUser)).setVisibility(View.GONE);
        }
        // The two invite buttons use different dispatcher classes with the same code 28.
        SCMButton sCMButton2 = (SCMButton) findCachedView(R.id.btnEnroll);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new ClickDispatcher(this, 28));
        }
        SCMButton sCMButton3 = (SCMButton) findCachedView(R.id.btnInviteUser);
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new ViewClickDispatcher(this, 28));
        }
        // The list is set up through four separate lookups, each null-checked, so a layout without
        // rcvGuestUser skips the whole setup.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvGuestUser);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvGuestUser);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvGuestUser);
        if (recyclerView3 != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvGuestUser);
        if (recyclerView4 != null) {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            recyclerView4.addItemDecoration(new SpacingItemDecoration(context, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        // Runs on every view creation, so each time this view is rebuilt the list is fetched
        // again.
        loadGuestUsers();
    }

    public final void loadGuestUsers() {
        // Both panels are hidden before the request, so neither a stale list nor the empty message
        // shows while loading; showGuestUsers later reveals one of them.
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.clGuestUsers);
        if (constraintLayout != null) {
            StringHelpersKt.hide(constraintLayout);
        }
        View constraintLayout2 = findCachedView(R.id.clNoGuestUsers);
        if (constraintLayout2 != null) {
            StringHelpersKt.hide(constraintLayout2);
        }
        SessionManager sessionManager = SessionManager.INSTANCE;
        // With no login data nothing is requested and both panels stay hidden.
        if (sessionManager.getLoginData() == null) {
            return;
        }
        dismissKeyboard();
        GuestUserViewModel guestUserViewModel = this.viewModel;
        if (guestUserViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        UserInfo loginData = sessionManager.getLoginData();
        Intrinsics.checkNotNull(loginData);
        // The login user id is turned into a long with parseLongOr, with 0L as the fallback
        // argument.
        long userId = StringHelpersKt.parseLongOr(loginData.userId, 0L, 1);
        GuestResponseModule repository = guestUserViewModel.getRepository();
        HashMap params = new HashMap<>();
        params.put("userId", userId);
        params.put("LanguageCode", (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4));
        // "GET_GUEST_USERS_TAG" labels this request; GuestUsersTaskListener checks the same tag
        // before retrying it.
        BaseApi.request$default(repository, "Account/GetInviteUserData", "GET_GUEST_USERS_TAG", params, null, null, false,
                false, 0, null, false, 1016, null);
    }

    public final void showGuestUsers(List<GuestUser> list) {
        boolean z10;
        // A null list and an empty list are treated alike, as having no guest users.
        if (list != null && !list.isEmpty()) {
            z10 = false;
        } else {
            z10 = true;
        }
        // With no guests, the list panel is hidden and the empty-state panel shown.
        if (z10) {
            ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.clGuestUsers);
            if (constraintLayout != null) {
                StringHelpersKt.hide(constraintLayout);
            }
            View constraintLayout2 = findCachedView(R.id.clNoGuestUsers);
            if (constraintLayout2 != null) {
                StringHelpersKt.show(constraintLayout2);
                return;
            }
            return;
        }
        ConstraintLayout constraintLayout3 = (ConstraintLayout) findCachedView(R.id.clGuestUsers);
        if (constraintLayout3 != null) {
            StringHelpersKt.show(constraintLayout3);
        }
        View constraintLayout4 = findCachedView(R.id.clNoGuestUsers);
        if (constraintLayout4 != null) {
            StringHelpersKt.hide(constraintLayout4);
        }
        // Each guest is wrapped as one GuestUserModuleData item; the items go to a new
        // DelegateAdapter whose registry maps view type 1 to a GuestUserAdapter.
        ArrayList<ListItem> arrayList = new ArrayList<>();
        for (GuestUser guestUser : list) {
            arrayList.add(new GuestUserAdapter.GuestUserModule.GuestUserModuleData(guestUser));
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvGuestUser);
        if (recyclerView != null) {
            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
            FragmentActivity activity = getActivity();
            // Requires an attached activity; a detached fragment throws here.
            Intrinsics.checkNotNull(activity);
            viewTypeRegistry.register(1, new GuestUserAdapter(activity, this.roleSelectListener));
            // A fresh adapter replaces the previous one on every call rather than updating it.
            recyclerView.setAdapter(new DelegateAdapter(arrayList, viewTypeRegistry));
        }
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same view model instance is returned for this fragment
        // across configuration changes.
        this.viewModel = new ViewModelProvider(this).get(GuestUserViewModel.class);
    }

    @Override
    public ToolbarData createHeader() {
        // A header with a back action is built only when the fragment has no parent fragment; when
        // nested it returns null.
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null) {
            String title = ChooserUtils.getAppString(R.string.ML_MYACCOUNT_InviteGuestUser,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the label table synchronously when it has not been loaded yet
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    // get blocks until the load ends; failures are only logged, and the title then
                    // falls back to the resource text.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            // The resource text is the lookup key; a null or empty translation keeps it as the
            // title.
            String translated = LanguageCache.labels.get(title);
            if (!StringHelpersKt.isNullOrEmpty(translated)) {
                Intrinsics.checkNotNull(translated);
                title = translated;
            }
            return BaseFragment.buildHeaderWithBack$default(this, title, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void setObservers() {
        // Both observers are tied to this fragment's lifecycle, so they stop receiving updates
        // once it is destroyed.
        GuestUserViewModel guestUserViewModel = this.viewModel;
        if (guestUserViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        guestUserViewModel.guestUsers.observe(this, new ObserverDispatcher(this, 10));
        // The same view model is read through its PaymentViewModel type to reach resultData, so
        // GuestUserViewModel must be a subtype of it.
        PaymentViewModel baseViewModel = this.viewModel;
        if (baseViewModel != null) {
            baseViewModel.resultData.observe(this, new app.demandresponse.ObserverDispatcher(this, 6));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or else finds it under the current root and caches it.
     * With no root or no match it returns null and caches nothing, so a later call tries the
     * lookup again.
     */
    public View findCachedView(int i10) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i10));
        if (view == null) {
            View root = getView();
            if (root == null || (findViewById = root.findViewById(i10)) == null) {
                return null;
            }
            map.put(Integer.valueOf(i10), findViewById);
            return findViewById;
        }
        return view;
    }
}
