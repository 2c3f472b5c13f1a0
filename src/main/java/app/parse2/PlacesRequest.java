package app.parse2;

import app.api2.BaseApi;
import callback.ApiCallback;

import java.util.HashMap;

/**
 * API of the service requests (topics, tracking, saved forms, start/stop/move service, address
 * and place lookups); its replies are parsed by this package's ResponseParser.
 */
public final class PlacesRequest extends BaseApi {
    public PlacesRequest(ApiCallback callback) {
        super(callback);
    }

    @Override
    public app.apierror.ResponseParser createService() {
        return new ResponseParser();
    }

    /** Looks up the places matching searchText (GET_PLACE_SUGGESTIONS). */
    public final void getPlaceSuggestions(String searchText) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("SearchText", searchText);
        BaseApi.sendPostForm$default(this, "https://srm.utility.example/R1CISAPI/api/v1/GetPlaceSuggestions", "GET_PLACE_SUGGESTIONS",
                params, null, null, false, false, 0, null, false, 1016, null);
    }

    /** Loads the address details of the place placeId (GET_PLACE_DETAIL). */
    public final void getPlaceDetails(String placeId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("PlaceId", placeId);
        BaseApi.sendPostForm$default(this, "https://srm.utility.example/R1CISAPI/api/v1/GetPlaceDetail", "GET_PLACE_DETAIL",
                params, null, null, false, false, 0, null, false, 1016, null);
    }
}
