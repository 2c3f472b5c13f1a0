/*
 * Shows the detail of one tracked service request. onCreate reads the request type (CALL_FOR,
 * default 1) and the reference id ("submitsavedata") from the arguments. onViewCreated calls
 * loadDetails, which posts those values with language and account data to
 * Notification/GetMessageBodyByReferenceId under SERVICE_TRACKING_DETAILS_TAG. setObservers hands
 * the view model's trackingDetailsLive and resultData to observer objects built with this
 * fragment. initViewModel must run first, or both setObservers and loadDetails throw.
 */
package app.servicerequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;

import app.account2.AccountInfo;
import app.api2.BaseApi;
import app.demandresponse.ObserverDispatcher;
import app.observers.ObserverAdapter;
import app.parse2.ParseConstants;
import app.parse2.PlacesRequest;
import app.services.vm.ServiceTrackingViewModel;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import dd.PaymentViewModel;

import account.session.AppHelpers;
import account.session.ModuleMenu;
import account.session.SessionManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class TrackDetailFragment extends BaseFragment {

    public static final int DEFAULT_ID = 0;
    public ServiceTrackingViewModel serviceViewModel;
    public int callFor = 1;
    /**
     * Reference id of the request to show. It is null when the argument is absent and is then sent
     * as an empty string.
     */
    public String submitSaveData;
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    @Override
    public ToolbarData createHeader() {
        ToolbarData $this$createHeader_u24lambda_u240 = buildHeaderWithBack(this, ModuleMenu.instance.getModuleTitle("TRACK_DETAILS"), null, null, false, 14, null);
        ToolbarData.setMargin($this$createHeader_u24lambda_u240, 0.0F, 1);
        return $this$createHeader_u24lambda_u240;
    }

    @Override
    public void setObservers() {
        ServiceTrackingViewModel serviceTrackingViewModel = this.serviceViewModel;
        if (serviceTrackingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        serviceTrackingViewModel.trackingDetailsLive.observe(this, new ObserverAdapter(this, 4));
        PaymentViewModel serviceTrackingViewModel3 = this.serviceViewModel;
        if (serviceTrackingViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        serviceTrackingViewModel3.resultData.observe(this, new ObserverDispatcher(this, 28));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        this.callFor = arguments != null ? arguments.getInt("com.pelnelio.scm.CALL_FOR", this.callFor) : this.callFor;
        Bundle arguments2 = getArguments();
        this.submitSaveData = arguments2 != null ? arguments2.getString("submitsavedata") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_track_request_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs for each new view, so the detail is fetched again whenever the view is recreated.
        loadDetails();
    }

    /**
     * Builds the request parameters and sends them through the view model's api, and
     * TrackTagCallback calls it again to retry. getApi must return a non-null api, since
     * requireNonNull throws otherwise.
     */
    public final void loadDetails() {
        dismissKeyboard();
        ServiceTrackingViewModel serviceTrackingViewModel = this.serviceViewModel;
        if (serviceTrackingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("serviceViewModel");
            throw null;
        }
        String requestType = String.valueOf(this.callFor);
        String submitSaveData = this.submitSaveData;
        String utilityAccount = "";
        String referenceId = submitSaveData == null ? "" : submitSaveData;
        Objects.requireNonNull(serviceTrackingViewModel);
        Intrinsics.checkNotNullParameter(requestType, "requestType");
        PlacesRequest api = serviceTrackingViewModel.getApi();
        Objects.requireNonNull(api);
        HashMap params = new HashMap<>();
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        params.put("LanguageCode", helper.getLanguageCode());
        params.put("ReferenceId", referenceId);
        params.put("RequestTypeId", requestType);
        // MessageId and timeoffset are always sent as 0.
        Integer zero = 0;
        params.put("MessageId", zero);
        params.put("timeoffset", zero);
        SessionManager session = SessionManager.INSTANCE;
        // isPreLogin is the inverse of having a session token, and it selects which account values
        // follow.
        params.put("isPreLogin", !session.hasXsrfToken());
        if (session.hasXsrfToken()) {
            AccountInfo selectedAccount = helper.getSelectedAccount();
            String accountNumber;
            // A missing account or account number becomes an empty string, not the "0" used before
            // login.
            if (selectedAccount == null || (accountNumber = selectedAccount.getAccountNumber()) == null) {
                accountNumber = "";
            }
            params.put("AccountNumber", accountNumber);
            AccountInfo selectedAccount2 = helper.getSelectedAccount();
            if (selectedAccount2 != null) {
                String utilityAccountNumber = selectedAccount2.getUtilityAccountNumber();
                if (utilityAccountNumber != null) {
                    utilityAccount = utilityAccountNumber;
                }
            }
            params.put("UtilityAccountNumber", utilityAccount);
            params.put("UserID", session.getAccountNumber());
        } else {
            // Before login, all three account fields are "0". For example, callFor 2 with no token
            // sends RequestTypeId "2", isPreLogin true, and "0" for AccountNumber,
            // UtilityAccountNumber and UserID.
            params.put("AccountNumber", "0");
            params.put("UtilityAccountNumber", "0");
            params.put("UserID", "0");
        }
        // TrackTagCallback compares a failed call's tag with this one to decide whether to call
        // loadDetails again.
        BaseApi.sendPostForm$default(api, "Notification/GetMessageBodyByReferenceId", "SERVICE_TRACKING_DETAILS_TAG", params, null, null, false, false, 0, null, false, 1016, null);
    }

    @Override
    public void initViewModel() {
        this.serviceViewModel = new ViewModelProvider(this).get(ServiceTrackingViewModel.class);
    }

    @Override
    public void clearViewCache() {
        this._$_findViewCache.clear();
    }

    /**
     * Returns a cached view or searches the root view, caching only hits. Returns null while no
     * view exists.
     */
    public View _$_findCachedViewById(int i) {
        View view = _$_findViewCache.get(i);
        if (view == null) {
            View findViewById = getView();
            if (findViewById == null) {
                return view;
            }
            view = findViewById.findViewById(i);
            if (view == null) {
                return view;
            }
            this._$_findViewCache.put(i, view);
        }
        return view;
    }
}
