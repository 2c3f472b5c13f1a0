/*
 * Static helpers for an account app. They translate labels, check role rights and feature
 * switches, pick utility-specific names, files and phone numbers, build encrypted request URLs,
 * open PDF and feedback screens, run fragment transactions and build field validators for forms
 * defined in JSON. All the work sits in the nested Helper, reached through INSTANCE and its alias
 * fields; the outer class repeats some of its methods as plain statics. When a shared cache in
 * LanguageCache or AccountSession is empty, a lookup submits a query task to a new single-thread
 * executor and blocks the calling thread on the result. Each $default variant takes a bit mask
 * whose set bits replace chosen arguments with defaults before the full method is called.
 */
package account.session;


import account.session.DateUtils2;
import prefs.PreferenceStore;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.account.model.FormField;
import app.account.model.FormFieldComparator;
import app.account.model.FormSection;
import app.account.model.SelectedItemHolder;
import app.account.model.ValidationRules;
import app.account2.AccountInfo;
import app.account2.AppSettings;
import app.account2.FeatureFlag;
import app.account2.ReadRightRole;
import app.dynamicform.FieldValidationHelper;
import app.dynamicform.PhoneAreaCodeValidator;
import app.dynamicform.PhoneFormatValidator;
import app.dynamicform.StrictTextValidator;
import app.account3.LinkedAccount;
import app.query.AppSettingsTask;
import app.query.DefaultRights;
import app.query.PageQueryTask;
import app.query.QueryTask;
import app.query.ReadHideShowTask;
import app.query.RoleRightsQuery;
import app.validation.EmailValidator;
import app.validation.PatternValidator;
import appdata.AppRatingData;
import language.LanguageCache;
import app.address.ChooserUtils;
import kotlin.collections.CollectionsKt;
import collections.ListUtils;
import app.mediapicker.CommonHelpers;
import app.account.model2.ServiceAddress;
import app.accountinfo.FragmentUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import tasks.LanguageLoadTask;
import links.LinkSpanner;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.success.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;
import session.AccountSession;
import spans.SpanHelper;
import common.Strings;
import app.text.StringSearch;
import app.text.StringUtils;
import text.TextCharsets;
import userprofile.UserInfo;
import validation.FieldValidator;
import validators.DigitsValidator;
import app.validation.LengthValidator;
import validators.PatternValidation;
import app.validation.RequiredValidator;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.SCMBaseOptionItem;
import com.pelnelio.scm.application.utils.SecureConstant;
import com.pelnelio.scm.module.feedback.view.FeedbackActivity;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

