/*
 * Given a card number, works out a card type code, then sets the matching input mask on the card
 * field and keeps the fragment's card type and icon in step. When the fragment already holds a
 * card token, the code comes from the stored payment method's card type name and the typed digits
 * are ignored. Otherwise ApiClientHolder.cardTypeOf derives the code from the number. A code of 0
 * means no type was found, and it clears the fragment's card type and refreshes the icon.
 */
package app.paymentmethod.ui;

import java.util.Locale;

import account.session.CardTypeMappings;
import app.api.ApiClientHolder;
import app.form.InputFieldController;
import fragments.FragmentTransactionUtils;
import app.solver.ViewModeMapper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class CardNumberFormatter extends Lambda implements Function1 {
    public final CardDetailFragment fragment;
    public final InputFieldController $cardInput;

    public CardNumberFormatter(CardDetailFragment cardDetailFragment, InputFieldController inputFieldController) {
        super(1);
        this.fragment = cardDetailFragment;
        this.$cardInput = inputFieldController;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "cardNumber");
        CardDetailFragment cardDetailFragment = this.fragment;
        int cardTypeCode;
        // The stored name is matched without regard to case: Visa gives 1, MasterCard 2, Amex 3,
        // Diners 4 and Discover 5. Any other name also gives 2, so this branch never produces 0.
        if (cardDetailFragment.hasCardToken()) {
            String upperCase = this.fragment.paymentMethodData.getCardType().toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            if (upperCase.equalsIgnoreCase("Visa")) {
                cardTypeCode = 1;
            } else if (!upperCase.equalsIgnoreCase("MasterCard")) {
                if (upperCase.equalsIgnoreCase("Amex")) {
                    cardTypeCode = 3;
                } else {
                    cardTypeCode = 5;
                    if (!upperCase.equalsIgnoreCase("Discover")) {
                        if (upperCase.equalsIgnoreCase("Diners")) {
                            cardTypeCode = 4;
                        } else {
                            cardTypeCode = 2;
                        }
                    }
                }
            } else {
                cardTypeCode = 2;
            }
        } else {
            cardTypeCode = ApiClientHolder.cardTypeOf(str);
        }
        if (cardTypeCode != 0) {
            InputFieldController cardInput = this.$cardInput;
            CardDetailFragment fragment = this.fragment;
            String mask;
            // Input mask depends on the detected card type
            switch (CardTypeMappings.maskIndex[ViewModeMapper.map(cardTypeCode)]) {
                // Index 2 gives 16 digits in four groups of four, 3 gives 15 digits grouped 4-6-5,
                // and 4 gives 14 digits grouped 4-6-4. Any other index gives a 19-digit mask.
                case 2:
                    mask = "#### #### #### ####";
                    break;
                case 3:
                    mask = "#### ###### #####";
                    break;
                case 4:
                    mask = "#### ###### ####";
                    break;
                default:
                    mask = "#### #### #### #### ###";
                    break;
            }
            cardInput.setMask(mask);
            // The type name is compared ignoring case, and the icon is redrawn only when the name
            // changes, so further digits of the same card type leave the icon alone.
            if (!StringsKt.equals(fragment.cardType, FragmentTransactionUtils.cardTypeName(cardTypeCode), true)) {
                fragment.cardType = FragmentTransactionUtils.cardTypeName(cardTypeCode);
                fragment.setupCardIcon();
            }
        }
        if (cardTypeCode == 0) {
            CardDetailFragment cardDetailFragment2 = this.fragment;
            cardDetailFragment2.cardType = "";
            cardDetailFragment2.setupCardIcon();
        }
        return Unit.INSTANCE;
    }
}
