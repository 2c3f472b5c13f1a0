package balance;

/**
 * Balance details presented by a success screen.
 */
public final class BalanceInfo {
}
