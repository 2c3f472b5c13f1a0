package app.barcode;

import app.bits.DecodeResult;

import java.util.Map;

public interface CodeDecoder {
    /**
     * A failure to decode is reported by throwing DecodeException.
     */
    DecodeResult decode(String text, BinaryBitmap binaryBitmap, int width, int height, Map<DecodeHint, ?> hints) throws DecodeException;
}
