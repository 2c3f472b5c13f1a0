/*
 * Plain pair of an integer amount and a description that starts empty.
 */
package app.payment;

import org.jetbrains.annotations.NotNull;

public final class UsageRecord {

    public int amount;

    @NotNull
    public String description = "";

}
