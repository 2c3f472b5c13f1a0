/*
 * Function object that hands the response text to parseMessage on the GuestResponseParser it is
 * bound to and returns that result. It adds no null check or error wrapping of its own.
 */
package app.guest;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UpdateGuestTagParser extends FunctionReferenceImpl implements Function1 {
    public UpdateGuestTagParser(Object receiver) {
        super(1, receiver, GuestResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        return ((GuestResponseParser) receiver).parseMessage(response);
    }
}
