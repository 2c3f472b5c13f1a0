/*
 * Holds a card number with either a free-text label or a numeric card type, and renders them as
 * one display line whose tail depends on which constructor built the object.
 */
package app.payment3;

import common.Strings;

import app.address.ChooserUtils;

import kotlin.jvm.internal.Intrinsics;

import app.accountinfo.DefaultAccountObserver;

import fragments.FragmentTransactionUtils;

public final class PaymentCard {
    public String label = "";
    public String number = "";
    public int cardType;
    public boolean useCardType;

    public PaymentCard(String label, String number) {
        this.label = label;
        this.number = number;
    }

    /**
     * Only this constructor sets useCardType, so toString shows the card type instead of the
     * label, which keeps its empty default.
     */
    public PaymentCard(String cardNumber, int cardType) {
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        kotlin.jvm.internal.Intrinsics.checkNotNull(cardType, "cardType");
        number = cardNumber;
        this.useCardType = true;
        this.cardType = cardType;
    }

    @Override
    public String toString() {
        // With useCardType set, the tail is "card: " followed by the name looked up for cardType;
        // otherwise it is the label as given.
        String tail = this.useCardType ? Strings.builder("card: ").append(FragmentTransactionUtils.toName(this.cardType)).toString() : this.label;
        return DefaultAccountObserver.concat(this.number, "    >>    ", tail);
    }
}
