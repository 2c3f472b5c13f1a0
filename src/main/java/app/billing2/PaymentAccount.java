/*
 * Holds one billing account's details as public fields that other code fills and reads. Text
 * fields start empty and primitive numbers start at zero. The nested DatedAmount objects and the
 * boxed values start null. The accessors return their fields unchanged, except isActive and
 * isPromiseToPay, which test the status and type text.
 */
package app.billing2;

import app.text.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentAccount {
    public double balance;
    public String accountId = "";

    public double minimumDue;

    public String status = "";
    public String label = "";
    public String address = "";
    public String nickname = "";
    public String phone = "";
    public String email = "";
    public String displayName = "";
    public String accountNumber = "";
    public String accountType = "";
    public String description = "";
    public String dueDate = "";
    public String message = "";
    public String reference = "";
    public String type = "";
    public boolean isAutoPay;
    public boolean isPromised;
    /**
     * Null until some other code assigns it, so readers must check before use.
     */
    public DatedAmount paymentPlan;
    public boolean isPaperless;
    public boolean isOverdue;
    public boolean isClosed;

    public boolean isSelected;
    public boolean isHidden;
    public String notes = "";

    // Read from the dashboard response's "account" object by BillingAccount.fromJson.
    public String customerAccountId = "";
    public String sewDashboardMessageCode = "";
    public double lastPaymentAmount;
    public String lastPaymentDate = "";
    public boolean ebillEnrollment;
    public String ebillEnrollmentType = "";
    public boolean autoPayEnrollment;
    public boolean budgetEnrollment;
    public String accountStatus = "";
    public String cashOnlyFlag = "";
    public String shutOffDueDate = "";
    public String ebillEmailAddress = "";
    public String ldc = "";
    public String primaryEmailAddress = "";
    public String firstName = "";
    public String businessName = "";
    public String commonName = "";
    public String arrangementType = "";
    public boolean arrangementTypeIsValidPlan;
    public boolean autopayEligible;
    public boolean showPaymentPlan;
    // The customer is enrolled in a payment plan.
    public boolean paymentPlanEnrolled;
    public boolean onBillPromo;
    public double onBillPromoMinAmount;
    public String onBillNumOfMonths = "";
    // Read from the account reply for the pay-bill, dashboard and past-due screens.
    public boolean appEnrolled;
    public boolean paymentPlanEligible;
    /**
     * These are boxed, so they start null rather than zero, and a reader must handle null before
     * unboxing.
     */
    public Double paymentPlanAmount;
    public Double ceilingAmount;
    public boolean eligible;
    /**
     * A boxed value that may be null, held apart from the primitive eligible field, which defaults
     * to false.
     */
    public Boolean isEligible;
    public String premiseId = "";
    public boolean ebillEnabled;
    public String propertyOwner = "";
    public String statusCode = "";
    public String shutoffDate = "";
    public String phoneNumber = "";
    public double pastDueAmount;
    /**
     * Nested amounts object, null until assigned.
     */
    public DatedAmount due;
    public String eligibleFlag = "";

    /** Enrolled in the Automatic Payment Plan. */
    public final boolean isAppEnrolled() {
        return appEnrolled;
    }

    public final boolean getPaymentPlanEligible() {
        return paymentPlanEligible;
    }

    public final Double getPaymentPlanAmount() {
        return paymentPlanAmount;
    }

    public final boolean isOnBillPromo() {
        return onBillPromo;
    }

    public final double getPromoMinAmount() {
        return onBillPromoMinAmount;
    }

    public final String getNumOfMonths() {
        return onBillNumOfMonths;
    }

    /**
     * Exact, case-sensitive match on "Active". A null accountStatus gives false rather than
     * throwing, because Intrinsics.areEqual checks for null before calling equals.
     */
    public final boolean isActive() {
        return Intrinsics.areEqual(this.accountStatus, "Active");
    }

    /**
     * Both conditions must hold: the type text must match "PROMISE TO PAY" through
     * StringUtils.equals with its flag set, and isPromised must be true. Either one alone gives
     * false.
     */
    public final boolean isPromiseToPay() {
        return StringUtils.equals(this.type, "PROMISE TO PAY", true) && this.isPromised;
    }
}
