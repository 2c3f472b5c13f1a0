package app.guest;

import rl.l_2;
import sl.e_2;

public final class InviteGuestUserParser extends e_2 implements l_2 {
    public InviteGuestUserParser(Object receiver) {
        super(1, receiver, GuestResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Hands the raw response to GuestResponseParser.parseResponseWithSuccessFailed unchanged.
     */
    @Override
    public Object d(Object o) {
        String p0 = (String) o;
        return ((GuestResponseParser) r).parseResponseWithSuccessFailed(p0);
    }
}
