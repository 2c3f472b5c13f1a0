/*
 * A Kotlin function reference that binds parsePersonalInfo to an AccountResponseParser receiver
 * for TAG_PERSONAL_INFO. Its invoke throws on null, casts the receiver and the argument, and
 * returns that method's Result.
 */
package app.account7;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalInfoParser extends FunctionReferenceImpl implements Function1 {
    public PersonalInfoParser(Object receiver) {
        super(1, receiver, AccountResponseParser.class, "parsePersonalInfo", "parsePersonalInfo(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ((AccountResponseParser) this.receiver).parsePersonalInfo((String) p0);
    }
}
