// Stand-in for kotlinx.coroutines.android.HandlerContext (renamed): a dispatcher over an Android Handler.
package x6;

import android.os.Handler;

public final class c_2 {
    public Handler r_3;
}
