/*
 * A shared singleton factory that returns a new NoOpResultListener on each create call; super(0)
 * marks it as a lambda that takes no arguments.
 */
package app.demandresponse;

import functions.Factory;
import kotlin.jvm.internal.Lambda;

public final class NoOpResultListenerFactory extends Lambda implements Factory {
    public static final NoOpResultListenerFactory INSTANCE = new NoOpResultListenerFactory();

    public NoOpResultListenerFactory() {
        super(0);
    }

    @Override
    public Object create() {
        return new NoOpResultListener();
    }
}
