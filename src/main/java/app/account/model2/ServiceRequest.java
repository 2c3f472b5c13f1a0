/*
 * Mutable holder for one service request's account, contact, amount and status values. Text fields
 * start empty, startStatus starts as START and requestType as RES, while the amounts, attempts,
 * autoPay and paymentMethod keep Java defaults (zero, false, null) until set.
 */
package app.account.model2;

import app.account3.PremiseInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceRequest {
    public String accountNumber;
    public String customerName;
    public String address;
    public double balance;
    public double minimumPayment;
    public double paymentAmount;
    public double depositAmount;
    public String email;
    public boolean autoPay;
    public String reference;
    public int attempts;
    public String startStatus;
    public String requestType;
    public PremiseInfo paymentMethod;

    public ServiceRequest() {
        this.accountNumber = "";
        this.customerName = "";
        this.address = "";
        this.email = "";
        this.reference = "";
        this.startStatus = "START";
        this.requestType = "RES";
    }

    /**
     * The three setters reject null; every other field is written directly.
     */
    public final void setAccountNumber(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");

        this.accountNumber = str;
    }

    public final void setReference(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");

        this.reference = str;
    }

    public final void setRequestType(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");

        this.requestType = str;
    }

}
