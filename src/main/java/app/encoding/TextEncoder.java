package app.encoding;

import bm.ViewFinder;

import formatting.CurrencyFormatter;

/**
 * Encodes carriage return, '*', '>', space, digits and upper-case letters, three values at a time.
 */
public final class TextEncoder extends ViewFinder {
    @Override
    public int encodeChar(char ch, StringBuilder stringBuilder) {
        if (ch == ' ') {
            stringBuilder.append('\u0003');
        } else if (ch >= '0' && ch <= '9') {
            stringBuilder.append((char) (ch - 48 + 4));
        } else if (ch >= 'A' && ch <= 'Z') {
            stringBuilder.append((char) (ch - 65 + 14));
        } else if (ch == '*') {
            stringBuilder.append('\u0001');
        } else if (ch == '>') {
            stringBuilder.append('\u0002');
        } else if (ch == '\r') {
            stringBuilder.append('\u0000');
        } else {
            CurrencyFormatter.rejectChar(ch);
            throw null;
        }
        return 1;
    }

    @Override
    public void endEncoding(EncoderContext context, StringBuilder stringBuilder) {
        context.updateSymbolInfo();
        int i = context.symbolInfo.getDataCapacity() - context.getCodewordCount();
        int length = stringBuilder.length();
        context.position -= length;
        if (context.getRemainingCount() > 1 || i > 1 || context.getRemainingCount() != i) {
            context.codewords.append('\u00fe');
        }
        if (context.newEncodation < 0) {
            context.newEncodation = 0;
        }
    }

    @Override
    public int getEncodingMode() {
        return 3;
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMoreChars()) {
            char c = context.getCurrentChar();
            context.position++;
            encodeChar(c, buffer);
            if (buffer.length() % 3 == 0) {
                writeNextTriplet(context, buffer);
                if (CurrencyFormatter.lookAheadLength(context.message, context.position, 3) != 3) {
                    context.newEncodation = 0;
                    break;
                }
            }
        }
        endEncoding(context, buffer);
    }
}
