/*
 * Landing screen for reporting a payment. Once its view exists, it hides the report section and
 * the not-eligible section and asks PaymentViewModel whether the resolved account may report a
 * payment. The eligibility result and dashboard data arrive through observers registered in
 * setObservers, and the report button is wired to a dispatcher. loadLinkedAccount is called on
 * view creation, on a default-address change and from DashboardRefreshListener's retry. It shares
 * the account-resolution rule and the AccountSession state with ReportPaymentFragment.
 */
package app.click;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.payment.PaymentStatus;
import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import app.mediapicker.ObserverDispatcher;
import app.directdebit.viewmodel.PaymentViewModel;
import account.AccountViewModel;
import app.account3.LinkedAccount;
import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import collections.ListUtils;
import session.AccountSession;

public final class ReportPaymentLandingFragment extends BaseFragment {
    public static final int NO_ACTION = 0;
    public AccountViewModel dashboardViewModel;
    public PaymentStatus page;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public PaymentViewModel viewModel;

    @Override
    public ToolbarData createHeader() {
        ToolbarData toolbarData;
        // The header is built only when the fragment is top-level; when nested, null is returned.
        if (getParentFragment() == null) {
            toolbarData = BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(R.string.ML_Report_A_Payment_Label), null, null, false, 14, null);
        } else {
            toolbarData = null;
        }
        return toolbarData;
    }

    @Override
    public void onDefaultAddressChanged() {
        // Re-shows the header and refreshes eligibility for whatever account the session now
        // resolves to.
        showHeader();
        loadLinkedAccount();
    }

    @Override
    public void setObservers() {
        // viewModel and dashboardViewModel must be set by initViewModel first. resultLiveData uses
        // the shared ChooserUtils instance as its observer.
        this.dashboardViewModel.resultLiveData.observe(this, ChooserUtils.INSTANCE);
        this.viewModel.paymentEligibility.observe(this, new ObserverDispatcher(this, 26));
        this.dashboardViewModel.resultData.observe(this, new LiveDataDispatcher(this, 27));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_report_payment_landing, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views from the destroyed hierarchy so that a recreated view is looked up afresh.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SCMButton reportButton = (SCMButton) getCachedView(R.id.btnReportPayment);
        if (reportButton != null) {
            reportButton.setOnClickListener(new ClickDispatcher2(this, 0));
        }
        // Loading runs after the button is wired and once the view exists, so getCachedView can
        // find the sections to hide.
        loadLinkedAccount();
    }

    public final void loadLinkedAccount() {
        // Both sections are hidden before each request, so neither stays visible from an earlier
        // check while a new one is requested.
        LinearLayout linearLayout = (LinearLayout) getCachedView(R.id.llReportPayment);
        if (linearLayout != null) {
            StringHelpersKt.hide(linearLayout);
        }
        LinearLayout linearLayout2 = (LinearLayout) getCachedView(R.id.llNeitherEnrolledNorEligible);
        if (linearLayout2 != null) {
            StringHelpersKt.hide(linearLayout2);
        }
        dismissKeyboard();
        PaymentViewModel paymentViewModel = this.viewModel;
        ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        LinkedAccount linkedAccount = AccountSession.activeAccount;
        // This uses the same resolution as the report form: the session account, else the first
        // starred, else the first stored. For example, stored [A, B, C] with only C starred picks
        // C. The result is saved to the session before it is used.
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
        AccountSession.activeAccount = linkedAccount;
        LinkedAccount currentAccount = AccountSession.activeAccount;
        paymentViewModel.checkPaymentEligibility(StringHelpersKt.trimmedOrEmpty(currentAccount != null ? currentAccount.customerAccountId : null));
    }

    @Override
    public void initViewModel() {
        // Both view models are scoped to this fragment through separate providers over the same
        // owner.
        this.dashboardViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        this.viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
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
