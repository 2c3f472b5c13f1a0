package mapper;

import java.util.Locale;

/**
 * Maps the payment type a payment profile carries to the method kind the screens switch on:
 * "BANK", "PAYPAL", "PAYPAL_CREDIT", "VENMO", "AMAZON_PAY" or "CARD". Bank account types
 * (checking, savings, ACH, EFT) give "BANK"; card brands and anything unknown give "CARD".
 */
public final class PaymentTypeMapper {

    private PaymentTypeMapper() {
    }

    public static String toMethodType(String paymentType) {
        String type = paymentType == null ? "" : paymentType.trim().toUpperCase(Locale.ROOT).replace(' ', '_');
        switch (type) {
            case "BANK":
            case "BANK_ACCOUNT":
            case "ACH":
            case "EFT":
            case "CHQ":
            case "CHECKING":
            case "SAV":
            case "SAVINGS":
                return "BANK";
            case "PAYPAL":
                return "PAYPAL";
            case "PAYPAL_CREDIT":
            case "PAYPALCREDIT":
                return "PAYPAL_CREDIT";
            case "VENMO":
                return "VENMO";
            case "AMAZON_PAY":
            case "AMAZONPAY":
                return "AMAZON_PAY";
            default:
                return "CARD";
        }
    }

    public static String toPayyMethod(String paymentType) {
        return toMethodType(paymentType);
    }
}
