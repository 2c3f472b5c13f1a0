package app.garvavio.api;

import errors.ErrorResults;

import model.AppData;

import rl.l_2;

import sl.e_2;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseSaveServiceRequestResponseData].
 */
public final class SaveServiceRequestParser extends e_2 implements l_2 {

    public SaveServiceRequestParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseSaveServiceRequestResponseData",
                "parseSaveServiceRequestResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Passes the raw response body through as a success without reading it; the catch only guards
     * creating the result.
     */
    @Override
    public Object d(Object input) {
        String jsonString = (String) input;
        AppData result;
        try {
            result = new AppData.Success<>(jsonString);
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
