package formatting;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import app.ui.ToolbarData;
import io.reactivex.exceptions.Exceptions;
import toolbar.ToolbarHelper;

/**
 * Dollar amounts as the screens show them ("$1,234.50", "-$12.00"), plus the shared helpers that
 * travel with it: the toolbar setup of screens and dialogs, a map camera update, and the checks
 * used by the data-matrix text encoder and the Rx observers.
 */
public final class CurrencyFormatter {

    /**
     * Marks a lazy value that has not been computed yet, so that a computed null is still cached.
     */
    public static final Object UNINITIALIZED = new Object();

    public CurrencyFormatter() {
    }

    /**
     * amount as dollars with thousands separators and two decimals; a negative amount gets a
     * leading minus: 1234.5 gives "$1,234.50", -12 gives "-$12.00".
     */
    public static String format(double amount) {
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String digits = decimalFormat.format(Math.abs(amount));
        return (amount < 0 && !"0.00".equals(digits) ? "-$" : "$") + digits;
    }

    public static String formatCurrency(double amount) {
        return format(amount);
    }

    public static String formatAmount(double amount) {
        return format(amount);
    }

    /**
     * The message shown for a failed API call that came back with an exception id: the generic
     * message followed by the reference the support desk asks for (exception id, HTTP status,
     * message code and message id).
     */
    public static String formatErrorMessage(String exceptionId, String statusCode, String messageCode, int messageId, String message) {
        StringBuilder reference = new StringBuilder(exceptionId);
        reference.append('-').append(statusCode);
        if (messageCode != null && messageCode.length() > 0) {
            reference.append('-').append(messageCode);
        }
        if (messageId != 0) {
            reference.append('-').append(messageId);
        }
        // The server's own text for this failure, stored from GetServiceErrorMessage under the key
        // ErrorMessageTask builds ("IL-CX_022-401--1"), comes first.
        String stored = views.ViewFinder.resolveMessage(String.format(Locale.US, "%s-%s-%s-%d", exceptionId, statusCode,
                messageCode == null ? "" : messageCode, messageId), "");
        return (stored.isEmpty() ? message : stored) + "\n\nReference: " + reference;
    }

    /**
     * Sets up the activity's toolbar from data.
     */
    public static void setupToolbar(Activity activity, ToolbarData data) {
        ToolbarHelper.applyToolbar(activity, data);
    }

    /**
     * Sets up the toolbar found in root (a dialog's own layout) from data.
     */
    public static void setupToolbar(Activity activity, ToolbarData data, View root) {
        ToolbarHelper.applyToolbar(activity, data, root);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
    }

    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    /**
     * Rejects a character the current data-matrix encodation cannot encode.
     */
    public static void rejectChar(char c) {
        String hex = Integer.toHexString(c);
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + "0000".substring(0, 4 - hex.length()) + hex + ')');
    }

    /**
     * The data-matrix encodation that suits the message best from position on, given the current
     * one (0 ASCII, 1 C40, 2 TEXT, 3 X12, 4 EDIFACT, 5 BASE256).
     */
    public static int lookAheadLength(CharSequence message, int position, int currentMode) {
        // The look-ahead test of ISO/IEC 16022 (annex P): running costs per encodation, in
        // codewords, for the characters read so far.
        int length = message.length();
        if (position >= length) {
            return currentMode;
        }
        float[] costs;
        if (currentMode == 0) {
            costs = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            costs = new float[]{1, 2, 2, 2, 2, 2.25f};
            costs[currentMode] = 0;
        }
        int read = 0;
        while (true) {
            if (position + read == length) {
                int[] rounded = roundUp(costs);
                int min = Integer.MAX_VALUE;
                for (int cost : rounded) {
                    min = Math.min(min, cost);
                }
                if (rounded[0] == min) {
                    return 0;
                }
                int ties = 0;
                for (int cost : rounded) {
                    if (cost == min) {
                        ties++;
                    }
                }
                if (ties == 1) {
                    if (rounded[5] == min) {
                        return 5;
                    }
                    if (rounded[4] == min) {
                        return 4;
                    }
                    if (rounded[2] == min) {
                        return 2;
                    }
                    if (rounded[3] == min) {
                        return 3;
                    }
                }
                return 1;
            }
            char c = message.charAt(position + read);
            read++;
            boolean extended = c >= 128 && c <= 255;
            // ASCII: two digits share one codeword; an extended character costs an upper shift.
            if (c >= '0' && c <= '9') {
                costs[0] += 0.5f;
            } else if (extended) {
                costs[0] = (float) Math.ceil(costs[0]) + 2;
            } else {
                costs[0] = (float) Math.ceil(costs[0]) + 1;
            }
            // C40 and TEXT: three characters in two codewords, shifted sets cost more.
            costs[1] += isC40Native(c) ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            costs[2] += isTextNative(c) ? 2f / 3 : extended ? 8f / 3 : 4f / 3;
            costs[3] += isX12Native(c) ? 2f / 3 : extended ? 13f / 3 : 10f / 3;
            costs[4] += (c >= ' ' && c <= '^') ? 3f / 4 : extended ? 17f / 4 : 13f / 4;
            costs[5] += 1;
            if (read >= 4) {
                int[] r = roundUp(costs);
                if (r[0] < min(r[5], r[1], r[2], r[3], r[4])) {
                    return 0;
                }
                if (r[5] < r[0] || r[5] + 1 < min(r[1], r[2], r[3], r[4])) {
                    return 5;
                }
                if (r[4] + 1 < min(r[5], r[1], r[2], r[3], r[0])) {
                    return 4;
                }
                if (r[2] + 1 < min(r[5], r[1], r[4], r[3], r[0])) {
                    return 2;
                }
                if (r[3] + 1 < min(r[5], r[1], r[4], r[2], r[0])) {
                    return 3;
                }
                if (r[1] + 1 < min(r[0], r[5], r[4], r[2])) {
                    if (r[1] < r[3]) {
                        return 1;
                    }
                    if (r[1] == r[3]) {
                        // X12 wins a tie when an X12 terminator or separator follows before any
                        // character X12 cannot encode.
                        for (int p = position + read + 1; p < length; p++) {
                            char next = message.charAt(p);
                            if (next == '\r' || next == '*' || next == '>') {
                                return 3;
                            }
                            if (!isX12Native(next)) {
                                break;
                            }
                        }
                        return 1;
                    }
                }
            }
        }
    }

    private static int[] roundUp(float[] costs) {
        int[] rounded = new int[costs.length];
        for (int i = 0; i < costs.length; i++) {
            rounded[i] = (int) Math.ceil(costs[i]);
        }
        return rounded;
    }

    private static int min(int... values) {
        int min = Integer.MAX_VALUE;
        for (int value : values) {
            min = Math.min(min, value);
        }
        return min;
    }

    private static boolean isC40Native(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }

    private static boolean isTextNative(char c) {
        return c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z');
    }

    private static boolean isX12Native(char c) {
        return c == '\r' || c == '*' || c == '>' || c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z');
    }
}
