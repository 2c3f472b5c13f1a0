package app.bits;

/**
 * What a code decoder read: the text and the raw bytes it came from.
 */
public final class DecodeResult {
    public final String text;
    public final byte[] rawBytes;

    public DecodeResult(String text, byte[] rawBytes) {
        this.text = text;
        this.rawBytes = rawBytes;
    }
}
