/*
 * Immutable result of an account and routing-number check, with value-based equals and hashCode
 * over all five fields. The constructor rejects null strings through checkNotNullParameter, so
 * equals and hashCode can call methods on the fields without null checks. Two responses with the
 * same flags and strings are equal and hash alike, so they can serve as map keys or be compared
 * after a repeat check.
 */
package app.payment2;

import kotlin.jvm.internal.Intrinsics;

public final class NachaValidationResponse {
    public final boolean isValid;
    public final String validationMessage;
    public final String accountNumber;
    public final String routingNumber;
    public final boolean usBankDown;
    @Override
    public String toString() {
        return "NACHAValidationResponse(isValid=" + isValid + ", validationMessage=" + validationMessage + ", accountNumber=" + accountNumber + ", routingNumber=" + routingNumber + ", usBankDown=" + usBankDown + ")";
    }

    public int hashCode() {
        // Uses the usual h*31+next fold in the same field order that equals compares, with each
        // boolean counted as 1 or 0. Objects that are equal therefore always produce the same
        // hash.
        int primary = isValid ? 1 : 0;
        return ((((((primary * 31) + validationMessage.hashCode()) * 31) + accountNumber.hashCode()) * 31) + routingNumber.hashCode()) * 31 +
                (usBankDown ? 1 : 0);
    }

    public boolean equals(Object other) {
        boolean flag = false;
        if (this == other) {
            return true;
        }
        boolean equal = flag;
        if (!(other instanceof NachaValidationResponse)) {
            return equal;
        }
        NachaValidationResponse validResponse = (NachaValidationResponse) other;
        // Any single differing field, such as usBankDown alone, makes the objects unequal.
        if (isValid != validResponse.isValid || !Intrinsics.areEqual(validationMessage, validResponse.validationMessage) || !Intrinsics.areEqual(accountNumber, validResponse.accountNumber) || !Intrinsics.areEqual(routingNumber, validResponse.routingNumber) || usBankDown != validResponse.usBankDown) {
            return flag;
        }
        return true;
    }

    public NachaValidationResponse(boolean isValid, String validationMessage, String accountNumber, String routingNumber, boolean usBankDown) {
        Intrinsics.checkNotNullParameter(validationMessage, "validationMessage");
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
        Intrinsics.checkNotNullParameter(routingNumber, "routingNumber");
        this.isValid = isValid;
        this.validationMessage = validationMessage;
        this.accountNumber = accountNumber;
        this.routingNumber = routingNumber;
        this.usBankDown = usBankDown;
    }
}
