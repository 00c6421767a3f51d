// Stand-in for Flutter's application context holder (renamed).
package W2;

import android.content.Context;

public final class G4_2 {
    public static Context a;
}
