/*
 * Bank-check details of one payment, filled by Payment.fromMap from its checkPayment object.
 * isValid defers to hasAnyValue. toString puts the bank name and account type on one line and the
 * account number on the next.
 */
package app.billing2;

import common.Strings;

import account.session.StringHelpersKt;

public final class CheckPaymentInfo {
    public String accountNumber = "";
    public String bankName = "";
    public boolean canBeCancelled;
    public String bankAccountType = "";
    public String cancelConfirmationNumber = "";

    /**
     * True when bank name, account number or account type has any characters. Text made only of
     * spaces counts, because the length is tested without trimming.
     */
    public final boolean hasAnyValue() {
        return this.bankName.length() > 0 || this.accountNumber.length() > 0 || this.bankAccountType.length() > 0;
    }

    /**
     * A check payment is shown when it names a bank or account (hasAnyValue).
     */
    public final boolean isValid() {
        return hasAnyValue();
    }

    @Override
    public String toString() {
        return Strings.concat(StringHelpersKt.trimmedOrEmpty(this.bankName), " - ", StringHelpersKt.trimmedOrEmpty(this.bankAccountType), "\n", StringHelpersKt.trimmedOrEmpty(this.accountNumber));
    }
}
