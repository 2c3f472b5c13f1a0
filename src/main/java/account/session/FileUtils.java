/*
 * Helpers that shape file names and paths: cleaning a name and adding an extension, reading the
 * extension of a path or URL, reading a content URI's display name, hashing a URL into a cache
 * file path, and judging from the extension whether a URL is an image or a video. The image and
 * video checks build on getFileExtension, and buildCachePath rethrows any failure unchecked
 * through sneakyThrow.
 */
package account.session;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.accountinfo.DefaultAccountObserver;
import app.address.ChooserUtils;
import app.mediapicker.CommonHelpers;
import app.success.ResourceUtils;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.utils.SecureConstant;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class FileUtils {

    public static final FileUtils INSTANCE = new FileUtils();

    /**
     * Computed once when the class loads, from the application's package name plus .FileProvider,
     * so it reflects whatever GlobalAccess instance exists at that moment.
     */
    public static final String fileProviderAuthority;

    static {
        Application application = GlobalAccess.getInstance();
        fileProviderAuthority = ChooserUtils.concatStrings(application != null ? application.getPackageName() : null, ".FileProvider");
    }

    public final String buildFileName(String fileNameWithoutExtension, String fileExtension) {
        Intrinsics.checkNotNullParameter(fileNameWithoutExtension, "fileNameWithoutExtension");
        // Spaces are removed and slashes, commas and colons become underscores: "May bill: 1/2"
        // gives "Maybill_1_2".
        String unsafePart = kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(kotlin.text.StringsKt.replace(fileNameWithoutExtension, " ", "", false), "/", "_", false), ",", "_", false), ":", "_", false);
        // A name that is blank after the trim falls back to SCM_ plus the current time in
        // milliseconds.
        return StringHelpersKt.isNotBlank(kotlin.text.StringsKt.trim((CharSequence) unsafePart).toString()) ? DefaultAccountObserver.concatenate(unsafePart, ".", fileExtension) : "SCM_" + System.currentTimeMillis() + "." + fileExtension;
    }

    public final String getFileExtension(String str) {
        // Takes what follows the last dot: "a.b.pdf" gives "pdf" and "x.jpg?s=1" gives "jpg?s=1";
        // with no dot the result is an empty string.
        int dotIndex = str.lastIndexOf(".");
        return dotIndex == -1 ? "" : str.substring(dotIndex + 1, str.length());
    }

    public final String getDisplayName(Context context, Uri uri) {
        String displayName;
        ContentResolver contentResolver = context.getContentResolver();
        Intrinsics.checkNotNull(uri);
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                // Reads the display-name column of the first row; the finally block closes the
                // cursor even when the name is null and the check throws.
                int nameIndex = cursor.getColumnIndex("_display_name");
                cursor.moveToFirst();
                displayName = cursor.getString(nameIndex);
                String str = "cursor.getString(nameIndex)";
                Intrinsics.checkNotNullExpressionValue(displayName, str);
            } finally {
                cursor.close();
            }
        } else {
            // A null cursor from the resolver gives an empty name instead of an error.
            displayName = "";
        }
        return displayName;
    }

    public final String buildCachePath(String url, String extension) {
        try {
            String obj;
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(extension, "extension");
            // The algorithm name comes from SecureConstant, so the digest length depends on it.
            MessageDigest messageDigest = MessageDigest.getInstance(SecureConstant.INSTANCE.getAlsh());
            messageDigest.reset();
            byte[] strBytes = url.getBytes(kotlin.text.Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(strBytes, "this as java.lang.String).getBytes(charset)");
            messageDigest.update(strBytes);
            // %040x writes the digest, read as a positive number, in hex padded with zeros to at
            // least 40 digits, so leading zero bytes still count; the hex goes to
            // ResourceUtils.concat with a slash, a dot and the extension.
            obj = ResourceUtils.concat("/", CommonHelpers.formatArgs(new Object[] {new BigInteger(1, messageDigest.digest())}, 1, "%040x", "format(format, *args)"), ".", extension);
            return obj;
        } catch (Throwable throwable) {
            // Checked exceptions, such as an unknown algorithm, leave this method unwrapped and
            // undeclared.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The extension, lowercased in the default locale, is tested with contains against png, jpg and
     * jpeg.
     */
    public final boolean isImageUrl(String str) {
        boolean z10;
        Intrinsics.checkNotNullParameter(str, "webUrl");
        String strLowerCase = this.getFileExtension(str);
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String strLowerCase2 = strLowerCase.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(strLowerCase2, "this as java.lang.String).toLowerCase(locale)");
        // contains also matches extensions that carry more text, such as jpg?w=200.
        if (!strLowerCase2.contains("png") && !strLowerCase2.contains("jpg") && !strLowerCase2.contains("jpeg")) {
            z10 = false;
        } else {
            z10 = true;
        }
        return z10;
    }

    public final boolean isVideoUrl(String str) {
        boolean z10;
        Intrinsics.checkNotNullParameter(str, "webUrl");
        String strLowerCase = this.getFileExtension(str);
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String strLowerCase2 = strLowerCase.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(strLowerCase2, "this as java.lang.String).toLowerCase(locale)");
        // Same rule as isImageUrl, with mp4 and avi.
        if (!strLowerCase2.contains("mp4") && !strLowerCase2.contains("avi")) {
            z10 = false;
        } else {
            z10 = true;
        }
        return z10;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is not checked at run time and the throwable leaves as it is;
        // the RuntimeException return type only lets callers write throw, so the compiler sees the
        // path end.
        throw (T) thrown;
    }
}
