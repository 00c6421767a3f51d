/*
 * Boxes an outcome that is either a success value or a Failure wrapping a Throwable;
 * exceptionOrNull takes the raw stored value and returns a Throwable only when that value is a
 * Failure.
 */
package core;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Result implements Serializable {
    public final Object value;

    public Result(Object obj) {
        this.value = obj;
    }

    public static final Throwable exceptionOrNull(Object value) {
        if (value instanceof Failure) {
            return ((Failure) value).exception;
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Result) && Intrinsics.areEqual(this.value, ((Result) obj).value);
    }

    @Override
    public final int hashCode() {
        Object value = this.value;
        if (value == null) return 0;
        return value.hashCode();
    }

    @Override
    public final String toString() {
        Object value = this.value;
        // A Failure prints as its own text, for example "Failure(java.io.IOException)", while any
        // other value, null included, prints inside "Success(...)".
        if (value instanceof Failure) return value.toString();
        return "Success(" + this.value + ')';
    }
}
