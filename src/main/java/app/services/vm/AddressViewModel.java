/*
 * Backs address search by firing lookup requests through a lazily built PlacesRequest and
 * publishing each reply into the LiveData chosen by its request tag. Place suggestions, address
 * suggestions and place details each have a read-only LiveData alias of the same object for
 * observers; addressDetail exists only in mutable form. A failure under any tag becomes an
 * ApiError on errorLiveData that carries the service's messages.
 */
package app.services.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import runtime.LazyKt;

import java.util.List;

import app.account.model2.Address;
import app.account.model2.AddressDetail;
import app.account.model2.ServiceAddress;
import app.account.model2.TextPair;
import app.parse2.PlacesRequest;
import app.apierror.ApiError;
import app.result.Result;

import runtime.Lazy;

import typeutil.OutagePolygonDao;

import dd.PaymentViewModel;

public final class AddressViewModel extends PaymentViewModel {
    /**
     * Built on the first getApi call with this model passed to it; requestPlaceSuggestions is the
     * caller shown here.
     */
    public final Lazy repository = LazyKt.lazy(() -> new PlacesRequest(this));
    public final MutableLiveData<List<TextPair>> placeSuggestions = new MutableLiveData<>();
    /**
     * Same object as placeSuggestions, typed as LiveData so that observers cannot post values.
     */
    public final LiveData<List<TextPair>> placeSuggestionsLive = placeSuggestions;
    public final MutableLiveData<List<ServiceAddress>> addressSuggestions = new MutableLiveData<>();
    public final LiveData<List<ServiceAddress>> addressSuggestionsLive = addressSuggestions;
    public final MutableLiveData<AddressDetail> addressDetail = new MutableLiveData<>();
    public final MutableLiveData<Address> placeDetail = new MutableLiveData<>();
    public final LiveData<Address> placeDetailLive = placeDetail;

    /**
     * Asks for the service addresses matching searchText; they arrive in addressSuggestions.
     */
    public final void requestPlaceSuggestions(String searchText) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("SearchText", searchText);
        // Sent under GET_ADDRESS_SUGGESTIONS, the tag handleResult matches; a null searchText goes
        // into the map as it is.
        app.api2.BaseApi.request(getApi(), "https://srm.utility.example/R1CISAPI/api/v1/GetAddressSuggestions", "GET_ADDRESS_SUGGESTIONS",
                params, null, null, false, false, 0, null, false, 1016, null);
    }

    @Override
    public void handleResult(String tag, Result<?> result) {
        Object data;
        if (result instanceof Result.Success) {
            // Checked first because a switch on a null String throws NullPointerException, so a
            // success without a tag is ignored.
            if (tag != null) {
                switch (tag) {
                    case "GET_ADDRESS_DETAIL":
                        Object data2 = ((Result.Success) result).data;
                        if (data2 instanceof AddressDetail) {
                            this.addressDetail.setValue((AddressDetail) data2);
                        }
                        break;
                    case "GET_ADDRESS_SUGGESTIONS":
                        // A list reply is published only when OutagePolygonDao.isValidList accepts
                        // the data, and it is converted by toList; otherwise the previous
                        // suggestions stay.
                        if (OutagePolygonDao.isValidList(((Result.Success) result).data)) {
                            this.addressSuggestions.setValue(OutagePolygonDao.toList(((Result.Success) result).data));
                        }
                        break;
                    case "GET_PLACE_DETAIL":
                        // A null reply or one that is not an Address leaves placeDetail unchanged.
                        if ((data = ((Result.Success) result).data) != null && (data instanceof Address)) {
                            this.placeDetail.setValue((Address) data);
                        }
                        break;
                    case "GET_PLACE_SUGGESTIONS":
                        if (OutagePolygonDao.isValidList(((Result.Success) result).data)) {
                            this.placeSuggestions.setValue(OutagePolygonDao.toList(((Result.Success) result).data));
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            // Carries the tag, both messages and the status code, so observers can tell which
            // lookup failed.
            errorLiveData.setValue(new ApiError(tag, error.errMessage, error.statusCode, error.message, error.apiErrorMessage));
        }
    }

    public final PlacesRequest getApi() {
        return (PlacesRequest) this.repository.getValue();
    }
}
