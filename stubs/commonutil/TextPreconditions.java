// Stand-in for Play services' Preconditions.checkNotEmpty (renamed): hands on to play-services-basement's Preconditions.
package commonutil;

import com.google.android.gms.common.internal.Preconditions;

public final class TextPreconditions {
    public static String requireNonEmpty(String value) {
        return Preconditions.checkNotEmpty(value);
    }
}
