package signin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import account.session.SessionManager;
import app.query.DbActionTask;
import host.AppHost;
import userprofile.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The sign-in keeps the signed-in user (UserLogin/ValidateUserLogin, LOGIN_AUTH_TAG): its user rows in the
 * stored-user table and the first, the default account's, as the session's login data, which the screens send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class StoredUserTest {
    private final AppHost host = new AppHost();

    @Test
    public void signInStoresTheUserWithTheDefaultAccount() throws Exception {
        JsonObject customer = AppHost.server().data("customer").getAsJsonObject("customer");
        String defaultAccount = null;
        for (JsonElement e : AppHost.server().data("customer").getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("starred").getAsBoolean()) defaultAccount = e.getAsJsonObject().get("accountNumber").getAsString();
        }
        host.signIn();

        String userId = customer.get("userId").getAsString();
        assertTrue(host.screen(), host.waitFor(() -> SessionManager.loginData != null && userId.equals(SessionManager.loginData.userId), 30000));
        // read back from the secure store, as a new start of the app would
        SessionManager.loginData = null;
        assertEquals(userId, SessionManager.getLoginData().userId);
        assertEquals(defaultAccount, SessionManager.getAccountNumber());
        ExecutorService service = Executors.newSingleThreadExecutor();
        UserInfo stored = (UserInfo) service.submit(DbActionTask.USER_QUERY).get();
        service.shutdown();
        assertEquals(userId, stored.userId);
        assertEquals(customer.get("email").getAsString(), stored.emailId);
    }
}
