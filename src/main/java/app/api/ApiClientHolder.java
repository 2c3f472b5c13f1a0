package app.api;

/**
 * Card number checks of the payment forms: the card type from the number's leading digits, and
 * whether the number is a valid card number (right length for its type, Luhn check digit).
 * Type codes: 0 unknown, 1 Visa, 2 MasterCard, 3 Amex, 4 Diners, 5 Discover, 6 JCB.
 */
public final class ApiClientHolder {

    public static final class Validation {
        public final boolean valid;
        public final int cardType;

        public Validation(boolean valid, int cardType) {
            this.valid = valid;
            this.cardType = cardType;
        }
    }

    private ApiClientHolder() {
    }

    private static String digits(String number) {
        StringBuilder builder = new StringBuilder();
        if (number != null) {
            for (int i = 0; i < number.length(); i++) {
                char c = number.charAt(i);
                if (c >= '0' && c <= '9') {
                    builder.append(c);
                }
            }
        }
        return builder.toString();
    }

    private static int prefix(String digits, int length) {
        return digits.length() >= length ? Integer.parseInt(digits.substring(0, length)) : -1;
    }

    /**
     * The type code of a card number (spaces and other separators ignored).
     */
    public static int detectCardType(String number) {
        String d = digits(number);
        if (d.isEmpty()) {
            return 0;
        }
        int p2 = prefix(d, 2);
        int p3 = prefix(d, 3);
        int p4 = prefix(d, 4);
        if (d.charAt(0) == '4') {
            return 1;
        }
        if ((p2 >= 51 && p2 <= 55) || (p4 >= 2221 && p4 <= 2720)) {
            return 2;
        }
        if (p2 == 34 || p2 == 37) {
            return 3;
        }
        if ((p3 >= 300 && p3 <= 305) || p2 == 36 || p2 == 38) {
            return 4;
        }
        if (p4 == 6011 || p2 == 65 || (p3 >= 644 && p3 <= 649)) {
            return 5;
        }
        if (p4 >= 3528 && p4 <= 3589) {
            return 6;
        }
        return 0;
    }

    public static int cardTypeOf(String number) {
        return detectCardType(number);
    }

    /**
     * Valid when the type is known, the length fits the type and the Luhn check digit matches.
     */
    public static Validation validate(String number) {
        String d = digits(number);
        int type = detectCardType(d);
        boolean lengthOk;
        switch (type) {
            case 3:
                lengthOk = d.length() == 15;
                break;
            case 4:
                lengthOk = d.length() >= 14 && d.length() <= 19;
                break;
            case 1:
                lengthOk = d.length() == 13 || d.length() == 16 || d.length() == 19;
                break;
            case 0:
                lengthOk = false;
                break;
            default:
                lengthOk = d.length() >= 16 && d.length() <= 19;
        }
        return new Validation(lengthOk && luhn(d), type);
    }

    private static boolean luhn(String d) {
        int sum = 0;
        boolean doubleIt = false;
        for (int i = d.length() - 1; i >= 0; i--) {
            int n = d.charAt(i) - '0';
            if (doubleIt) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            doubleIt = !doubleIt;
        }
        return !d.isEmpty() && sum % 10 == 0;
    }
}
