package app.garvavio.api;

import an.a_2;
import an.c_2;

import errors.ErrorResults;

import model.AppData;

import rl.l_2;

import sl.e_2;

import ui2.GarvaVioField;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseGarvaVioTemplate].
 */
public final class GarvaVioTemplateParser extends e_2 implements l_2 {

    public GarvaVioTemplateParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseGarvaVioTemplate",
                "parseGarvaVioTemplate(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Reads Table1 into GarvaVioField values. When Table1 yields null, an empty array is parsed
     * instead, so that case is not treated as an error. Any exception becomes the generic error.
     */
    @Override
    public Object d(Object input) {
        String jsonString = (String) input;
        AppData result;
        try {
            a_2 jsonArray = new c_2(jsonString).t("Table1");
            if (jsonArray == null) {
                jsonArray = new a_2();
            }
            result = new AppData.Success<>(GarvaVioField.fromJsonArray(jsonArray));
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
