/*
 * Serves as one click listener shared by many screens: the int kind picks a branch, and that
 * branch casts the two stored objects to the types it expects and passes them to its handler.
 * Branches may dismiss something and then forward the click, hand a model object to a listener, or
 * pass an ApiError's category to a screen method. Kind 3 sends an autopay deletion request, and
 * kind 24 may first look up the account before adding a saving tip. Any kind outside 0 to 28 falls
 * to the default branch for profile items. The casts happen at click time, so pairing a kind with
 * objects of other types fails only when the view is clicked, with ClassCastException.
 */
package ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

import app.account2.AccountInfo;
import app.notification.MessageAttachment;
import app.directdebit.viewmodel.AutoPayViewModel;
import app.billing4.AutoPayFragment;
import app.billing4.AutoPayStepOneFragment;
import app.billing4.BillPaymentStepOneFragment;
import app.billing4.PayBillFragment;
import app.billing3.BillingRepository;
import app.billing.view.AttachmentViewModel;
import app.billing.view.AutoPayAdapter;
import billingui.AutoPayMenuListener;
import app.billing.view.PaymentLocationAdapter;
import app.dashboard.BillingDashboardAdapter;
import app.efficiency.EfficiencySavingTipsAdapter;
import app.energy.data.ChartPoint;
import app.energy.data.DemoData;
import app.energy.data.AnnualGoal;
import app.energy.data.PromotionDetail;
import app.apierror.ApiError;
import app.footprint.FootPrintFragment;
import account.session.AppHelpers;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;
import logging.ErrorLogger;
import menu.MenuAdapter;
import menu.MenuItem;
import menu.PopupMenu;
import app.api2.BaseApi;
import app.billing2.PaymentAccount;
import app.paymentplan.PromiseToPayEnrollmentFragment;
import app.click.ReportPaymentFragment;
import app.profile.ProfileListAdapter;
import app.profile3.FieldConfig;
import app.query.QueryTask;
import app.roles.GuestUserAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.efficiency2.EfficiencyViewModel;
import session.AccountSession;
import app.ui.vehicle.StationModuleAdapter;
import app.dashboard.tiles.EfficiencyGoalDelegate;
import app.dashboard.tiles.EfficiencyTipAdapter;
import app.dashboard.tiles.EnergyAssistanceFamilyAdapter;
import app.dashboard.tiles.MemberViewHolder;
import app.solver.ViewModeMapper;
import app.demandresponse.DemandResponseAdapter;
import app.demandresponse.EfficiencyApplicationFragment;
import app.demandresponse.EfficiencyRecommendationFragment;
import app.demandresponse.WaysToSaveFragment;
import app.demandresponse.WaysToSaveItemsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ViewClickHandler implements View.OnClickListener {
    /**
     * The meaning depends on kind. Usually target is the object acted on and data its argument,
     * but kinds 17, 22 and 24 and the default branch swap them: there target holds the DemoData,
     * ApiError or FieldConfig, and data holds the listener, fragment or view holder.
     */
    public final Object data;
    /**
     * Selects the switch branch; for example, RateAppDialog passes 0 for its left button.
     */
    public final int kind;
    public final Object target;

    public ViewClickHandler(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.kind) {
            // Dismissing first means the left-button listener runs with the dialog already
            // closing; when the listener is null, the button only closes the dialog.
            case 0:
                RateAppDialog rateAppDialog = (RateAppDialog) this.target;
                RateAppDialog.Builder appRatingBuilder = (RateAppDialog.Builder) this.data;
                Intrinsics.checkNotNullParameter(rateAppDialog, "this$0");
                Intrinsics.checkNotNullParameter(appRatingBuilder, "$appRatingBuilder");
                rateAppDialog.dismiss();
                View.OnClickListener onClickListener = appRatingBuilder.leftButtonListener;
                if (onClickListener != null) {
                    onClickListener.onClick(it);
                    return;
                }
                return;
            case 1:
                // Same pattern as kind 0, but for a snackbar: the current snackbar, if any, is
                // dismissed, and then the positive listener, if set, gets the click.
                SnackbarHelper snackbarHelper = (SnackbarHelper) this.target;
                SnackbarHelper.SnackbarOptions snackBarBuilder = (SnackbarHelper.SnackbarOptions) this.data;
                Intrinsics.checkNotNullParameter(snackbarHelper, "this$0");
                Intrinsics.checkNotNullParameter(snackBarBuilder, "$snackBarBuilder");
                BaseTransientBottomBar<?> baseTransientBottomBar = snackbarHelper.getSnackbar();
                if (baseTransientBottomBar != null) {
                    baseTransientBottomBar.dismiss();
                }
                View.OnClickListener onClickListener2 = snackBarBuilder.getPositiveListener();
                if (onClickListener2 != null) {
                    onClickListener2.onClick(it);
                    return;
                }
                return;
            case 2:
                // Only data is checked for null here; a null popup listener turns the click into a
                // no-op, while a null data item still fails checkNotNullParameter.
                PopupMenu.ActionPopupListener actionPopupListener = (PopupMenu.ActionPopupListener) this.target;
                MenuAdapter.MenuModule.ModuleData data = (MenuAdapter.MenuModule.ModuleData) this.data;
                Intrinsics.checkNotNullParameter(data, "$data");
                if (actionPopupListener != null) {
                    actionPopupListener.onItemSelected(data.menuItem);
                    return;
                }
                return;
            case 3:
                // The local direct-debit list is cleared and the layouts are switched to the
                // enroll view with a loader showing before the delete request is sent, so the
                // screen changes without waiting for any reply.
                AutoPayFragment autoPayFragment = (AutoPayFragment) this.target;
                String recurringId = (String) this.data;
                Intrinsics.checkNotNullParameter(autoPayFragment, "this$0");
                Intrinsics.checkNotNullParameter(recurringId, "$recurringId");
                autoPayFragment.directDebitDetails.clear();
                LinearLayout llAutoPayEnroll1 = (LinearLayout) autoPayFragment.findCachedViewById(R.id.llAutoPayEnroll1);
                Intrinsics.checkNotNullExpressionValue(llAutoPayEnroll1, "llAutoPayEnroll1");
                llAutoPayEnroll1.setVisibility(View.VISIBLE);
                LinearLayout llAutoPayEnrolled = (LinearLayout) autoPayFragment.findCachedViewById(R.id.llAutoPayEnrolled);
                Intrinsics.checkNotNullExpressionValue(llAutoPayEnrolled, "llAutoPayEnrolled");
                llAutoPayEnrolled.setVisibility(View.GONE);
                autoPayFragment.showLoader();
                AutoPayViewModel autoPayViewModel = autoPayFragment.viewModel;
                // A viewModel that was never set throws UninitializedPropertyAccessException from
                // the call above, so the throw null after it is never reached.
                if (autoPayViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                BillingRepository requestClient = autoPayViewModel.getRequestClient();
                Objects.requireNonNull(requestClient);
                // Form fields come from AppHelpers' selected account, and a missing account or
                // field becomes an empty string; with no selected account, UtilityAccountNumber,
                // AccountNumber and UserID are all sent as "".
                HashMap hashMap = new HashMap();
                AppHelpers.Helper helper = AppHelpers.INSTANCE;
                hashMap.put("LanguageCode", helper.getLanguageCode());
                AccountInfo selectedAccount = helper.getSelectedAccount();
                String utilityAccountNumber = selectedAccount != null ? selectedAccount.getUtilityAccountNumber() : null;
                // accountNumber starts empty and first serves as the fallback for
                // UtilityAccountNumber; it is then overwritten with the default account number
                // when one exists.
                String accountNumber = "";
                if (utilityAccountNumber == null) {
                    utilityAccountNumber = accountNumber;
                }
                hashMap.put("UtilityAccountNumber", utilityAccountNumber);
                AccountInfo selectedAccount2 = helper.getSelectedAccount();
                String defaultAccountNumber = selectedAccount2 != null ? selectedAccount2.getDefaultAccountNumber() : null;
                if (defaultAccountNumber != null) {
                    accountNumber = defaultAccountNumber;
                }
                hashMap.put("AccountNumber", accountNumber);
                String userIdOrEmpty = "";
                AccountInfo selectedAccount3 = helper.getSelectedAccount();
                if (selectedAccount3 != null) {
                    String userId = selectedAccount3.getUserId();
                    if (userId != null) {
                        userIdOrEmpty = userId;
                    }
                }
                hashMap.put("UserID", userIdOrEmpty);
                // The form carries IsDeleted "1" and Id set to recurringId, and is posted to
                // Billing/SetAccountRecurringPayment under the DELETE_AUTOPAY tag.
                hashMap.put("IsDeleted", "1");
                hashMap.put("Id", recurringId);
                BaseApi.sendPostForm$default(requestClient, "Billing/SetAccountRecurringPayment", "DELETE_AUTOPAY", hashMap, null, null, false, false, 0, null, false, 1016, null);
                return;
            case 4:
                // Kinds 4 to 7, 11, 12, 14 and 20 share one shape: the screen is checked for null,
                // and the ApiError's category is handed unchanged to a method on that screen.
                BillingSummaryActivity billingSummaryActivity = (BillingSummaryActivity) this.target;
                ApiError apiError = (ApiError) this.data;
                Intrinsics.checkNotNullParameter(billingSummaryActivity, "this$0");
                billingSummaryActivity.handleEvent(apiError.category);
                return;
            case 5:
                AutoPayStepOneFragment autoPayStepOneFragment = (AutoPayStepOneFragment) this.target;
                ApiError apiError2 = (ApiError) this.data;
                Intrinsics.checkNotNullParameter(autoPayStepOneFragment, "this$0");
                autoPayStepOneFragment.requestPaymentMethod(apiError2.category);
                return;
            case 6:
                BillPaymentStepOneFragment billPaymentStepOneFragment = (BillPaymentStepOneFragment) this.target;
                ApiError apiError3 = (ApiError) this.data;
                Intrinsics.checkNotNullParameter(billPaymentStepOneFragment, "this$0");
                billPaymentStepOneFragment.handleRequestTag(apiError3.category);
                return;
            case 7:
                PayBillFragment payBillFragment = (PayBillFragment) this.target;
                ApiError apiError4 = (ApiError) this.data;
                Intrinsics.checkNotNullParameter(payBillFragment, "this$0");
                payBillFragment.handleAuthResult(apiError4.category);
                return;
            case 8:
                AutoPayAdapter.AutoPayActionListener callBack = (AutoPayAdapter.AutoPayActionListener) this.target;
                AutoPayAdapter.AutoPayModule.ModuleData data2 = (AutoPayAdapter.AutoPayModule.ModuleData) this.data;
                Intrinsics.checkNotNullParameter(callBack, "$callBack");
                Intrinsics.checkNotNullParameter(data2, "$data");
                // Builds the autopay row's overflow menu: Edit is always added, and Delete only
                // when Billing.AutoPay.DeleteButton.EditOnly is a supported code, so the popup
                // holds one or two items.
                ArrayList<MenuItem> menuItems = new ArrayList<>();
                AppHelpers.Helper helper2 = AppHelpers.INSTANCE;
                String localizedResourceString = helper2.getLocalizedResourceString(R.string.ML_Edit);
                menuItems.add(new MenuItem("Edit", localizedResourceString, null, false, 12));
                if (helper2.isSupportedCode("Billing.AutoPay.DeleteButton.EditOnly")) {
                    String localizedResourceString2 = helper2.getLocalizedResourceString(R.string.ML_Delete);
                    menuItems.add(new MenuItem("Delete", localizedResourceString2, null, false, 12));
                }
                Context context = it.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                // The popup is anchored to the clicked view and built from its context; a choice
                // is reported through AutoPayMenuListener, which receives both the row callback
                // and the row data.
                PopupMenu popupMenu = new PopupMenu(context, it, 0, 4);
                popupMenu.setItems(menuItems);
                popupMenu.listener = new AutoPayMenuListener(callBack, data2);
                // Gravity.END aligns the popup with the anchor's end edge.
                popupMenu.setGravity(Gravity.END);
                return;
            case 9:
                // Like kind 2, kinds 9, 10, 25 and 26 check only data for null; a null listener or
                // view model makes the click do nothing.
                AttachmentViewModel attachmentViewModel = (AttachmentViewModel) this.target;
                MessageAttachment attachment = (MessageAttachment) this.data;
                Intrinsics.checkNotNullParameter(attachment, "$attachment");
                if (attachmentViewModel != null) {
                    attachmentViewModel.onAttachmentClicked(attachment);
                    return;
                }
                return;
            case 10:
                PaymentLocationAdapter.PaymentLocationListener paymentLocationCallback = (PaymentLocationAdapter.PaymentLocationListener) this.target;
                PaymentLocationAdapter.PaymentLocationModule.PaymentLocationModuleData data3 = (PaymentLocationAdapter.PaymentLocationModule.PaymentLocationModuleData) this.data;
                Intrinsics.checkNotNullParameter(data3, "$data");
                if (paymentLocationCallback != null) {
                    paymentLocationCallback.onLocationSelected(data3.location);
                    return;
                }
                return;
            case 11:
                app.paybill.PayBillFragment paybillFragment = (app.paybill.PayBillFragment) this.target;
                ApiError apiError5 = (ApiError) this.data;
                Intrinsics.checkNotNullParameter(paybillFragment, "this$0");
                paybillFragment.dispatchAction(apiError5.category);
                return;
            case 12:
                app.paybill2.PayBillFragment paybill2Fragment = (app.paybill2.PayBillFragment) this.target;
                ApiError apiError6 = (ApiError) this.data;
                Intrinsics.checkNotNullParameter(paybill2Fragment, "this$0");
                paybill2Fragment.handleAction(apiError6.category);
                return;
            case 13:
                PromiseToPayEnrollmentFragment promiseToPayFragment = (PromiseToPayEnrollmentFragment) this.target;
                ApiError apiError7 = (ApiError) this.data;
                Intrinsics.checkNotNullParameter(promiseToPayFragment, "this$0");
                // Category "IL-CX_035" sends the mobile notification, and any other category, null
                // included, submits the payment plan, because Intrinsics.areEqual compares nulls
                // without throwing.
                if (Intrinsics.areEqual(apiError7.category, "IL-CX_035")) {
                    promiseToPayFragment.sendMobileNotification();
                    return;
                } else {
                    promiseToPayFragment.submitPaymentPlan();
                    return;
                }
            case 14:
                ReportPaymentFragment reportPaymentFragment = (ReportPaymentFragment) this.target;
                ApiError apiError8 = (ApiError) this.data;
                Intrinsics.checkNotNullParameter(reportPaymentFragment, "this$0");
                reportPaymentFragment.loadBillHistory(apiError8.category);
                return;
            case 15:
                EnergyAssistanceFamilyAdapter familyAdapter = (EnergyAssistanceFamilyAdapter) this.target;
                MemberViewHolder holder = (MemberViewHolder) this.data;
                Intrinsics.checkNotNullParameter(familyAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // The item is removed from the list before notifyItemRemoved is called, and both
                // getAdapterPosition calls come before the adapter is notified, so they refer to
                // the same index.
                familyAdapter.items.remove(holder.getAdapterPosition());
                familyAdapter.notifyItemRemoved(holder.getAdapterPosition());
                return;
            case 16:
                EfficiencyGoalDelegate.GoalItemClickListener eventClickListener = (EfficiencyGoalDelegate.GoalItemClickListener) this.target;
                AnnualGoal goal = (AnnualGoal) this.data;
                Intrinsics.checkNotNullParameter(eventClickListener, "$eventClickListener");
                Intrinsics.checkNotNullParameter(goal, "$goal");
                eventClickListener.onViewDetailClick(goal);
                return;
            case 17:
                DemoData tip = (DemoData) this.target;
                EfficiencyTipAdapter.Listener eventClickListener2 = (EfficiencyTipAdapter.Listener) this.data;
                Intrinsics.checkNotNullParameter(tip, "$tip");
                Intrinsics.checkNotNullParameter(eventClickListener2, "$eventClickListener");
                // Here target is the tip and data the listener; mapViewMode of the tip's level
                // decides the action: 0 opens sharing, 1 opens details, and any other result
                // ignores the click.
                int mapViewMode = ViewModeMapper.mapViewMode(tip.level);
                if (mapViewMode == 0) {
                    eventClickListener2.onShareClick(tip);
                    return;
                } else if (mapViewMode != 1) {
                    return;
                } else {
                    eventClickListener2.onViewDetailClick(tip);
                    return;
                }
            case 18:
                FootPrintFragment footPrintFragment = (FootPrintFragment) this.target;
                // Unlike the ApiError cases, data here is the request tag String itself, and it
                // goes straight to dispatchRequest.
                String reqTag = (String) this.data;
                Intrinsics.checkNotNullParameter(footPrintFragment, "this$0");
                footPrintFragment.dispatchRequest(reqTag);
                return;
            case 19:
                EfficiencySavingTipsAdapter.ReadMoreCallback readMoreCallback = (EfficiencySavingTipsAdapter.ReadMoreCallback) this.target;
                ArrayList<PromotionDetail> efficiencyList = (ArrayList) this.data;
                Intrinsics.checkNotNullParameter(readMoreCallback, "$readMoreCallback");
                Intrinsics.checkNotNullParameter(efficiencyList, "$efficiencyList");
                // Only the first promotion in efficiencyList is passed on; an empty list makes
                // get(0) throw IndexOutOfBoundsException.
                PromotionDetail promotionDetail = efficiencyList.get(0);
                Intrinsics.checkNotNullExpressionValue(promotionDetail, "efficiencyList[0]");
                readMoreCallback.onReadMoreClick(promotionDetail);
                return;
            case 20:
                WaysToSaveFragment waysToSaveFragment = (WaysToSaveFragment) this.target;
                ApiError apiError9 = (ApiError) this.data;
                Intrinsics.checkNotNullParameter(waysToSaveFragment, "this$0");
                waysToSaveFragment.onRefreshEvent(apiError9.category);
                return;
            case 21:
                DemandResponseAdapter demandResponseAdapter = (DemandResponseAdapter) this.target;
                ChartPoint data4 = (ChartPoint) this.data;
                Intrinsics.checkNotNullParameter(demandResponseAdapter, "this$0");
                Intrinsics.checkNotNullParameter(data4, "$data");
                DemandResponseAdapter.OnDemandResponseClickListener onDemandResponseClickListener = demandResponseAdapter.mCustomClickListener;
                // A missing mCustomClickListener makes checkNotNull throw NullPointerException,
                // instead of ignoring the click as kinds 9 and 10 do.
                Intrinsics.checkNotNull(onDemandResponseClickListener);
                onDemandResponseClickListener.onItemClick(data4);
                return;
            case 22:
                ApiError apiError10 = (ApiError) this.target;
                EfficiencyApplicationFragment applicationFragment = (EfficiencyApplicationFragment) this.data;
                Intrinsics.checkNotNullParameter(applicationFragment, "this$0");
                // Here target holds the ApiError and data the fragment; applications reload only
                // for the GET_EFFICIENCY category, and any other category leaves the click without
                // effect.
                if (Intrinsics.areEqual(apiError10.category, "GET_EFFICIENCY")) {
                    applicationFragment.loadApplications();
                    return;
                }
                return;
            case 23:
                EfficiencyRecommendationFragment recommendationFragment = (EfficiencyRecommendationFragment) this.target;
                ApiError apiError11 = (ApiError) this.data;
                Intrinsics.checkNotNullParameter(recommendationFragment, "this$0");
                // Recommendations are fetched again only for the RECOMMENDATIONS category; any
                // other category does nothing.
                if (Intrinsics.areEqual(apiError11.category, "RECOMMENDATIONS")) {
                    recommendationFragment.fetchRecommendations();
                    return;
                }
                return;
            case 24:
                // Three outcomes by category: GET_EFFICIENCY reloads the tab data, ADD_SAVING_TIP
                // adds the selected tip for the current account, and anything else, null included,
                // does nothing.
                String category = ((ApiError) this.target).category;
                WaysToSaveItemsFragment waysToSaveItemsFragment = (WaysToSaveItemsFragment) this.data;
                Intrinsics.checkNotNullParameter(waysToSaveItemsFragment, "this$0");
                if (Intrinsics.areEqual(category, "GET_EFFICIENCY")) {
                    waysToSaveItemsFragment.requestTabData();
                    return;
                } else if (Intrinsics.areEqual(category, "ADD_SAVING_TIP")) {
                    EfficiencyViewModel efficiencyViewModel = waysToSaveItemsFragment.viewModel;
                    if (efficiencyViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else if (AccountSession.selectedAccountInfo == null) {
                        QueryTask queryTask = QueryTask.serviceTask;
                        Object result = new ArrayList();
                        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                        Future future = singleThreadExecutor.submit(queryTask);
                        // Shutting down right after submit still lets the submitted task run to
                        // completion, and lets the executor's thread end once it finishes.
                        singleThreadExecutor.shutdown();
                        try {
                            // If the wait is interrupted or the task throws, the error is logged
                            // and result keeps its empty list, so no account is chosen.
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.logError(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.logError(e);
                        }
                        ArrayList accounts = (ArrayList) result;
                        int size = accounts.size();
                        int index = 0;
                        AccountInfo defaultAccount = null;
                        // Use the default account, or the first one when none is marked default
                        while (true) {
                            if (index < size) {
                                if (((AccountInfo) accounts.get(index)).isDefaultAccount()) {
                                    defaultAccount = (AccountInfo) accounts.get(index);
                                    break;
                                }
                                index++;
                            } else {
                                // With an empty list no account is picked, so defaultAccount stays
                                // null. For example, accounts A and B with only B marked default
                                // give B, and A and B with neither marked default give A.
                                if (accounts.size() > 0) {
                                    defaultAccount = (AccountInfo) accounts.get(0);
                                }
                                break;
                            }
                        }
                        // Stored in AccountSession, so later clicks skip the query while an
                        // account is set; a null result leaves it null, and the next click queries
                        // again.
                        AccountSession.selectedAccountInfo = defaultAccount;
                    }
                    AccountInfo accountInfo = AccountSession.selectedAccountInfo;
                    // Without an account, the tip is added with an empty account number, and
                    // without a selected item its promotion id is 0; the last argument is always
                    // the string "false".
                    String defaultAccountNumber2 = accountInfo != null ? accountInfo.getDefaultAccountNumber() : null;
                    if (defaultAccountNumber2 == null) {
                        defaultAccountNumber2 = "";
                    }
                    PromotionDetail promotionDetail2 = waysToSaveItemsFragment.selectedItem;
                    efficiencyViewModel.addSavingTip(defaultAccountNumber2, promotionDetail2 != null ? promotionDetail2.getPromotionId() : 0, "false");
                    return;
                } else {
                    return;
                }
            case 25:
                StationModuleAdapter.ModuleSelectionListener moduleSelectionListener = (StationModuleAdapter.ModuleSelectionListener) this.target;
                StationModuleAdapter.StationModule.ModuleData data5 = (StationModuleAdapter.StationModule.ModuleData) this.data;
                Intrinsics.checkNotNullParameter(data5, "$data");
                if (moduleSelectionListener != null) {
                    moduleSelectionListener.onModuleSelected(data5.data);
                    return;
                }
                return;
            case 26:
                GuestUserAdapter.GuestUserSelectListener guestUserSelectListener = (GuestUserAdapter.GuestUserSelectListener) this.target;
                GuestUserAdapter.GuestUserModule.GuestUserModuleData data6 = (GuestUserAdapter.GuestUserModule.GuestUserModuleData) this.data;
                Intrinsics.checkNotNullParameter(data6, "$data");
                if (guestUserSelectListener != null) {
                    guestUserSelectListener.onGuestUserSelected(data6.guestUser);
                    return;
                }
                return;
            case 27:
                BillingDashboardAdapter.BillingListener listener = (BillingDashboardAdapter.BillingListener) this.target;
                BillingDashboardAdapter.DashboardModule.DashboardModuleData data7 = (BillingDashboardAdapter.DashboardModule.DashboardModuleData) this.data;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(data7, "$data");
                // The dashboard entry's account number, or null when the entry has no account,
                // goes through trimmedOrEmpty before reaching onViewBill.
                PaymentAccount paymentAccount = data7.dashboardData.account;
                listener.onViewBill(StringHelpersKt.trimmedOrEmpty(paymentAccount != null ? paymentAccount.accountNumber : null));
                return;
            case 28:
                LoginActivity loginActivity = (LoginActivity) this.target;
                ApiError apiError12 = (ApiError) this.data;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                String requestTag = apiError12.category;
                // A null category makes checkNotNull throw NullPointerException, so
                // dispatchRequest is reached only with a non-null tag.
                Intrinsics.checkNotNull(requestTag);
                loginActivity.dispatchRequest(requestTag);
                return;
            default:
                // Any kind not matched above lands here, with target as the profile field config
                // and data as the view holder. Only a required field forwards the click to the
                // holder's clickListener; an optional field or a null listener ignores it.
                FieldConfig profileListItem = (FieldConfig) this.target;
                ProfileListAdapter.ProfileItemViewHolder viewHolder = (ProfileListAdapter.ProfileItemViewHolder) this.data;
                Intrinsics.checkNotNullParameter(profileListItem, "$profileListItem");
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                if (profileListItem.required) {
                    ProfileListAdapter.ProfileItemClickListener profileItemClickListener = viewHolder.clickListener;
                    if (profileItemClickListener != null) {
                        profileItemClickListener.onItemClick(profileListItem);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
