// Compile-time only (deleted from target/classes after javac): the Java sources here were written from
// Kotlin, which has no checked exceptions, and call org.json without catching JSONException. Compiled
// against this unchecked copy they keep their code; at run time Android's own JSONException is thrown.
package org.json;

public class JSONException extends RuntimeException {
    public JSONException(String message) {
        super(message);
    }
}
