package galnoza;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import app.outage.Address;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that stores a received value as the captured address's second line.
 */
public final class AddressLine2Setter extends Lambda implements Function1 {
    public final Address address;

    public AddressLine2Setter(Address address) {
        super(1);
        this.address = address;
    }

    @Override
    public final @org.jetbrains.annotations.Nullable() Object invoke(@org.jetbrains.annotations.NotNull() Object unit) {
        Intrinsics.checkNotNullParameter(unit, "it");
        this.address.unit = (String) unit;
        return Unit.INSTANCE;
    }
}
