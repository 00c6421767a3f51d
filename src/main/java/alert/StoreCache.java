/*
 * Wraps one LinkedHashMap that serves as a bounded record of call decisions, a pool of direct
 * ShortBuffers keyed by name, a table of schema migrations grouped by start version, and a
 * type-checked store that becomes a Data object. Every method shares the same raw map, so a key
 * written by one method and read by another with a different cast fails. Only the map constructor
 * and recordDecision trim the map to 128 entries.
 */
package alert;

import app.background.DataSerializer;

import android.util.Log;

import db.SchemaMigration;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kotlin.text.StringsKt;
import androidx.work.Data;

public final class StoreCache {
    
    public StoreCache(@org.jetbrains.annotations.NotNull()
    java.util.LinkedHashMap map) {
        super();
        // The copy keeps the source's iteration order but is insertion-ordered, and it leaves the
        // caller's map untouched.
        this.entries = new LinkedHashMap<>(map);
        trim();
    }
    
    public final java.util.LinkedHashMap entries;
    
    private static final int MAX_ENTRIES = 128;
    
    // Drops the oldest entries until at most MAX_ENTRIES remain.
    private void trim() {
        // Each pass removes the first key in iteration order, so 130 entries lose their first two.
        while (this.entries.size() > MAX_ENTRIES) {
            Set keys = this.entries.keySet();
            this.entries.remove(keys.iterator().next());
        }
    }
    
    @org.jetbrains.annotations.NotNull()
    public java.nio.ShortBuffer obtainShortBuffer(int factor, @org.jetbrains.annotations.NotNull()
    java.lang.String zipTarget) {
        Object cached = entries.get(zipTarget);
        // A stored buffer is reused only if its capacity covers the request. Otherwise a direct
        // buffer of two bytes per short, in native order, replaces it: 1000 shorts allocate 2000
        // bytes.
        if (cached == null || ((ShortBuffer) cached).capacity() < factor) {
            cached = ByteBuffer.allocateDirect(factor * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        }
        ShortBuffer buffer = (ShortBuffer) cached;
        ((Buffer) buffer).clear();
        ((Buffer) buffer).limit(factor);
        entries.put(zipTarget, cached);
        return buffer;
    }
    
    public void addMigrations(@org.jetbrains.annotations.NotNull()
    SchemaMigration... migrations) {
        for (SchemaMigration migration : migrations) {
            int start = migration.startVersion;
            int end = migration.endVersion;
            Integer startKey = start;
            // Each start version maps to a TreeMap from end version to migration, created on first
            // use. Migrations 1→2 and 1→3 therefore become entries[1] = {2: first, 3: second}.
            Object existing = entries.get(startKey);
            if (existing == null) {
                existing = new TreeMap<>();
                entries.put(startKey, existing);
            }
            TreeMap targets = (TreeMap) existing;
            // A second migration with the same start and end replaces the first, and the warning
            // names both.
            if (targets.containsKey(end)) {
                Log.w("ROOM", "Overriding migration " + targets.get(Integer.valueOf(end)) + " with " + migration);
            }
            targets.put(end, migration);
        }
    }
    
    /**
     * Builds a data object from the collected values.
     */
    @org.jetbrains.annotations.NotNull()
    public Data toSnapshot() {
        Data data = new Data(entries);
        DataSerializer.toByteArray(data);
        return data;
    }
    
    public synchronized boolean recordDecision(@org.jetbrains.annotations.NotNull()
    java.lang.String platform, @org.jetbrains.annotations.NotNull()
    java.lang.String session, @org.jetbrains.annotations.NotNull()
    java.lang.String state) {
        if (!StringsKt.isBlank(platform) && !StringsKt.isBlank(session)
                && Arrays.asList("accept", "reject").contains(state)) {
            // Each platform/session pair is recorded once. ("sip", "42", "accept") stores "sip:42"
            // and returns true; a later call for that pair returns false and keeps "accept". Blank
            // ids, or any state other than exactly "accept" or "reject", return false without
            // storing.
            String key = platform + ":" + session;
            if (this.entries.containsKey(key)) {
                return false;
            }
            this.entries.put(key, state);
            trim();
            return true;
        }
        return false;
    }
    
    public void put(@org.jetbrains.annotations.NotNull()
    java.lang.String key, @org.jetbrains.annotations.Nullable()
    java.lang.Object value) {
        if (value != null) {
            Class<?> type = value.getClass();
            // An exact class match on these boxed types, String, or their arrays stores the value
            // unchanged; null skips the check and is stored as a null mapping.
            boolean supported = type == Boolean.class || type == Byte.class || type == Integer.class
                    || type == Long.class || type == Float.class || type == Double.class || type == String.class
                    || type == Boolean[].class || type == Byte[].class || type == Integer[].class
                    || type == Long[].class || type == Float[].class || type == Double[].class
                    || type == String[].class;
            if (!supported) {
                // Primitive arrays are stored as boxed arrays.
                Object[] boxed;
                // Each primitive array is copied element by element, so int[]{1, 2} is stored as a
                // new Integer[]{1, 2}.
                if (type == boolean[].class) {
                    boolean[] source = (boolean[]) value;
                    Boolean[] target = new Boolean[source.length];
                    for (int i = 0; i < source.length; i++) {
                        target[i] = source[i];
                    }
                    boxed = target;
                } else if (type == byte[].class) {
                    byte[] source = (byte[]) value;
                    Byte[] target = new Byte[source.length];
                    for (int i = 0; i < source.length; i++) {
                        target[i] = source[i];
                    }
                    boxed = target;
                } else if (type == int[].class) {
                    int[] source = (int[]) value;
                    Integer[] target = new Integer[source.length];
                    for (int i = 0; i < source.length; i++) {
                        target[i] = source[i];
                    }
                    boxed = target;
                } else if (type == long[].class) {
                    long[] source = (long[]) value;
                    Long[] target = new Long[source.length];
                    for (int i = 0; i < source.length; i++) {
                        target[i] = source[i];
                    }
                    boxed = target;
                } else if (type == float[].class) {
                    float[] source = (float[]) value;
                    Float[] target = new Float[source.length];
                    for (int i = 0; i < source.length; i++) {
                        target[i] = source[i];
                    }
                    boxed = target;
                } else {
                    if (type != double[].class) {
                        // Anything else, such as a Short, a short[] or a custom object, is
                        // rejected before any value is stored.
                        throw new IllegalArgumentException("Key " + key + " has invalid type " + type);
                    }
                    double[] source = (double[]) value;
                    Double[] target = new Double[source.length];
                    for (int i = 0; i < source.length; i++) {
                        target[i] = source[i];
                    }
                    boxed = target;
                }
                value = boxed;
            }
        }
        this.entries.put(key, value);
    }
    
    public void putAll(@org.jetbrains.annotations.NotNull()
    java.util.HashMap values) {
        // Values pass through put in the HashMap's unspecified order, so a rejected value stops
        // the loop after earlier entries are already stored; a non-String key fails the cast.
        for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
            put((String) entry.getKey(), entry.getValue());
        }
    }
    
    // Mode 3 keeps entries in access order; the others in insertion order.
    public StoreCache(int mode) {
        super();
        switch (mode) {
            case 2:
                entries = new LinkedHashMap<>();
                return;
            case 3:
                // With access order, get calls in obtainShortBuffer and addMigrations move keys to
                // the end, which changes which entries trim drops first.
                entries = new LinkedHashMap<>(0, 0.75F, true);
                return;
            case 4:
                entries = new LinkedHashMap<>();
                return;
            default:
                entries = new LinkedHashMap<>();
                return;
        }
    }
}
