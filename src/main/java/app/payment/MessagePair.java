/*
 * Holds an error title and an error message, both starting as empty strings.
 */
package app.payment;

import org.jetbrains.annotations.NotNull;

public final class MessagePair {

    @NotNull
    public String errorTitle = "";

    @NotNull
    public String errorMessage = "";

}
