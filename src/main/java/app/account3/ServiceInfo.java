/*
 * Holds one service entry's address, type and eligibility strings, all defaulting to empty. Its
 * type tests match only the exact uppercase values, and it offers two ways of formatting the
 * address.
 */
package app.account3;

import kotlin.jvm.internal.Intrinsics;
import account.session.StringHelpersKt;
import common.Strings;

public final class ServiceInfo {
    public String address1 = "";
    public String address2 = "";
    public String city = "";
    public String state = "";
    public String zipCode = "";
    public String premiseType = "";
    public String ldc = "";
    public String serviceId = "";
    public String serviceType = "";
    public String eligibilityStart = "";
    public String eligibilityStop = "";

    public final boolean isElectric() {
        return Intrinsics.areEqual(this.serviceType, "ELECTRIC");
    }

    public final boolean isGas() {
        return Intrinsics.areEqual(this.serviceType, "GAS");
    }

    public final String getPremiseAddress() {
        return StringHelpersKt.trimmedOrEmpty(this.address1 + " " + this.address2);
    }

    @Override
    public String toString() {
        // Leaves out address2 and joins address1, city, state and zip with single spaces before
        // removeBlankWords.
        return StringHelpersKt.removeBlankWords(Strings.builderOf(address1, " ", city, " ", state).append(" ").append(zipCode).toString());
    }
}
