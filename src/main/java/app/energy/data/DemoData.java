package app.energy.data;

import app.address.ChooserUtils;
import kotlin.random.Random;
import com.pelnelio.nisource.R;

/**
 * Sample content for previews. Counts, amount and flags are filled in the constructor, while title
 * stays "" and level stays 1.
 */
public final class DemoData {
    public boolean firstFlag;
    public boolean secondFlag;
    public double amount;
    public String imageUrl1 = "";
    public String imageUrl2 = "";
    public int level = 1;
    public long firstCount;
    public long secondCount;
    public long thirdCount;
    public String loremText = "";
    public String longLoremText = "";
    public String title = "";

    public DemoData() {
        Random.Default random = Random.Default;
        // All three counts use the bounds 100 and 20000, and amount uses 75.0 and 220.0. Keep
        // these in step if the preview layout depends on the width of the numbers.
        this.firstCount = random.nextLong(100L, 20000L);
        this.amount = Random.Default.nextDouble(75.0d, 220.0d);
        this.secondCount = random.nextLong(100L, 20000L);
        this.thirdCount = random.nextLong(100L, 20000L);
        this.firstFlag = random.nextBoolean();
        this.secondFlag = random.nextBoolean();
        this.loremText = ChooserUtils.getLocalizedString(R.string.lorem_text, "GlobalAccess.getGlobalAp\u2026ring(R.string.lorem_text)");
        this.longLoremText = ChooserUtils.getLocalizedString(R.string.lorem_text_long, "GlobalAccess.getGlobalAp\u2026R.string.lorem_text_long)");
        this.imageUrl1 = "https://frescolib.org/static/sample-images/animal_d.png";
        this.imageUrl2 = "https://frescolib.org/static/sample-images/animal_a.png";
    }
}
