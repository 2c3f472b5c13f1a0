/*
 * Reads the "registeredBankAccounts" array from a JSON object response and builds a
 * BankPaymentMethod for each entry. Duplicates by institution name and account-number ending are
 * dropped, keeping the first one in array order. Failures become the ErrorResults.fromException
 * result.
 */
package app.billing3;

import app.text.MaskUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.payment.BankPaymentMethod;

import errors.ErrorResults;

import org.json.JSONArray;

import org.json.JSONObject;

import app.result.Result;

public final class RegisteredBankAccountsParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Result result;
        try {
            ArrayList list = new ArrayList<>();
            // Parsing the outer object throws for a body that is not a JSON object. A missing or
            // non-array "registeredBankAccounts" gives null, which is handled next.
            JSONArray accounts = new JSONObject(response).optJSONArray("registeredBankAccounts");
            if (accounts == null) {
                // With no array, the loop does not run and the result is an empty successful list
                // rather than an error.
                accounts = new JSONArray();
            }
            // Keeps only the first account for each name and account number ending
            Map seen = new LinkedHashMap<>();
            int count = accounts.length();
            for (int i = 0; i < count; i++) {
                JSONObject item = accounts.optJSONObject(i);
                BankPaymentMethod account = BankPaymentMethod.fromJson(item);
                // Example: two entries with institution "First Bank" and account numbers ending
                // 1234 both give the key "First Bank_" followed by the result of
                // takeLast(accountNumber, 4), so only the first is added.
                String key = account.institutionName + "_" + MaskUtils.takeLast(account.accountNumber, 4);
                // The map is only used for its keys, as a record of keys already seen; the stored
                // Boolean is never read.
                if (!seen.containsKey(key)) {
                    list.add(account);
                    seen.put(key, Boolean.TRUE);
                }
            }
            result = new Result.Success<>(list);
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }

    /**
     * Binds obj as the receiver of an arity-one function reference, so the parser can be passed to
     * parseWithTag as a Function1.
     */
    public RegisteredBankAccountsParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseRegisteredBankAccountsData", "parseRegisteredBankAccountsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
