package app.garvavio.api;

import an.a_2;
import an.c_2;

import errors.ErrorResults;

import model.AppData;

import rl.l_2;

import sl.e_2;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseSubmitTemplateResponse].
 */
public final class SubmitTemplateParser extends e_2 implements l_2 {

    public SubmitTemplateParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseSubmitTemplateResponse",
                "parseSubmitTemplateResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Succeeds only when the first row of Table has Status "1", and its Message is then the
     * payload. Otherwise an Error carries that Message, dtException's MessageInformation, or the
     * generic text.
     */
    @Override
    public Object d(Object input) {
        String jsonString = (String) input;
        AppData result;
        try {
            c_2 json = new c_2(jsonString);
            String exceptionMessage = null;
            boolean success = false;
            String message;
            // When both keys are present, Table is used and dtException is ignored.
            if (json.a.containsKey("Table")) {
                a_2 table = json.t("Table");
                if (table == null) {
                    table = new a_2();
                }
                c_2 firstRow = table.j(0);
                // With no first row, message stays null and is replaced by the generic text below,
                // and the status check also sees null.
                if (firstRow != null) {
                    message = firstRow.x("Message", "");
                } else {
                    message = null;
                }
                if (message == null) {
                    message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                }
                c_2 statusRow = table.j(0);
                success = m7.e_2.h("1", statusRow != null ? statusRow.x("Status", "") : null);
            } else if (json.a.containsKey("dtException")) {
                c_2 exception = json.u("dtException");
                if (exception != null) {
                    exceptionMessage = exception.x("MessageInformation", "");
                }
                if (exceptionMessage != null) {
                    message = exceptionMessage;
                } else {
                    message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                }
            } else {
                message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            }
            result = success ? new AppData.Success<>(message) : new AppData.Error(message, "");
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
