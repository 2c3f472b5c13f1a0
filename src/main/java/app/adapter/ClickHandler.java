/*
 * Routes view clicks from many screens through one listener class. Each instance holds a target
 * object, an argument and an action number. onClick picks a branch by that number, casts target
 * and argument to the types that branch expects, checks them and forwards the click. Most branches
 * call back into a listener, adapter, dialog or fragment with the clicked item or an ApiError
 * category. A few do more: they animate a snackbar away, hide a banner after a background query,
 * or post an eligibility form. The constructor checks nothing, so a target or argument of the
 * wrong type shows up only as a ClassCastException when the view is clicked.
 */
package app.adapter;

import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.SessionManager;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;

import app.account2.AccountInfo;
import app.address.OptionSelectionListener;
import app.adapters.ClickRunnable;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.billing.view.BillDetailListener;
import app.billing.view.RadioOptionViewHolder;
import app.billing4.BillingHistoryFragment;
import app.billing4.BillingQueryFragment;
import app.elnelio.ElneLioUnenrollFragment;
import app.callback.ResultListener;
import app.dashboard.ProgramStatusDelegate;
import app.dashboard.tiles.EfficiencyItemDelegate;
import app.dashboard.tiles.EmploymentViewHolder;
import app.dashboard.tiles.IncomeDetailAdapter;
import app.dashboard.tiles.PastEventDelegate;
import app.data.UtilityBanner;
import app.demandresponse.EnergyAssistanceFragment;
import app.efficiency.EfficiencySavingTipsAdapter;
import app.efficiency2.EfficiencyViewModel;
import datasource.ApiHelper;
import app.electricvehicle.EvChargingStationsFragment;
import app.energy.data.CatalogItem;
import app.energy.data.PromotionDetail;
import app.velvevan.SelectionOptionDialog;
import app.listmodule.ListModuleAdapter;
import logging.ErrorLogger;
import app.media.MediaFolder;
import app.messagedetail.AttachmentSheet;
import app.stopservice.PayDepositFlowFragment;
import app.servicerequest.TrackDetailFragment;
import app.outage3.OutageFragment;
import app.payment.BillItem;
import app.profile.MyProfileFragment;
import app.profile.ProfileListAdapter;
import app.profile3.FieldConfig;
import app.query.AccountQueryTask;
import app.registration4.PlaceSuggestionAdapter;
import app.roles.UserRoleAdapter;

import address.InviteUserFragment;

import android.view.View;
import android.view.animation.Interpolator;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.pelnelio.mediapicker.widget.SnackBarView;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.module.common.view.BannerView;

