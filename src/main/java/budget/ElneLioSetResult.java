package budget;

/**
 * Confirmation of a budget plan enrollment (IL-CX_061). The reply echoes the account, plan id and
 * amount, which the parser reads without keeping, so receiving one only means the plan was set.
 */
public final class ElneLioSetResult {
}
