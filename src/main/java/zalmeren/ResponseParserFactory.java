package zalmeren;

import functions.Function0;

import lambdas.LambdaBase;

public final class ResponseParserFactory extends LambdaBase implements Function0 {
    public static final ResponseParserFactory instance = new ResponseParserFactory();


    @Override
    public Object invoke() {
        return new ResponseParser();
    }

    public ResponseParserFactory() {
        super(0);
    }
}
