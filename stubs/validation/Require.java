// Stand-in for Google Play services' Preconditions.checkNotEmpty (renamed): hands on to play-services-basement's Preconditions.
package validation;

import com.google.android.gms.common.internal.Preconditions;

public final class Require {
    public static String notEmpty(String value, Object message) {
        return Preconditions.checkNotEmpty(value, message);
    }
}
