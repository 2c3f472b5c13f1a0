package app.garvavio.api;

import an.a_2;
import an.c_2;

import errors.ErrorResults;

import java.util.ArrayList;

import model.AppData;

import rl.l_2;

import sl.e_2;

import ui2.Choice;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseSavedTemplateResponse].
 */
public final class SavedTemplateParser extends e_2 implements l_2 {

    public SavedTemplateParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseSavedTemplateResponse",
                "parseSavedTemplateResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Builds one Choice for each object entry in Table1. Entries that are not objects are skipped,
     * so the list can be shorter than the array.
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
            // Sized to the array length, which is the most choices this can hold.
            ArrayList choices = new ArrayList<>(jsonArray.g());
            int length = jsonArray.g();
            for (int index = 0; index < length; index++) {
                if (jsonArray.h(index) instanceof c_2) {
                    c_2 jsonObject = jsonArray.j(index);
                    Choice choice = new Choice();
                    // Only the collection value and id are kept on the choice
                    jsonObject.x("ResponseGuId", "");
                    jsonObject.x("FieldLabel", "");
                    choice.label = jsonObject.x("TCollectionValue", "");
                    jsonObject.s("TemplateTypeId", 0);
                    choice.index = jsonObject.s("TCollectionID", 0);
                    jsonObject.s("IsParent", 0);
                    choices.add(choice);
                }
            }
            result = new AppData.Success<>(choices);
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
