package bm;

import app.encoding.Encoder;
import app.encoding.EncoderContext;

/**
 * Base of the Data Matrix encoders that pack three small values into two codewords (C40 and
 * Text). A subclass maps each character to its values with encodeChar and sets its mode.
 */
public abstract class ViewFinder implements Encoder {

    /**
     * Appends the values of ch to the buffer and returns how many were appended.
     */
    public abstract int encodeChar(char ch, StringBuilder buffer);

    public abstract int getEncodingMode();

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreChars()) {
            char c = context.getCurrentChar();
            context.position++;
            encodeChar(c, buffer);
            if (buffer.length() % 3 == 0) {
                writeNextTriplet(context, buffer);
            }
        }
        endEncoding(context, buffer);
    }

    /**
     * Packs the first three values (v1, v2, v3) of the buffer as 1600 * v1 + 40 * v2 + v3 + 1 into
     * two codewords and removes them from the buffer.
     */
    public static void writeNextTriplet(EncoderContext context, StringBuilder buffer) {
        int value = 1600 * buffer.charAt(0) + 40 * buffer.charAt(1) + buffer.charAt(2) + 1;
        context.codewords.append((char) (value / 256));
        context.codewords.append((char) (value % 256));
        buffer.delete(0, 3);
    }

    /**
     * Ends the mode: two leftover values are padded with Shift 1 (value 0) to a triplet, the
     * triplets left in the buffer are written, and the character of a single leftover value is
     * left for ASCII, after an unlatch (254) unless it fills the symbol's last codeword. The
     * encoder returns to ASCII (mode 0) unless the context already chose another.
     */
    public void endEncoding(EncoderContext context, StringBuilder buffer) {
        if (buffer.length() % 3 == 2) {
            buffer.append('\u0000');
        }
        while (buffer.length() >= 3) {
            writeNextTriplet(context, buffer);
        }
        context.updateSymbolInfo();
        if (buffer.length() == 1) {
            context.position--;
            if (context.getRemainingCount() > 1 || context.symbolInfo.getDataCapacity() - context.getCodewordCount() != 1) {
                context.codewords.append('\u00fe');
            }
        }
        if (context.newEncodation < 0) {
            context.newEncodation = 0;
        }
    }
}
