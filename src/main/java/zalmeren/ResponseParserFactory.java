/*
 * Supplies ResponseClient's lazy holder: the one shared instance builds a new ResponseParser each
 * time it is invoked.
 */
package zalmeren;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ResponseParserFactory extends Lambda implements Function0 {
    public static final ResponseParserFactory instance = new ResponseParserFactory();


    @Override
    public Object invoke() {
        return new ResponseParser();
    }

    public ResponseParserFactory() {
        super(0);
    }
}
