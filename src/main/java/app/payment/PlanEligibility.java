/*
 * Parses an eligibility reply into two results: payment plan eligibility, held in a StatusMessage,
 * and promise-to-pay eligibility, held in a ResultStatus. For the plan part, the StatusMessage's
 * errors list holds the eligible plan ids. Eligibility is forced to false whenever that list ends
 * up empty, and a default message is used when no reason was given. The getters and setMessage go
 * through planStatus, so they return null or do nothing until parse has set it. toPlanSelection
 * turns the first plan id into a PlanSelection.
 */
package app.payment;

import result.ResultStatus;

import account.session.StringHelpersKt;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlanEligibility {

    /**
     * After parse, its errors list holds eligible plan ids, not error texts.
     */
    @Nullable
    public StatusMessage planStatus;

    @Nullable
    public ResultStatus promiseToPay;

    /** "true" when the account already has a payment plan, as the eligibility reply states it. */
    @NotNull
    public String hasExistingPlan = "false";

    /** Whether a payment plan can be enrolled; null before the plan section is parsed. */
    @Nullable
    public final Boolean getIsEligible() {
        // Example: eligible true with no plan ids gives false, because parse clears valid in that
        // case.
        return planStatus != null ? Boolean.valueOf(planStatus.valid) : null;
    }

    @NotNull
    public final String getHasExistingPlan() {
        return hasExistingPlan;
    }

    /** The reason the plan is not available ("" once shown). */
    @Nullable
    public final String getMessage() {
        return planStatus != null ? planStatus.message : null;
    }

    /**
     * Does nothing while planStatus is null.
     */
    public final void setMessage(@NotNull String message) {
        if (planStatus != null) {
            planStatus.message = message;
        }
    }

    /** The plan the review offers: the first eligible plan id. */
    @NotNull
    public final billing.payment.PlanSelection toPlanSelection() {
        billing.payment.PlanSelection selection = new billing.payment.PlanSelection();
        // With no plan ids, planName keeps whatever value a new PlanSelection starts with.
        if (planStatus != null && !planStatus.errors.isEmpty()) {
            selection.planName = planStatus.errors.get(0);
        }
        return selection;
    }

    @NotNull
    public static final PlanEligibility parse(@NotNull JSONObject jsonobject) {
        PlanEligibility planEligibility = new PlanEligibility();

        JSONObject jsonObject = jsonobject.optJSONObject("planEligibility");
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        JSONObject jsonObject2 = jsonObject;

        StatusMessage orDefault = new StatusMessage();

        // The eligible flag is only a starting value; it is overridden below when no plan id is
        // kept.
        orDefault.valid = jsonObject2.optBoolean("eligible", false);

        String reason = jsonObject2.optString("ineligibleReason", "");

        Intrinsics.checkNotNullExpressionValue(reason, "jsonObject.optString(\"ineligibleReason\")");
        orDefault.message = reason;

        ArrayList<String> errors = orDefault.errors;

        JSONArray orDefault2 = jsonObject2.optJSONArray("eligiblePlanIds");

        if (orDefault2 == null)
            orDefault2 = new JSONArray();

        ArrayList<String> arrayList = new ArrayList(orDefault2.length());

        // Empty entries are skipped; e.g. ["P1",""] keeps only "P1".
        for (int i = 0, optLength = orDefault2.length(); i < optLength; i++) {
            String optString = orDefault2.optString(i);

            if (StringHelpersKt.isNotNullOrEmpty(optString))
                arrayList.add(optString);
        }

        // This second pass applies the same non-empty filter to the already filtered list, so it
        // removes nothing more.
        ArrayList arrayList3 = new ArrayList();
        for (Object next : arrayList) {

            if (StringHelpersKt.isNotNullOrEmpty((String) next)) {
                arrayList3.add(next);
            }
        }

        errors.addAll(arrayList3);

        // Example: {"eligible":true,"eligiblePlanIds":[]} ends with valid false and the default
        // message; an ineligibleReason that was given is kept.
        if (orDefault.errors.isEmpty()) {
            orDefault.valid = false;

            if (StringHelpersKt.isNullOrEmpty(orDefault.message)) {
                orDefault.message = "Mobile App does not support payment plan enrollment for this account.";
            }
        }
        planEligibility.planStatus = orDefault;
        // Stored as the text "true" or "false"; a missing key gives "false".
        planEligibility.hasExistingPlan = String.valueOf(jsonObject2.optBoolean("hasExistingPlan", false));

        // A missing promiseToPayEligibility object gives success false and an empty message.
        JSONObject jsonObject3 = jsonobject.optJSONObject("promiseToPayEligibility");

        if (jsonObject3 == null) {
            jsonObject3 = new JSONObject();
        }

        JSONObject jsonObject4 = jsonObject3;

        ResultStatus orDefault3 = new ResultStatus();

        orDefault3.success = jsonObject4.optBoolean("eligible", false);

        String promiseReason = jsonObject4.optString("ineligibleReason", "");

        Intrinsics.checkNotNullExpressionValue(promiseReason, "jsonObject.optString(\"ineligibleReason\")");

        orDefault3.message = promiseReason;

        planEligibility.promiseToPay = orDefault3;

        return planEligibility;
    }
}
