/*
 * Card details of one payment, filled by Payment.fromMap. toString passes the holder name and
 * expiry date through trimmedOrEmpty and joins them with " - ".
 */
package app.billing2;

import account.session.StringHelpersKt;

import app.accountinfo.DefaultAccountObserver;

public final class CardPaymentInfo {
    public String accountHolderName = "";
    public String cardVerificationNumber = "";
    public String expiryDate = "";
    public String cardType = "";
    public String cardNumber = "";

    @Override
    public String toString() {
        return DefaultAccountObserver.concatenate(StringHelpersKt.trimmedOrEmpty(this.accountHolderName), " - ", StringHelpersKt.trimmedOrEmpty(this.expiryDate));
    }
}
