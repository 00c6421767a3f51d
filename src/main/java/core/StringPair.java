/*
 * Immutable pair of two Object values, with equality and hashing based on both values and a
 * "(first, second)" text form.
 */
package core;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public class StringPair implements Serializable {
    public final Object first;

    public final Object second;

    public StringPair(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringPair)) {
            return false;
        }
        StringPair stringPair = (StringPair) obj;
        return Intrinsics.areEqual(this.first, stringPair.first) && Intrinsics.areEqual(this.second, stringPair.second);
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        // The hash is first's hash times 31 plus second's, with null counting as 0; hashes 1 and 2
        // give 31 + 2 = 33, while the swapped pair gives 62 + 1 = 63.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        return hashCode + (obj2 != null ? obj2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }
}
