/*
 * Holds the state that Data Matrix encoders share while converting a message. That state is the
 * message as ISO-8859-1 characters, the codewords produced so far, the read position, and a count
 * of trailing characters left out of encoding. It also holds the symbol chosen for the current
 * codeword count. Encoders advance position, append codewords and call updateSymbolInfo to pick a
 * symbol large enough.
 */
package app.encoding;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.StandardCharsets;

/**
 * Stuff shared across different encoders
 */
public final class EncoderContext {
    public final String message;
    public Dimension maxSize;
    public Dimension minSize;
    public SymbolShapeHint shape;
    public SymbolInfo symbolInfo;
    public int trailingCount;
    public final StringBuilder codewords;
    public int newEncodation;
    public int position;

    public EncoderContext(String str) {
        // Each char maps to one byte. A '?' byte where the input had another character marks an
        // unmappable character and rejects the message, so "é" passes and "€" throws.
        byte[] utf8 = str.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder stringBuilder = new StringBuilder(utf8.length);

        for (int i = 0, limit = utf8.length; i < limit; i++) {
            char c = (char) (utf8[i] & 0xff);
            if (c == '?' && str.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            stringBuilder.append(c);
        }

        this.message = stringBuilder.toString(); //Not Java strings at this point
        this.shape = SymbolShapeHint.FORCE_NONE;
        this.codewords = new StringBuilder(str.length());
        // -1 means no new encodation has been chosen yet.
        this.newEncodation = -1;
    }

    public int getCodewordCount() {
        return this.codewords.length();
    }


    public char getCurrentChar() {
        return this.message.charAt(this.position);
    }

    public int getRemainingCount() {
        // This counts the characters left before the trailing ones, so length 10, trailingCount 2
        // and position 5 give 3.
        return this.message.length() - this.trailingCount - this.position;
    }

    public boolean hasMoreChars() {
        return this.position < this.message.length() - this.trailingCount;
    }

    public void updateSymbolInfo() {
        updateSymbolInfoFor(getCodewordCount());
    }

    public void updateSymbolInfoFor(int i) {
        // The lookup runs only when no symbol is set or the count exceeds its capacity, so the
        // chosen symbol never shrinks.
        if (this.symbolInfo == null || i > this.symbolInfo.getDataCapacity()) {
            this.symbolInfo = SymbolInfo.lookup(i, shape, minSize, maxSize, true);
        }
    }


}
