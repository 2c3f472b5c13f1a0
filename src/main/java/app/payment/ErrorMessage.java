/*
 * Carries one error message string, null until assigned.
 */
package app.payment;

public final class ErrorMessage {
    public String errorMessage;

}
