package app.legacy;

import com.google.maps.android.geometry.Point;

/**
 * Deprecated alias that passes both values to Point in the same order.
 */
@Deprecated
public class LegacyDoublePair extends Point {

    public LegacyDoublePair(double d, double d1) {
        super(d, d1);
    }
}
