/*
 * Plain holder for an auto-pay flag, which defaults to false, plus label and detail texts.
 */
package app.payment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AutoPayStatus {

    @Nullable
    public Boolean enabled = Boolean.FALSE;

    @NotNull
    public String label = "";

    @NotNull
    public String detail = "";

}