import footprint2.FootprintAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0, 1 and 3 through 28 have their own case, and every
     * other value, 2 included, falls to the pay-deposit branch.
     */
    public final int action;
    /**
     * The data handed to the target, such as a clicked item, an ApiError whose category is
     * forwarded, or a listener; its required type depends on action.
     */
    public final Object argument;
    /**
     * The object the branch acts on or calls back into; its type depends on action, and in cases
     * 7, 8, 15 and 20 it may be null, which turns the click into a no-op.
     */
    public final Object target;

    /**
     * Stores the three values as given; pairing a target and argument with the matching action
     * number is the caller's job, as FolderAdapter does with action 0 and a folder.
     */
    public ClickHandler(Object target, Object argument, int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Each branch first runs Kotlin's null checks on the values it needs, which throw
        // NullPointerException naming the quoted value, so a missing required value fails before
        // any side effect.
        switch (this.action) {
            case 0:
                // FolderAdapter creates one of these per bound row, so the folder forwarded here
                // is the one that row was showing when it was bound.
                FolderAdapter adapter = (FolderAdapter) this.target;
                MediaFolder folder = (MediaFolder) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(folder, "$folder");
                adapter.callbacks.onFolderClick(folder);
                return;
            case 1:
                final SnackBarView snackBarView = (SnackBarView) this.target;
                final View.OnClickListener onClickListener = (View.OnClickListener) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(snackBarView, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClickListener, "$onClickListener");
                // The runnable is built from the snackbar's own listener and the clicked view, so
                // that listener's work is deferred until the hide animation ends instead of
                // running at the moment of the click.
                final ClickRunnable callback = new ClickRunnable(onClickListener, view, 4);
                final ViewPropertyAnimatorCompat animator = ViewCompat.animate(snackBarView);
                // Slides the bar down by its own height over 200 ms while fading to half opacity;
                // for example a 120-pixel bar moves 120 pixels down from where it sat.
                animator.translationY(snackBarView.getHeight());
                animator.setDuration(200L);
                animator.alpha(0.5f);
                final View animatedView = snackBarView;
                if (animatedView != null) {
                    // The end action goes on the view's own animator, the same one the compat
                    // wrapper above drives, so the callback fires when that slide-and-fade
                    // finishes.
                    animatedView.animate().withEndAction(callback);
                }
                // The flag is cleared at once, not when the animation ends, so anything reading it
                // sees the snackbar as hidden during the 200 ms slide.
                snackBarView.showing = false;
                return;
            case 3:
                final ScmAlertDialog.AlertController alertController = (ScmAlertDialog.AlertController) this.target;
                final ScmAlertDialog alertDialog = (ScmAlertDialog) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(alertController, "$scmAlertController");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(alertDialog, "this$0");
                // The dialog closes only when the controller shows buttons; otherwise it stays
                // open, but the positive listener below is still called either way.
                if (alertController.getShowButtons()) {
                    alertDialog.getAlertDialog().dismiss();
                }
                // The listener is read from the dialog's current controller rather than the
                // captured one; a null listener leaves the click with no further effect.
                final View.OnClickListener positiveListener = alertDialog.getScmAlertController().getPositiveListener();
                if (positiveListener != null) {
                    positiveListener.onClick(view);
                    return;
                }
                return;
            case 4:
                final SnackbarHelper snackbarHelper = (SnackbarHelper) this.target;
                final SnackbarHelper.SnackbarOptions snackBarBuilder = (SnackbarHelper.SnackbarOptions) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(snackbarHelper, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(snackBarBuilder, "$snackBarBuilder");
                // The snackbar is dismissed before the negative listener runs; when there is no
                // snackbar the listener still runs.
                final BaseTransientBottomBar snackbar = snackbarHelper.getSnackbar();
                if (snackbar != null) {
                    snackbar.dismiss();
                }
                final View.OnClickListener negativeListener = snackBarBuilder.getNegativeListener();
                if (negativeListener != null) {
                    negativeListener.onClick(view);
                    return;
                }
                return;
            case 5:
                final BillingHistoryFragment historyFragment = (BillingHistoryFragment) this.target;
                final ApiError error = (ApiError) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(historyFragment, "this$0");
                // Only the error's category reaches the fragment, which decides the follow-up;
                // cases 6, 9, 18, 19, 23 and the default branch work the same way. The error
                // itself is not null-checked, so a null argument throws on the field read.
                historyFragment.handleApiCode(error.category);
                return;
            case 6:
                final BillingQueryFragment queryFragment = (BillingQueryFragment) this.target;
                final ApiError error2 = (ApiError) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queryFragment, "this$0");
                queryFragment.onActionResult(error2.category);
                return;
            case 7:
                final BillDetailListener billDetailListener = (BillDetailListener) this.target;
                final BillItem billingData = (BillItem) this.argument;
                // The bill is required but the listener is optional: with no listener the click
                // does nothing, yet a null bill still throws first. Cases 8, 15 and 20 follow the
                // same rule.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingData, "$billingData");
                if (billDetailListener != null) {
                    billDetailListener.onBillSelected(billingData);
                    return;
                }
                return;
            case 8:
                final OptionSelectionListener optionSelectionListener = (OptionSelectionListener) this.target;
                final OptionItem item = (OptionItem) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
                if (optionSelectionListener != null) {
                    optionSelectionListener.onOptionSelected(item);
                    return;
                }
                return;
            case 9:
                final ElneLioUnenrollFragment unenrollFragment = (ElneLioUnenrollFragment) this.target;
                final ApiError error3 = (ApiError) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unenrollFragment, "this$0");
                unenrollFragment.handleAction(error3.category);
                return;
            case 10:
                final UtilityBanner bannerMessage = (UtilityBanner) this.target;
                final BannerView bannerView = (BannerView) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bannerMessage, "$bannerMessage");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bannerView, "this$0");
                final String displayName = bannerMessage.displayName;
                // The banner's display name must be non-null; it is the only banner value passed
                // to the query task.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(displayName, "bannerPage");
                // The query task runs on a fresh single-thread executor; the same thread then waits
                // for it and hides the banner on the main thread, so the click does not block.
                // shutdown() only refuses new tasks; the submitted ones still run and the thread
                // ends afterwards.
                final AccountQueryTask task = new AccountQueryTask(displayName, 0);
                final ExecutorService executorService = Executors.newSingleThreadExecutor();
                final Future submit = executorService.submit(task);
                // Because the executor has a single thread, this waiting task starts only after
                // the query task has finished, so get() returns straight away instead of blocking.
                executorService.execute(() -> {
                    try {
                        submit.get();
                    }
                    catch (InterruptedException ex) {
                        ErrorLogger.log(ex);
                    }
                    catch (ExecutionException ex) {
                        ErrorLogger.log(ex);
                    }
                    // The banner is hidden even when the task was interrupted or
                    // threw, since both failures are only logged.
                    bannerView.post(() -> bannerView.setVisibility(View.GONE));
                });
                executorService.shutdown();
                return;
            case 11:
                final SelectionOptionDialog selectionDialog = (SelectionOptionDialog) this.target;
                final SelectionOptionDialog.SelectionOptionItem optionItem = (SelectionOptionDialog.SelectionOptionItem) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectionDialog, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionItem, "$optionItem");
                final SelectionOptionDialog.SelectionOptionDialogBuilder builder = selectionDialog.builder;
                // The dialog is dismissed when no builder is set, or when the builder marks it
                // cancelable; a builder with cancelable false keeps it open while the listener is
                // still told of the choice.
                if (!(builder == null)) {
                    if (builder.getCancelable()) {
                        selectionDialog.dismissDialog();
                    }
                }
                else {
                    selectionDialog.dismissDialog();
                }
                final SelectionOptionDialog.SelectionListener listener = selectionDialog.getListener();
                if (listener != null) {
                    listener.onOptionSelected(optionItem, selectionDialog);
                    return;
                }
                return;
            case 12:
                final PastEventDelegate.PastEventClickListener pastEventClickListener = (PastEventDelegate.PastEventClickListener) this.target;
                final PastEventDelegate.PastEventModule.PastEventModuleData eventData = (PastEventDelegate.PastEventModule.PastEventModuleData) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pastEventClickListener, "$eventClickListener");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventData, "$data");
                // Only the nested data of the module item is forwarded, not the wrapper; cases 15,
                // 20, 21, 26 and 27 likewise pass the inner field.
                pastEventClickListener.onEventClick(eventData.data);
                return;
            case 13:
                final EfficiencyItemDelegate.ItemClickListener itemClickListener = (EfficiencyItemDelegate.ItemClickListener) this.target;
                final CatalogItem menuItem = (CatalogItem) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemClickListener, "$itemClickListener");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "$menuItem");
                itemClickListener.onItemClick(menuItem);
                return;
            case 14:
                final IncomeDetailAdapter incomeAdapter = (IncomeDetailAdapter) this.target;
                final EmploymentViewHolder holder = (EmploymentViewHolder) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(incomeAdapter, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "$holder");
                // Both position reads happen before RecyclerView learns of the change, so they
                // return the same index. Removing from the list first and notifying second keeps
                // the adapter's count in step with the list. Example: deleting the row at position
                // 2 removes items[2], then reports row 2 as removed.
                incomeAdapter.items.remove(holder.getAdapterPosition());
                incomeAdapter.notifyItemRemoved(holder.getAdapterPosition());
                return;
            case 15:
                final FootprintAdapter.ModuleSelectionListener moduleSelectionListener = (FootprintAdapter.ModuleSelectionListener) this.target;
                final FootprintAdapter.FootprintCell.ModuleData moduleData = (FootprintAdapter.FootprintCell.ModuleData) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moduleData, "$data");
                if (moduleSelectionListener != null) {
                    moduleSelectionListener.onSelected(moduleData.data);
                    return;
                }
                return;
            case 16:
                final EfficiencySavingTipsAdapter.ReadMoreCallback readMoreCallback = (EfficiencySavingTipsAdapter.ReadMoreCallback) this.target;
                final ArrayList efficiencyList = (ArrayList) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(readMoreCallback, "$readMoreCallback");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(efficiencyList, "$efficiencyList");
                // The click always opens the second entry of the list, whatever row was clicked.
                // The list must hold at least two items or get(1) throws
                // IndexOutOfBoundsException, and that entry must be a PromotionDetail or the cast
                // fails.
                final Object value = efficiencyList.get(1);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "efficiencyList[1]");
                readMoreCallback.onReadMoreClick((PromotionDetail) value);
                return;
            case 17:
                final BottomSheetDialog dialog = (BottomSheetDialog) this.target;
                final EnergyAssistanceFragment assistanceFragment = (EnergyAssistanceFragment) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(assistanceFragment, "this$0");
                // The bottom sheet and keyboard are closed before the request is built, so they
                // are gone even if a later step throws.
                dialog.dismiss();
                assistanceFragment.dismissKeyboard();
                final EfficiencyViewModel viewModel = assistanceFragment.viewModel;
                // A viewModel that was never set throws UninitializedPropertyAccessException here,
                // after the sheet has already been dismissed.
                if (viewModel == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Each choice is optional: an unset option gives null here, which becomes an empty
                // string when the form is filled below.
                final OptionItem selectedHouseholdSize = assistanceFragment.selectedHouseholdSize;
                String value2;
                if (selectedHouseholdSize != null) {
                    value2 = selectedHouseholdSize.getValue();
                }
                else {
                    value2 = null;
                }
                final OptionItem selectedIncome = assistanceFragment.selectedIncome;
                String value3;
                if (selectedIncome != null) {
                    value3 = selectedIncome.getValue();
                }
                else {
                    value3 = null;
                }
                final OptionItem selectedMonthlyBill = assistanceFragment.selectedMonthlyBill;
                String value4;
                if (selectedMonthlyBill != null) {
                    value4 = selectedMonthlyBill.getValue();
                }
                else {
                    value4 = null;
                }
                final ApiHelper apiHelper = viewModel.getApiHelper();
                // A null ApiHelper throws NullPointerException here, before the form is built.
                Objects.requireNonNull(apiHelper);
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                final AppHelpers.Helper helper = AppHelpers.INSTANCE;
                // The selected account is looked up anew for each of the three account fields.
                // Each falls back to an empty string when there is no account or the field is
                // null, so with no account AccountNumber, ZipCode and UserID are all sent empty.
                final AccountInfo selectedAccount = helper.getSelectedAccount();
                String accountNumber;
                if (selectedAccount != null) {
                    accountNumber = selectedAccount.getAccountNumber();
                    if (accountNumber == null) {
                        accountNumber = "";
                    }
                }
                else {
                    accountNumber = "";
                }
                hashMap.put("AccountNumber", accountNumber);
                final AccountInfo selectedAccount2 = helper.getSelectedAccount();
                String zipCode;
                if (selectedAccount2 != null) {
                    zipCode = selectedAccount2.getZipCode();
                    if (zipCode == null) {
                        zipCode = "";
                    }
                }
                else {
                    zipCode = "";
                }
                hashMap.put("ZipCode", zipCode);
                final SessionManager sessionManager = SessionManager.INSTANCE;
                // SessionCode takes the cached login number through trimmedOrEmpty, while Token
                // below takes getLoginNumber as returned, untrimmed.
                hashMap.put("SessionCode", StringHelpersKt.trimmedOrEmpty(sessionManager.getCachedLoginNumber()));
                // These two keys are always present and always empty.
                hashMap.put("UtilityProvideId", "");
                hashMap.put("OccupancyId", "");
                if (value2 == null) {
                    value2 = "";
                }
                hashMap.put("HouseholdSize", value2);
                if (value3 == null) {
                    value3 = "";
                }
                hashMap.put("HHIncomeId", value3);
                if (value4 == null) {
                    value4 = "";
                }
                hashMap.put("MonthlyEnergyBillId", value4);
                hashMap.put("Token", sessionManager.getLoginNumber());
                final AccountInfo selectedAccount3 = helper.getSelectedAccount();
                String s;
                if (selectedAccount3 != null) {
                    s = selectedAccount3.getUserId();
                    if (s == null) {
                        s = "";
                    }
                }
                else {
                    s = "";
                }
                hashMap.put("UserID", s);
                // The filled map is handed to the API helper's form post for the
                // ValidateEligibilityMob endpoint; this branch reads no response.
                BaseApi.sendPostForm$default(apiHelper, "UserLogin/ValidateEligibilityMob", "ValidateEligibilityMob", hashMap, null, null, false, false, 0, null, false, 1016, null);
                return;
            case 18:
                final EvChargingStationsFragment chargingStationsFragment = (EvChargingStationsFragment) this.target;
                final ApiError error4 = (ApiError) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chargingStationsFragment, "this$0");
                chargingStationsFragment.handleAction(error4.category);
                return;
            case 19:
                final InviteUserFragment inviteUserFragment = (InviteUserFragment) this.target;
                final ApiError error5 = (ApiError) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inviteUserFragment, "this$0");
                inviteUserFragment.handleActionTag(error5.category);
                return;
            case 20:
                final UserRoleAdapter.UserRoleSelectListener userRoleSelectListener = (UserRoleAdapter.UserRoleSelectListener) this.target;
                final UserRoleAdapter.UserRoleModule.UserRoleModuleData roleData = (UserRoleAdapter.UserRoleModule.UserRoleModuleData) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(roleData, "$data");
                if (userRoleSelectListener != null) {
                    userRoleSelectListener.onRoleSelected(roleData.userRole);
                    return;
                }
                return;
            case 21:
                final ProgramStatusDelegate.OnItemClickListener itemClickListener2 = (ProgramStatusDelegate.OnItemClickListener) this.target;
                final ProgramStatusDelegate.ProgramStatusModule.ProgramStatusItem statusData = (ProgramStatusDelegate.ProgramStatusModule.ProgramStatusItem) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemClickListener2, "$itemClickListener");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(statusData, "$data");
                itemClickListener2.onItemClick(statusData.programStatusData);
                return;
            case 22:
                final AttachmentSheet attachmentSheet = (AttachmentSheet) this.target;
                final AttachmentSheet.AttachmentSheetListener attachmentSheetListener = (AttachmentSheet.AttachmentSheetListener) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attachmentSheet, "this$0");
                // The attachment list's adapter is built only when the list or its adapter is
                // missing, so an existing adapter and its contents are kept.
                StringHelpersKt.hideKeyboard(attachmentSheet.bottomSheetView);
                if (attachmentSheet.attachmentList == null || attachmentSheet.attachmentList.getAdapter() == null) {
                    attachmentSheet.updateAdapter((ResultListener) attachmentSheet.attachmentListener.getValue());
                }
                if (attachmentSheetListener != null) {
                    // The listener, if any, is told only after the adapter is in place.
                    attachmentSheetListener.onAttached(attachmentSheet);
                    return;
                }
                return;
            case 23:
                final MyProfileFragment profileFragment = (MyProfileFragment) this.target;
                final ApiError error6 = (ApiError) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                profileFragment.onTagResult(error6.category);
                return;
            case 24:
                final ProfileListAdapter.ProfileItemViewHolder profileItemViewHolder = (ProfileListAdapter.ProfileItemViewHolder) this.target;
                final FieldConfig profileListItem = (FieldConfig) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileItemViewHolder, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileListItem, "$profileListItem");
                // The click listener lives on the view holder and may be unset, in which case the
                // click does nothing.
                final ProfileListAdapter.ProfileItemClickListener clickListener = profileItemViewHolder.clickListener;
                if (clickListener != null) {
                    clickListener.onItemClick(profileListItem);
                    return;
                }
                return;
            case 25:
                final OutageFragment outageFragment = (OutageFragment) this.target;
                final String tag = (String) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(outageFragment, "this$0");
                // The tag string is passed on without a null check.
                outageFragment.onOutageTagSelected(tag);
                return;
            case 26:
                final ListModuleAdapter.ItemSelectListener listener2 = (ListModuleAdapter.ItemSelectListener) this.target;
                final ListModuleAdapter.ListModule.ListModuleData listData = (ListModuleAdapter.ListModule.ListModuleData) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listener2, "$listener");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listData, "$data");
                listener2.onItemSelected(listData.data);
                return;
            case 27:
                final PlaceSuggestionAdapter.SuggestionClickListener suggestionClickListener = (PlaceSuggestionAdapter.SuggestionClickListener) this.target;
                final PlaceSuggestionAdapter.PlaceSuggestionModule.SuggestionData suggestionData = (PlaceSuggestionAdapter.PlaceSuggestionModule.SuggestionData) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(suggestionClickListener, "$onItemClick");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(suggestionData, "$data");
                suggestionClickListener.onSuggestionClick(suggestionData.address);
                return;
            case 28:
                final TrackDetailFragment trackDetailFragment = (TrackDetailFragment) this.target;
                final ApiError error7 = (ApiError) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trackDetailFragment, "this$0");
                // Only the SERVICE_TRACKING_DETAILS_TAG category triggers a reload; areEqual
                // compares null-safely, so a null category simply does nothing.
                if (kotlin.jvm.internal.Intrinsics.areEqual(error7.category, "SERVICE_TRACKING_DETAILS_TAG")) {
                    trackDetailFragment.loadDetails();
                    return;
                }
                return;
            default:
                // Catches action 2 and any value outside 0 to 28, treating the target as the
                // pay-deposit fragment.
                final PayDepositFlowFragment payDepositFragment = (PayDepositFlowFragment) this.target;
                final ApiError error8 = (ApiError) this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payDepositFragment, "this$0");
                payDepositFragment.onAuthTokenResult(error8.category);
        }
    }
}
