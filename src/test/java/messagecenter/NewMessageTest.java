/*
 * Drives the new-message form only through AppHost. The helper openTheForm asks the chat bot for a
 * module and waits for the form. Each test then taps, types and polls with timeouts, and puts
 * host.screen() in each assertion message so a failure shows what was on screen. Some fields are
 * wrapper views, so editText searches them for the inner EditText to tap. Submit is checked in two
 * ways: the captured activity finishing, or the inline field errors appearing with no
 * confirmation.
 */
package messagecenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.message.view.MessagingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A new message (module MESSAGE_NEW, asked for by the chat bot): the starred account prefilled, the other one chosen (the form's
 * title back after the chooser's), a phone number,
 * topic, subject and message typed, and the form closes with the confirmation its code shows (it sends nothing);
 * an empty form points out its fields. Contact Us (module CONTACT_US) opens the same form on the common screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class NewMessageTest {
    private final AppHost host = new AppHost();

    /**
     * Waits for both the subject field and Submit so the form is laid out before any test types
     * into it. Every test but contactUsOpensTheForm starts here.
     */
    private void openTheForm() throws InterruptedException {
        host.chatBotOpens("MESSAGE_NEW");
        assertTrue("the messages open\n" + host.screen(), host.waitForActivity(MessagingActivity.class, 30000));
        assertTrue("the new message form\n" + host.screen(), host.waitFor(() -> host.view("eltSubject") != null
                && host.view("Submit") != null, 30000));
    }

    @Test
    public void aMessageIsSubmitted() throws InterruptedException {
        openTheForm();
        // eltServiceAccount is tapped through its first inner EditText, since the view found by
        // that id may be a container.
        assertTrue(host.tap(editText(host.view("eltServiceAccount"))));
        assertTrue("the accounts to choose\n" + host.screen(), host.waitFor(() -> host.view("18 Shore Drive") != null, 10000));
        assertTrue(host.tap("18 Shore Drive"));
        assertTrue(host.tap("Done"));
        // All three must hold together: the chooser's list rcvAddressList is gone, the chosen
        // address is shown, and the toolbar title has gone back from the chooser's to "New
        // Message".
        assertTrue("the chosen account, under the form's own title\n" + host.screen(), host.waitFor(() -> host.view("rcvAddressList") == null
                && host.textContaining("18 Shore Drive") != null
                && "New Message".contentEquals(((TextView) host.view("tvToolbarTitle")).getText()), 10000));
        assertTrue(host.type("eltPhone", "2195550142"));
        assertTrue(host.screen(), host.tap(editText(host.view("eltMessageTopic"))));
        // Pending UI work is run once before polling, so the topic chooser opened by the tap can
        // appear.
        host.pump();
        assertTrue("the topics\n" + host.screen(), host.waitFor(() -> host.view("Rebates") != null, 10000));
        assertTrue(host.tap("Rebates"));
        assertTrue(host.tap("btnDone"));
        // The chooser counts as closed only when btnDone is gone, not just when "Rebates" is
        // visible, since the chooser itself also shows "Rebates".
        assertTrue("the chosen topic\n" + host.screen(), host.waitFor(() -> host.textContaining("Rebates") != null
                && host.view("btnDone") == null, 10000));
        assertTrue(host.type("eltSubject", "Furnace rebate"));
        assertTrue(host.type("eltMessage", "Which furnaces qualify for the rebate?"));
        // The activity is captured before Submit so that the wait below checks this form's
        // isFinishing, even if another screen becomes current afterwards.
        MessagingActivity form = (MessagingActivity) host.current();
        assertTrue(host.tap("Submit"));
        // the code shows its confirmation and closes the form at once; nothing is sent
        assertTrue("the form closes\n" + host.screen(), host.waitFor(form::isFinishing, 30000));
    }

    @Test
    public void anEmptyMessagePointsOutItsFields() throws InterruptedException {
        openTheForm();
        // Submit on an untouched form, where the topic, subject and message are all empty.
        assertTrue(host.tap("Submit"));
        assertTrue("the missing fields\n" + host.screen(), host.waitFor(() ->
                host.textContaining("Select Topic") != null && host.textContaining("Enter a subject") != null
                        && host.textContaining("Enter Message") != null, 10000));
        // Checked once, right after the field errors have appeared; the confirmation text must be
        // absent at that moment.
        assertNull("no confirmation\n" + host.screen(), host.textContaining("We received your message"));
    }

    @Test
    public void contactUsOpensTheForm() throws InterruptedException {
        host.chatBotOpens("CONTACT_US");
        // Contact Us is expected on CommonActivity rather than MessagingActivity, with the same
        // subject, message and Submit views.
        boolean ok = host.waitFor(() -> host.current() instanceof CommonActivity && host.view("eltSubject") != null
                && host.view("eltMessage") != null && host.view("Submit") != null, 30000);
        assertTrue("the new message form\n" + host.screen(), ok);
    }

    /**
     * Depth-first search. It returns v itself if v is an EditText; otherwise it visits the
     * children in index order and returns the first match. It returns null when nothing under v is
     * an EditText.
     */
    private static View editText(View v) {
        if (v instanceof EditText) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = editText(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
