package galnoza;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that stores a received value as the first line of the Address its row is bound to.
 */
public final class AddressLine1Setter extends Lambda implements Function1 {
    public final ChooseAddressAdapter.AddressViewHolder holder;

    public AddressLine1Setter(ChooseAddressAdapter.AddressViewHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final @org.jetbrains.annotations.Nullable() Object invoke(@org.jetbrains.annotations.NotNull() Object street) {
        Intrinsics.checkNotNullParameter(street, "it");
        this.holder.watchedAddress.street = (String) street;
        return Unit.INSTANCE;
    }
}
