package app.dynamicform;

import com.pelnelio.scm.application.GlobalAccess;

import kotlin.jvm.internal.Intrinsics;
import app.text.StringUtils;
import app.text.StringUtils2;
import account.session.StringHelpersKt;
import validation.FieldValidator;

/**
 * Null or blank input passes. So does input with fewer than three characters left once dashes are
 * removed.
 */
public final class PhoneAreaCodeValidator extends FieldValidator {
    public PhoneAreaCodeValidator(String str) {
        super(str);
    }

    @Override
    public boolean isValid(String str) {
        boolean isNotBlank = StringHelpersKt.isNotBlank(str);
        boolean z10 = true;
        if (isNotBlank) {
            String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(str);
            Intrinsics.checkNotNullParameter(trimmedOrEmpty, "text");
            boolean isEmpty = trimmedOrEmpty.length() == 0;
            String str2 = "";
            if (!isEmpty) {
                // Characters of the phone mask other than the digit placeholder are dropped from the input
                String maskChars = StringUtils.replace("###-###-####", "#", "", false, 4);
                StringBuilder sb2 = new StringBuilder();
                int length = trimmedOrEmpty.length();
                int i10 = 0;
                int i11 = 0;
                while (i10 < trimmedOrEmpty.length()) {
                    char charAt = trimmedOrEmpty.charAt(i10);
                    int i12 = i11 + 1;
                    if (i11 < length && !StringUtils2.contains(maskChars, String.valueOf(charAt), true)) {
                        sb2.append(trimmedOrEmpty.charAt(i11));
                    }
                    i10++;
                    i11 = i12;
                }
                str2 = sb2.toString();
            }
            Intrinsics.checkNotNull(str2);
            // The first three characters are parsed, and the number fails when they come to 100 or
            // less. Example: "201-555-0100" gives 201 and passes, while "100-555-0100" gives 100
            // and fails.
            if (str2.length() >= 3) {
                String substring = str2.substring(0, 3);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                // Requires the application instance to exist; validation throws otherwise.
                Intrinsics.checkNotNull(GlobalAccess.getInstance());
                if (StringHelpersKt.parseIntOrDefault(substring, 0, 1) <= 100) {
                    z10 = false;
                }
            }
        }
        return z10;
    }
}
