package app.validation;

import app.address.ChooserUtils;

import app.validator.RegexValidatorBase;

import app.success.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Uses the regex stored in resource regexResId, with the third base-class argument always true.
 */
public final class PatternValidator extends RegexValidatorBase {
    public PatternValidator(int regexResId, String errorMessage) {
        super(ResourceUtils.getRegex(regexResId), errorMessage, true);
        ChooserUtils.checkNotNull(regexResId, "regex");
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
    }
}
