/*
 * Holds a chosen plan's display name, empty until set, and its enrollment.
 */
package billing.payment;

import app.payment.AutoPayEnrollment;

public final class PlanSelection {

    public String planName = "";
    public AutoPayEnrollment plan;
}
