/*
 * Parses a JSON array response through SupplierAction.parseActions and wraps the outcome in a
 * success Result; any exception, including a body that is not an array, becomes the generic
 * unavailable error Result.
 */
package app.parse2;

import java.util.Objects;

import app.result.Result;

import common.Strings;

import org.json.JSONArray;

import app.account.model2.SupplierAction;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses responses listing choice suppliers.
 *
 *
 */
public final class ChoiceSuppliersParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        // The receiver check runs before the try, so a receiver that is null or not a
        // ResponseParser throws instead of producing an error Result.
        Objects.requireNonNull((ResponseParser) receiver);
        Result<Object> result;
        try {
            JSONArray jSONArray = new JSONArray(response);
            result = new Result.Success<Object>(
                    SupplierAction.parseActions(jSONArray)
            );
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }

    public ChoiceSuppliersParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseChoiceSuppliers", "parseChoiceSuppliers(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
