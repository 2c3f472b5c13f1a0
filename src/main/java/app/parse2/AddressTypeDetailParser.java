/*
 * Reads a JSON object into a BillingContact, choosing residential or business handling from
 * addressTypeId. The contact then goes through withFormNames, and the outcome is wrapped in a
 * success Result; any exception becomes the generic unavailable error Result.
 */
package app.parse2;

import java.util.Objects;

import account.session.StringHelpersKt;

import app.result.Result;

import common.Strings;

import org.json.JSONObject;

import app.account.model2.BillingContact;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses responses for the address type and individual/company name associated with the address.
 *
 *
 */
public final class AddressTypeDetailParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ResponseParser) receiver);
        Result<BillingContact> result;
        try {
            JSONObject jSONObject =new JSONObject(response);
            BillingContact billingContact = new BillingContact();
            // A missing or non-numeric addressTypeId defaults to 1; code 1 gives type RES, and any
            // other value, e.g. 2, gives BUS.
            billingContact.code = jSONObject.optInt("addressTypeId", 1);
            billingContact.type = billingContact.code == 1 ? "RES" : "BUS";
            // The residential branch reads firstName, middleName and lastName, each trimmed; the
            // business branch reads only firstName.
            if (Intrinsics.areEqual(billingContact.type, "RES")) {
                String optString = jSONObject.optString("firstName", "");
                String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(optString);
                Intrinsics.checkNotNullParameter(trimmedOrEmpty, "<set-?>");
                billingContact.name = trimmedOrEmpty;
                String optString2 = jSONObject.optString("middleName", "");
                String trimmedOrEmpty2 = StringHelpersKt.trimmedOrEmpty(optString2);
                Intrinsics.checkNotNullParameter(trimmedOrEmpty2, "<set-?>");
                String optString3 = jSONObject.optString("lastName", "");
                String trimmedOrEmpty3 = StringHelpersKt.trimmedOrEmpty(optString3);
                Intrinsics.checkNotNullParameter(trimmedOrEmpty3, "<set-?>");
                billingContact.phone = trimmedOrEmpty3;
            } else {
                String optString4 = jSONObject.optString("firstName", "");
                String trimmedOrEmpty4 = StringHelpersKt.trimmedOrEmpty(optString4);
                Intrinsics.checkNotNullParameter(trimmedOrEmpty4, "<set-?>");
                billingContact.email = trimmedOrEmpty4;
            }
            // The Result carries the value returned by withFormNames, computed after all the
            // fields above are set.
            result = new Result.Success<BillingContact>(billingContact.withFormNames());
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }

    public AddressTypeDetailParser(Object obj) {
        // Binds this arity-1 reference to the given receiver, which invoke casts back to
        // ResponseParser; the name and signature strings describe the reference and play no part
        // in what invoke returns.
        super(1, obj, ResponseParser.class, "parseAddressTypeDetail", "parseAddressTypeDetail(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
