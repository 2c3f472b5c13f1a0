/*
 * Parses a payment plan enrollment reply into six strings and one flag. parse copies seven keys
 * into the object: missing strings become "" and a missing initialPaymentComplete becomes false.
 * It reads accountId, currentAmountBilled, currentBalance, enrollmentType, termPeriodMonths and
 * enrolledPromiseToPay only to null-check them, then drops them.
 */
package app.payment;

import account.session.StringHelpersKt;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Represents payment plan enrollment details parsed from JSON.
 */
public final class PaymentPlanEnrollment {

    /**
     * Taken from "enrollmentStatusType", not from "enrollmentType".
     */
    @NotNull
    public String enrollmentStatus = "";

    @NotNull
    public String initialPaymentAmount = "";

    /**
     * false when the key is absent or cannot be read as a boolean.
     */
    public boolean initialPaymentComplete;

    @NotNull
    public String initialPaymentDueDate = "";

    @NotNull
    public String nextPaymentAmount = "";

    @NotNull
    public String nextPaymentDate = "";

    @NotNull
    public String planId = "";

    public PaymentPlanEnrollment() {
    }

    /**
     * Does the same as the no-argument constructor; parse calls it with null.
     */
    public PaymentPlanEnrollment(DefaultConstructorMarker marker) {
    }

    @NotNull
    public static final PaymentPlanEnrollment parse(@NotNull JSONObject jsonObject) {
        PaymentPlanEnrollment enrollment = new PaymentPlanEnrollment(null);
        // Shared fallback for every optString read below.
        String str = "";

        // Read only for the null check; the value is dropped, as with the next two keys.
        Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonObject.optString("accountId", str)), "<set-?>");

        Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonObject.optString("currentAmountBilled", str)), "<set-?>");

        Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonObject.optString("currentBalance", str)), "<set-?>");


        String enrollmentStatus = StringHelpersKt.orEmpty(jsonObject.optString("enrollmentStatusType", str));

        Intrinsics.checkNotNullParameter(enrollmentStatus, "<set-?>");
        enrollment.enrollmentStatus = enrollmentStatus;

        Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonObject.optString("enrollmentType", str)), "<set-?>");

        String initialPaymentAmount = StringHelpersKt.orEmpty(jsonObject.optString("initialPaymentAmount", str));

        Intrinsics.checkNotNullParameter(initialPaymentAmount, "<set-?>");

        enrollment.initialPaymentAmount = initialPaymentAmount;


        // Example: {"initialPaymentComplete":"true"} also gives true, since optBoolean accepts the
        // string form.
        boolean initialPaymentComplete = jsonObject.optBoolean("initialPaymentComplete", false);

        enrollment.initialPaymentComplete = initialPaymentComplete;


        String initialPaymentDueDate = StringHelpersKt.orEmpty(jsonObject.optString("initialPaymentDueDate", str));

        Intrinsics.checkNotNullParameter(initialPaymentDueDate, "<set-?>");

        enrollment.initialPaymentDueDate = initialPaymentDueDate;


        String nextPaymentAmount = StringHelpersKt.orEmpty(jsonObject.optString("nextPaymentAmount", str));

        Intrinsics.checkNotNullParameter(nextPaymentAmount, "<set-?>");

        enrollment.nextPaymentAmount = nextPaymentAmount;


        String nextPaymentDate = StringHelpersKt.orEmpty(jsonObject.optString("nextPaymentDate", str));

        Intrinsics.checkNotNullParameter(nextPaymentDate, "<set-?>");

        enrollment.nextPaymentDate = nextPaymentDate;


        // Read from "planId", whereas PaymentPlanData reads its plan id from "paymentPlanId".
        String planId = StringHelpersKt.orEmpty(jsonObject.optString("planId", str));

        Intrinsics.checkNotNullParameter(planId, "<set-?>");

        enrollment.planId = planId;


        Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonObject.optString("termPeriodMonths", str)), "<set-?>");

        Intrinsics.checkNotNullParameter(StringHelpersKt.orEmpty(jsonObject.optString("enrolledPromiseToPay", str)), "<set-?>");

        return enrollment;
    }
}
