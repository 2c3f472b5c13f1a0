package app.energy.data;

import app.savings.SavedValues;
import kotlin.Triple;

/**
 * One demand-response event of the savings report: the program, its dates as MM/dd/yyyy text, the
 * time left before it starts, whether the customer opted in ("1") or out, its duration, how much
 * load it asks to cut and what the customer saved. Values are kept as the server sends them.
 * Events order by eventDate.
 */
public final class Event implements Comparable<Event> {
    public String programName;
    public String eventId;
    public String eventDate;
    public String endDate;
    public String countDown;
    public String optStatus;
    public String duration;
    public String curtailment;
    public SavedValues eventSaving;

    /*
     * The screens read some values under other names. These copies are filled from the fields
     * above by syncAliases(), which the savings report parser calls once an event is read.
     */
    /** eventDate. */
    public String startDate;
    /** programName. */
    public String manufacturer;
    /** curtailment (a whole number). */
    public String licensePlateNumber;
    /** curtailment. */
    public String curtailmentResult;
    /** duration. */
    public String eventTime;
    /** eventSaving as (savedUnits, savedAmount, incentiveEarned); null without eventSaving. */
    public Triple<String, String, String> savingsData;

    /** Copies the fields into the names the screens read (see the alias fields). */
    public void syncAliases() {
        startDate = eventDate;
        manufacturer = programName;
        licensePlateNumber = curtailment;
        curtailmentResult = curtailment;
        eventTime = duration;
        savingsData = eventSaving == null ? null
                : new Triple<>(eventSaving.savedUnits, eventSaving.savedAmount, eventSaving.incentiveEarned);
    }

    @Override
    public int compareTo(Event other) {
        String date = sortKey(eventDate);
        String otherDate = sortKey(other.eventDate);
        return date.compareTo(otherDate);
    }

    /** Reorders MM/dd/yyyy text as yyyy then MM/dd/ so that it sorts by year first. */
    private static String sortKey(String date) {
        if (date == null) return "";
        if (date.length() < 10 || date.charAt(2) != '/' || date.charAt(5) != '/') return date;
        return date.substring(6, 10) + date.substring(0, 6) + date.substring(10);
    }
}
