package app.garvavio.api;

import an.a_2;
import an.c_2;

import errors.ErrorResults;

import model.AppData;

import rl.l_2;

import sl.e_2;

import account.session.StringHelpersKt;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseSaveConnectMeRequestResponseData].
 */
public final class SaveConnectMeParser extends e_2 implements l_2 {

    public SaveConnectMeParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseSaveConnectMeRequestResponseData",
                "parseSaveConnectMeRequestResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Returns EncSaveID from the first row of Table, trimmed, as a success. A missing Table or row
     * still succeeds, with whatever trimmedOrEmpty makes of null.
     */
    @Override
    public Object d(Object input) {
        String jsonString = (String) input;
        AppData result;
        try {
            a_2 table = new c_2(jsonString).t("Table");
            if (table == null) {
                table = new a_2();
            }
            c_2 firstRow = table.j(0);
            result = new AppData.Success<>(
                    StringHelpersKt.trimmedOrEmpty(firstRow != null ? firstRow.x("EncSaveID", "") : null));
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
