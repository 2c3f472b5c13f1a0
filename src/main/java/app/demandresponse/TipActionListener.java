/*
 * Retries a failed request when retry is tapped in the no-connection dialog, choosing the request
 * by the failed event's category. GET_EFFICIENCY asks the fragment to request its tab data again.
 * ADD_SAVING_TIP sends the saving tip for the fragment's selected item again through its view
 * model, first loading and caching an account when AccountSession has none. Any other category
 * does nothing.
 */
package app.demandresponse;

import android.os.Handler;
import android.os.Looper;
import session.AccountSession;
import app.account2.AccountInfo;
import app.apierror.ApiError;
import app.efficiency2.EfficiencyViewModel;
import app.energy.data.PromotionDetail;
import dialog.NoConnectionDialogFragment;
import app.query.QueryTask;
import kotlin.jvm.internal.Intrinsics;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TipActionListener implements NoConnectionDialogFragment.RetryListener {
    public final ApiError event;
    public final WaysToSaveItemsFragment fragment;

    public TipActionListener(ApiError event, WaysToSaveItemsFragment fragment) {
        this.event = event;
        this.fragment = fragment;
    }

    @Override // app.maintenance2.NoConnectionDialog.RetryCallback
    public void onRetry() {
        String str = this.event.category;
        if (Intrinsics.areEqual(str, "GET_EFFICIENCY")) {
            this.fragment.requestTabData();
        } else if (Intrinsics.areEqual(str, "ADD_SAVING_TIP")) {
            EfficiencyViewModel efficiencyViewModel = this.fragment.viewModel;
            // viewModel must be set before a retry; otherwise this throws
            // UninitializedPropertyAccessException and no tip is sent.
            if (efficiencyViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Runnable addTip = () -> {
                AccountInfo accountInfo3 = AccountSession.currentAccount;
                String defaultAccountNumber = accountInfo3 != null ? accountInfo3.getDefaultAccountNumber() : null;
                // With no current account the tip is sent with an empty account number.
                if (defaultAccountNumber == null) {
                    defaultAccountNumber = "";
                }
                PromotionDetail promotionDetail = this.fragment.selectedItem;
                // With no selected item the promotion id sent is 0.
                efficiencyViewModel.addSavingTip(defaultAccountNumber, promotionDetail != null ? promotionDetail.getPromotionId() : 0, "false");
            };
            // Accounts are loaded only when no current account is cached, and the chosen account
            // is cached for later calls. The executor's thread waits for the load, and the tip is
            // then sent from the main thread, so the retry does not block.
            if (AccountSession.currentAccount == null) {
                QueryTask accountsTask = QueryTask.loadAccounts;
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(accountsTask);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                // A single-thread executor runs tasks in the order they were submitted, so this
                // one starts only after the account load has finished, and get returns at once.
                // The shutdown after both are queued still lets them run.
                service.execute(() -> {
                    AccountInfo accountInfo = null;
                    Object result = new ArrayList<>();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    // If the load failed, result is still the empty list, so no account is found,
                    // null is cached and the tip goes out with an empty account number.
                    ArrayList list = (ArrayList) result;
                    // Prefer the default account, else fall back to the first one
                    int size = list.size();
                    // For accounts [A, B] where only B is the default, B is chosen; if neither is
                    // the default, A is.
                    for (int i = 0; i < size; i++) {
                        if (((AccountInfo) list.get(i)).isDefaultAccount()) {
                            accountInfo = (AccountInfo) list.get(i);
                            break;
                        }
                    }
                    if (accountInfo == null && list.size() > 0) {
                        accountInfo = (AccountInfo) list.get(0);
                    }
                    // Cached even when null, so the next retry that finds no account loads the
                    // accounts again.
                    AccountSession.currentAccount = accountInfo;
                    // addTip reads AccountSession.currentAccount itself, so it sees the account
                    // just stored.
                    mainHandler.post(addTip);
                });
                service.shutdown();
            } else {
                addTip.run();
            }
        }
    }
}
