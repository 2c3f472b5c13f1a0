package app.tokens;

import com.google.android.gms.tasks.Task;

/**
 * Supplies a token directly or as a Task, and accepts token listeners.
 */
public interface TokenProvider {

    public interface TokenListener {
    }

    void addListener(TokenListener tokenListener);

    String getToken();

    Task<String> observeToken();
}
