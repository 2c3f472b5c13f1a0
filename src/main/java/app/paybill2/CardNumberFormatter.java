/*
 * Reacts to each card-number change on PreLoginCardInfoFragment. It detects the card type, sets
 * the matching input mask on the field and keeps the fragment's cardType name in sync.
 * applyCardType is called only when that name changes or when detection fails.
 */
package app.paybill2;

import account.session.SequenceTable;

import app.form.InputFieldController;

import app.solver.ViewModeMapper;

import app.text.StringUtils;

import app.api.ApiClientHolder;

import runtime.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import fragments.FragmentTransactionUtils;

public final class CardNumberFormatter extends Lambda implements Function1 {
    public final InputFieldController field;
    public final PreLoginCardInfoFragment fragment;

    public CardNumberFormatter(PreLoginCardInfoFragment preLoginCardInfoFragment, InputFieldController inputFieldController) {
        super(1);
        this.fragment = preLoginCardInfoFragment;
        this.field = inputFieldController;
    }

    @Override
    public Object invoke(Object obj) {
        String cardNumber = (String) obj;
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        // A detected type of 0 means no match. The mask is then left as it is, and the fragment's
        // cardType is cleared to an empty string.
        int cardType = ApiClientHolder.detectCardType(cardNumber);
        // The default mask holds 19 digits grouped 4-4-4-4-3 and is kept for any sequence value
        // other than 2, 3 or 4. For example, case 3 gives 15 digits grouped 4-6-5.
        String mask = "#### #### #### #### ###";
        if (cardType != 0) {
            InputFieldController inputFieldController = this.field;
            switch (SequenceTable.sequence[ViewModeMapper.ordinal(cardType)]) {
                case 2:
                    mask = "#### #### #### ####";
                    break;
                case 3:
                    mask = "#### ###### #####";
                    break;
                case 4:
                    mask = "#### ###### ####";
                    break;
            }
            inputFieldController.setMask(mask);
            // Comparing first avoids re-applying an unchanged type on every keystroke.
            if (!StringUtils.textEquals(this.fragment.cardType, FragmentTransactionUtils.cardTypeName(cardType), true)) {
                this.fragment.cardType = FragmentTransactionUtils.cardTypeName(cardType);
                this.fragment.applyCardType();
            }
        }
        if (cardType == 0) {
            this.fragment.cardType = "";
            this.fragment.applyCardType();
        }
        return Unit.INSTANCE;
    }
}
