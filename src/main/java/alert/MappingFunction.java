/*
 * Packs several unrelated one-argument functions into one Function1 class, and the kind fixed at
 * construction picks which one invoke runs. The kinds cover a throwable's cause or message,
 * two-digit hex formatting of a byte, pruning of set-valued preference entries, a null test and a
 * filter over coroutine context elements. Kinds 7 to 10 only cast their argument and return null.
 * Binding uses kind 3. The R3.h constructor always selects kind 6.
 */
package alert;

import core.UnitValue;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// One function class shared by several callers; kind selects what apply does.
public final class MappingFunction implements Function1 {
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    /**
     * Any kind outside 0 to 11 goes to the default branch. A null argument throws
     * NullPointerException in kinds 0, 1 and 3 to 5.
     */
    @Override public final Object invoke(Object obj) {
        int kind = this.kind;
        boolean getState = false;
        w6.q_2 getPushRouter = null;
        switch (kind) {
            case 0:
                {
                    Throwable th = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(th, "it");
                    // Returns null when the throwable has no cause.
                    return th.getCause();
                }
            case 1:
                {
                    Throwable th2 = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(th2, "it");
                    String message = th2.getMessage();
                    // A missing message becomes the empty string, so this kind never returns null.
                    return message == null ? "" : message;
                }
            // The Boolean is only dereferenced, so null throws; the result is always UnitValue.INSTANCE.
            case 2:
                {
                    ((Boolean) obj).getClass();
                    ExecutorService executorService = CallReceiptReporter.receiptExecutor;
                    return UnitValue.INSTANCE;
                }
            case 3:
                {
                    Byte b2 = (Byte) obj;
                    Object[] args = new Object[1];
                    args[0] = b2;
                    b2.byteValue();
                    // With a Byte argument, "%02x" adds 256 to negative values, so (byte) -1 gives
                    // "ff". Kinds 3 and 4 give the same text for every byte.
                    return String.format("%02x", java.util.Arrays.copyOf(args, 1));
                }
            case 4:
                {
                    Byte b3 = (Byte) obj;
                    Object[] args = new Object[1];
                    args[0] = b3;
                    b3.byteValue();
                    return String.format("%02x", java.util.Arrays.copyOf(args, 1));
                }
            case 5:
                {
                    Byte b = (Byte) obj;
                    Object[] args = new Object[1];
                    // Masks to 0..255 before formatting an Integer, so -1 becomes 255 and then
                    // "ff". This matches kinds 3 and 4.
                    args[0] = Integer.valueOf(b.byteValue() & 0xff);
                    return String.format("%02x", java.util.Arrays.copyOf(args, 1));
                }
            case 6:
                {
                    P.c_2 editor = (P.c_2) obj;
                    P.f_2 countKey = R3.h.c;
                    long j = 0;
                    // Set-valued entries keep only the current stamp when they hold it and are removed otherwise;
                    // the number of kept entries is stored under countKey.
                    for (Map.Entry def : (Set<Map.Entry>) editor.a().entrySet()) {
                        if (def.getValue() instanceof Set) {
                            P.f_2 key = (P.f_2) def.getKey();
                            Set set = (Set) def.getValue();
                            String stamp = R3.h.b(System.currentTimeMillis());
                            if (set.contains(stamp)) {
                                Object[] elements = {stamp};
                                HashSet hashSet = new HashSet(1);
                                Object next = elements[0];
                                Objects.requireNonNull(next);
                                if (!hashSet.add(next)) {
                                    throw new IllegalArgumentException("duplicate element: ".concat(String.valueOf(next)));
                                }
                                // The entry is replaced by an unmodifiable set that holds only the
                                // current stamp, and j counts the entries kept.
                                editor.e(key, Collections.unmodifiableSet(hashSet));
                                j++;
                                continue;
                            }
                            // A set that lacks the current stamp is removed entirely. Entries
                            // whose value is not a Set are left untouched.
                            editor.d(key);
                        }
                    }
                    // Zero kept entries removes the count key instead of storing 0. For example,
                    // three set entries with two holding the stamp store 2.
                    if (j == 0) {
                        editor.d(countKey);
                    } else {
                        editor.e(countKey, j);
                    }
                    return null;
                }
            case 7:
                {
                    // Kinds 7 to 10 only cast the argument. Null passes the cast, a non-Result
                    // argument throws ClassCastException, and the result is always null.
                    core.Result def2 = (core.Result) obj;
                    return null;
                }
            case 8:
                {
                    core.Result def3 = (core.Result) obj;
                    int i3 = Y5.P_2.h;
                    return null;
                }
            case 9:
                {
                    core.Result def4 = (core.Result) obj;
                    int i4 = Y5.T_2.c;
                    return null;
                }
            case 10:
                {
                    core.Result def5 = (core.Result) obj;
                    int i5 = Y5.X_2.s;
                    return null;
                }
            case 11:
                // Returns true only for a null argument, and false otherwise.
                if (obj == null) {
                    getState = true;
                }
                return getState;
            default:
                // A non-Element argument throws ClassCastException. An element that is not a
                // w6.q_2 maps to null, so the result is either that element or null.
                CoroutineContext.Element fVar = (CoroutineContext.Element) obj;
                if (!(fVar instanceof w6.q_2)) {
                    fVar = getPushRouter;
                }
                return (w6.q_2) fVar;
        }
    }

    // Selects the preference-pruning variant; the argument is not kept.
    public MappingFunction(R3.h owner) {
        this.kind = 6;
    }
}
