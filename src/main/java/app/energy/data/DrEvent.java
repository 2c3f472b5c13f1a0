package app.energy.data;

/**
 * The event shown on the demand-response detail screen, with the savings of the event, of the
 * month and of the year and how many customers opted in and out. Values are kept as text, as they
 * arrive in the screen's argument.
 */
public final class DrEvent {
    public String eventId = "";
    public String eventDate = "";
    public String programName = "";
    public int licensePlateNumber;
    public String countDown = "";
    public String optStatus = "";
    public String duration = "";
    public String savedUnits = "";
    public String savedAmount = "";
    public String incentiveEarned = "";
    public String currentYearPassed = "";
    public String totalOptIn = "";
    public String totalOptOut = "";
    public String yearlySavedUnits = "";
    public String yearlySavedAmount = "";
    public String yearlyIncentiveEarned = "";
    public String monthlySavedUnits = "";
    public String monthlySavedAmount = "";
    public String monthlyIncentiveEarned = "";
}
