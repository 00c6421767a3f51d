// Stand-in for Firebase's EnhancedIntentService (renamed): handles one intent.
package Z3;

import android.content.Intent;

public abstract class g_2 {
    /** handleIntent */
    public abstract void b(Intent intent);
}