import io.paperdb.Paper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AppHelpers {

    public static Toast toast;
    public static final Helper INSTANCE = new Helper(null);
    /**
     * Five two-letter codes; nothing in this class checks the stored language preference against
     * them.
     */
    public static final String[] LANGUAGE_CODES = {"DE", "EN", "ES", "FR", "RU"};

    /** org.json's parse without its checked exception (the JSON calls of the Kotlin original are unchecked). */
    private static JSONObject parseJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // Wrapping as IllegalArgumentException lets callers such as showAppRatingPrompt and
            // parseSelectedItem parse without a throws clause, so malformed text surfaces as an
            // unchecked exception at the call site.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Turns the null that JSONArray.optJSONObject returns for a non-object entry into an
     * IllegalArgumentException, and otherwise returns the same instance, so calls read like the
     * string overload.
     */
    private static JSONObject parseJson(JSONObject json) {
        if (json == null) {
            throw new IllegalArgumentException("not a JSON object");
        }
        return json;
    }

    /**
     * Every method is static and the class has no fields, so the Helper arguments taken by the
     * $default methods only matter as receivers for the calls made through them.
     */
    public static final class Helper {

        /**
         * The argument is ignored; INSTANCE is built with null.
         */
        public Helper(PreferenceStore marker) {
        }

        public static String getIpAddress() {
            // Mask 1 makes getIpAddress$default force useIPv4 to true, so this form always asks
            // for an IPv4 address.
            return getIpAddress$default(INSTANCE, true, 1);
        }

        public static String getIpAddress(boolean useIPv4) {
            // Mask 0 keeps the caller's flag, so false here asks for the first non-loopback IPv6
            // address instead.
            return getIpAddress$default(INSTANCE, useIPv4, 0);
        }

        /**
         * The label of a string resource (its translation when one is cached).
         */
        public static String getControlText(int resId) {
            // A resource ID goes to the resource-text lookup of getLocalizedString, while
            // getControlText(String) looks up a control ID directly.
            return getLocalizedString(resId);
        }

        // Applies the default arguments selected by mask; the first bit forces IPv4-only lookup.
        public static String getIpAddress$default(Helper helper, boolean useIPv4, int mask) {
            if ((mask & 1) != 0) {
                useIPv4 = true;
            }
            // A non-blank address already held by GlobalAccess is returned without enumerating
            // interfaces, so once it is set the useIPv4 flag has no effect.
            GlobalAccess access = GlobalAccess.getInstance();
            String ipAddress;
            if (access != null) {
                ipAddress = access.ipAddress;
            } else {
                ipAddress = null;
            }
            if (StringHelpersKt.isNotBlank(ipAddress)) {
                Intrinsics.checkNotNull(ipAddress);
            } else {
                try {
                    // Interfaces and their addresses are walked in the order the platform lists
                    // them; loopback addresses are skipped, and the first address of the requested
                    // family is returned.
                    Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                    while (networkInterfaces.hasMoreElements()) {
                        Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                        while (inetAddresses.hasMoreElements()) {
                            InetAddress address = inetAddresses.nextElement();
                            if (!address.isLoopbackAddress()) {
                                ipAddress = address.getHostAddress();
                                Intrinsics.checkNotNullParameter("***** IP=" + ipAddress, "msg");
                                Intrinsics.checkNotNull(GlobalAccess.getInstance());
                                Intrinsics.checkNotNullExpressionValue(ipAddress, "ip");
                                boolean isIPv4 = !StringSearch.contains(ipAddress, ":", false, 2);
                                // Only IPv6 addresses are returned when useIPv4 is false; an IPv4
                                // address in that mode falls through to the next address.
                                if (!useIPv4 && !isIPv4) {
                                    // IPv6 text can end in a zone after '%': "fe80::1%wlan0" is
                                    // cut to "fe80::1" and upper-cased to "FE80::1"; with no '%'
                                    // the whole text is upper-cased.
                                    int delimiter = StringSearch.indexOf(ipAddress, '%', 0, false, 6);
                                    String message;
                                    if (delimiter < 0) {
                                        ipAddress = ipAddress.toUpperCase(Locale.ROOT);
                                        message = "this as java.lang.String).toUpperCase(Locale.ROOT)";
                                    } else {
                                        ipAddress = ipAddress.substring(0, delimiter).toUpperCase(Locale.ROOT);
                                        message = "this as java.lang.String\u2026ing(startIndex, endIndex)";
                                    }
                                    Intrinsics.checkNotNullExpressionValue(ipAddress, message);
                                    return ipAddress;
                                }
                                // The remaining mismatch, an IPv6 address when IPv4 was asked for,
                                // is skipped and the loop continues.
                                if (useIPv4 && isIPv4) {
                                    return ipAddress;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Enumeration failures, such as a SocketException from the interface list, are
                    // logged and treated like finding no match.
                    Log.e("ipaddress", e.toString());
                }
                // Reached after a failed or fruitless search, so callers get an empty string
                // rather than null.
                ipAddress = "";
            }
            return ipAddress;
        }

        public static boolean hasCachedFile$default(Helper helper, Context context, String url, String subdirectory, int mask) {
            String extension;
            // Bit 4 replaces the extension argument with "pdf". The file checked is the hashed
            // name under the app cache directory, so a given URL and extension map to the same
            // file name on every call.
            if ((mask & 4) != 0) {
                extension = "pdf";
            } else {
                extension = subdirectory;
            }
            Intrinsics.checkNotNullParameter(extension, "extension");
            return new File(context.getCacheDir(), helper.hashUrlToFileName(url, extension)).exists();
        }

        public static void setLinkSpanWithListener$default(Helper helper, TextView view, String data, String spanLabel,
                SpanHelper.SpanClickCallback listener, int linkColor, boolean underline, int mask) {
            // Bit 0x10 replaces linkColor with the fixed colour #0077DA after ThemeHelper loads
            // the theme colour; bit 0x20 replaces underline with true. The mask 48 used by
            // setLinkText sets both bits, giving a blue underlined link.
            if ((mask & 0x10) != 0) {
                ThemeHelper.INSTANCE.loadThemeColor();
                linkColor = Color.parseColor("#0077DA");
            }
            helper.setLinkSpanWithListener(view, data, spanLabel, listener, linkColor, (mask & 0x20) != 0 ? true : underline);
        }

        public static void addFragment$default(Helper helper, FragmentManager fragmentManager, int containerId,
                Fragment fragment, String tag, boolean isAddTransaction, boolean addToBackStack, int mask) {
            // Bit 0x10 defaults isAddTransaction to false, so the fragment replaces the
            // container's content, and bit 0x20 defaults addToBackStack to false; mask 48
            // therefore gives a plain replace with no back stack entry.
            helper.addFragment(fragmentManager, containerId, fragment, tag, (mask & 0x10) != 0 ? false : isAddTransaction,
                    (mask & 0x20) != 0 ? false : addToBackStack);
        }

        /**
         * Translates a string resource through the page-label cache. The resource's text is the
         * key: a non-blank cached entry for that text replaces it, and a missing or blank entry
         * leaves the resource text as it is.
         */
        public static final String getPageString(int resId) {
            String result = ChooserUtils.getString(resId, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getPref("com.pelnelio.scm.language_code", "EN", null, 4);
            // Page labels are queried only while the cache is empty. A failed query is logged and
            // the lookup below simply misses; because the cache stays empty, the next call queries
            // again.
            if (LanguageCache.pageLabels.isEmpty()) {
                PageQueryTask pageQuery = new PageQueryTask(languageCode, 1);
                Object labels = new ArrayList<>(1);
                // The task runs on a new single-thread executor and get() blocks the caller until
                // it finishes; calling shutdown() right after submit lets that one thread end once
                // its task is done.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(pageQuery);
                executor.shutdown();
                try {
                    labels = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String updatedLabel = LanguageCache.pageLabels.get(result);
            if (!StringHelpersKt.isBlank(updatedLabel)) {
                Intrinsics.checkNotNull(updatedLabel);
                result = updatedLabel;
            }
            return result;
        }

        /**
         * Same lookup as getPageString, but keyed by a control ID, which is returned unchanged
         * when no non-blank label is cached for it.
         */
        public static final String getPageText(String controlID) {
            Intrinsics.checkNotNullParameter(controlID, "controlID");
            String languageCode = (String) PreferenceStore.getPref("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.pageLabels.isEmpty()) {
                PageQueryTask pageQuery = new PageQueryTask(languageCode, 1);
                Object labels = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(pageQuery);
                executor.shutdown();
                try {
                    labels = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String updatedLabel = LanguageCache.pageLabels.get(controlID);
            if (!StringHelpersKt.isBlank(updatedLabel)) {
                Intrinsics.checkNotNull(updatedLabel);
                controlID = updatedLabel;
            }
            return controlID;
        }

        /**
         * Maps a URL to a cache file name of the form "/<hex digest>.<extension>". The URL's bytes
         * in TextCharsets.charset are digested with the algorithm SecureConstant names, and the
         * digest, read as a non-negative BigInteger, is written in lower-case hex zero-padded to
         * at least 40 digits.
         */
        public static final String hashUrlToFileName(String url, String extension) {
            try {
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(extension, "extension");
                MessageDigest digest = MessageDigest.getInstance(SecureConstant.INSTANCE.getAlsh());
                digest.reset();
                byte[] urlBytes = url.getBytes(TextCharsets.charset);
                Intrinsics.checkNotNullExpressionValue(urlBytes, "this as java.lang.String).getBytes(charset)");
                digest.update(urlBytes);
                return ResourceUtils.concatFour("/",
                        CommonHelpers.formatArgs(new Object[]{new BigInteger(1, digest.digest())}, 1, "%040x",
                        "format(format, *args)"), ".", extension);
            } catch (Throwable th) {
                // Any failure, including the checked NoSuchAlgorithmException, is rethrown
                // unchanged rather than wrapped, through the generic rethrow at the end of Helper.
                throw rethrow(th);
            }
        }

        /**
         * Returns "NI" whenever isMainBrand is true. Otherwise it consults the linked account, but
         * only when an XSRF token is present and includeLinked is set, and it falls back to "OH"
         * when there is no linked account or no LDC on it.
         */
        public static final String getAccountCode(boolean includeLinked) {
            boolean isMainBrand = isMainBrand();
            String aoc = "OH";
            if (isMainBrand) {
                aoc = "NI";
            } else if (SessionManager.INSTANCE.hasXsrfToken() && includeLinked) {
                LinkedAccount linkedAccount = getLinkedAccount();
                if (linkedAccount != null) {
                    String ldc = linkedAccount.ldc;
                    if (ldc != null) {
                        aoc = ldc;
                    }
                }
            }
            return aoc;
        }

        /**
         * Brand code counterpart of isMainBrand: "IN" for the main brand, "OH" otherwise.
         */
        public static final String getBrandCode() {
            boolean isMainBrand = isMainBrand();
            if (isMainBrand) {
                return "IN";
            }
            return "OH";
        }

        public static final String getCompanyName(String ldc) {
            Intrinsics.checkNotNullParameter(ldc, "ldc");
            String companyName;
            // Each case label is the hashCode of the code compared inside it, and the equals check
            // keeps another string with the same hash from matching. Any unmatched or colliding
            // code falls back to the OH name, e.g. "TX" gives "Sample Energy OH".
            switch (ldc.hashCode()) {
                case 2414:
                    if (ldc.equals("KY")) {
                        companyName = "Sample Energy KY";
                    } else {
                        companyName = "Sample Energy OH";
                    }
                    break;
                case 2455:
                    if (ldc.equals("MD")) {
                        companyName = "Sample Energy MD";
                    } else {
                        companyName = "Sample Energy OH";
                    }
                    break;
                case 2491:
                    if (ldc.equals("NI")) {
                        companyName = "Sample Power";
                    } else {
                        companyName = "Sample Energy OH";
                    }
                    break;
                case 2521:
                    if (ldc.equals("OH")) {
                        companyName = "Sample Energy OH";
                    } else {
                        companyName = "Sample Energy OH";
                    }
                    break;
                case 2545:
                    if (ldc.equals("PA")) {
                        companyName = "Sample Energy PA";
                    } else {
                        companyName = "Sample Energy OH";
                    }
                    break;
                case 2731:
                    if (ldc.equals("VA")) {
                        companyName = "Sample Energy VA";
                    } else {
                        companyName = "Sample Energy OH";
                    }
                    break;
                default:
                    companyName = "Sample Energy OH";
                    break;
            }
            return companyName;
        }

        /**
         * Translates a string resource: the resource text, e.g. "Submit", is looked up in
         * LanguageCache.languageLabels, and a non-blank entry replaces it; otherwise the
         * untranslated text comes back.
         */
        public static final String getLocalizedString(int resourceId) {
            String result = ChooserUtils.getString(resourceId, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getPref("com.pelnelio.scm.language_code", "EN", null, 4);
            // An empty cache triggers a blocking LanguageLoadTask for the stored language first.
            // Failures are only logged, so after a failed load every later call tries again.
            if (LanguageCache.languageLabels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object labels = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loadTask);
                executor.shutdown();
                try {
                    labels = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String updatedLabel = LanguageCache.languageLabels.get(result);
            if (!StringHelpersKt.isBlank(updatedLabel)) {
                Intrinsics.checkNotNull(updatedLabel);
                result = updatedLabel;
            }
            return result;
        }

        /**
         * Same translation keyed by a control ID instead of resource text; the ID itself is
         * returned when no non-blank label is cached for it.
         */
        public static final String getControlText(String controlID) {
            Intrinsics.checkNotNullParameter(controlID, "controlID");
            String languageCode = (String) PreferenceStore.getPref("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.languageLabels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object labels = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loadTask);
                executor.shutdown();
                try {
                    labels = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String updatedLabel = LanguageCache.languageLabels.get(controlID);
            if (!StringHelpersKt.isBlank(updatedLabel)) {
                Intrinsics.checkNotNull(updatedLabel);
                controlID = updatedLabel;
            }
            return controlID;
        }

        public static final String getLanguageCode() {
            // Read from preferences on each call with "EN" as the default, so a language change is
            // seen at once; the label caches keep whatever they hold until they are emptied.
            return (String) PreferenceStore.getPref("com.pelnelio.scm.language_code", "EN", null, 4);
        }

        /**
         * Returns the MD5 digest as upper-case hex without its last two digits, i.e. 30
         * characters.
         */
        public static final String getMd5Upper(String input) {
            Intrinsics.checkNotNullParameter(input, "input");
            // Requires GlobalAccess to be initialised; Intrinsics.checkNotNull throws
            // NullPointerException when it has no instance.
            Intrinsics.checkNotNull(GlobalAccess.getInstance());
            try {
                String hashString = "MD5";
                MessageDigest md = MessageDigest.getInstance(hashString);
                byte[] values = input.getBytes(TextCharsets.charset);
                Intrinsics.checkNotNullExpressionValue(values, "this as java.lang.String).getBytes(charset)");
                byte[] bytes = md.digest(values);
                BigInteger bi = new BigInteger(1, bytes);
                // BigInteger.toString(16) drops leading zeros, e.g. a digest starting with byte
                // 0x0a prints as "a…", so the loop pads back to the full 32 hex digits before
                // trimming.
                String hash = bi.toString(16);
                Intrinsics.checkNotNullExpressionValue(hash, "no.toString(16)");
                while (hash.length() < 32) {
                    hash = "0" + hash;
                }
                Intrinsics.checkNotNull(GlobalAccess.getInstance());
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                String uppercase = hash.toUpperCase(locale);
                Intrinsics.checkNotNullExpressionValue(uppercase, "this as java.lang.String).toUpperCase(locale)");
                // The cut uses the padded length, so 32 - 2 keeps characters 0 through 29 of the
                // upper-case text.
                return uppercase.subSequence(0, hash.length() - 2).toString();
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        }

        // Keeps only digits, '.' and '-'; an empty input yields "0".
        public static final String filterNumeric(String str) {
            Intrinsics.checkNotNullParameter(str, "str");
            int length = str.length();
            String result = "";
            for (int index = 0; index < length; index++) {
                char charAt = str.charAt(index);
                // 48 and 57 are the codes of '0' and '9', so the test keeps ASCII digits, dots and
                // minus signs: "$1,234.50" becomes "1234.50" and "-5" stays "-5".
                if (Intrinsics.compare(48, charAt) <= 0 && Intrinsics.compare(charAt, 57) <= 0 || charAt == '.' || charAt == '-') {
                    result = result + charAt;
                }
            }
            // Only an empty input turns into "0"; a non-empty input with no kept characters, such
            // as "abc", yields an empty string.
            return str.length() == 0 ? "0" : result;
        }

        /**
         * Chooses the paperless terms HTML file for an LDC with the same hashCode-then-equals
         * switch as getCompanyName, using paperless_terms_oh.html for any other code.
         */
        public static final String getPaperlessTermsFile(String ldc) {
            Intrinsics.checkNotNullParameter(ldc, "ldc");
            String fileName;
            switch (ldc.hashCode()) {
                case 2414:
                    if (ldc.equals("KY")) {
                        fileName = "paperless_terms_ky.html";
                    } else {
                        fileName = "paperless_terms_oh.html";
                    }
                    break;
                case 2455:
                    if (ldc.equals("MD")) {
                        fileName = "paperless_terms_md.html";
                    } else {
                        fileName = "paperless_terms_oh.html";
                    }
                    break;
                case 2491:
                    if (ldc.equals("NI")) {
                        fileName = "paperless_terms_ni.html";
                    } else {
                        fileName = "paperless_terms_oh.html";
                    }
                    break;
                case 2521:
                    if (ldc.equals("OH")) {
                        fileName = "paperless_terms_oh.html";
                    } else {
                        fileName = "paperless_terms_oh.html";
                    }
                    break;
                case 2545:
                    if (ldc.equals("PA")) {
                        fileName = "paperless_terms_pa.html";
                    } else {
                        fileName = "paperless_terms_oh.html";
                    }
                    break;
                case 2731:
                    if (ldc.equals("VA")) {
                        fileName = "paperless_terms_va.html";
                    } else {
                        fileName = "paperless_terms_oh.html";
                    }
                    break;
                default:
                    fileName = "paperless_terms_oh.html";
                    break;
            }
            return fileName;
        }

        /**
         * Same switch for payment terms, but unmatched codes return the text of the
         * ML_PaymentTerms_OH string resource rather than a literal file name. A null code throws
         * NullPointerException from hashCode, since nothing checks it first.
         */
        public static final String getPaymentTermsFile(String accountCode) {
            String fileName;
            switch (accountCode.hashCode()) {
                case 2414:
                    if (accountCode.equals("KY")) {
                        fileName = "payment_terms_ky.html";
                    } else {
                        fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    }
                    break;
                case 2455:
                    if (accountCode.equals("MD")) {
                        fileName = "payment_terms_md.html";
                    } else {
                        fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    }
                    break;
                case 2491:
                    if (accountCode.equals("NI")) {
                        fileName = "payment_terms_ni.html";
                    } else {
                        fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    }
                    break;
                case 2521:
                    if (accountCode.equals("OH")) {
                        fileName = "payment_terms_oh.html";
                    } else {
                        fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    }
                    break;
                case 2545:
                    if (accountCode.equals("PA")) {
                        fileName = "payment_terms_pa.html";
                    } else {
                        fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    }
                    break;
                case 2731:
                    if (accountCode.equals("VA")) {
                        fileName = "payment_terms_va.html";
                    } else {
                        fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    }
                    break;
                default:
                    fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    break;
            }
            return fileName;
        }

        /**
         * Matching ignores case, so "VISA" and "visa" both give 4. "American Express" and "Amex"
         * both give 1, and any other text, including "", gives 0.
         */
        public static final int getCardType(String payment_detail_dataset) {
            Intrinsics.checkNotNullParameter(payment_detail_dataset, "payment_detail_dataset");
            int returnValue = 0;
            if (StringUtils.equalsIgnoreCase(payment_detail_dataset, "Discover", true)) {
                returnValue = 2;
            } else if (StringUtils.equalsIgnoreCase(payment_detail_dataset, "Visa", true)) {
                returnValue = 4;
            } else if (StringUtils.equalsIgnoreCase(payment_detail_dataset, "MasterCard", true)) {
                returnValue = 3;
            } else if (StringUtils.equalsIgnoreCase(payment_detail_dataset, "American Express", true)) {
                returnValue = 1;
            } else if (StringUtils.equalsIgnoreCase(payment_detail_dataset, "Amex", true)) {
                returnValue = 1;
            }
            return returnValue;
        }

        public static final int getIntegerResource(int resId) {
            return CommonHelpers.getInteger(resId);
        }

        public static final String getStringResource(int resId) {
            return ResourceUtils.getString(resId, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        }

        /**
         * A null ldc is reported by checkNotNullParameter before the string switch can throw. The
         * five state codes pass through unchanged, "NI" becomes "IN", and anything else becomes
         * getBrandCode(), e.g. "TX" gives "IN" while isMainBrand is true.
         */
        public static final String resolveBrandCode(String ldc) {
            Intrinsics.checkNotNullParameter(ldc, "ldc");
            switch (ldc) {
                case "KY":
                case "MD":
                case "OH":
                case "PA":
                case "VA":
                    return ldc;
                case "NI":
                    return "IN";
                default:
                    return getBrandCode();
            }
        }

        /**
         * Only "NI" changes the result, to "Sample Power"; every other code, known or not, yields
         * "Sample Energy".
         */
        public static final String getBrandDisplayName(String ldc) {
            Intrinsics.checkNotNullParameter(ldc, "ldc");
            String displayName = "Sample Energy";
            switch (ldc.hashCode()) {
                case 2455:
                    ldc.equals("MD");
                    break;
                case 2414:
                    ldc.equals("KY");
                    break;
                case 2521:
                    ldc.equals("OH");
                    break;
                case 2545:
                    ldc.equals("PA");
                    break;
                case 2731:
                    ldc.equals("VA");
                    break;
                case 2491: {
                    String varString = "NI";
                    if (ldc.equals(varString)) {
                        displayName = "Sample Power";
                    }
                    break;
                }
            }
            return displayName;
        }

        // Role rights are cached per role and reloaded when the selected account's role changes.
        public static final boolean hasRight(String right) {
            // The role comes from getSelectedAccount, which may itself block on an account query;
            // with no selected account the role is 0.
            AccountInfo selectedAccount = getSelectedAccount();
            int roleId;
            if (selectedAccount != null) {
                roleId = selectedAccount.roleId;
            } else {
                roleId = 0;
            }
            // A role change empties the rights cache so the previous role's rights are not reused,
            // e.g. switching from role 3 to role 5 reloads the rights for role 5.
            if (roleId != LanguageCache.cachedRoleId) {
                LanguageCache.roleRights.clear();
            }
            // An empty cache is reloaded. This also happens on every call when the role has no
            // rights or the query failed, since either case leaves the cache empty.
            if (LanguageCache.roleRights.size() <= 0) {
                RoleRightsQuery rightsQuery = new RoleRightsQuery(roleId);
                Object result = new ArrayList<>();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(rightsQuery);
                executor.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                // A failed query leaves the initial empty list in place, so the loop adds nothing.
                ArrayList listArray = (ArrayList) result;
                if (listArray.size() > 0) {
                    int size = listArray.size();
                    for (int i = 0; i < size; i++) {
                        LanguageCache.roleRights.add(((ReadRightRole) listArray.get(i)).getRightName());
                    }
                }
            }
            // Stored after loading so that the next call can detect a role change.
            LanguageCache.cachedRoleId = roleId;
            // A right passes when the role grants it or when it is in DefaultRights.rights, so
            // default rights hold even without a selected account.
            return LanguageCache.roleRights.contains(right) || DefaultRights.rights.contains(right);
        }

        /**
         * Compares two equal string literals, so this returns true, and callers such as
         * getAccountCode, getBrandCode and getAccountNumberLength take their main-brand branch.
         */
        public static final boolean isMainBrand() {
            return Intrinsics.areEqual("samplepower", "samplepower");
        }

        /**
         * Loads the feature switches once, keeping only the names whose status is on; a feature is
         * enabled when its name is in that set. If the load fails or no switch is on, the set
         * stays empty and each call queries again.
         */
        public static final boolean isFeatureEnabled(String feature) {
            if (LanguageCache.featureSet.size() <= 0) {
                ReadHideShowTask readHideShowTask = ReadHideShowTask.hideShowTask;
                Object result = new ArrayList<>();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future execute = executor.submit(readHideShowTask);
                executor.shutdown();
                try {
                    result = execute.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList listArray = (ArrayList) result;
                int size = listArray.size();
                for (int i = 0; i < size; i++) {
                    if (((FeatureFlag) listArray.get(i)).isStatus()) {
                        LanguageCache.featureSet.add(((FeatureFlag) listArray.get(i)).getFeatureName());
                    }
                }
            }
            return LanguageCache.featureSet.contains(feature);
        }

        /**
         * Only data and spanLabel are checked for null before LinkSpanner sets the span; the view
         * is passed on as it is.
         */
        public static final void setLinkSpan(TextView view, String data, String spanLabel) {
            Intrinsics.checkNotNullParameter(data, "data");
            Intrinsics.checkNotNullParameter(spanLabel, "spanLabel");
            LinkSpanner.INSTANCE.setSpan(view, data, spanLabel);
        }

        public static final void setLinkSpanWithListener(TextView textView, String data, String spanLabel,
                SpanHelper.SpanClickCallback listener, int linkColor, boolean underline) {
            // All four object arguments are checked for null before LinkSpanner sets a clickable
            // span with the given colour and underline choice.
            Intrinsics.checkNotNullParameter(textView, "textView");
            Intrinsics.checkNotNullParameter(data, "data");
            Intrinsics.checkNotNullParameter(spanLabel, "spanLabel");
            Intrinsics.checkNotNullParameter(listener, "listener");
            LinkSpanner.INSTANCE.setClickableSpan(textView, data, spanLabel, listener, linkColor, underline);
        }

        public static final void addFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag,
                boolean isAddTransaction, boolean addToBackStack) {
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(tag, "tag");
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // isAddTransaction picks add, which keeps the fragments already in the container, over
            // replace, which removes them. Replace rejects container ID 0 up front with
            // IllegalArgumentException.
            if (isAddTransaction) {
                fragmentTransaction.add(containerId, fragment, tag);
            } else {
                if (containerId == 0) {
                    throw new IllegalArgumentException("Must use non-zero containerViewId");
                }
                fragmentTransaction.replace(containerId, fragment, tag);
            }
            // The transaction goes on the back stack only when the manager already holds fragments
            // and addToBackStack is set, so the first fragment shown is never pushed; the tag also
            // names the back stack entry.
            if (!FragmentUtils.hasNoFragments(fragmentManager, "fragmentManager.fragments") && addToBackStack) {
                if (!fragmentTransaction.isAddToBackStackAllowed()) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                fragmentTransaction.addToBackStack(tag);
            }
            // commit() schedules the transaction rather than running it, so the fragment is
            // attached later on the main thread; committing after the host has saved its state
            // throws IllegalStateException.
            fragmentTransaction.commit();
        }

        public static final void underlineText(TextView view) {
            // Rebuilding the text from toString() drops any spans the view already had; SpanHelper
            // then applies the underline and the result is set back on the view.
            SpannableString string = new SpannableString(view.getText().toString());
            SpanHelper.applySpan(view, string, new UnderlineSpan(), 0, 0);
            view.setText(string);
        }

        /**
         * Underlines characters from start (inclusive) to end (exclusive), e.g. 0 and 5 underline
         * "Hello" in "Hello world". Indexes outside the text make setSpan throw
         * IndexOutOfBoundsException, and earlier spans are dropped as in underlineText.
         */
        public static final void underlineRange(TextView view, int start, int end) {
            SpannableString string = new SpannableString(view.getText().toString());
            string.setSpan(new UnderlineSpan(), start, end, 0);
            view.setText(string);
        }

        // Falls back to a fixed date when the APK file date cannot be read.
        public static final String getApkBuildDate(Context context) {
            String buildDate;
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), 0);
                Intrinsics.checkNotNullExpressionValue(applicationInfo, "context.packageManager.g\u2026Name, 0\n                )");
                String sourceDir = applicationInfo.sourceDir;
                // The installed APK's last-modified time serves as the date. File.lastModified()
                // returns 0 when the file cannot be read, and that still formats to a non-blank
                // string.
                long lastModified = new File(sourceDir).lastModified();
                DateUtils2 dateUtils = DateUtils2.INSTANCE;
                Intrinsics.checkNotNullParameter("Apk creation date......" + dateUtils.formatDate(new Date(lastModified), "MM/dd/yyyy hh:mm:ss"), "msg");
                Intrinsics.checkNotNull(GlobalAccess.getInstance());
                // hh is the 12-hour clock and the pattern has no AM/PM marker, so 14:05 and 02:05
                // print the same time of day.
                buildDate = dateUtils.formatDate(new Date(lastModified), "MM/dd/yyyy hh:mm:ss");
                Intrinsics.checkNotNull(buildDate);
            } catch (Exception e) {
                // Any failure, such as the package lookup throwing, leaves an empty date, so the
                // fixed fallback below is used.
                Log.e("ipaddress", e.toString());
                buildDate = "";
            }
            if (StringHelpersKt.isNotBlank(buildDate)) {
                return buildDate;
            }
            return "06/19/2020 02:20:00";
        }

        public static final void openPdf(Context context, String url, String title) {
            Intrinsics.checkNotNullParameter(url, "url");
            boolean isValid = false;
            String httpPhrase = "http:";
            String httpsPhrase = "https:";
            // A URL written with "http:" is rewritten to use "https:" before it is checked and
            // passed on.
            String filePath = StringUtils.replaceValue(url, httpPhrase, httpsPhrase, false, 4);
            // The rewritten text is accepted only if both URL and toURI parse it; a failure shows
            // a toast and nothing opens.
            try {
                new URL(filePath).toURI();
                isValid = true;
            } catch (Exception ex) {
            }
            if (!isValid) {
                Toast.makeText(context, "Please provide valid url.", Toast.LENGTH_LONG).show();
            } else {
                // The viewer gets the title, data type 1 and the rewritten URL as extras;
                // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application
                // context, start it.
                Intent pdfIntent = new Intent(context, PDFViewerActivity.class);
                pdfIntent.putExtra("com.pelnelio.scm.TITLE", title);
                pdfIntent.putExtra("com.pelnelio.scm.DATA_TYPE", 1);
                pdfIntent.putExtra("com.pelnelio.scm.DATA", filePath);
                pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pdfIntent);
            }
        }

        /**
         * Opens the feedback screen only when the AppRating switch is on, rating data is saved,
         * the rating is due and the module is enabled in that data; if any check fails, the method
         * returns without showing anything.
         */
        public static final void showAppRatingPrompt(Context context, int moduleId, String userId) {
            Intrinsics.checkNotNullParameter(userId, "userId");
            // The feature switches are loaded as in isFeatureEnabled when the set is empty, with
            // the same retry on each call while it stays empty.
            int size = LanguageCache.featureSet.size();
            if (size <= 0) {
                ReadHideShowTask readHideShowTask = ReadHideShowTask.hideShowTask;
                Object result = new ArrayList<>();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future execute = executor.submit(readHideShowTask);
                executor.shutdown();
                try {
                    result = execute.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList listArray = (ArrayList) result;
                int listSize = listArray.size();
                for (int i = 0; i < listSize; i++) {
                    if (((FeatureFlag) listArray.get(i)).isStatus()) {
                        LanguageCache.featureSet.add(((FeatureFlag) listArray.get(i)).getFeatureName());
                    }
                }
            }
            if (!LanguageCache.featureSet.contains("AppRating")) {
                return;
            }
            String json = PreferenceStore.getPrefString("com.pelnelio.scm_mobile.APP_RATING_DATA");
            AppRatingData appRatingData = null;
            // No saved rating data means no prompt; saved text that is not JSON throws
            // IllegalArgumentException from parseJson.
            if (!(json == null || json.length() == 0)) {
                appRatingData = new AppRatingData(parseJson(json));
            }
            if (appRatingData != null) {
                int status = appRatingData.lastAppRatingStatus;
                boolean due;
                // Status 0 checks the may_be_later_days key against the first login date; status 1
                // checks may_be_later_days and status 2 checks feedback_after_days; any other
                // status is never due.
                if (status != 0) {
                    if (status == 1) {
                        due = appRatingData.isRatingDue("may_be_later_days");
                    } else if (status == 2) {
                        due = appRatingData.isRatingDue("feedback_after_days");
                    } else {
                        due = false;
                    }
                } else {
                    String date = PreferenceStore.getPrefString("com.pelnelio.scm_mobile.FIRST_LOGIN_DATE");
                    Intrinsics.checkNotNullParameter(date, "<set-?>");
                    // Only the in-memory lastRatingTime is overwritten with the first login date
                    // before the due check; the saved JSON is not rewritten here.
                    appRatingData.lastRatingTime = date;
                    due = appRatingData.isRatingDue("may_be_later_days");
                }
                if (due && appRatingData.findEnabledModule(moduleId) != null) {
                    // The user ID travels in a bundle and the module ID as a separate extra;
                    // FLAG_ACTIVITY_NEW_TASK allows a non-activity context.
                    Bundle bundle = ResourceUtils.createBundle("com.pelnelio.scm.USER_ID", userId);
                    Intent intent = new Intent(context, FeedbackActivity.class);
                    intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }

        /**
         * Picks the customer service number for an LDC with the hashCode-then-equals switch; OH's
         * number is also the fallback for any unknown or colliding code.
         */
        public static final String getCustomerServicePhone(String ldc) {
            Intrinsics.checkNotNullParameter(ldc, "ldc");
            String customerServicePhone;
            switch (ldc.hashCode()) {
                case 2414:
                    if (ldc.equals("KY")) {
                        customerServicePhone = "1-800-555-0104";
                    } else {
                        customerServicePhone = "1-800-555-0105";
                    }
                    break;
                case 2455:
                    if (ldc.equals("MD")) {
                        customerServicePhone = "1-800-555-0101";
                    } else {
                        customerServicePhone = "1-800-555-0105";
                    }
                    break;
                case 2491:
                    if (ldc.equals("NI")) {
                        customerServicePhone = "1-800-555-0103";
                    } else {
                        customerServicePhone = "1-800-555-0105";
                    }
                    break;
                case 2521:
                    if (ldc.equals("OH")) {
                        customerServicePhone = "1-800-555-0105";
                    } else {
                        customerServicePhone = "1-800-555-0105";
                    }
                    break;
                case 2545:
                    if (ldc.equals("PA")) {
                        customerServicePhone = "1-800-555-0101";
                    } else {
                        customerServicePhone = "1-800-555-0105";
                    }
                    break;
                case 2731:
                    if (ldc.equals("VA")) {
                        customerServicePhone = "1-800-555-0102";
                    } else {
                        customerServicePhone = "1-800-555-0105";
                    }
                    break;
                default:
                    customerServicePhone = "1-800-555-0105";
                    break;
            }
            return customerServicePhone;
        }

        /**
         * The value comes back unchanged unless Double.parseDouble accepts it. Numeric text is
         * then formatted from a BigDecimal built from the text itself, so rounding works on the
         * exact decimal digits rather than on the nearest double.
         */
        public static final String formatDecimal(String value, int decimals) {
            Intrinsics.checkNotNullParameter(value, "value");
            boolean isNumeric = false;
            try {
                Double.parseDouble(value);
                isNumeric = true;
            } catch (NumberFormatException e) {
            }
            if (isNumeric) {
                String formatPattern = Strings.buildFormatPattern("%.", decimals, "f");
                value = CommonHelpers.formatArgs(new Object[]{new BigDecimal(value)}, 1, formatPattern, "format(format, *args)");
            }
            return value;
        }

        /**
         * Reads the whole raw resource one byte at a time into memory and decodes it with the
         * platform default charset, which is UTF-8 on Android. An IOException is printed, and
         * whatever was read up to then is returned.
         */
        public static final String readRawResource(int resourceId) {
            InputStream resourceReader = GlobalAccess.getAppContext().getResources().openRawResource(resourceId);
            Intrinsics.checkNotNullExpressionValue(resourceReader, "GlobalAccess.getGlobalAp\u2026es.openRawResource(rawId)");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            try {
                int nextByte = resourceReader.read();
                while (nextByte != -1) {
                    byteArrayOutputStream.write(nextByte);
                    nextByte = resourceReader.read();
                }
                resourceReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String resourceContent = byteArrayOutputStream.toString();
            Intrinsics.checkNotNullExpressionValue(resourceContent, "byteArrayOutputStream.toString()");
            return resourceContent;
        }

        /**
         * Blocks on an AppSettingsTask for the download base URL, using "" when the task fails or
         * has none. It then appends "?q=", the encrypted path from buildEncryptedPath and
         * "&EncType=A", giving "<downloadUrl>?q=<cipher>&EncType=A".
         */
        public static final String buildDocumentUrl(String fileName, String path) {
            Intrinsics.checkNotNullParameter(fileName, "fileName");
            AppSettingsTask settingsTask = new AppSettingsTask(0);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future execute = executor.submit(settingsTask);
            executor.shutdown();
            Object result;
            try {
                result = execute.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                result = null;
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                result = null;
            }
            AppSettings appSettings = (AppSettings) result;
            String downloadUrl;
            if (appSettings == null || (downloadUrl = appSettings.getDownloadUrl()) == null) {
                downloadUrl = "";
            }
            String encValue = buildEncryptedPath(fileName, path);
            return ResourceUtils.concatFour(downloadUrl, "?q=", encValue, "&EncType=A");
        }

        public static final boolean validateField(FormField field, Context context) {
            // Each listed field type defers to the field's own isValid, while other types always
            // pass; a null type throws NullPointerException from the string switch.
            switch (field.type) {
                case "accountValidation":
                    return field.isValid(context);
                case "select":
                    return field.isValid(context);
                case "dob":
                    return field.isValid(context);
                case "input":
                    return field.isValid(context);
                case "phone":
                    return field.isValid(context);
                case "password":
                    return field.isValid(context);
                default:
                    break;
            }
            return true;
        }

        /**
         * Builds the same query as buildEncryptedPath, but takes the user ID from the session's
         * user info and the token from its session ID. A missing user prints as "null", because
         * StringBuilder appends null that way.
         */
        public static final String buildImageUrl(String imageName, String path) {
            Intrinsics.checkNotNullParameter(imageName, "imageName");
            // The request time has hour resolution in GMT, e.g. 14:37 GMT gives a stamp ending in
            // "14", whatever the device time zone is.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHH");
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            String currentDateTime = df.format(new Date());
            SessionManager sessionManager = SessionManager.INSTANCE;
            UserInfo userInfo = sessionManager.getUserInfo();
            String userId = userInfo != null ? userInfo.userId : null;
            String sessionId = sessionManager.getSessionId();
            StringBuilder builder = new StringBuilder();
            builder.append("imagename=").append(imageName).append("&Path=");
            builder.append(path).append("&RequestTime=");
            builder.append(currentDateTime).append("&UserId=");
            builder.append(userId).append("&LoginToken=");
            String pathString = builder.append(sessionId).toString();
            AppSettingsTask settingsTask = new AppSettingsTask(0);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future execute = executor.submit(settingsTask);
            executor.shutdown();
            Object result;
            try {
                result = execute.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                result = null;
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                result = null;
            }
            AppSettings appSettings = (AppSettings) result;
            // The encrypted query is appended to the download base URL read from app settings, in
            // the same shape as buildDocumentUrl's result.
            return ResourceUtils.concatFour(appSettings != null ? appSettings.getDownloadUrl() : null, "?q=",
                    encryptValue(pathString), "&EncType=A");
        }

        /**
         * Query before encryption, e.g.
         * imagename=a.pdf&Path=Bills&RequestTime=<yyyyMMddHH>&UserId=42&LoginToken=<token>. The
         * user ID comes from the selected account and the token from the token preferences, each
         * "" when absent.
         */
        public static final String buildEncryptedPath(String fileName, String modulePath) {
            Intrinsics.checkNotNullParameter(fileName, "fileName");
            Intrinsics.checkNotNullParameter(modulePath, "modulePath");
            AccountInfo selectedAccount = getSelectedAccount();
            String userId;
            if (selectedAccount == null || (userId = selectedAccount.getUserId()) == null) {
                userId = "";
            }
            String loginToken = (String) PreferenceStore.getTokenPref("com.pelnelio.scm.login_token", "", null, 4);
            // Formatted in GMT with hour resolution, so the stamp is the same on every device
            // during one GMT hour.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHH", Locale.getDefault());
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            String currentDateTime = df.format(new Date());
            StringBuilder builder = new StringBuilder();
            builder.append("imagename=").append(fileName).append("&Path=");
            builder.append(modulePath).append("&RequestTime=");
            builder.append(currentDateTime).append("&UserId=");
            builder.append(userId).append("&LoginToken=");
            builder.append(loginToken);
            String pathString = builder.toString();
            String encryptValue = encryptValue(pathString);
            // encryptValue hands back the plain query when encryption fails, so the result is
            // never null.
            return encryptValue != null ? encryptValue : "";
        }

        // AES with the first 16 bytes of the configured password used as both key and IV.
        public static final String encryptValue(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            try {
                String stringFromResource = GlobalAccess.getAppContext().getResources().getString(R.string.encrypt_password);
                Intrinsics.checkNotNullExpressionValue(stringFromResource, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                SecureConstant secureConstant = SecureConstant.INSTANCE;
                Cipher cipher = Cipher.getInstance(secureConstant.getAlpad());
                // The key is always 16 bytes: a shorter password is zero-padded, e.g. 10 bytes
                // plus 6 zeros, and a longer one is cut to its first 16 bytes.
                byte[] secretKey = new byte[16];
                byte[] secretKeyAux = stringFromResource.getBytes("UTF-8");
                System.arraycopy(secretKeyAux, 0, secretKey, 0, secretKeyAux.length <= 16 ? secretKeyAux.length : 16);
                SecretKeySpec key = new SecretKeySpec(secretKey, secureConstant.getAlae());
                IvParameterSpec iv = new IvParameterSpec(secretKey);
                // Mode 1 is Cipher.ENCRYPT_MODE.
                cipher.init(1, key, iv);
                byte[] results = cipher.doFinal(value.getBytes("UTF-8"));
                // Flag 2 is Base64.NO_WRAP, so the text has no line breaks and fits in one query
                // parameter.
                return Base64.encodeToString(results, 2);
            } catch (Exception | LinkageError e_2) {
                e_2.printStackTrace();
                // Any failure, including a missing algorithm or a bad key size, returns the input
                // unencrypted instead of throwing.
                return value;
            }
        }

        /**
         * Round-trips the text through UTF-8: ordinary text comes back equal, while an unpaired
         * surrogate, which UTF-8 cannot encode, comes back as '?'.
         */
        public static final String normalizeUtf8(String value) {
            Charset utf8Charset = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(utf8Charset, "forName(\"UTF-8\")");
            byte[] bytes = value.getBytes(utf8Charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            Charset charset = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(charset, "forName(\"UTF-8\")");
            return new String(bytes, charset);
        }

        public static final Spanned fromHtml(String html) {
            // Flag 0 is Html.FROM_HTML_MODE_LEGACY, which separates block elements with blank
            // lines.
            return Html.fromHtml(html, 0);
        }

        /**
         * Autopay terms file per code with the same switch; unmatched codes fall back to the
         * ML_PaymentTerms_OH resource text, as in getPaymentTermsFile.
         */
        public static final String getAutopayTermsFile(String accountCode) {
            String fileName;
            switch (accountCode.hashCode()) {
                case 2414:
                    if (accountCode.equals("KY")) {
                        fileName = "autopay_terms_ky.html";
                    } else {
                        fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    }
                    break;
                case 2455:
                    if (accountCode.equals("MD")) {
                        fileName = "autopay_terms_md.html";
                    } else {
                        fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    }
                    break;
                case 2491:
                    if (accountCode.equals("NI")) {
                        fileName = "autopay_terms_ni.html";
                    } else {
                        fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    }
                    break;
                case 2521:
                    if (accountCode.equals("OH")) {
                        fileName = "autopay_terms_oh.html";
                    } else {
                        fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    }
                    break;
                case 2545:
                    if (accountCode.equals("PA")) {
                        fileName = "autopay_terms_pa.html";
                    } else {
                        fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    }
                    break;
                case 2731:
                    if (accountCode.equals("VA")) {
                        fileName = "autopay_terms_va.html";
                    } else {
                        fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    }
                    break;
                default:
                    fileName = getStringResource(R.string.ML_PaymentTerms_OH);
                    break;
            }
            return fileName;
        }

        /**
         * Two validators: a required check, then an email format check, both with localized
         * messages and the caller's required flag.
         */
        public static final ArrayList<FieldValidator> createEmailFields(boolean required) {
            Helper helper;
            return PreferenceStore.toArrayList(new FieldValidator[]{
                    new RequiredValidator((helper = AppHelpers.INSTANCE).getLocalizedString(R.string.ML_GuestUser_Error_Email), required),
                    new EmailValidator(helper.getLocalizedString(R.string.ML_Connectme_ErrMsg_ValidEmailID), required)});
        }

        /**
         * Four validators: required, digits, a 12-character "###-###-####" pattern (10 digits plus
         * 2 dashes, hence minimum and maximum 12) and a phone number check. All but the first
         * share the invalid-number message.
         */
        public static final ArrayList<FieldValidator> createMobileFields(boolean required) {
            FieldValidator[] validators = new FieldValidator[4];
            Helper helper;
            validators[0] = new RequiredValidator((helper = AppHelpers.INSTANCE).getLocalizedString(R.string.ML_ENTER_MOBILE_NUMBER), required);
            validators[1] = new DigitsValidator(helper.getLocalizedString(R.string.ML_Msg_onetimepayment_InvalidMobileNumber), required, false, null, 12);
            validators[2] = new PatternValidation(12, 12, helper.getLocalizedString(R.string.ML_Msg_onetimepayment_InvalidMobileNumber), "###-###-####", false,
                    required, 16);
            String message = helper.getLocalizedString(R.string.ML_Msg_onetimepayment_InvalidMobileNumber);
            validators[3] = new PhoneNumberValidator(message);
            return PreferenceStore.toArrayList(validators);
        }

        /**
         * Builds a new mutable map on each call. The IP address uses mask 1, which forces IPv4
         * even though false is passed, and the language code is read fresh from preferences.
         */
        public static final Map<String, Object> getLoginParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("OSType", "Android");
            params.put("IsVerfication", "1");
            params.put("IsCSRUser", 0);
            params.put("IPAddress", getIpAddress$default(AppHelpers.INSTANCE, false, 1));
            params.put("ExternalLoginId", "");
            params.put("LoginMode", "1");
            params.put("LanguageCode", getLanguageCode());
            return params;
        }

        /**
         * A required check, then a length check between 4 and 40 characters; the length message is
         * fixed English text and is not translated.
         */
        public static final ArrayList<FieldValidator> createUserIdFields(boolean required) {
            return PreferenceStore.toArrayList(new FieldValidator[]{
                    new RequiredValidator(AppHelpers.INSTANCE.getLocalizedString(R.string.ML_CustomerRegistration_Msg_UserId), required),
                    new LengthValidator(4, 40, "Please enter a valid username: Minimum 4 characters and No Space is allowed.",
                    required)});
        }

        /**
         * Format settings are loaded through QueryTask.metricTask while the map is empty. "$" is
         * returned when there is no CurrencyFormat entry, including after a failed load, which
         * makes the next call query again.
         */
        public static final String getCurrencyFormat() {
            if (LanguageCache.formatSettings.isEmpty()) {
                QueryTask metricTask = QueryTask.metricTask;
                Object result = new ArrayList<>();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future execute = executor.submit(metricTask);
                executor.shutdown();
                try {
                    result = execute.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String str = LanguageCache.formatSettings.get("CurrencyFormat");
            return str == null ? "$" : str;
        }

        /**
         * Uses the same cache and retry as getCurrencyFormat; the fallback pattern gives a full
         * month name, the day and a four-digit year.
         */
        public static final String getDateFormat() {
            if (LanguageCache.formatSettings.isEmpty()) {
                QueryTask metricTask = QueryTask.metricTask;
                Object result = new ArrayList<>();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future execute = executor.submit(metricTask);
                executor.shutdown();
                try {
                    result = execute.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String str = LanguageCache.formatSettings.get("DateFormat");
            return str == null ? "MMMM d, yyyy" : str;
        }

        /**
         * Ten '#' for the main brand and fifteen otherwise, matching getAccountNumberLength.
         */
        public static final String getAccountNumberMask() {
            boolean isMainBrand = isMainBrand();
            if (isMainBrand) {
                return "##########";
            }
            return "###############";
        }

        public static final int getAccountNumberLength() {
            boolean isMainBrand = isMainBrand();
            if (isMainBrand) {
                return 10;
            }
            return 15;
        }

        // Prefers the linked account marked as default, otherwise the first one.
        public static final LinkedAccount getLinkedAccount() {
            // The linked accounts are read from the Paper store on every call, and a missing entry
            // counts as an empty list; the read only affects the result until a selection is
            // cached.
            ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            // Once AccountSession holds a selection, it is returned as it is, even if the stored
            // list has changed since.
            if (AccountSession.selectedLinkedAccount == null) {
                Iterator iterator = linkedAccounts.iterator();
                Object found = null;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (((LinkedAccount) next).isDefault) {
                        found = next;
                        break;
                    }
                }
                AccountSession.selectedLinkedAccount = (LinkedAccount) found;
            }
            if (AccountSession.selectedLinkedAccount == null) {
                // With no account marked default, or an empty list, the first entry is used, or
                // null when there is none.
                AccountSession.selectedLinkedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
            }
            return AccountSession.selectedLinkedAccount;
        }

        // Prefers the default account, otherwise the first one.
        public static final AccountInfo getSelectedAccount() {
            // Accounts are queried only while nothing is selected; the chosen account is cached in
            // AccountSession for later calls.
            if (AccountSession.selectedAccountInfo == null) {
                QueryTask serviceCallables = QueryTask.serviceTask;
                Object result = new ArrayList<>();
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future execute = executor.submit(serviceCallables);
                executor.shutdown();
                try {
                    result = execute.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                // A failed query leaves the empty list, so the result is null and the next call
                // queries again.
                ArrayList listArray = (ArrayList) result;
                int size = listArray.size();
                AccountInfo account = null;
                int i = 0;
                for (; i < size; i++) {
                    if (((AccountInfo) listArray.get(i)).isDefaultAccount()) {
                        account = (AccountInfo) listArray.get(i);
                        break;
                    }
                }
                // The loop leaves i below size only when it broke on a default account, so i >=
                // size means none was marked default; e.g. three accounts with none marked default
                // select the first.
                if (i >= size) {
                    account = listArray.size() > 0 ? (AccountInfo) listArray.get(0) : null;
                }
                AccountSession.selectedAccountInfo = account;
            }
            return AccountSession.selectedAccountInfo;
        }

        public static final ServiceAddress parseFieldData(FormField field) {
            String json = field.getSavedResponse().value;
            // Blank text, or text not starting with "{" after trimming, becomes "{}", so
            // ServiceAddress.fromJson gets an empty object; text that starts with "{" but is
            // malformed still throws IllegalArgumentException.
            String source = StringHelpersKt.isBlank(json) || !json.trim().startsWith("{") ? "{}" : json;
            return ServiceAddress.fromJson(parseJson(source));
        }

        /**
         * Keeps the whole saved JSON on the holder. When a selectedItem other than "{}" (compared
         * ignoring case) is present, the chosen option is rebuilt from its option_id, option_title
         * and option_sub_title, each "" when missing.
         */
        public static final SelectedItemHolder parseSelectedItem(FormField field) {
            String json = field.getSavedResponse().value;
            // Only blank text is replaced; any other non-JSON text throws IllegalArgumentException
            // from parseJson.
            String source = StringHelpersKt.isBlank(json) ? "{}" : json;
            JSONObject jsonObject = parseJson(source);
            SelectedItemHolder holder = new SelectedItemHolder();
            holder.prefs = jsonObject;
            // optString returns a nested object as its JSON text, so selectedItem may be stored
            // either as an object or as a string holding one.
            String selectedItem = jsonObject.optString("selectedItem", "{}");
            if (!StringUtils.equalsIgnoreCase(selectedItem, "{}", true)) {
                JSONObject itemJson = parseJson(selectedItem);
                String optionId = itemJson.optString("option_id", "");
                Intrinsics.checkNotNullExpressionValue(optionId, "jsonObject.optString(KEY_OPTION_ID)");
                String optionTitle = itemJson.optString("option_title", "");
                Intrinsics.checkNotNullExpressionValue(optionTitle, "jsonObject.optString(KEY_OPTION_TITLE)");
                holder.setSelectedItem(new SCMBaseOptionItem(optionId, optionTitle, itemJson.optString("option_sub_title", "")));
            }
            return holder;
        }

        /**
         * Builds the validator list for a form field from its type and its JSON validation rules;
         * a field without rules, or of an unlisted type, gets an empty list.
         */
        public static final ArrayList<FieldValidator> createFieldValidators(FormField field) {
            FieldValidationHelper helper = FieldValidationHelper.INSTANCE;
            String type = field.type;
            ArrayList<FieldValidator> validators;
            switch (type) {
                // For select fields: a required check when the field is mandatory, then whatever
                // range checks FieldValidationHelper adds.
                case "select": {
                    validators = new ArrayList<>();
                    ValidationRules rules = field.validation;
                    if (rules != null) {
                        String requiredMessage = rules.validateMessage;
                        if (rules.isMandatory()) {
                            validators.add(new RequiredValidator(requiredMessage, false, 2));
                        }
                        helper.addRangeError(rules, validators);
                    }
                    return validators;
                }
                // For dob fields: only the required check, and only when the field is mandatory.
                case "dob": {
                    validators = new ArrayList<>();
                    ValidationRules rules = field.validation;
                    if (rules != null) {
                        String requiredMessage = rules.validateMessage;
                        if (rules.isMandatory()) {
                            validators.add(new RequiredValidator(requiredMessage, false, 2));
                            return validators;
                        }
                    }
                    return validators;
                }
                case "input": {
                    validators = new ArrayList<>();
                    ValidationRules rules = field.validation;
                    if (rules != null) {
                        String errorMessage;
                        String requiredMessage;
                        // showJsonErrors takes both messages from the rules. Otherwise they are
                        // built here, e.g. label "First Name" gives "Please enter first name", and
                        // the invalid message comes from buildLengthMessage.
                        if (field.showJsonErrors) {
                            errorMessage = rules.invalidErrorMessage;
                            requiredMessage = rules.validateMessage;
                        } else {
                            errorMessage = helper.buildLengthMessage(field);
                            String label = field.label.toLowerCase();
                            Intrinsics.checkNotNullExpressionValue(label, "this as java.lang.String).toLowerCase()");
                            requiredMessage = "Please enter " + label;
                        }
                        if (rules.isMandatory()) {
                            validators.add(new RequiredValidator(requiredMessage, false, 2));
                        }
                        ValidationRules currentRules = field.validation;
                        String inputType = currentRules != null ? currentRules.getInputType() : null;
                        // A missing input type leaves just the required check; USERID, NAME and
                        // TEXT add only length checks.
                        if (inputType != null) {
                            switch (inputType) {
                                case "USERID":
                                case "NAME":
                                case "TEXT":
                                    helper.addLengthError(rules, validators, field);
                                    return validators;
                                // SSN-like types leave the switch and get the pattern check built
                                // after it.
                                case "LONG_SSN":
                                case "SSN":
                                case "TAXID":
                                    break;
                                case "ACCOUNT": {
                                    // Same literal test as isMainBrand. When the rules give 0 or
                                    // less, the lengths default to 10 on the main brand and 15
                                    // otherwise, with a mask of that many '#'; a digits check
                                    // follows.
                                    boolean isMainBrand = Intrinsics.areEqual("samplepower", "samplepower");
                                    int minLength = rules.minLength;
                                    int maxLength = rules.maxLength;
                                    validators.add(new PatternValidation(minLength > 0 ? minLength : isMainBrand ? 10 : 15,
                                            maxLength > 0 ? maxLength : !isMainBrand ? 15 : 10, errorMessage,
                                            isMainBrand ? "##########" : "###############",
                                            false, rules.isMandatory(), 16));
                                    validators.add(new DigitsValidator(errorMessage, false, false, null, 14));
                                    return validators;
                                }
                                case "EMAIL":
                                    helper.addLengthError(rules, validators, field);
                                    validators.add(new EmailValidator(errorMessage, false, 2));
                                    return validators;
                                // Phone input gets length and pattern checks from the rules before
                                // the format check.
                                case "PHONE":
                                    helper.addLengthError(rules, validators, field);
                                    helper.addPatternError(rules, validators, field);
                                    validators.add(new PhoneFormatValidator(errorMessage));
                                    return validators;
                                case "ZIPCODE":
                                    helper.addLengthError(rules, validators, field);
                                    rules.isMandatory();
                                    Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                                    helper.addPatternError(rules, validators, field);
                                    return validators;
                                // Password input gets the rule-based length checks, then a
                                // PatternValidator with the invalid message.
                                case "PASSWORD":
                                    helper.addLengthError(rules, validators, field);
                                    validators.add(new PatternValidator(6, errorMessage));
                                    return validators;
                                default:
                                    return validators;
                            }
                            // Both lengths default to 9 when the rules give none; TAXID uses a
                            // mask of nine '#', while SSN and LONG_SSN use four.
                            int minLength = rules.minLength > 0 ? rules.minLength : 9;
                            int maxLength = rules.maxLength <= 0 ? 9 : rules.maxLength;
                            ValidationRules typeRules = field.validation;
                            validators.add(new PatternValidation(minLength, maxLength, errorMessage,
                                    Intrinsics.areEqual(typeRules != null ? typeRules.getInputType() : null, "TAXID") ? "#########" : "####",
                                    false, rules.isMandatory(), 16));
                            helper.addPatternError(rules, validators, field);
                            return validators;
                        }
                    }
                    return validators;
                }
                // For phone fields: required when mandatory, then digits and a "###-###-####"
                // pattern whose minimum defaults to 10 (bare digits) and maximum to 12 (with both
                // dashes), then an area code check.
                case "phone": {
                    validators = new ArrayList<>();
                    ValidationRules rules = field.validation;
                    if (rules != null) {
                        String errorMessage = rules.invalidErrorMessage;
                        String requiredMessage = rules.validateMessage;
                        if (rules.isMandatory()) {
                            validators.add(new RequiredValidator(requiredMessage, false, 2));
                        }
                        validators.add(new DigitsValidator(errorMessage, rules.isMandatory(), false, null, 12));
                        int minLength = rules.minLength > 0 ? rules.minLength : 10;
                        int maxLength = rules.maxLength <= 0 ? 12 : rules.maxLength;
                        validators.add(new PatternValidation(minLength, maxLength, errorMessage, "###-###-####",
                                false, rules.isMandatory(), 16));
                        validators.add(new PhoneAreaCodeValidator(errorMessage));
                    }
                    return validators;
                }
                // For password fields: required when mandatory, then range checks, then a strict
                // text check with the invalid message.
                case "password": {
                    validators = new ArrayList<>();
                    ValidationRules rules = field.validation;
                    if (rules != null) {
                        String errorMessage = rules.invalidErrorMessage;
                        String requiredMessage = rules.validateMessage;
                        if (rules.isMandatory()) {
                            validators.add(new RequiredValidator(requiredMessage, false, 2));
                        }
                        helper.addRangeError(rules, validators);
                        validators.add(new StrictTextValidator(errorMessage));
                    }
                    return validators;
                }
                default:
                    break;
            }
            // Types not listed above get a new empty list.
            validators = new ArrayList<>();
            return validators;
        }

        /**
         * Parses a raw JSON array resource into form sections. Malformed JSON is printed, reported
         * to Crashlytics and treated as an empty array, which gives an empty list.
         */
        public static final ArrayList<FormSection> loadFormSections(int resourceId) {
            JSONArray params;
            try {
                params = new JSONArray(readRawResource(resourceId));
            } catch (JSONException e) {
                Intrinsics.checkNotNull(GlobalAccess.getInstance());
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                params = new JSONArray();
            }
            ArrayList<FormSection> sections = new ArrayList<>(params.length());
            int count = params.length();
            for (int i = 0; i < count; i++) {
                // An entry that is not a JSON object makes parseJson throw
                // IllegalArgumentException, which stops the whole load.
                JSONObject jsonObject = parseJson(params.optJSONObject(i));
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
                FormSection section = new FormSection();
                String title = jsonObject.optString("title", "");
                Intrinsics.checkNotNullExpressionValue(title, "innerJsonObject.optString(\"title\")");
                section.title = title;
                String id = jsonObject.optString("id", "");
                Intrinsics.checkNotNullExpressionValue(id, "innerJsonObject.optString(\"id\")");
                String subFormId = jsonObject.optString("subFormId", "");
                Intrinsics.checkNotNullExpressionValue(subFormId, "innerJsonObject.optString(\"subFormId\")");
                String superId = jsonObject.optString("superId", "");
                Intrinsics.checkNotNullExpressionValue(superId, "innerJsonObject.optString(\"superId\")");
                String prevId = jsonObject.optString("prevId", "");
                Intrinsics.checkNotNullExpressionValue(prevId, "innerJsonObject.optString(\"prevId\")");
                String nextId = jsonObject.optString("nextId", "");
                Intrinsics.checkNotNullExpressionValue(nextId, "innerJsonObject.optString(\"nextId\")");
                String action = jsonObject.optString("action", "");
                Intrinsics.checkNotNullExpressionValue(action, "innerJsonObject.optString(\"action\")");
                String className = jsonObject.optString("className", "");
                Intrinsics.checkNotNullExpressionValue(className, "innerJsonObject.optString(\"className\")");
                // A section without a data array gets an empty field list rather than null.
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                section.fields = new ArrayList<>(jsonArray.length());
                int fieldCount = jsonArray.length();
                for (int j = 0; j < fieldCount; j++) {
                    ArrayList<FormField> fields = section.fields;
                    Intrinsics.checkNotNull(fields);
                    // A data entry that is not a JSON object also throws IllegalArgumentException
                    // here.
                    fields.add(FormField.fromJson(parseJson(jsonArray.optJSONObject(j))));
                }
                List fields = section.fields;
                // Fields are sorted with FormFieldComparator when there are at least two, so a
                // section ends up in the comparator's order rather than the JSON order.
                if (fields != null && fields.size() > 1) {
                    CollectionsKt.sortWith(fields, new FormFieldComparator<>());
                }
                Intrinsics.checkNotNullExpressionValue(jsonObject.toString(), "innerJsonObject.toString()");
                sections.add(section);
            }
            return sections;
        }

        // The helpers above under the other names the callers use.
        public static String getLocalizedResourceString(int resId) {
            return getLocalizedString(resId);
        }

        public static String getLabel(int resId) {
            return getLocalizedString(resId);
        }

        public static String getLocalizedLabel(int resId) {
            return getLocalizedString(resId);
        }

        public static String getLocalizedText(int resId) {
            return getLocalizedString(resId);
        }

        public static String getLocalizedErrorString(int resId) {
            return getLocalizedString(resId);
        }

        public static String getValidationMessage(int resId) {
            return getLocalizedString(resId);
        }

        public static String getHintText(int resId) {
            return getLocalizedString(resId);
        }

        public static String localizedString(int resId) {
            return getLocalizedString(resId);
        }

        public static String getResourceString(int resId) {
            return getStringResource(resId);
        }

        /**
         * A control-ID lookup that returns the ID itself when no translation is cached.
         */
        public static String getControlTextFallback(String controlID) {
            return getControlText(controlID);
        }

        public static String getLabelText(int resId) {
            return getLocalizedResourceString(resId);
        }

        /**
         * The String overload looks up a control ID, while the int overload translates a resource
         * through getLocalizedString.
         */
        public static String getLabelText(String controlID) {
            return getControlText(controlID);
        }

        /**
         * Same check as hasRight: role rights for the selected account or default rights.
         */
        public static boolean hasAccess(String right) {
            return hasRight(right);
        }

        public static boolean checkAccess(String right) {
            return hasRight(right);
        }

        public static boolean isSupportedCode(String right) {
            return hasRight(right);
        }

        /**
         * Same cached feature-switch test as isFeatureEnabled.
         */
        public static boolean isModuleEnabled(String feature) {
            return isFeatureEnabled(feature);
        }

        // Promise to pay is hidden app-wide when its billing module is off in the hide/show settings.
        public static boolean isPromiseToPayHidden() {
            return !isFeatureEnabled("Billing.PromiseToPay");
        }

        public static boolean isEnabled(String feature) {
            return isFeatureEnabled(feature);
        }

        public static boolean isUtilityEnabled(String feature) {
            return isFeatureEnabled(feature);
        }

        /**
         * Same result as isMainBrand.
         */
        public static boolean isNI() {
            return isMainBrand();
        }

        public static boolean isPrimaryUtility() {
            return isMainBrand();
        }

        public static String getLdc(boolean includeLinked) {
            return getAccountCode(includeLinked);
        }

        public static String getDefaultLdc(boolean includeLinked) {
            return getAccountCode(includeLinked);
        }

        public static String getStateCode(String ldc) {
            return resolveBrandCode(ldc);
        }

        /**
         * Composes getAccountCode and resolveBrandCode; e.g. "NI" from the main-brand branch
         * becomes "IN".
         */
        public static String defaultStateCode(boolean includeLinked) {
            return resolveBrandCode(getAccountCode(includeLinked));
        }

        public static String getUtilityName(String ldc) {
            return getCompanyName(ldc);
        }

        public static String getLdcName(String ldc) {
            return getBrandDisplayName(ldc);
        }

        public static String getLdcPhone(String ldc) {
            return getCustomerServicePhone(ldc);
        }

        public static String formatPhoneNumber(String phone) {
            // Formats a phone number with the "###-###-####" mask through ThemeHelper.
            return ThemeHelper.INSTANCE.formatWithMask(phone, "###-###-####");
        }

        public static int getColorValue(int resId) {
            return getIntegerResource(resId);
        }

        public static String formatNumber(String value, int decimals) {
            return formatDecimal(value, decimals);
        }

        public static String getCurrencySymbol() {
            return getCurrencyFormat();
        }

        public static Map<String, Object> getCommonParams() {
            // Same fresh map as getLoginParams, with the IP address forced to IPv4.
            return getLoginParams();
        }

        public static String getAutoPayTermsUrl(String accountCode) {
            // Returns the file name, or the ML_PaymentTerms_OH resource text, chosen by
            // getAutopayTermsFile.
            return getAutopayTermsFile(accountCode);
        }

        public static ArrayList<FormSection> loadForms(int resourceId) {
            return loadFormSections(resourceId);
        }

        public static ServiceAddress parseJsonObjectField(FormField field) {
            return parseFieldData(field);
        }

        public static void setLinkText$default(Helper helper, TextView textView, String data, String spanLabel,
                SpanHelper.SpanClickCallback listener, int linkColor, boolean underline, int mask) {
            setLinkSpanWithListener$default(helper, textView, data, spanLabel, listener, linkColor, underline, mask);
        }

        public static void setLinkText(TextView textView, String data, String spanLabel, SpanHelper.SpanClickCallback listener,
                int linkColor, boolean underline) {
            setLinkSpanWithListener(textView, data, spanLabel, listener, linkColor, underline);
        }

        public static void setLinkText(TextView textView, String data, String spanLabel, SpanHelper.SpanClickCallback listener) {
            // Mask 48 sets bits 0x10 and 0x20, so the colour 0 and the false passed here are
            // replaced by #0077DA and an underline.
            setLinkSpanWithListener$default(AppHelpers.INSTANCE, textView, data, spanLabel, listener, 0, false, 48);
        }

        // Bit 16 of mask selects the default link colour, bit 32 the default underline
        public static void setLinkText(Helper helper, TextView textView, String data, String spanLabel,
                SpanHelper.SpanClickCallback listener, int linkColor, boolean underline, int mask) {
            setLinkSpanWithListener$default(helper, textView, data, spanLabel, listener, linkColor, underline, mask);
        }

        public static void applyClickableSpan(Helper helper, TextView textView, String data, String spanLabel,
                SpanHelper.SpanClickCallback listener, int linkColor, boolean underline, int mask) {
            setLinkSpanWithListener$default(helper, textView, data, spanLabel, listener, linkColor, underline, mask);
        }

        public static boolean isFileCached(Helper helper, Context context, String url, String subdirectory, int mask) {
            // Mask bit 4 defaults the extension to "pdf", as in hasCachedFile$default.
            return hasCachedFile$default(helper, context, url, subdirectory, mask);
        }

        public static void addFragmentWithDefaults(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
            // Mask 48 turns both flags false: the fragment replaces the container content and no
            // back stack entry is added.
            addFragment$default(AppHelpers.INSTANCE, fragmentManager, containerId, fragment, tag, false, false, 48);
        }

        // Mask bits 16 and 32 select the defaults (false) of isAddTransaction and addToBackStack
        public static void addFragmentWithDefaults(Helper helper, FragmentManager fragmentManager, int containerId,
                Fragment fragment, String tag, boolean isAddTransaction, boolean addToBackStack, int mask) {
            addFragment$default(helper, fragmentManager, containerId, fragment, tag, isAddTransaction, addToBackStack, mask);
        }

        // Replaces what the container shows (no add transaction); mask as addFragmentWithDefaults
        public static void replaceFragment(Helper helper, FragmentManager fragmentManager, int containerId,
                Fragment fragment, String tag, boolean isAddTransaction, boolean addToBackStack, int mask) {
            // The caller's isAddTransaction is replaced by false; bit 0x10 of the mask would also
            // give false.
            addFragment$default(helper, fragmentManager, containerId, fragment, tag, false, addToBackStack, mask);
        }

        public static void replaceFragmentWithAnimations(Helper helper, FragmentManager fragmentManager, int containerId,
                Fragment fragment, String tag, boolean isAddTransaction, boolean addToBackStack, int mask) {
            // Delegates unchanged to replaceFragment.
            replaceFragment(helper, fragmentManager, containerId, fragment, tag, isAddTransaction, addToBackStack, mask);
        }

        public static AccountInfo getUser() {
            // Same cached account as getSelectedAccount, so the first call may block on the
            // account query.
            return getSelectedAccount();
        }

        public static String getPaymentLdc(String ldc) {
            return resolveBrandCode(ldc);
        }

        public static String formatCode(String ldc) {
            return resolveBrandCode(ldc);
        }

        public static String formatLdcNumber(String ldc) {
            // Returns the customer service phone number for the LDC.
            return getCustomerServicePhone(ldc);
        }

        /**
         * Generic rethrow: the cast to T is erased, so the caught throwable, checked or not,
         * leaves unchanged without a throws clause; the RuntimeException return type only lets
         * callers write throw rethrow(th).
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    // The companion under the other names the callers use.
    public static final Helper Companion = INSTANCE;
    /**
     * All four alias fields point at the same Helper as INSTANCE.
     */
    public static final Helper companion = INSTANCE;
    public static final Helper HELPER = INSTANCE;
    public static final Helper helper = INSTANCE;

    // Helpers that Kotlin callers reach on AppHelpers itself.
    public static String getLocalizedResourceString(int resId) {
        // Translates through Helper's cached label lookup, like the other resource-ID delegates
        // below.
        return Helper.getLocalizedString(resId);
    }

    public static String localizedString(int resId) {
        return Helper.getLocalizedString(resId);
    }

    public static String getControlTextFallback(String controlID) {
        return Helper.getControlText(controlID);
    }

    public static Spanned fromHtml(String html) {
        return Helper.fromHtml(html);
    }

    public static String getLabelText(int resId) {
        return Helper.getLocalizedResourceString(resId);
    }

    public static String buildImageUrl(String imageName, String path) {
        return Helper.buildImageUrl(imageName, path);
    }

    public static String getCurrencyFormat() {
        return Helper.getCurrencyFormat();
    }

    public static String getLocalizedString(int resId) {
        return Helper.getLocalizedString(resId);
    }

    /**
     * Same cached account as Helper.getSelectedAccount; the first call may block on the account
     * query.
     */
    public static AccountInfo getSelectedAccount() {
        return Helper.getSelectedAccount();
    }

    public static String getStringResource(int resId) {
        return Helper.getStringResource(resId);
    }

    public static String getLabelText(String controlID) {
        return Helper.getControlText(controlID);
    }

    public static boolean isModuleEnabled(String feature) {
        return Helper.isFeatureEnabled(feature);
    }

    public static boolean isEnabled(String feature) {
        return Helper.isFeatureEnabled(feature);
    }

    public static boolean checkAccess(String right) {
        return Helper.hasRight(right);
    }

    public static boolean isSupportedCode(String right) {
        return Helper.hasRight(right);
    }

    public static boolean isNI() {
        return Helper.isMainBrand();
    }

    public static String getLdc(boolean includeLinked) {
        return Helper.getAccountCode(includeLinked);
    }

    public static String getDefaultLdc(boolean includeLinked) {
        return Helper.getAccountCode(includeLinked);
    }

    public static String resolveLdc(String ldc) {
        return Helper.resolveBrandCode(ldc);
    }

    public static String defaultStateCode(boolean includeLinked) {
        // Delegates to Helper.defaultStateCode, which feeds getAccountCode into resolveBrandCode.
        return Helper.defaultStateCode(includeLinked);
    }

    public static String getLdcName(String ldc) {
        return Helper.getBrandDisplayName(ldc);
    }

    public static int getColorValue(int resId) {
        return Helper.getIntegerResource(resId);
    }

    public static void addFragmentWithDefaults(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        // Goes through mask 48 in Helper, so the fragment replaces the container content without a
        // back stack entry.
        Helper.addFragmentWithDefaults(fragmentManager, containerId, fragment, tag);
    }
}
