package ui2;

/**
 * The values a dynamic form hands to its submit request, collected from the fields by their
 * field keys (Comment, Subject, UserName, Email, Account). Unset values stay empty.
 */
public final class FormSubmission {
    public String messageBody = "";
    public String subject = "";
    public String userName = "";
    public String fromEmail = "";
    public String utilityAccountNumber = "";

    public FormSubmission() {
    }
}
