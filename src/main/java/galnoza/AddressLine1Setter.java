package galnoza;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import app.outage.Address;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that stores a received value as the captured address's first line.
 */
public final class AddressLine1Setter extends Lambda implements Function1 {
    public final Address address;

    public AddressLine1Setter(Address address) {
        super(1);
        this.address = address;
    }

    @Override
    public final @org.jetbrains.annotations.Nullable() Object invoke(@org.jetbrains.annotations.NotNull() Object street) {
        Intrinsics.checkNotNullParameter(street, "it");
        this.address.street = (String) street;
        return Unit.INSTANCE;
    }
}
