/*
 * Sends a profile edit as a multipart request through the inherited BaseApi helper, using the
 * ApiCallback handed to the constructor. Responses are parsed by an AccountResponseParser that is
 * built lazily through ParserFactory the first time createService runs and is reused after that.
 */
package app.account7;

import app.api2.BaseApi;
import callback.ApiCallback;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import app.apierror.ResponseParser;
import account.session.StringHelpersKt;

import java.util.HashMap;

public final class ProfileEditService extends BaseApi {
    /**
     * Its first getValue runs ParserFactory.instance, and every later call returns that same
     * parser.
     */
    public final Lazy parser;

    @Override
    public ResponseParser createService() {
        return (ResponseParser) this.parser.getValue();
    }

    /**
     * tag and accountNumber are not null-checked here, unlike the other text arguments.
     */
    public final void editProfile(String tag, String accountNumber, String firstName, String lastName, String businessName, String email, String password, String confirmPassword, String verifyPassword) {
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(businessName, "businessName");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(confirmPassword, "confirmPassword");
        Intrinsics.checkNotNullParameter(verifyPassword, "verifyPassword");
        Object params = new HashMap();
        ((HashMap)params).put("firstName", firstName);
        ((HashMap)params).put("lastName", lastName);
        ((HashMap)params).put("businessName", businessName);
        ((HashMap)params).put("email",email);
        // Each of the three password fields is added only when it is not blank, so an edit without
        // a password change sends none of these keys.
        if (StringHelpersKt.isNotBlank(password)) {
            ((HashMap)params).put("password", password);
        }
        if (StringHelpersKt.isNotBlank(confirmPassword)) {
            ((HashMap)params).put("confirmPassword", confirmPassword);
        }
        if (StringHelpersKt.isNotBlank(verifyPassword)) {
            ((HashMap)params).put("verifyPassword", verifyPassword);
        }

        ((HashMap)params).put("ldc",accountNumber);

        Object header = new HashMap();
        ((HashMap)header).put("X-NIS-LDC", accountNumber);

        // These locals supply false, false and 0 to the call below; the remaining arguments are
        // forwarded as written.
        boolean bl =  false;
        boolean bl2 =  false;
        int n =  0;
        BaseApi.sendMultipart$default(
                this, "https://srm.utility.example/R1CISAPI/api/v1/editprofile", tag, (HashMap) params,
                null, null, bl, bl2, n, null, false, 1016,  null

        );


    }

    public ProfileEditService(ApiCallback apiCallback) {
        super(apiCallback);
        this.parser = LazyKt.lazy(ParserFactory.instance);
    }
}
