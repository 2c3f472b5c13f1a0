package app.encoding;

/**
 * Encoder interface that is implemented by the different encodation schemes
 */
public interface Encoder {
    /**
     * Each scheme reads from context.position onward and appends its output to context.codewords.
     */
    void encode(EncoderContext context);
}
