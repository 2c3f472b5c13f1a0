/*
 * Encodes a result as either a plain value or a Failure that wraps a Throwable. exceptionOrNull
 * reads the Throwable back out.
 */
package runtime;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import common.Strings;

public final class ThreadRunnable<T>
        implements Serializable {

    public static final Throwable exceptionOrNull(Object result) {
        // Any value that is not a Failure, null included, gives null.
        return result instanceof ThreadRunnable.Failure ? ((ThreadRunnable.Failure) result).exception : null;
    }


    public static final class Failure
            implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        public boolean equals(Object other) {
            // Throwable does not override equals, so two Failures are equal only when they wrap
            // the same exception object.
            return other instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure) other).exception);
        }

        public int hashCode() {
            return this.exception.hashCode();
        }

        public String toString() {
            // Prints as "Failure(" followed by the exception's string form and ")".
            return Strings.builder("Failure(").append(this.exception).append(')').toString();
        }
    }
}
