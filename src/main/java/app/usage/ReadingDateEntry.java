/*
 * Holds one reading date string, empty until set from JSON.
 */
package app.usage;

public final class ReadingDateEntry {

    public String readingDate = "";
}
