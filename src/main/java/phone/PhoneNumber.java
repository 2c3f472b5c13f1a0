package phone;

/**
 * One entry of a customer's phoneNumbers list. Its type and number are read by the account
 * parser but not kept, so the list only counts the customer's numbers.
 */
public final class PhoneNumber {
}
