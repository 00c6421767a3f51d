package alert;

import android.os.Handler;
import android.os.Looper;

/**
 * Each call to invoke() builds a new object chosen by index. Index 0, index 8 and any unknown index
 * each yield a main-looper Handler.
 */
public final class ObjectFactory implements kotlin.jvm.functions.Function0 {
    public final int index;

    public ObjectFactory(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return new Handler(Looper.getMainLooper());
            case 1:
                return new S5.t_2(0);
            case 2:
                return new S5.t_2(2);
            case 3:
                return new S5.t_2(1);
            case 4:
                return new S5.t_2(3);
            case 5:
                // Indices 5 and 6 build the same value. Indices 1 to 4 do not pass their own index
                // as the argument.
                return new S5.t_2(4);
            case 6:
                return new S5.t_2(4);
            case 7:
                return new S5.t_2(5);
            case 8:
                return new Handler(Looper.getMainLooper());
            default:
                return new Handler(Looper.getMainLooper());
        }
    }
}
