package galnoza;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import app.outage.Address;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that stores a received value as the captured address's third line.
 */
public final class AddressLine3Setter extends Lambda implements Function1 {
    public final Address address;

    public AddressLine3Setter(Address address) {
        super(1);
        this.address = address;
    }

    @Override
    public final @org.jetbrains.annotations.Nullable() Object invoke(@org.jetbrains.annotations.NotNull() Object zipCode) {
        Intrinsics.checkNotNullParameter(zipCode, "it");
        this.address.zipCode = (String) zipCode;
        return Unit.INSTANCE;
    }
}
