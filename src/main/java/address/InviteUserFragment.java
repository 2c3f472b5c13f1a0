/*
 * Parses the optional guest first, then loads the service addresses, because which address starts
 * selected depends on that guest. Next it builds the five input controllers and wires the buttons,
 * and only then fills the fields, since filling writes into those controllers. Submitting runs
 * every field check through a FormValidator. Requests go through the GuestUserViewModel, whose
 * LiveData results reach observer objects that are registered in setObservers. handleActionTag
 * re-runs a request by its tag. initViewModel must run before setObservers or any request, because
 * each of them throws while viewModel is unset.
 */
package address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.DateUtils2;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.account2.AccountInfo;
import app.demandresponse.LiveDataObserver;
import app.demandresponse.ObserverDispatcher2;
import app.form.InputFieldController;
import app.guestuser.GuestUser;
import app.guestuser.UserRole;
import app.observers.ObserverDispatcher;
import app.outage.ValueHolder;
import app.query.QueryTask;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.validation.EmailValidator;
import app.validation.RequiredValidator;
import form.validation.FieldValidation;
import form.validation.FormValidator;
import guest.GuestUserViewModel;
import kotlin.jvm.internal.Intrinsics;
import logging.ErrorLogger;
import userprofile.UserInfo;
import validation.FieldValidator;

/**
 * Invites a guest user to one of the account's service addresses, or, opened with a guest
 * ("KEY_USER", the guest as JSON), shows that guest to change the role and access period, send the
 * invitation again or revoke the access. The role and the address are picked on child screens
 * (results 1001 and 1002), the access period in a date picker. The outcome goes back to
 * GuestUserFragment as RESULT_OK, which reloads its list.
 */
public final class InviteUserFragment extends BaseFragment {
    public static final int NO_FLAGS = 0;
    public static final int ZERO_VALUE = 0;
    /**
     * Pattern of month, day and four-digit year, used both to parse the guest's access period and
     * to format the access date for the field and for the requests.
     */
    public static final String DATE_FORMAT = "MM/dd/yyyy";

    /**
     * Cleared in clearViewCache and onDestroyView so that views from a destroyed view hierarchy
     * are never returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public GuestUserViewModel viewModel;
    /**
     * The guest being shown, null while inviting a new one.
     */
    public GuestUser guestUser;
    /**
     * The account's service addresses for the address list; each value is an AccountInfo and the
     * flag marks the chosen one.
     */
    public ArrayList<ValueHolder> serviceAddresses = new ArrayList<>();
    /**
     * One of the entries of serviceAddresses itself, the one whose flag is true, or null when none
     * matches.
     */
    public ValueHolder selectedAddress;
    /**
     * Comes from the guest being shown, or from the role screen's result 1001.
     */
    public UserRole selectedRole;
    /**
     * The date last picked in the date picker, and the access period it became.
     */
    public Date selectedDate;
    public Date accessDate;
    /**
     * The five controllers stay null if there was no context in onViewCreated, which is why the
     * show methods and onSubmitClick check them.
     */
    public InputFieldController serviceAccountInput;
    public InputFieldController guestNameInput;
    public InputFieldController roleInput;
    public InputFieldController guestEmailInput;
    public InputFieldController accessDateInput;

