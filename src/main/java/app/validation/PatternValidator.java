package app.validation;

import app.address.ChooserUtils;

import app.validator.RegexValidatorBase;

import app.success.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Uses the regex stored in resource i, with the third base-class argument always true.
 */
public final class PatternValidator extends RegexValidatorBase {
    public PatternValidator(int i, String str) {
        super(ResourceUtils.getRegex(i), str, true);
        ChooserUtils.checkNotNull(i, "regex");
        Intrinsics.checkNotNullParameter(str, "errorMessage");
    }
}
