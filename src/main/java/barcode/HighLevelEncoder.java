package barcode;

/**
 * Data Matrix high-level encoding helpers: character classes and the look-ahead that decides
 * which encodation mode packs the rest of the message best (ISO/IEC 16022, annex P).
 * Modes: 0 ASCII, 1 C40, 2 Text, 3 ANSI X12, 4 EDIFACT, 5 Base 256.
 */
public final class HighLevelEncoder {
    public static final int ASCII = 0;
    public static final int C40 = 1;
    public static final int TEXT = 2;
    public static final int X12 = 3;
    public static final int EDIFACT = 4;
    public static final int BASE256 = 5;

    private HighLevelEncoder() {
    }

    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static boolean isExtendedASCII(char ch) {
        return ch >= 128 && ch <= 255;
    }

    private static boolean isNativeC40(char ch) {
        return ch == ' ' || isDigit(ch) || (ch >= 'A' && ch <= 'Z');
    }

    private static boolean isNativeText(char ch) {
        return ch == ' ' || isDigit(ch) || (ch >= 'a' && ch <= 'z');
    }

    private static boolean isNativeX12(char ch) {
        return ch == '\r' || ch == '*' || ch == '>' || ch == ' ' || isDigit(ch) || (ch >= 'A' && ch <= 'Z');
    }

    private static boolean isNativeEdifact(char ch) {
        return ch >= ' ' && ch <= '^';
    }

    /**
     * Counts, for every mode, the codewords the characters from startPos would cost, and returns
     * the mode to continue in. Counting stops as soon as one mode is clearly cheaper (after at least
     * four characters) or at the end of the message.
     */
    public static int lookAheadTest(CharSequence msg, int startPos, int currentMode) {
        if (startPos >= msg.length()) {
            return currentMode;
        }
        float[] counts;
        if (currentMode == ASCII) {
            counts = new float[]{0f, 1f, 1f, 1f, 1f, 1.25f};
        } else {
            counts = new float[]{1f, 2f, 2f, 2f, 2f, 2.25f};
            counts[currentMode] = 0f;
        }
        int processed = 0;
        while (true) {
            if (startPos + processed == msg.length()) {
                int[] totals = roundUp(counts);
                int min = Integer.MAX_VALUE;
                for (int total : totals) {
                    min = Math.min(min, total);
                }
                if (totals[ASCII] == min) {
                    return ASCII;
                }
                if (onlyMinimum(totals, BASE256, min)) {
                    return BASE256;
                }
                if (onlyMinimum(totals, EDIFACT, min)) {
                    return EDIFACT;
                }
                if (onlyMinimum(totals, TEXT, min)) {
                    return TEXT;
                }
                if (onlyMinimum(totals, X12, min)) {
                    return X12;
                }
                return C40;
            }
            char c = msg.charAt(startPos + processed);
            processed++;

            // ASCII: digit pairs share a codeword; extended characters need an upper shift.
            if (isDigit(c)) {
                counts[ASCII] += 0.5f;
            } else if (isExtendedASCII(c)) {
                counts[ASCII] = (float) Math.ceil(counts[ASCII]) + 2f;
            } else {
                counts[ASCII] = (float) Math.ceil(counts[ASCII]) + 1f;
            }
            // C40 and Text: three values per two codewords; others need a shift value.
            counts[C40] += isNativeC40(c) ? 2f / 3f : isExtendedASCII(c) ? 8f / 3f : 4f / 3f;
            counts[TEXT] += isNativeText(c) ? 2f / 3f : isExtendedASCII(c) ? 8f / 3f : 4f / 3f;
            // X12 has no shifts: anything else means leaving the mode.
            counts[X12] += isNativeX12(c) ? 2f / 3f : isExtendedASCII(c) ? 13f / 3f : 10f / 3f;
            // EDIFACT: four values per three codewords.
            counts[EDIFACT] += isNativeEdifact(c) ? 3f / 4f : isExtendedASCII(c) ? 17f / 4f : 13f / 4f;
            counts[BASE256] += 1f;

            if (processed >= 4) {
                int[] totals = roundUp(counts);
                if (lessThanAllOthers(totals, ASCII, 1, true)) {
                    return ASCII;
                }
                if (totals[BASE256] < totals[ASCII] || lessThanAllOthers(totals, BASE256, 1, false)) {
                    return BASE256;
                }
                if (lessThanAllOthers(totals, EDIFACT, 1, false)) {
                    return EDIFACT;
                }
                if (lessThanAllOthers(totals, TEXT, 1, false)) {
                    return TEXT;
                }
                if (lessThanAllOthers(totals, X12, 1, false)) {
                    return X12;
                }
                if (totals[C40] + 1 < totals[ASCII] && totals[C40] + 1 < totals[BASE256]
                        && totals[C40] + 1 < totals[EDIFACT] && totals[C40] + 1 < totals[TEXT]) {
                    if (totals[C40] < totals[X12]) {
                        return C40;
                    }
                    if (totals[C40] == totals[X12]) {
                        // X12 wins a tie only if an X12 terminator follows before any non-X12 character.
                        for (int p = startPos + processed; p < msg.length(); p++) {
                            char next = msg.charAt(p);
                            if (next == '\r' || next == '*' || next == '>') {
                                return X12;
                            }
                            if (!isNativeX12(next)) {
                                break;
                            }
                        }
                        return C40;
                    }
                }
            }
        }
    }

    private static int[] roundUp(float[] counts) {
        int[] totals = new int[counts.length];
        for (int i = 0; i < counts.length; i++) {
            totals[i] = (int) Math.ceil(counts[i]);
        }
        return totals;
    }

    private static boolean onlyMinimum(int[] totals, int mode, int min) {
        if (totals[mode] != min) {
            return false;
        }
        for (int i = 0; i < totals.length; i++) {
            if (i != mode && totals[i] == min) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether totals[mode] + margin is below (or, with orEqual, not above) every other total.
     */
    private static boolean lessThanAllOthers(int[] totals, int mode, int margin, boolean orEqual) {
        for (int i = 0; i < totals.length; i++) {
            if (i == mode) {
                continue;
            }
            int value = totals[mode] + margin;
            if (orEqual ? value > totals[i] : value >= totals[i]) {
                return false;
            }
        }
        return true;
    }
}
