/*
 * Carries a fixed integer code and a display string, with CURRENT as the shared instance;
 * equality, hashing and ordering use only the code, and toString returns the display string.
 */
package core;

import kotlin.jvm.internal.Intrinsics;

public final class Version implements Comparable {

    public final int code = 131860;

    public static final Version CURRENT = new Version();

    @Override
    public final boolean equals(Object number) {
        if (this == number) return true;
        Version version = number instanceof Version ? (Version) number : null;
        if (version == null) return false;
        return this.code == version.code;
    }

    @Override
    public final int hashCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        return "2.3.20";
    }

    @Override
    public final int compareTo(Object other) {
        Version version = (Version) other;
        Intrinsics.checkNotNullParameter(version, "other");
        // Subtraction supplies the sign that compareTo needs, so a negative result means this code
        // is the lower one.
        return this.code - version.code;
    }
}
