/*
 * Sends two footprint queries, a GPS-based lookup and a text search, and publishes their replies.
 * Each request method builds a parameter map with the selected account's user ID and account
 * number. It then sends the map through the lazily supplied FootprintModule under a tag.
 * handleResult later matches that tag to fill footprintData or searchResults, or turns an error
 * into an ApiError on the inherited resultData.
 */
package footprint;

import androidx.lifecycle.MutableLiveData;

import common.Strings;
import app.result.Result;
import app.location.LocationSnippet;
import app.location.SearchResults;
import dd.PaymentViewModel;
import app.footprint2.FootprintModule;
import app.account2.AccountInfo;
import runtime.Lazy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import account.session.AppHelpers;
import kotlin.jvm.functions.Function0;
import app.apierror.ApiError;
import kotlin.jvm.internal.Lambda;
import app.api2.BaseApi;
import runtime.LazyKt;

/**
 * ViewModel that requests the user's footprint data and footprint search results
 * and publishes them through LiveData fields.
 */
public final class FootprintViewModel extends PaymentViewModel {
    public final Lazy repository = LazyKt.lazy(new RepositoryFactory());

    public final MutableLiveData<SearchResults> footprintData = new MutableLiveData<>();

    public final MutableLiveData<ArrayList<LocationSnippet>> searchResults = new MutableLiveData<>();

    public FootprintViewModel() {
    }

    @Override
    public void handleResult(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            // A success with any other tag is ignored. Each payload is cast without a type check,
            // so a mismatched payload throws ClassCastException.
            if (Intrinsics.areEqual(tag, "GET_FOOTPRINT")) {
                this.footprintData.setValue((SearchResults) ((Result.Success) result).data);
            } else if (Intrinsics.areEqual(tag, "SEARCH_FOOTPRINT")) {
                this.searchResults.setValue((ArrayList) ((Result.Success) result).data);
            }
        } else {
            // Results that are neither Success nor Error leave every field unchanged.
            boolean isError = result instanceof Result.Error;
            if (isError) {
                Result.Error error = (Result.Error) result;
                this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
            }
        }
    }

    public final void loadGpsFootprint(double latitude, double longitude, int pageNumber, long numberOfRecords) {
        FootprintModule module = (FootprintModule) this.repository.getValue();
        // A null module fails here with NullPointerException before any request is built.
        Objects.requireNonNull(module);
        HashMap map = new HashMap<>();
        AppHelpers.Helper helpers = AppHelpers.Companion;
        AccountInfo userAccount = helpers.getSelectedAccount();
        String accountNumber = "";
        String userId;
        // With no selected account, or one without a user ID, an empty string is sent rather than
        // the key being left out. The account number gets the same empty default below.
        if (userAccount == null || (userId = userAccount.getUserId()) == null) {
            userId = "";
        }
        map.put("UserID", userId);
        AccountInfo numberAccount = helpers.getSelectedAccount();
        if (numberAccount != null) {
            String number = numberAccount.getAccountNumber();
            if (number != null) {
                accountNumber = number;
            }
        }
        Strings.putAccountAndLanguage(map, "AccountNumber", accountNumber, helpers, "LanguageCode");
        map.put("Latitude", latitude);
        map.put("Longitude", longitude);
        // Page size and radius are fixed for every request; only the coordinates, page number and
        // record count come from the caller.
        map.put("pagesize", 10);
        map.put("Radius", 50);
        map.put("NoofRecords", numberOfRecords);
        map.put("pagenum", pageNumber);
        // handleResult matches the tag GET_FOOTPRINT to route the reply into footprintData, so
        // changing the tag on one side alone breaks that link.
        BaseApi.sendRequest(module, "FootPrint/GetGPSMyFootPrint", "GET_FOOTPRINT", map, null, null, false, false, 0,
                null, false, 1016, null);
    }

    public final void searchFootprint(String query) {
        FootprintModule module = (FootprintModule) this.repository.getValue();
        Objects.requireNonNull(module);
        HashMap map = new HashMap<>();
        AppHelpers.Helper helpers = AppHelpers.Companion;
        AccountInfo userAccount = helpers.getSelectedAccount();
        String accountNumber = "";
        String userId;
        if (userAccount == null || (userId = userAccount.getUserId()) == null) {
            userId = "";
        }
        // This endpoint takes the user ID under USERID, while the GPS request uses UserID; each
        // key is sent as written.
        map.put("USERID", userId);
        AccountInfo numberAccount = helpers.getSelectedAccount();
        if (numberAccount != null) {
            String number = numberAccount.getAccountNumber();
            if (number != null) {
                accountNumber = number;
            }
        }
        Strings.putAccountAndLanguage(map, "AccountNumber", accountNumber, helpers, "LanguageCode");
        // The query is sent as given, with no trimming or empty check, and the reply returns under
        // SEARCH_FOOTPRINT to searchResults.
        map.put("SearchText", query);
        BaseApi.sendRequest(module, "FootPrint/SearchMyFootPrint", "SEARCH_FOOTPRINT", map, null, null, false, false, 0,
                null, false, 1016, null);
    }

    /**
     * Factory that creates the {@link FootprintModule} used for data access.
     */
    private final class RepositoryFactory extends Lambda implements Function0 {
        RepositoryFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new FootprintModule(FootprintViewModel.this);
        }
    }
}
