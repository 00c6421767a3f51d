// Stand-in for a Flutter plugin's constant base Uri (renamed): read only, empty here.
package delivery;

import android.net.Uri;

public final class UriConstants {
    public static final Uri baseUri = Uri.EMPTY;
}
