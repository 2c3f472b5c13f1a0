/*
 * Adds nothing to AccountDetails and inherits every field and getter unchanged.
 */
package app.payment;

public final class AccountDetailsView extends AccountDetails {
}
