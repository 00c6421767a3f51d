// Stand-in for kotlin.jvm.internal.Lambda (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package runtime;

import kotlin.jvm.internal.Lambda;

public abstract class LambdaBase extends Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
