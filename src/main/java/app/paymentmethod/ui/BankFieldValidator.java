/*
 * Checks that the bank-name field holds visible text: its masked text is trimmed and must not be
 * blank. A missing field or null text fails. The string passed to validate is ignored; only the
 * fragment's bank-name field is read.
 */
package app.paymentmethod.ui;

import app.form.InputFieldController;
import account.session.StringHelpersKt;
import validation.FieldValidator;

public final class BankFieldValidator extends FieldValidator {
  public final BankDetailFragment fragment;

  public BankFieldValidator(BankDetailFragment fragment, String errorMessage) {
    super(errorMessage);
    this.fragment = fragment;
  }

  @Override
  public boolean validate(String str) {
    boolean valid;
    String trimmedOrEmpty;
    InputFieldController inputFieldController = this.fragment.bankNameField;
    if (inputFieldController != null) {
      trimmedOrEmpty = inputFieldController.getMaskedText();
    } else {
      trimmedOrEmpty = null;
    }
    if (!StringHelpersKt.isNotBlank(StringHelpersKt.trimmedOrEmpty(trimmedOrEmpty))) {
      valid = false;
    } else {
      valid = true;
    }
    return valid;
  }
}
