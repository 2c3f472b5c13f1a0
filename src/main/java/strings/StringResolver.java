package strings;

/**
 * Turns a text key into the text to show, given a fallback.
 */
public interface StringResolver {
    String resolve(String key, String fallback);
}
