/*
 * Holds a color in CAM16 appearance terms and converts between that form and others. fromArgb runs
 * an ARGB int through per-channel linearization, a matrix to XYZ, a matrix to cone responses,
 * per-channel scaling under ViewingConditions.DEFAULT and a compressive nonlinearity, then derives
 * hue, chroma, lightness and the J*, a* and b* coordinates. fromJch fills the same fields from
 * lightness, chroma and hue directly. toXyz reverses the chain for caller-given viewing conditions
 * and hands the resulting XYZ to XyzColor.fromXyz. All fields are final, so an instance never
 * changes after construction.
 */
package privodex;

import android.graphics.Color;

import colorspace.XyzColor;

import colormath.ActivityPermissions;

/**
 * A color in the CAM16 color appearance model.
 */
public class Cam16Color {
    /**
     * Hue angle in degrees; fromArgb keeps it at 0 or above, while fromJch stores the given h
     * unchanged.
     */
    public final float hue;
    public final float chroma;
    public final float lightness;
    /**
     * Holds the constructor's seventh argument, and both factories pass J* there; for example,
     * 62.96 for lightness 50.
     */
    public final float brightness;
    /**
     * a* and b* are M* projected onto the hue angle; both are 0 when the colorfulness M is 0,
     * because log(1) is 0.
     */
    public final float aStar;
    public final float bStar;

    /**
     * Takes all nine components; the fourth to sixth values are not kept.
     */
    public Cam16Color(
            float hue,
            float chroma,
            float lightness,
            float colorfulness,
            float saturation,
            float hueQuadraature,
            float brightness,
            float astar,
            float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.aStar = astar;
        this.bStar = bstar;
    }

