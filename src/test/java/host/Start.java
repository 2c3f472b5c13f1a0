/*
 * Runs the app as an interactive session: main runs the nested Robolectric test through JUnit and
 * exits with 0 only if it passed. The test opens the splash activity through an AppHost, then
 * loops: it prints the screen and the snackbars seen, writes the PNG, reads one command and acts
 * on it through AppHost, then lets the app settle for 1.5 seconds. settle fills the shared
 * snackbar set while it waits, and the loop prints and clears it once per screen. End of input or
 * "quit" ends the test.
 */
package host;

import com.pelnelio.scm.module.splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The app's start from a terminal: opens the launcher activity under Robolectric against the server
 * stand-in, prints the screen as text and writes it as a PNG after each command read from standard
 * input: tap TEXT|ID|ID TEXT|LINK WORDS, type ID|HINT = TEXT, scroll up|down, back, wait SECONDS, show, quit,
 * and chat MODULE_ID: the chat bot's page asking for a module (AppHost.chat).
 */
public final class Start {
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Config(qualifiers = "w400dp-h760dp-mdpi")
    public static final class Session {
        @Test
        public void run() throws Exception {
            // Each pass of the loop overwrites this one file.
            String png = System.getProperty("png", "target/screen.png");
            AppHost host = new AppHost();
            host.launch(SplashActivity.class);
            settle(host, 3000);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            while (true) {
                System.out.print(host.screen());
                for (String bar : snackbars) System.out.println("(snackbar) " + bar);
                snackbars.clear();
                host.png(png);
                System.out.println("(screen written to " + png + ")\n> ");
                String line = in.readLine();
                if (line == null || line.trim().equals("quit")) return;
                String[] words = line.trim().split("\\s+", 2);
                String rest = words.length > 1 ? words[1] : "";
                boolean done = true;
                switch (words[0]) {
                    case "tap": {
                        done = host.tap(rest);
                        // A false tap on a view that target() still finds means the view is hidden
                        // or disabled, so the tap counts as handled and "nothing matches" is not
                        // printed.
                        if (!done && host.target(rest) != null) {
                            System.out.println("(\"" + rest + "\" is disabled: nothing happens)");
                            done = true;
                        }
                        break;
                    }
                    case "type": {
                        // A trailing " =" becomes " = " so that indexOf finds it: "Password ="
                        // gives key "Password" and text "".
                        if (rest.endsWith(" =")) rest += " "; // "type ID = " empties the field
                        int eq = rest.indexOf(" = ");
                        // Without " = ", the first word is the key and the rest is the text:
                        // "Username jsmith" gives "Username" and "jsmith". Math.min keeps a
                        // one-word line in range, giving an empty text.
                        String key = eq >= 0 ? rest.substring(0, eq) : rest.split("\\s+", 2)[0];
                        String text = eq >= 0 ? rest.substring(eq + 3) : rest.substring(Math.min(rest.length(), key.length() + 1));
                        done = host.type(key, text);
                        break;
                    }
                    case "scroll": host.scroll(rest.equals("up") ? -600 : 600); break;
                    case "back": host.back(); break;
                    // Seconds may be fractional, so "wait 2.5" settles for 2500 ms, and a bare
                    // "wait" settles for 1 second. A word that is not a number throws
                    // NumberFormatException, which ends the session.
                    case "wait": settle(host, (long) (Double.parseDouble(rest.isEmpty() ? "1" : rest) * 1000)); break;
                    case "show": break;
                    case "chat": if (!host.chat(rest)) System.out.println("(neither the chat nor its button on this screen)"); break;
                    default: System.out.println("commands: tap TEXT|ID|ID TEXT|LINK WORDS, type ID|HINT = TEXT, scroll up|down, back, wait SECONDS, chat MODULE_ID, show, quit");
                }
                if (!done) System.out.println("(nothing matches \"" + rest + "\")");
                settle(host, 1500);
            }
        }

        /** The snackbars shown while the app settled: they go within seconds, so each is printed once after the screen. */
        private static final java.util.Set<String> snackbars = new java.util.LinkedHashSet<>();

        /**
         * The condition is never true, so this always waits the full time while pumping the app.
         * Each pass records any shown snackbar, and the set keeps one copy of a bar seen many
         * times.
         */
        private static void settle(AppHost host, long millis) {
            host.waitFor(() -> {
                android.view.View bar = host.find(v -> v instanceof com.google.android.material.snackbar.Snackbar.SnackbarLayout);
                if (bar != null) snackbars.add(text(bar).trim());
                return false;
            }, millis);
        }

        /**
         * Joins the text of the shown TextViews under v, depth first, each followed by a space
         * that the caller trims.
         */
        private static String text(android.view.View v) {
            if (v instanceof android.widget.TextView && v.isShown()) return ((android.widget.TextView) v).getText() + " ";
            StringBuilder out = new StringBuilder();
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(text(((android.view.ViewGroup) v).getChildAt(i)));
            }
            return out.toString();
        }
    }
}
