package app.garvavio.api;

import an.a_2;
import an.c_2;

import errors.ErrorResults;

import java.util.ArrayList;

import model.AppData;

import rl.l_2;

import sl.e_2;

import ui2.PersonRecord;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseCityStateZipCodeData].
 */
public final class CityStateZipParser extends e_2 implements l_2 {

    public CityStateZipParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseCityStateZipCodeData",
                "parseCityStateZipCodeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Unlike the other parsers, this one expects a top-level array rather than an object holding
     * Table. It adds one PersonRecord per object entry and skips the rest. The entry itself stays
     * on the record, so fields not copied here remain reachable.
     */
    @Override
    public Object d(Object input) {
        String jsonString = (String) input;
        AppData result;
        try {
            a_2 jsonArray = new a_2(jsonString);
            ArrayList records = new ArrayList<>();
            int length = jsonArray.g();
            for (int index = 0; index < length; index++) {
                if (jsonArray.h(index) instanceof c_2) {
                    c_2 jsonObject = jsonArray.c(index);
                    PersonRecord record = new PersonRecord();
                    record.setId(jsonObject.s("ID", 0));
                    String name = jsonObject.x("Name", "");
                    record.setName(name);
                    String zipCode = jsonObject.x("ZipCode", "");
                    record.setZipCode(zipCode);
                    record.jsonObject = jsonObject;
                    records.add(record);
                }
            }
            result = new AppData.Success<>(records);
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
