package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.network2.ApiClient;
import language.LanguageCache;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric the way a device would: starts the activities it asks for, finishes
 * the ones it closes, and lets a test or a person read the screen and act on it. Used by the tests
 * and by the terminal start (Start).
 */
public final class AppHost {
    private static StandInServer server;
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** An activity started for a result: the one that waits for it and the intent it asked with. */
    private record Caller(Activity activity, Intent request) {}
    private final Map<Activity, Caller> callers = new HashMap<>();
    /** The addresses the app asked other apps to open (a browser, the dialer, a map), the latest last. */
    public final List<Intent> elsewhere = new ArrayList<>();
    private int told;
    private final Map<View, Long> lastTap = new java.util.WeakHashMap<>();

    /** The server stand-in, started once a JVM, and the setting that points the app at it. */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("nisource.server", server.baseUrl());
        return server;
    }

    public AppHost() {
        server();
        // a fresh process: no reply to an earlier run's request reaches this one, and the server's data is as shipped
        ApiClient client = provider.ApiClientHolder.apiClient; // the client the earlier app built (GlobalAccess publishes it)
        try {
            if (client != null) {
                okhttp3.Dispatcher calls = client.getHttpClient().dispatcher();
                long end = System.currentTimeMillis() + 60000;
                while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(20);
                Field handler = ApiClient.class.getDeclaredField("mainHandler");
                handler.setAccessible(true);
                ((android.os.Handler) handler.get(client)).removeCallbacksAndMessages(null);
            }
            server.reload();
        } catch (ReflectiveOperationException | InterruptedException | IOException e) {
            throw new IllegalStateException(e);
        }
        // a fresh process: the app caches the enabled features once (static), and earlier tests ran in this JVM
        LanguageCache.enabledFeatures.clear();
        // a fresh process: no account's dashboard or chosen account kept from an earlier run (the billing tabs read them)
        account.session.SessionManager.dashboardData = null;
        session.AccountSession.currentLinkedAccount = null;
    }

    /** Whether each request the app sent has its reply (for replies that change nothing a person sees). */
    public static boolean answered() {
        okhttp3.Dispatcher calls = ((ApiClient) com.pelnelio.scm.application.GlobalAccess.getInstance().getApiRepository())
                .getHttpClient().dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
    }

    public <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public <T extends Activity> T launch(Intent intent) {
        return launch(intent, null);
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T launch(Intent intent, Caller caller) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (caller != null) {
            shadowOf(controller.get()).setCallingActivity(caller.activity().getComponentName());
            callers.put(controller.get(), caller);
        }
        stack.add(controller);
        taskRoot();
        controller.setup();
        pump();
        return (T) controller.get();
    }

    /**
     * Starts the app from its launcher and signs in as the stand-in's customer (stubs/server/data/
     * customer.json) through the sign-in screen; returns the activity the sign-in opens.
     */
    public Activity signIn() {
        launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        if (!waitFor(() -> view("btnLogin") != null, 60000)) throw new AssertionError("no sign-in screen\n" + screen());
        type("Username or Email", "jsmith");
        type("Password", "Secret#123");
        tap("btnLogin");
        if (!waitFor(() -> !(current() instanceof com.pelnelio.scm.module.login.view.LoginActivity), 60000)) {
            throw new AssertionError("sign-in did not leave the sign-in screen\n" + screen());
        }
        // as a person waits for the home screen to show the account before going on
        if (current() instanceof com.pelnelio.scm.module.dashboard.view.DashboardActivity) {
            waitFor(() -> account.session.SessionManager.dashboardData != null, 30000);
        }
        return current();
    }

    /** Signs in and asks the chat for a module (chat). */
    public void chatBotOpens(String module) throws InterruptedException {
        signIn();
        if (!waitFor(() -> view("fabChat") != null, 60000)) throw new AssertionError("no chat button\n" + screen());
        if (!chat(module)) throw new AssertionError("no chat\n" + screen());
    }

    /**
     * On the chat (opened from the dashboard's chat button when that is on top) asks for a module as the bot's page
     * does: through the bridge the chat registers on its WebView, from a thread of its own. False without either.
     */
    public boolean chat(String module) throws InterruptedException {
        if (!(current() instanceof com.pelnelio.scm.module.chat.view.ChatActivity)
                && !(tap("fabChat") && waitForActivity(com.pelnelio.scm.module.chat.view.ChatActivity.class, 30000))) return false;
        Object bridge = shadowOf((android.webkit.WebView) view("wvChat")).getJavascriptInterface("NiSChatBot");
        Thread page = new Thread(() -> ((com.pelnelio.scm.module.chat.view.ChatActivity.ChatBotBridge) bridge)
                .onRedirectRequestReceived("{\"module\":\"" + module + "\"}"));
        page.start();
        page.join();
        pump();
        return true;
    }

    /** The activity on top. */
    public Activity current() {
        pump();
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Runs what is due on the main thread, starts the activities asked for, drops the finished ones.
     */
    public void pump() {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 20; round++) {
            // the clock moves on a little each round, so that delayed posts and animations run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            boolean changed = false;
            Activity top = stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
            Intent next = shadowOf(app).getNextStartedActivity();
            // the log of starts for a result keeps step with the log of starts: its request code says who waits
            ShadowActivity.IntentForResult asked = null;
            while (next != null && top != null && (asked = shadowOf(top).getNextStartedActivityForResult()) != null && asked.intent != next) {
                asked = null;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing() || c.get().isDestroyed()) {
                    stack.remove(i);
                    if (!c.get().isDestroyed()) c.pause().stop().destroy();
                    Caller caller = callers.remove(c.get());
                    if (caller != null && !caller.activity().isFinishing() && !caller.activity().isDestroyed()) {
                        ShadowActivity done = shadowOf(c.get());
                        shadowOf(caller.activity()).receiveResult(caller.request(), done.getResultCode(), done.getResultIntent());
                    }
                    changed = true;
                }
            }
            taskRoot();
            if (next != null && next.getComponent() == null && next.getData() != null) elsewhere.add(next);
            if (next != null && next.getComponent() != null) {
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<? extends Activity> c : stack) {
                        if (!c.get().isDestroyed()) c.pause().stop().destroy();
                    }
                    stack.clear();
                } else if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).pause().stop();
                }
                launch(next, asked != null && asked.requestCode >= 0 && !top.isFinishing() ? new Caller(top, next) : null);
                changed = true;
            } else if (changed && !stack.isEmpty()) {
                ActivityController<? extends Activity> last = stack.get(stack.size() - 1);
                if (!last.get().isFinishing()) last.start().resume();
            }
            if (!changed) return;
        }
    }

    /** As on a device, only the first activity of the task is its root (BaseActivity's back sends a root to sign-in). */
    private void taskRoot() {
        for (int i = 0; i < stack.size(); i++) shadowOf(stack.get(i).get()).setIsTaskRoot(i == 0);
    }

    /** Waits (running the main thread) until the condition holds; false after the timeout. */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        long appStart = SystemClock.uptimeMillis();
        // at least as long on the app's clock too (it moves with pump(), not with the wall clock)
        while (System.currentTimeMillis() < end || SystemClock.uptimeMillis() - appStart < millis) {
            pump();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        pump();
        return condition.getAsBoolean();
    }

    public boolean waitForActivity(Class<? extends Activity> type, long millis) {
        return waitFor(() -> type.isInstance(current()), millis);
    }

    /** The root views of the open windows, bottom first (the activity, then dialogs and popups). */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        pump();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>();
            Activity top = stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
            for (View v : (List<View>) views.get(instance)) {
                // as on a device, the windows of an activity under the top one (stopped) are hidden
                Activity owner = stack.stream().<Activity>map(ActivityController::get).filter(a -> a.getWindow().peekDecorView() == v)
                        .findFirst().orElse(activity(v.getContext()));
                if (v.isShown() && (owner == null || owner == top || stack.stream().noneMatch(c -> c.get() == owner))) roots.add(v);
            }
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity activity(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The first shown view, top window first, that matches and that nothing drawn later hides. */
    public View find(Predicate<View> match) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), match);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View view, Predicate<View> match) {
        if (!view.isShown()) return null;
        if (match.test(view) && !covered(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = find(group.getChildAt(i), match);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Whether a view drawn later over the view's centre, or over the whole of the view or of the parent holding it
     * (a sibling of it or of a parent, with a background or clickable), hides it, as a later step of a wizard hides
     * the earlier ones (also their views scrolled out of sight, whose centre lies outside it).
     */
    private static boolean covered(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        int[] in = new int[2];
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            child.getLocationInWindow(in);
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                View over = parent.getChildAt(i);
                if (!over.isShown() || over.getZ() < child.getZ() || (over.getBackground() == null && !over.isClickable())) continue;
                over.getLocationInWindow(at);
                if (x >= at[0] && x < at[0] + over.getWidth() && y >= at[1] && y < at[1] + over.getHeight()) return true;
                if (child.getWidth() > 0 && child.getHeight() > 0 && in[0] >= at[0] && in[1] >= at[1]
                        && in[0] + child.getWidth() <= at[0] + over.getWidth() && in[1] + child.getHeight() <= at[1] + over.getHeight()) return true;
            }
        }
        return false;
    }

    /** A view by its id name (R.id.x as "x") or by its text, content description or hint. */
    public View view(String key) {
        View byId = find(v -> key.equals(idName(v)));
        if (byId != null) return byId;
        return find(v -> key.equalsIgnoreCase(label(v)));
    }

    /**
     * What a finger on key presses in the top window (taps reach no window under it): the view with that id
     * name, text, content description or hint; "ID TEXT": of the views with
     * that id, the one next to that text; else the text view with a link on those words.
     */
    public View target(String key) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = target(roots.get(i), key);
            if (v != null && !over(v, roots.subList(i + 1, roots.size()))) return v;
            // a window that takes no touches outside it (a non-focusable popup) lets them reach the one under it
            if (!(roots.get(i).getLayoutParams() instanceof WindowManager.LayoutParams) || (((WindowManager.LayoutParams) roots
                    .get(i).getLayoutParams()).flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) return null;
        }
        return null;
    }

    /** Whether the view's centre lies under one of the windows. */
    private static boolean over(View view, List<View> windows) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        for (View w : windows) {
            w.getLocationOnScreen(at);
            if (x >= at[0] && x < at[0] + w.getWidth() && y >= at[1] && y < at[1] + w.getHeight()) return true;
        }
        return false;
    }

    private View target(View top, String key) {
        View v = find(top, x -> key.equals(idName(x)));
        if (v == null) v = find(top, x -> key.equalsIgnoreCase(label(x)));
        String[] twin = key.split(" ", 2);
        // of the views with that id, the one that reads that text, else the one in the smallest part of the screen that holds it too
        if (v == null && twin.length == 2) v = find(top, x -> twin[0].equals(idName(x)) && twin[1].equalsIgnoreCase(label(x)));
        for (View around = v != null || twin.length < 2 ? null : find(top, x -> twin[1].equalsIgnoreCase(label(x)));
             v == null && around != null; around = around.getParent() instanceof View ? (View) around.getParent() : null) {
            v = find(around, x -> twin[0].equals(idName(x)));
        }
        return v != null ? v : find(top, x -> link(x, key) != null);
    }

    /** The link (ClickableSpan, URLSpan) on those words of a text that takes a finger's taps on its links. */
    private static ClickableSpan link(View view, String words) {
        if (!(view instanceof TextView) || !(((TextView) view).getText() instanceof Spanned)
                || !(((TextView) view).getMovementMethod() instanceof LinkMovementMethod)) return null;
        Spanned text = (Spanned) ((TextView) view).getText();
        int at = text.toString().toLowerCase().indexOf(words.toLowerCase());
        for (ClickableSpan link : at < 0 ? new ClickableSpan[0] : text.getSpans(at, at + words.length(), ClickableSpan.class)) {
            if (text.getSpanStart(link) <= at && text.getSpanEnd(link) >= at + words.length()) return link;
        }
        return null;
    }

    public View textContaining(String part) {
        return find(v -> v instanceof TextView && ((TextView) v).getText().toString().contains(part));
    }

    /** Taps what a finger on key presses (target); false when there is none or it is disabled (nothing happens). */
    public boolean tap(String key) {
        View v = target(key);
        ClickableSpan link = v == null ? null : link(v, key);
        if (link == null) return tap(v);
        if (!v.isEnabled()) return false;
        link.onClick(v);
        pump();
        return true;
    }

    /**
     * Taps the view (or its nearest clickable parent) as a finger: false when it is not shown or is disabled. A
     * person taps one button again no sooner than a second later (the app's buttons ignore a second tap within it).
     */
    public boolean tap(View v) {
        while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        if (v == null || !v.isShown() || !v.isEnabled()) return false;
        long since = System.currentTimeMillis() - lastTap.getOrDefault(v, 0L);
        if (since < 1100) waitFor(() -> false, 1100 - since);
        lastTap.put(v, System.currentTimeMillis());
        v.performClick();
        pump();
        return true;
    }

    public boolean type(String key, String text) {
        View v = view(key);
        if (v instanceof ViewGroup) v = find(v, child -> child instanceof EditText);
        if (!(v instanceof EditText)) return false;
        v.requestFocus();
        ((EditText) v).setText(text);
        pump();
        return true;
    }

    public void back() {
        Activity activity = current();
        if (activity != null) activity.onBackPressed();
        pump();
    }

    /** Scrolls down a little; false, so that it can stand in a waitFor condition until a view shows. */
    public boolean scrollDown() {
        scroll(200);
        return false;
    }

    public void scroll(int dy) {
        View scrollable = find(v -> v.canScrollVertically(dy > 0 ? 1 : -1));
        if (scrollable != null) scrollable.scrollBy(0, dy);
        pump();
    }

    public static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String label(View v) {
        if (v instanceof EditText && ((EditText) v).getHint() != null) return ((EditText) v).getHint().toString();
        // a text on two lines is read (and typed) as one, its line breaks as spaces
        if (v instanceof TextView) return ((TextView) v).getText().toString().replace('\n', ' ').trim();
        return v.getContentDescription() == null ? null : v.getContentDescription().toString();
    }

    /** The screen as text: each shown view with text, each field, button, switch and image. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity activity = current();
        out.append("== ").append(activity == null ? "(no activity)" : activity.getClass().getSimpleName());
        if (activity != null && activity.getTitle() != null && activity.getTitle().length() > 0) {
            out.append(" - ").append(activity.getTitle());
        }
        out.append(" ==\n");
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) out.append("-- window ").append(i).append(" --\n");
            describe(roots.get(i), out);
        }
        for (; told < elsewhere.size(); told++) out.append("(opened outside the app) ").append(elsewhere.get(told).getData()).append('\n');
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.append("(toast) ").append(toast).append('\n');
        return out.toString();
    }

    private static void describe(View v, StringBuilder out) {
        // a WebView draws nothing here, so it has no size of its own
        if (!v.isShown() || !(v instanceof android.webkit.WebView) && !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        String id = idName(v);
        String where = id == null ? "" : "  #" + id;
        if (covered(v)) {
            // what a later step covers does not show (its children are looked at one by one below)
        } else if (v instanceof EditText) {
            EditText e = (EditText) v;
            out.append("[field] ").append(e.getText()).append(e.getHint() == null ? "" : "  (hint: " + e.getHint() + ")")
                    .append(where).append('\n');
        } else if (v instanceof CompoundButton) {
            out.append(((Checkable) v).isChecked() ? "[x] " : "[ ] ").append(((TextView) v).getText()).append(where).append('\n');
        } else if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.length() > 0) {
                boolean button = v.isClickable() || v instanceof android.widget.Button;
                out.append(button ? "[" + text + "]" : text.toString()).append(where).append('\n');
            }
        } else if (v instanceof android.webkit.WebView) {
            String url = shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
            out.append("[web page] ").append(url).append(where).append('\n');
            if (url != null && url.startsWith("file:///android_asset/")) {
                try (java.io.InputStream in = v.getContext().getAssets().open(url.substring(22))) {
                    out.append(new String(in.readAllBytes(), "UTF-8").replaceAll("<[^>]+>", "").replaceAll("\\s*\n\\s*", "\n").trim()).append('\n');
                } catch (IOException e) {
                    out.append("(the app has no such page)\n");
                }
            }
        } else if (!(v instanceof ViewGroup) && v.getContentDescription() != null) {
            out.append(v instanceof ImageView ? "(image) " : "(view) ").append(v.getContentDescription()).append(where).append('\n');
        } else if (v instanceof ViewGroup && v.getContentDescription() != null && v.isClickable()) {
            out.append("[").append(v.getContentDescription()).append("]").append(where).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out);
        }
    }

    /** Draws the open windows, the top one last, into a PNG file. */
    public void png(String path) throws IOException {
        List<View> roots = windows();
        if (roots.isEmpty()) return;
        View base = roots.get(0);
        int w = Math.max(1, base.getWidth()), h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            if (i > 0) {
                canvas.drawColor(0x66000000);
                if (at[0] == 0 && at[1] == 0) {
                    at[0] = (w - root.getWidth()) / 2;
                    at[1] = (h - root.getHeight()) / 2;
                }
            }
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
