/*
 * Pairs a chosen AllPaymentMethodData, null until set, with a reference number and a note.
 */
package app.payment;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

public final class SelectedPaymentMethod {
    public AllPaymentMethodData paymentMethod;
    public String referenceNumber = "";
    public String note = "";

}
