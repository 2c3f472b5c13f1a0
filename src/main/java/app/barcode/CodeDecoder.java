package app.barcode;

import app.bits.DecodeResult;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;

import java.util.Map;

public interface CodeDecoder {
    /**
     * A failure to decode is reported by throwing ReaderException.
     */
    DecodeResult decode(String text, BinaryBitmap binaryBitmap, int width, int height, Map<DecodeHintType, ?> hints) throws ReaderException;
}
