/*
 * Checks that the confirm-account-number field matches the account-number field. The check only
 * applies once the account field's masked text is not blank; until then it passes. The argument to
 * validate is ignored, and both texts are read straight from the fragment's fields.
 */
package app.paymentmethod.ui;

import app.form.InputFieldController;
import kotlin.jvm.internal.Intrinsics;
import account.session.StringHelpersKt;
import validation.FieldValidator;

public final class MatchingFieldValidator extends FieldValidator {
  public final BankDetailFragment fragment;

  public MatchingFieldValidator(BankDetailFragment fragment, String errorMessage) {
    super(errorMessage);
    this.fragment = fragment;
  }

  @Override
  public boolean validate(String str) {
    boolean valid;
    InputFieldController inputFieldController = this.fragment.accountNumberField;
    String confirmText = null;
    // String.valueOf turns a missing field or masked text into the text "null". That text is not
    // blank, so the comparison below still runs.
    if (StringHelpersKt.isNotBlank(String.valueOf(inputFieldController != null ? inputFieldController.getMaskedText() : null))) {
      InputFieldController accountField = this.fragment.accountNumberField;
      CharSequence accountSequence;
      String accountText;
      if (accountField != null && (accountSequence = accountField.getText()) != null) {
        accountText = accountSequence.toString();
      } else {
        accountText = null;
      }
      InputFieldController confirmField = this.fragment.confirmAccountNumberField;
      if (confirmField != null) {
        CharSequence confirmSequence = confirmField.getText();
        if (confirmSequence != null) {
          confirmText = confirmSequence.toString();
        }
      }
      // The getText values are compared exactly, with no trimming. When both texts are missing,
      // they count as equal.
      valid = Intrinsics.areEqual(accountText, confirmText);
    } else {
      valid = true;
    }
    return valid;
  }
}
