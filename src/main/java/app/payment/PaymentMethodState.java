/*
 * Mutable screen state for a payment method: the selected AllPaymentMethodData, a title and a
 * note, plus valid, selected and loading flags.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PaymentMethodState {

    @Nullable
    public AllPaymentMethodData selectedMethod;

    @NotNull
    public String title = "";

    @NotNull
    public String note = "";

    public boolean isValid;

    public boolean isSelected;

    public boolean isLoading;

    /**
     * checkNotNullParameter throws on null, so note keeps its non-null contract.
     */
    public final void setNote(@NotNull String sVal) {
        Intrinsics.checkNotNullParameter(sVal, "<set-?>");
        note = sVal;
    }
}
