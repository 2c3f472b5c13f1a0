package streams;

/**
 * Size in bytes of the buffer used to copy streams.
 */
public final class ReadBufferConfig {
    public static int bufferSize = 8192;

    private ReadBufferConfig() {
    }
}