    @Override
    public ToolbarData createHeader() {
        // Editing a guest and inviting one get different titles.
        int title = this.guestUser != null ? R.string.ML_GUEST_USER : R.string.ML_MYACCOUNT_InviteGuestUser;
        // Mask 14 (2+4+8) keeps the title as passed and asks for the defaults of the three
        // arguments after it.
        return BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(title), null, null, false, 14, null);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * A miss returns null until the view exists; only found views are cached.
     */
    public View findCachedView(int i) {
        View view = this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            // getView is null before the view is created and after it is destroyed, so a miss
            // there is not cached.
            if (root == null || (view = root.findViewById(i)) == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void initViewModel() {
        this.viewModel = (GuestUserViewModel) new ViewModelProvider(this).get(GuestUserViewModel.class);
    }

    @Override
    public void setObservers() {
        GuestUserViewModel model = this.viewModel;
        // Throws when initViewModel has not run yet; the throw null after it is never reached.
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Each observer object gets this fragment and a number that picks which of its reactions
        // handles the value.
        model.inviteGuestUser.observe(this, new InviteResultObserver(this, 0));
        model.updateTagResult.observe(this, new LiveDataObserver(this, 5));
        model.revokeGuestUser.observe(this, new ObserverDispatcher(this, 11));
        model.resendInvitation.observe(this, new ObserverDispatcher2(this, 12));
        model.resultData.observe(this, new InviteResultObserver(this, 1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Not attached here; the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_invite_user, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // A missing or blank KEY_USER leaves guestUser null, which puts the screen in invite mode.
        String userJson = arguments != null ? arguments.getString("KEY_USER") : null;
        if (!StringHelpersKt.isBlank(userJson)) {
            try {
                this.guestUser = new GuestUser(new JSONObject(userJson));
            } catch (InterruptedException | ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        // Blocks the calling thread until the address query finishes.
        loadServiceAddresses();
        Context context = getContext();
        if (context != null) {
            // The account, role and access-period fields get a check object and a click action,
            // both given this fragment; the name and email fields use text validators.
            this.serviceAccountInput = new InputFieldController(context, findCachedView(R.id.etServiceAccount));
            this.serviceAccountInput.setItemHint(getLocalizedString(R.string.ML_Account));
            this.serviceAccountInput.withValidations(new SelectedAddressCheck(this, getLocalizedString(R.string.ML_Select_Account)));
            this.serviceAccountInput.setClickAction(new ActionClickListener(this, 0));

            this.guestNameInput = new InputFieldController(context, findCachedView(R.id.etGuestName));
            this.guestNameInput.setItemHint(getLocalizedString(R.string.ML_GUEST_NAME));
            this.guestNameInput.withValidations(new RequiredValidator(getLocalizedString(R.string.ML_GUEST_NAME), true));

            this.roleInput = new InputFieldController(context, findCachedView(R.id.etRole));
            this.roleInput.setItemHint(getLocalizedString(R.string.ML_Role));
            this.roleInput.withValidations(new SelectedRoleCheck(this, getLocalizedString(R.string.ML_SELECT_ROLE)));
            this.roleInput.setClickAction(new RevokeAccessClickListener(this, 0));

            this.guestEmailInput = new InputFieldController(context, findCachedView(R.id.etGuestEmail));
            this.guestEmailInput.setItemHint(getLocalizedString(R.string.ML_EmailAddress));
            // Email must be both present and well formed; both validators are created with true.
            this.guestEmailInput.withValidations(new FieldValidator[]{
                    new RequiredValidator(getLocalizedString(R.string.ML_GuestUser_Error_Email), true),
                    new EmailValidator(getLocalizedString(R.string.ML_Connectme_ErrMsg_ValidEmailID), true)});

            this.accessDateInput = new InputFieldController(context, findCachedView(R.id.etAccessPeriod));
            this.accessDateInput.setItemHint(getLocalizedString(R.string.ML_Access_Period));
            this.accessDateInput.withValidations(new AccessDateCheck(this, getLocalizedString(R.string.ML_CHOOSE_ACCESS_PERIOD)));
            this.accessDateInput.setClickAction(new AccessPeriodClickListener(this, 0));
        }
        View submit = findCachedView(R.id.btnSubmit);
        if (submit != null) {
            // Submit is wired through AccessPeriodClickListener in mode 1.
            submit.setOnClickListener(new AccessPeriodClickListener(this, 1));
        }
        View terms = findCachedView(R.id.tvTermsAndConditions);
        if (terms != null) {
            terms.setOnClickListener(new TermsClickListener(this, 0));
        }
        View revoke = findCachedView(R.id.btnRevokeAccess);
        if (revoke != null) {
            revoke.setOnClickListener(new RevokeAccessClickListener(this, 1));
            // Revoke and resend apply only to an existing guest, so they are hidden when inviting.
            revoke.setVisibility(this.guestUser != null ? View.VISIBLE : View.GONE);
        }
        View resend = findCachedView(R.id.btnResendInvitation);
        if (resend != null) {
            resend.setOnClickListener(view1 -> resendInvitation());
            resend.setVisibility(this.guestUser != null ? View.VISIBLE : View.GONE);
        }
        View cancel = findCachedView(R.id.btnCancel);
        if (cancel != null) {
            cancel.setOnClickListener(new ActionClickListener(this, 2));
        }
        // Must come after the controllers are built, because it writes into them.
        showGuestUser();
    }

    /**
     * Reads the account's service addresses from the database (blocking until read). The one the
     * guest belongs to, or otherwise the current account, starts selected.
     */
    private void loadServiceAddresses() {
        // Starts as an empty list, so a failed query leaves the address list empty instead of
        // failing the cast below.
        Object result = new ArrayList<>();
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(QueryTask.serviceTask);
        // Shutdown only stops new tasks; the submitted query still runs, and the thread ends once
        // it finishes.
        service.shutdown();
        try {
            result = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
        // Preference order is the guest's own account, then the session's account, then no
        // preselection.
        String selectedNumber = null;
        if (this.guestUser != null && this.guestUser.serviceAccount != null) {
            selectedNumber = this.guestUser.serviceAccount.getUtilityAccountNumber();
        } else if (SessionManager.getAccountNumber() != null) {
            selectedNumber = SessionManager.getAccountNumber();
        }
        // Cleared first so that a reload does not append the addresses a second time.
        this.serviceAddresses.clear();
        this.selectedAddress = null;
        ArrayList accounts = (ArrayList) result;
        for (int i = 0; i < accounts.size(); i++) {
            AccountInfo account = (AccountInfo) accounts.get(i);
            // Only the first match is marked, because selectedAddress is set once a match is
            // found. It matches on either the utility number or the plain account number, so if
            // entries 0 and 2 both match, only entry 0 is flagged.
            boolean selected = this.selectedAddress == null && selectedNumber != null
                    && (selectedNumber.equals(account.getUtilityAccountNumber()) || selectedNumber.equals(account.getAccountNumber()));
            // The id is the list index; onActivityResult matches the returned choice by this id.
            ValueHolder holder = new ValueHolder(i, account, selected);
            this.serviceAddresses.add(holder);
            if (selected) {
                this.selectedAddress = holder;
            }
        }
    }

    /**
     * Fills the fields from the guest being shown, or from the current choices when inviting.
     */
    private void showGuestUser() {
        GuestUser guest = this.guestUser;
        if (guest != null) {
            // Rebuilt from the guest's role id and name, with an empty third value.
            this.selectedRole = new UserRole(guest.userRole, guest.roleName, "");
            if (this.guestNameInput != null) {
                this.guestNameInput.setText(guest.name);
            }
            if (this.guestEmailInput != null) {
                this.guestEmailInput.setText(guest.email);
            }
            // A blank period leaves accessDate unset, so the field stays empty.
            if (StringHelpersKt.isNotBlank(guest.accessPeriod)) {
                this.accessDate = DateUtils2.INSTANCE.parseDate(guest.accessPeriod, DATE_FORMAT);
            }
        }
        showSelectedAddress();
        showSelectedRole();
        if (this.accessDateInput != null && this.accessDate != null) {
            this.accessDateInput.setText(DateUtils2.INSTANCE.formatDate(this.accessDate, DATE_FORMAT));
        }
    }

    private void showSelectedAddress() {
        if (this.serviceAccountInput == null) {
            return;
        }
        ValueHolder address = this.selectedAddress;
        // An empty string is shown when no address is selected.
        this.serviceAccountInput.setText(address != null ? ((AccountInfo) address.value).getAddress() : "");
    }

    private void showSelectedRole() {
        if (this.roleInput == null) {
            return;
        }
        UserRole role = this.selectedRole;
        this.roleInput.setText(role != null ? role.roleLabel : "");
    }

    /**
     * The date picked in the picker becomes the access period.
     */
    public final void showSelectedDate() {
        Date date = this.selectedDate;
        // Nothing was picked yet, so the current access period is kept.
        if (date == null) {
            return;
        }
        this.accessDate = date;
        if (this.accessDateInput != null) {
            this.accessDateInput.setText(DateUtils2.INSTANCE.formatDate(date, DATE_FORMAT));
        }
    }

    /**
     * Checks every field, the access period included; ValidationCallback then invites the guest
     * or saves the changes.
     */
    public final void onSubmitClick() {
        dismissKeyboard();
        Context context = getContext();
        // All five controllers must exist, which they do only if there was a context when the view
        // was created.
        if (context == null || this.serviceAccountInput == null || this.guestNameInput == null || this.roleInput == null
                || this.guestEmailInput == null || this.accessDateInput == null) {
            return;
        }
        FormValidator formValidator = new FormValidator(context, null);
        // The validator reports its outcome to ValidationCallback, which then starts the request.
        formValidator.listener = new ValidationCallback(this);
        formValidator.setValidations(new FieldValidation[]{this.serviceAccountInput.layoutValidator, this.guestNameInput.layoutValidator,
                this.roleInput.layoutValidator, this.guestEmailInput.layoutValidator, this.accessDateInput.layoutValidator});
        formValidator.validate();
    }

    public final void inviteGuestUser() {
        dismissKeyboard();
        UserInfo loginData = SessionManager.getLoginData();
        ValueHolder address = this.selectedAddress;
        UserRole role = this.selectedRole;
        // Returns without showing the loader if login data, an address, a role or an access date
        // is missing.
        if (loginData == null || address == null || role == null || this.accessDate == null) {
            return;
        }
        showLoader();
        GuestUserViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The user id is parsed to a long with 0 as the default passed. The address is sent as its
        // utility account number, and the date in DATE_FORMAT.
        model.inviteGuestUser(StringHelpersKt.parseLongOr(loginData.userId, 0L, 1), String.valueOf(this.guestNameInput.getText()),
                String.valueOf(this.guestEmailInput.getText()), role.roleId, DateUtils2.INSTANCE.formatDate(this.accessDate, DATE_FORMAT),
                ((AccountInfo) address.value).getUtilityAccountNumber());
    }

    public final void updateGuestUser() {
        dismissKeyboard();
        GuestUser guest = this.guestUser;
        UserRole role = this.selectedRole;
        if (guest == null || role == null || this.accessDate == null) {
            return;
        }
        showLoader();
        GuestUserViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Sends only the guest id, role id and access date; the name, email and address fields are
        // not part of this request.
        model.updateGuestUser(StringHelpersKt.parseLongOr(guest.guestUserId, 0L, 1), role.roleId,
                DateUtils2.INSTANCE.formatDate(this.accessDate, DATE_FORMAT));
    }

    public final void resendInvitation() {
        GuestUser guest = this.guestUser;
        if (guest == null) {
            return;
        }
        showLoader();
        GuestUserViewModel model = this.viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Needs only the guest's id; no field is read or checked.
        model.resendInvitation(StringHelpersKt.parseLongOr(guest.guestUserId, 0L, 1));
    }

    /**
     * Repeats the request a failed error belongs to (its category is the request tag).
     */
    public final void handleActionTag(String tag) {
        if (tag == null) {
            return;
        }
        // Tags not listed here are ignored.
        switch (tag) {
            case "INVITE_GUEST_USER":
                inviteGuestUser();
                break;
            case "UPDATE_GUEST_USER_TAG":
                updateGuestUser();
                break;
            case "RESEND_INVITATION":
                resendInvitation();
                break;
            case "REVOKE_GUEST_USER":
                // Revoke runs through the same listener as the revoke button, in mode 2, given the
                // current view.
                new RevokeAccessClickListener(this, 2).onClick(getView());
                break;
            default:
                break;
        }
    }

    /**
     * 1001 brings the chosen role, 1002 the chosen address (ValueHolder); other results change
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled results and results without data change nothing.
        if (resultCode != -1 || data == null) {
            return;
        }
        if (requestCode == 1001) {
            UserRole role = (UserRole) data.getParcelableExtra("com.pelnelio.scm.SELECTED_ROLE");
            if (role != null) {
                this.selectedRole = role;
                showSelectedRole();
            }
        } else if (requestCode == 1002) {
            // The returned item is a deserialized copy, not one of the list's own objects, so it
            // is matched by id.
            Object item = data.getSerializableExtra("SELECTED_ITEM_KEY");
            if (item instanceof ValueHolder) {
                ValueHolder chosen = (ValueHolder) item;
                for (int i = 0; i < this.serviceAddresses.size(); i++) {
                    ValueHolder holder = this.serviceAddresses.get(i);
                    // Every flag is reset, so at most one entry is marked. For ids 0, 1 and 2 with
                    // id 2 chosen, entries 0 and 1 are cleared and entry 2 becomes
                    // selectedAddress. If no id matches, all flags are cleared but selectedAddress
                    // keeps its earlier value.
                    holder.flag = holder.id == chosen.id;
                    if (holder.flag) {
                        this.selectedAddress = holder;
                    }
                }
                showSelectedAddress();
            }
        }
    }
}
