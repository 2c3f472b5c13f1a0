package galnoza;

import runtime.j_2;
import app.outage.Address;
import rl.l_2;
import sl.f_2;

/**
 * Callback that stores a received value as the captured address's third line.
 */
public final class AddressLine3Setter extends f_2 implements l_2 {
    public final Address address;

    public AddressLine3Setter(Address address2) {
        super(1);
        this.address = address2;
    }

    @Override
    public final @org.jetbrains.annotations.Nullable() Object d(@org.jetbrains.annotations.NotNull() Object obj) {
        m7.e_2.o(obj, "it");
        this.address.addressLine3 = (String) obj;
        return j_2.a;
    }
}
