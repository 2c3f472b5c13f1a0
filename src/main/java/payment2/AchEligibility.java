package payment2;

/**
 * Whether the account may pay by bank (ACH). Starts false.
 */
public final class AchEligibility {
    public boolean eligible;
}
