/*
 * Turns a zip-code or city/state search response, which is a bare JSON array, into a list of
 * PersonRecord values wrapped in a Result. GarvaVioResponseParser builds one of these for both
 * search tags and passes it to parseResultData.
 */
package app.garvavio.api;

import org.json.JSONArray;
import org.json.JSONObject;

import errors.ErrorResults;

import java.util.ArrayList;

import app.result.Result;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import ui2.PersonRecord;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseCityStateZipCodeData].
 */
public final class CityStateZipParser extends FunctionReferenceImpl implements Function1 {

    public CityStateZipParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseCityStateZipCodeData",
                "parseCityStateZipCodeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object input) {
        String jsonString = (String) input;
        Result result;
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            ArrayList records = new ArrayList<>();
            int length = jsonArray.length();
            for (int index = 0; index < length; index++) {
                // Entries that are not objects are skipped, so [{...}, 5, null] yields one record.
                // An empty array yields an empty list, which is still a success.
                if (jsonArray.opt(index) instanceof JSONObject) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    PersonRecord record = new PersonRecord();
                    // Missing fields fall back to 0 or an empty string, and the whole JSONObject
                    // is kept on the record for any field not copied out.
                    record.setId(jsonObject.optInt("ID", 0));
                    String name = jsonObject.optString("Name", "");
                    record.setName(name);
                    String zipCode = jsonObject.optString("ZipCode", "");
                    record.setZipCode(zipCode);
                    record.jsonObject = jsonObject;
                    records.add(record);
                }
            }
            result = new Result.Success<>(records);
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
