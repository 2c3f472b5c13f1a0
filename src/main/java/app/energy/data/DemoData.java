/*
 * Fills a sample record once, in the constructor: three random longs, one random double, two
 * random flags, two localized filler texts and two fixed image addresses. Each new instance
 * differs only in its random parts. All fields are public and mutable, so callers can overwrite
 * any value afterwards.
 */
package app.energy.data;

import app.address.ChooserUtils;
import kotlin.random.Random;
import com.pelnelio.nisource.R;

public final class DemoData {
    public boolean flagA;
    public boolean flagB;
    public double randomDouble;
    public String imageUrlA = "";
    public String imageUrlB = "";
    /**
     * Starts at 1, and the constructor leaves it unchanged.
     */
    public int level = 1;
    public long randomLong;
    public long randomCount;
    public long randomId;
    public String shortText = "";
    public String longText = "";
    public String title = "";
    /** The thumbnail the tip lists show; the sample starts with imageUrlA. */
    public String tipThumbImageUrl = "";

    public DemoData() {
        Random.Default random = Random.Default;
        // Kotlin's nextLong(from, until) includes 100 and excludes 20000, so the value lies in
        // 100..19999. randomCount and randomId use the same range.
        this.randomLong = random.nextLong(100L, 20000L);
        // The result can be 75.0 but is always below 220.0.
        this.randomDouble = Random.Default.nextDouble(75.0d, 220.0d);
        this.randomCount = random.nextLong(100L, 20000L);
        this.randomId = random.nextLong(100L, 20000L);
        this.flagA = random.nextBoolean();
        this.flagB = random.nextBoolean();
        this.shortText = ChooserUtils.getLocalizedString(R.string.lorem_text, "GlobalAccess.getGlobalAp\u2026ring(R.string.lorem_text)");
        this.longText = ChooserUtils.getLocalizedString(R.string.lorem_text_long, "GlobalAccess.getGlobalAp\u2026R.string.lorem_text_long)");
        this.imageUrlA = "https://frescolib.org/static/sample-images/animal_d.png";
        this.imageUrlB = "https://frescolib.org/static/sample-images/animal_a.png";
        // Copies the current reference. Assigning imageUrlA later does not change
        // tipThumbImageUrl.
        this.tipThumbImageUrl = this.imageUrlA;
    }
}
