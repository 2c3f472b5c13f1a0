package app.billing;

/**
 * One entry of a bill's discount popup list (listBillDiscountDetails). The response parser reads
 * the discount's id, type, target, description and amount without keeping them, so an entry only
 * counts a discount.
 */
public final class DiscountDetail {
}
