/*
 * Groups numeric ids into five named lists. The references are final, but the lists themselves are
 * public and mutable, so any caller can add or remove entries and every reader sees the change.
 */
package app.messagecenter;

import java.util.ArrayList;

public final class MessageTypeIds {
    /**
     * Singleton instance. All other members are static, so the instance holds no state of its own.
     */
    public static final MessageTypeIds INSTANCE = new MessageTypeIds();
    /**
     * Each list is made by copying Arrays.asList into a new ArrayList, so unlike the fixed-size
     * list Arrays.asList returns, it can grow or shrink.
     */
    public static final ArrayList<Integer> presentationIds = new ArrayList<>(java.util.Arrays.asList(new Integer[]{
            Integer.valueOf(1953),
            Integer.valueOf(1908),
            Integer.valueOf(1909),
            Integer.valueOf(1956),
            Integer.valueOf(1911),
            Integer.valueOf(1912),
            Integer.valueOf(1913)}));
    public static final ArrayList<Integer> pendingIds = new ArrayList<>(java.util.Arrays.asList(new Integer[]{
            Integer.valueOf(2529),
            Integer.valueOf(1961),
            Integer.valueOf(1962),
            Integer.valueOf(1964),
            Integer.valueOf(1967),
            Integer.valueOf(1965),
            Integer.valueOf(1966)}));
    public static final ArrayList<Integer> draftIds = new ArrayList<>(java.util.Arrays.asList(new Integer[]{
            Integer.valueOf(1775),
            Integer.valueOf(1777),
            Integer.valueOf(1776),
            Integer.valueOf(1779),
            Integer.valueOf(1778),
            Integer.valueOf(1781),
            Integer.valueOf(2581)}));
    public static final ArrayList<Integer> archivedIds = new ArrayList<>(java.util.Arrays.asList(new Integer[]{
            Integer.valueOf(1789),
            Integer.valueOf(1790),
            Integer.valueOf(1791),
            Integer.valueOf(1792),
            Integer.valueOf(1793),
            Integer.valueOf(1794),
            Integer.valueOf(2582)}));
    /**
     * 2529 appears both here and in pendingIds, so a contains check on either list matches it.
     */
    public static final ArrayList<Integer> sharedIds = new ArrayList<>(java.util.Arrays.asList(new Integer[]{
            Integer.valueOf(2529),
            Integer.valueOf(2546),
            Integer.valueOf(2547),
            Integer.valueOf(2548)}));
}
