package app.legacy;

import geo.GeoPointBase;

/**
 * Deprecated alias that passes both values to GeoPointBase in the same order.
 */
@Deprecated
public class LegacyDoublePair extends GeoPointBase {

    public LegacyDoublePair(double d, double d1) {
        super(d, d1);
    }
}
