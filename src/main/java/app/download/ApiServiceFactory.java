/*
 * Zero-argument function object whose invoke builds a new ApiResponseParser; its shared INSTANCE
 * is the initializer handed to ApiServiceProvider's lazy holder.
 */
package app.download;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ApiServiceFactory extends Lambda implements Function0
{
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    @Override
    public Object invoke() {
        return new ApiResponseParser();
    }

    public ApiServiceFactory() {
        super(0);
    }
}
