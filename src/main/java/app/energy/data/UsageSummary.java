package app.energy.data;

import java.io.Serializable;

/**
 * The three supported thermostat products of the demand-response screen: their names (level1 to
 * level3) and their drawable resource ids (productImage1 to productImage3), in matching order.
 */
public final class UsageSummary implements Serializable {
    public final String level1;
    public final String level2;
    public final String level3;
    public final int productImage1;
    public final int productImage2;
    public final int productImage3;

    public UsageSummary(String level1, String level2, String level3, int productImage1, int productImage2, int productImage3) {
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
        this.productImage1 = productImage1;
        this.productImage2 = productImage2;
        this.productImage3 = productImage3;
    }
}
