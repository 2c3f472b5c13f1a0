/*
 * Checks the deposit amount typed by the user against the payment schedule in the fragment's
 * payBillData, and gives FieldValidator a fixed error message.
 */
package app.stopservice;

import app.account.model2.ServiceRequest;
import app.payment.PaymentMethod;
import account.session.StringHelpersKt;
import validation.FieldValidator;

public final class AmountValidator extends FieldValidator {
    public final DepositAmountDetailFragment owner;

    public AmountValidator(DepositAmountDetailFragment depositAmountDetailFragment) {
        super("Please enter valid amount.");
        this.owner = depositAmountDetailFragment;
    }

    // Valid when the amount is positive, at least the deposit amount and at most balance plus payment amount.
    @Override
    public boolean isValid(String userInput) {
        boolean valid = true;
        // Example with depositAmount 50, balance 100 and paymentAmount 20: 60 passes, 40 fails the
        // lower bound, 130 fails the upper bound of 120, and 0 or a negative number fails at once.
        double amount = StringHelpersKt.parseDoubleOrDefault(userInput, 0.0d, 1);
        if (amount > 0.0d) {
            PaymentMethod paymentMethod = this.owner.payBillData;
            Double paymentAmount = null;
            ServiceRequest serviceRequest;
            Double depositAmount;
            // payBillData is read again for each bound instead of once, and each lookup falls back
            // to a null Double when payBillData or its paymentSchedule is missing.
            if (paymentMethod != null && (serviceRequest = paymentMethod.paymentSchedule) != null) {
                depositAmount = serviceRequest.depositAmount;
            } else {
                depositAmount = null;
            }
            if (amount >= StringHelpersKt.doubleValueOrZero(depositAmount)) {
                PaymentMethod paymentMethod2 = this.owner.payBillData;
                ServiceRequest serviceRequest2;
                Double balance;
                if (paymentMethod2 != null && (serviceRequest2 = paymentMethod2.paymentSchedule) != null) {
                    balance = serviceRequest2.balance;
                } else {
                    balance = null;
                }
                double balanceValue = StringHelpersKt.doubleValueOrZero(balance);
                PaymentMethod paymentMethod3 = this.owner.payBillData;
                if (paymentMethod3 != null) {
                    ServiceRequest serviceRequest3 = paymentMethod3.paymentSchedule;
                    if (serviceRequest3 != null) {
                        paymentAmount = serviceRequest3.paymentAmount;
                    }
                }
                // Both bounds are inclusive, so an amount exactly equal to paymentAmount plus
                // balance still returns true.
                if (amount <= StringHelpersKt.doubleValueOrZero(paymentAmount) + balanceValue) {
                    return valid;
                }
            }
        }
        return false;
    }
}
