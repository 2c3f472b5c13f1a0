package app.tokens;

import o6.l_2;

/**
 * The token can be read directly, watched through listeners, or taken from observeToken.
 */
public interface TokenProvider {

    public interface TokenListener {
    }

    void addListener(TokenListener tokenListener);

    String getToken();

    l_2<String> observeToken();
}
