/*
 * Robolectric tests of renaming a linked account. openTheEditor signs in, goes from the menu
 * header to the accounts list, and opens the Lake cottage details and then the nickname editor.
 * The rename test waits until the server data holds the new nickname and the details subtitle
 * shows it. The empty case waits for the field error and reads the stored nickname back unchanged.
 * Both tests therefore check what was stored, not only the screen.
 */
package accounts;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A linked account's nickname, changed from its details (the accounts list, opened from the menu's account
 * header): the new nickname is saved by the server stand-in and shown in the details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class LinkedAccountNicknameTest {
    private final AppHost host = new AppHost();

    /** Signs in and opens the nickname editor of the second account. */
    private void openTheEditor() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu's account header\n" + host.screen(), host.waitFor(() -> host.view("Home") != null, 30000));
        assertTrue(host.tap("lblHomeTitle"));
        assertTrue("the accounts open\n" + host.screen(), host.waitForActivity(ServiceAccountActivity.class, 30000));
        assertTrue("the accounts are listed\n" + host.screen(), host.waitFor(() -> host.view("Lake cottage") != null, 30000));
        // Lake cottage is the nickname stored for 665544332211, and the refusal test expects
        // nickname() to still return it.
        assertTrue(host.tap("Lake cottage"));
        assertTrue("the details open\n" + host.screen(), host.waitFor(() -> host.view("layAccountNickName") != null, 30000));
        assertTrue(host.tap("layAccountNickName"));
        assertTrue("the editor opens\n" + host.screen(), host.waitFor(() -> host.view("eltTextField") != null, 10000));
    }

    @Test
    public void renameALinkedAccount() {
        openTheEditor();
        assertTrue(host.type("eltTextField", "Cottage"));
        assertTrue("the editor's button\n" + host.screen(), host.tap("btnNext"));
        // Waits on the stored value first; the subtitle check then shows that the screen took up
        // the saved name.
        assertTrue("the nickname is saved\n" + host.screen(), host.waitFor(() -> "Cottage".equals(nickname("665544332211")), 30000));
        assertTrue("the new nickname is shown\n" + host.screen(),
                host.waitFor(() -> host.find(v -> "linkedAccountsSubTitle".equals(AppHost.idName(v))
                        && "Cottage".equals(((android.widget.TextView) v).getText().toString())) != null, 30000));
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        openTheEditor();
        // Typing empty text clears the field, so Next meets the empty-value check.
        assertTrue(host.type("eltTextField", ""));
        assertTrue(host.tap("btnNext"));
        assertTrue("the nickname's error\n" + host.screen(), host.waitFor(() -> host.textContaining("Enter a new nickname") != null, 10000));
        assertEquals("nothing reached the stand-in", "Lake cottage", nickname("665544332211"));
    }

    /**
     * The nickname stored for accountNumber, or null when no account in the server data has that
     * number.
     */
    private static String nickname(String accountNumber) {
        for (JsonElement e : AppHost.server().data("customer").getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("accountNumber").getAsString().equals(accountNumber)) return a.get("nickname").getAsString();
        }
        return null;
    }
}