    /**
     * Create a CAM16 color from a color in the ARGB format.
     */
    public static Cam16Color fromArgb(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        // Each 0–255 channel goes through ActivityPermissions.linearize before the matrix; the
        // alpha bits of argb are ignored.
        float redL = ActivityPermissions.linearize(Color.red(argb));
        float greenL = ActivityPermissions.linearize(Color.green(argb));
        float blueL = ActivityPermissions.linearize(Color.blue(argb));
        float[][] srgbToXyz = ActivityPermissions.SRGB_TO_XYZ;
        float x = srgbToXyz[0][0] * redL + srgbToXyz[0][1] * greenL + srgbToXyz[0][2] * blueL;
        float y = srgbToXyz[1][0] * redL + srgbToXyz[1][1] * greenL + srgbToXyz[1][2] * blueL;
        float z = redL * srgbToXyz[2][0] + greenL * srgbToXyz[2][1] + blueL * srgbToXyz[2][2];
        float[][] xyzToCone = ActivityPermissions.XYZ_TO_CAM16RGB;
        float rC = x * xyzToCone[0][0] + y * xyzToCone[0][1] + z * xyzToCone[0][2];
        float gC = x * xyzToCone[1][0] + y * xyzToCone[1][1] + z * xyzToCone[1][2];
        float bC = x * xyzToCone[2][0] + y * xyzToCone[2][1] + z * xyzToCone[2][2];
        // Per-channel factors from the viewing conditions scale each cone response; toXyz divides
        // by the same array to undo this.
        float rD = viewingConditions.rgbD[0] * rC;
        float gD = viewingConditions.rgbD[1] * gC;
        float bD = viewingConditions.rgbD[2] * bC;
        // The compression works on the magnitude, and the next lines restore the sign, so negative
        // cone responses stay negative instead of giving NaN from pow. Example: |rD|·fl/100 = 1
        // gives rAF = 1 and rA = 400/28.13 ≈ 14.22.
        float rAF = (float) Math.pow(Math.abs(rD) * viewingConditions.fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * viewingConditions.fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * viewingConditions.fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
        float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
        float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);
        // a and b form the opponent axes whose angle is the hue; u feeds the chroma denominator t,
        // and p2 feeds the achromatic response ac.
        float a = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0f;
        float b = (float) (rA + gA - bA * 2.0) / 9.0f;
        float u = (rA * 20.0f + gA * 20.0f + 21.0f * bA) / 20.0f;
        float p2 = (rA * 40.0f + gA * 20.0f + bA) / 20.0f;
        // atan2 returns radians in (-π, π], so the degrees land in (-180, 180]; the next step adds
        // 360 to negative values, so -90 becomes 270.
        float atanDegrees = (float) Math.atan2(b, a) * 180.0f / 3.1415927f;
        float hue =
                atanDegrees < 0
                        ? atanDegrees + 360.0f
                        : atanDegrees >= 360 ? atanDegrees - 360.0f : atanDegrees;
        float hueRadians = 3.1415927f * hue / 180.0f;
        float ac = p2 * viewingConditions.nbb;
        // Lightness J is 100 when ac equals aw, since the ratio is then 1 whatever the exponent
        // c·z.
        float j = (float) Math.pow(ac / viewingConditions.aw, viewingConditions.c * viewingConditions.z) * 100.0f;
        float q = (4.0f / viewingConditions.c * (float) Math.sqrt(j / 100.0f) * (viewingConditions.aw + 4.0f) * viewingConditions.flRoot);
        float huePrime = hue < 20.14 ? hue + 360 : hue;
        // The cosine of the hue plus 2 radians, offset by 3.8 and scaled by 0.25, so eHue stays
        // between 0.7 and 1.2.
        float eHue = (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8) * 0.25f;
        float p1 =
                eHue
                        * 3846.1538f
                        * viewingConditions.nc
                        * viewingConditions.ncb
                        * (float) Math.sqrt(a * a + b * b);
        // t grows with the opponent magnitude sqrt(a²+b²); for a neutral color that magnitude is
        // 0, which makes alpha, chroma, colorfulness and saturation 0.
        float t = p1 / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);
        float c = alpha * (float) Math.sqrt(j / 100.0);
        float m = c * viewingConditions.flRoot;
        float s = 50 * (float) Math.sqrt((alpha * viewingConditions.c / (viewingConditions.aw + 4.0f)));
        // J* compresses lightness: 50 maps to about 62.96, and 100 maps to 170/1.7 = 100.
        float jstar = (1.7f * j) / (0.007f * j + 1.0f);
        float mstar = (float) Math.log(0.0228f * m + 1.0f) * 43.85965f;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        // By position, q, m and s land in the three slots the constructor discards, and jstar goes
        // to brightness.
        return new Cam16Color(hue, c, j, q, m, s, jstar, astar, bstar);
    }

    /**
     * Create a CAM16 color from lightness, chroma, and hue.
     */
    public static Cam16Color fromJch(float j, float c, float h) {
        // Always uses the default conditions, unlike toXyz, which takes them as a parameter.
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        // At j = 0, jRatio is 0, so alpha below divides c by zero: the result is Infinity for
        // positive c and NaN for c = 0, and s is derived from it.
        double jRatio = j / 100.0;
        float q = (viewingConditions.aw + 4.0f) * (4.0f / viewingConditions.c * (float) Math.sqrt(jRatio)) * viewingConditions.flRoot;
        float m = c * viewingConditions.flRoot;
        float alpha = c / (float) Math.sqrt(jRatio);

        float s =
                (float) Math.sqrt(alpha * viewingConditions.c / (viewingConditions.aw + 4.0f))
                        * 50.0f;
        // h is not wrapped, so values outside [0, 360) pass through to the stored hue; cos and sin
        // still give the same a* and b*.
        double hueRadians = 3.1415927f * h / 180.0f;
        float jstar = 1.7f * j / (0.007f * j + 1.0f);
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16Color(h, c, j, q, m, s, jstar, astar, bstar);
    }

    /**
     * Converts this color back through XYZ for the given viewing conditions.
     *
     * @param viewingConditions Information about the environment where the color was seen.
     * @return the color built from the resulting XYZ values
     */
    public int toXyz(ViewingConditions viewingConditions) {
        // The guard avoids dividing by sqrt(0) when lightness is 0. With chroma or lightness at 0,
        // alpha, t and gamma all become 0, so a = b = 0 and the three channels all equal
        // 460·p2/1403, a neutral result.
        float alpha =
                (chroma == 0.0 || lightness == 0.0) ? 0.0f : chroma / (float) Math.sqrt(lightness / 100.0);
        // Inverse of the alpha formula in fromArgb: t = (alpha / (1.64 − 0.29^n)^0.73)^(1/0.9).
        float t =
                (float)
                        Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73), 1.0 / 0.9);
        double hRad = hue * 3.1415927f / 180.0f;

        float eHue = 0.25f * (float) (Math.cos(hRad + 2.0) + 3.8);
        // Inverse of the lightness formula: ac = aw · (J/100)^(1/(c·z)), so J = 100 gives ac = aw.
        float ac = viewingConditions.aw * (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.c / viewingConditions.z);
        float p1 = eHue * 3846.1538f * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);

        // Solves for the opponent magnitude gamma from t, p2 and the hue; a and b are then its
        // projections onto the hue angle.
        float gamma = 23.0f * (p2 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        // Fixed weights recover the three compressed cone responses from p2, a and b.
        float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        float gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        float bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;
        // Undoes the compression in fromArgb; Math.max clamps the base to 0 when |rA| exceeds 400,
        // where the ratio turns negative. Example: rA ≈ 14.22 gives rCBase ≈ 1 and rC = 100/fl.
        float rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        float rC =
                Math.signum(rA) * (100.0f / viewingConditions.fl) * (float) Math.pow(rCBase, 1.0 / 0.42);
        float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC =
                Math.signum(gA) * (100.0f / viewingConditions.fl) * (float) Math.pow(gCBase, 1.0 / 0.42);
        float bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC =
                Math.signum(bA) * (100.0f / viewingConditions.fl) * (float) Math.pow(bCBase, 1.0 / 0.42);
        // Dividing by rgbD undoes the per-channel scaling for these viewing conditions.
        float rF = rC / viewingConditions.rgbD[0];
        float gF = gC / viewingConditions.rgbD[1];
        float bF = bC / viewingConditions.rgbD[2];

        // Maps the cone responses back to XYZ before XyzColor.fromXyz builds the returned int.
        float[][] coneToXyz = ActivityPermissions.CAM16RGB_TO_XYZ;
        float x = coneToXyz[0][0] * rF + coneToXyz[0][1] * gF + coneToXyz[0][2] * bF;
        float y = coneToXyz[1][0] * rF + coneToXyz[1][1] * gF + coneToXyz[1][2] * bF;
        float z = rF * coneToXyz[2][0] + gF * coneToXyz[2][1] + bF * coneToXyz[2][2];

        return XyzColor.fromXyz(x, y, z);
    }
}
