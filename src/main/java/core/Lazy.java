/*
 * Holds a value that is computed by the initializer on the first getValue call and cached
 * afterwards. A sentinel marks the value as not yet computed, and the lock makes the initializer
 * run at most once even when threads race.
 */
package core;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class Lazy implements Serializable {
    /**
     * volatile lets the unlocked fast path in getValue see a value that another thread stored.
     */
    public volatile Object value;

    public Function0 initializer;

    public final Object lock;

    public Lazy(Function0 typedValue) {
        this.initializer = typedValue;
        this.value = UninitializedValue.INSTANCE;
        this.lock = this;
    }

    @Override
    public final String toString() {
        // toString never runs the initializer; it shows the value only once it has been computed.
        if (value != UninitializedValue.INSTANCE) {
            return String.valueOf(getValue());
        } else {
            return "Lazy value not initialized yet.";
        }
    }

    public final Object getValue() {
        Object obj;
        Object obj2;
        obj = this.value;
        obj2 = UninitializedValue.INSTANCE;
        if (obj != obj2) {
            return obj;
        }
        // Double-checked initialization under the lock
        synchronized (this.lock) {
            obj = this.value;
            if (obj == obj2) {
                Function0 initializer = this.initializer;
                Intrinsics.checkNotNull(initializer);
                obj = initializer.invoke();
                this.value = obj;
                // The initializer is dropped after its single use so that anything it captured can
                // be garbage-collected.
                this.initializer = null;
            }
        }
        return obj;
    }
}
