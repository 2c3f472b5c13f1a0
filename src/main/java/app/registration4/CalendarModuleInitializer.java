/*
 * Zero-argument factory that builds a new FormCallbacks.CalendarModule. FormCallbacks uses it as
 * the initializer of its lazy module field.
 */
package app.registration4;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CalendarModuleInitializer extends Lambda implements Function0 {
    public static final CalendarModuleInitializer INSTANCE = new CalendarModuleInitializer();

    @Override
    public Object invoke() {
        return new  FormCallbacks.CalendarModule();
    }

    public CalendarModuleInitializer() {
        // Lambda's constructor takes the function's arity, which here is zero arguments.
        super(0);
    }
}
