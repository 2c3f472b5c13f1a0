package app.download;

import functions.Function0;
import lambdas.LambdaBase;

public final class ApiServiceFactory extends LambdaBase implements Function0
{
    /**
     * This instance is shared, and each invoke builds a new ApiResponseParser.
     */
    public static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

    @Override
    public Object invoke() {
        return new ApiResponseParser();
    }

    public ApiServiceFactory() {
        super(0);
    }
}
