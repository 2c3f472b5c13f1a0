package colorspace;

import androidx.core.graphics.ColorUtils;

/**
 * Converts a CIE XYZ colour (D65, 0..100 scale) to an opaque sRGB ARGB int.
 */
public final class XyzColor {
    private XyzColor() {
    }

    public static int fromXyz(float x, float y, float z) {
        return ColorUtils.XYZToColor(x, y, z);
    }
}
