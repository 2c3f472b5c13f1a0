package app.outage.report;

import java.util.List;

import form.validation.FormValidator;

/**
 * Once the account information form validates, looks the account up; errors are shown by the
 * fields themselves.
 */
public final class AccountInfoListener implements FormValidator.ValidationListener {
    public final ReportOutageAccountInfoFragment fragment;

    public AccountInfoListener(ReportOutageAccountInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationErrors(List<String> list) {
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        this.fragment.submitAccountInfo();
    }
}
