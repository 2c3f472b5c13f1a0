package account.session;

import android.text.Spanned;
import android.util.Base64;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.jvm.functions.Function0;
import runtime.Lazy;
import spans.SpanHelper;

/**
 * Labels, links, utility (LDC) codes and request signing, reached through Companion; the most used
 * ones are also static on the class.
 */
public final class Utility {
    public static final Companion Companion = new Companion();

    private Utility() {
    }

    public static String getLabelText(int resId) {
        return Companion.getLabelText(resId);
    }

    public static String getGlobalLDC(boolean includeLinked) {
        return Companion.getLdc(includeLinked);
    }

    public static boolean isFeatureEnabled(String feature) {
        return AppHelpers.INSTANCE.isFeatureEnabled(feature);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return AppUtils.lazy(initializer);
    }

    // Bit 1 of mask selects the default of 0
    public static int parseIntOrDefault(String value, int defaultValue, int mask) {
        return StringHelpersKt.parseIntOrDefault(value, defaultValue, mask);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The string resource translated through the label cache.
         */
        public String getLabelText(int resId) {
            return AppHelpers.INSTANCE.getLocalizedString(resId);
        }

        public String getLocalizedString(int resId) {
            return AppHelpers.INSTANCE.getLocalizedString(resId);
        }

        public Spanned fromHtml(String html) {
            return AppHelpers.INSTANCE.fromHtml(html);
        }

        public void underlineText(TextView view) {
            AppHelpers.INSTANCE.underlineText(view);
        }

        public String createImageUrl(String imageName, String path) {
            return AppHelpers.INSTANCE.buildImageUrl(imageName, path);
        }

        public String encryptValue(String fileName, String modulePath) {
            return AppHelpers.INSTANCE.buildEncryptedPath(fileName, modulePath);
        }

        /**
         * The utility (LDC) code of the account in use; see AppHelpers.getAccountCode.
         */
        public String getLdc(boolean includeLinked) {
            return AppHelpers.INSTANCE.getAccountCode(includeLinked);
        }

        public String getDefaultUtility(boolean includeLinked) {
            return getLdc(includeLinked);
        }

        public String getUtilityName(String ldc) {
            return AppHelpers.INSTANCE.getCompanyName(ldc);
        }

        /**
         * SHA-256 of the UTF-8 text.
         */
        public byte[] computeSignatureHash(String text) {
            try {
                return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Base64 on one line, as sent in the X-Signature header.
         */
        public String encodeSignature(byte[] hash) {
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        }

        // Bit 1 of mask selects the default of an IPv4 address
        public static String getIpAddressDefault(Companion companion, boolean useIPv4, int mask) {
            return AppHelpers.Helper.getIpAddress$default(AppHelpers.INSTANCE, useIPv4, mask);
        }

        // Bit 16 of mask selects the default link colour, bit 32 the default underline
        public static void setLinkText$default(Companion companion, TextView textView, String data, String spanLabel,
                SpanHelper.SpanClickCallback listener, int linkColor, boolean underline, int mask) {
            AppHelpers.Helper.setLinkSpanWithListener$default(AppHelpers.INSTANCE, textView, data, spanLabel, listener,
                    linkColor, underline, mask);
        }

        // Bit 16 of mask selects the default link colour, bit 32 the default underline
        public static void setClickableTextDefault(Companion companion, TextView textView, String data, String spanLabel,
                SpanHelper.SpanClickCallback listener, int linkColor, boolean underline, int mask) {
            setLinkText$default(companion, textView, data, spanLabel, listener, linkColor, underline, mask);
        }
    }
}
