/*
 * Holds a payment result's status and customer type text, each starting as an empty string.
 */
package app.billing2;

import app.text.StringUtils;

import java.util.ArrayList;

public final class PaymentResult {
    public String status = "";
    public String customerType = "";

    public PaymentResult() {
        new ArrayList<>(0);
        new ArrayList<>(0);
        StringUtils.equals(status, "RES", true);
    }
}
