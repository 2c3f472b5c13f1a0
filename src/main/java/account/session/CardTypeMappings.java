package account.session;

/**
 * Input-mask group per card type, indexed by the card type's ordinal (code - 1 for the codes
 * Visa 1, MasterCard 2, Amex 3, Diners 4, Discover 5, JCB 6): 2 is the 16-digit mask, 3 the Amex
 * 15-digit mask, 4 the Diners 14-digit mask; Visa (1) keeps the long mask, as Visa numbers run to
 * 19 digits.
 */
public final class CardTypeMappings {
    public static final int[] maskIndex = {1, 2, 3, 4, 2, 2};

    private CardTypeMappings() {
    }
}
