package app.paymenttype;

/**
 * Maps a payment method name (CARD, BANK and the wallet kinds) to the numeric payment type code
 * the payment service expects. Unknown or blank names give "7", the code of AMAZON_PAY.
 */
public final class PaymentTypeResolver {
    private PaymentTypeResolver() {
    }

    public static String resolve(String paymentMethod) {
        if (paymentMethod == null) {
            return "7";
        }
        switch (paymentMethod.trim()) {
            case "BANK":
                return "2";
            case "CARD":
                return "1";
            case "VENMO":
                return "8";
            case "PAYPAL":
                return "9";
            case "PAYPAL_CREDIT":
                return "10";
            default:
                return "7";
        }
    }
}
