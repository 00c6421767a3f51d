// Stand-in for kotlin.sequences.GeneratorSequence (Kotlin stdlib, renamed): hands on to kotlin-stdlib's generateSequence.
package generators;

import java.util.Iterator;

import functions.TypedValue;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class GeneratedSequence implements Sequence<Object> {
    public final TypedValue first;
    public final Function1 next;

    public GeneratedSequence(TypedValue first, Function1 next, int flags) {
        this.first = first;
        this.next = next;
    }

    @Override
    public Iterator<Object> iterator() {
        Function1<Object, Object> step = this.next;
        return SequencesKt.generateSequence(this.first.invoke(), step).iterator();
    }
}
