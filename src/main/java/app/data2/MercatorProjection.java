/*
 * Converts between latitude/longitude and Web Mercator world coordinates scaled by worldSize, so
 * the map spans 0 to worldSize on both axes.
 */
package app.data2;

import com.google.android.gms.maps.model.LatLng;

import app.legacy.LegacyDoublePair;
import com.google.maps.android.geometry.Point;

public class MercatorProjection {

    public double worldSize;

    public MercatorProjection(double worldSize) {
        this.worldSize = worldSize;
    }

    // Inverse Web Mercator: world coordinates back to latitude/longitude
    public LatLng toLatLng(Point point) {

        // e.g. worldSize 256, point (128, 128): lng = (0.5 − 0.5) × 360 = 0, the exponent is 0,
        // 2·atan(1) = π/2 is 90 degrees, so lat = 90 − 90 = 0.
        double lng = point.x / this.worldSize - 0.5;
        lng *= 360.0;
        double lat = -(0.5 - point.y / this.worldSize) * 2.0 * Math.PI;
        lat = 2.0 * Math.atan(Math.exp(lat));
        lat = 90.0 - Math.toDegrees(lat);
        return new LatLng(lat, lng);
    }

    public LegacyDoublePair toPoint(LatLng latLng) {

        double x = latLng.longitude / 360.0 + 0.5;
        double siny = Math.sin(Math.toRadians(latLng.latitude));
        // At latitude 90 or −90 the logarithm is infinite, so y is infinite; latitude 0, longitude
        // 0 maps to the centre (worldSize/2, worldSize/2).
        double y = -0.5 * Math.log((1.0 + siny) / (1.0 - siny));
        double pi2 = 2.0 * Math.PI;
        y = y / pi2 + 0.5;

        x *= this.worldSize;
        y *= this.worldSize;

        LegacyDoublePair point = new LegacyDoublePair(x, y);
        return point;
    }

    public MercatorProjection() {
    }


}
