/*
 * A Kotlin function reference that binds parseForgetMeData to an AccountResponseParser receiver
 * for the TAG_FORGET_ME case. Its invoke throws on a null argument, then casts it to String and
 * forwards it.
 */
package app.account7;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ForgetMeParser extends FunctionReferenceImpl implements Function1 {
    public ForgetMeParser(Object receiver) {
        super(1, receiver, AccountResponseParser.class, "parseForgetMeData", "parseForgetMeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((AccountResponseParser) this.receiver).parseForgetMeData((String) p0);
    }
}
