package app.energy.data;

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

    @Override
    public int compareTo(Event other) {
        String date = eventDate == null ? "" : eventDate;
        String otherDate = other.eventDate == null ? "" : other.eventDate;
        return date.compareTo(otherDate);
    }
}
