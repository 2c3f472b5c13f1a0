package galnoza;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that stores a received value as the second line of the Address its row is bound to.
 */
public final class AddressLine2Setter extends Lambda implements Function1 {
    public final ChooseAddressAdapter.AddressViewHolder holder;

    public AddressLine2Setter(ChooseAddressAdapter.AddressViewHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final @org.jetbrains.annotations.Nullable() Object invoke(@org.jetbrains.annotations.NotNull() Object unit) {
        Intrinsics.checkNotNullParameter(unit, "it");
        this.holder.watchedAddress.unit = (String) unit;
        return Unit.INSTANCE;
    }
}
