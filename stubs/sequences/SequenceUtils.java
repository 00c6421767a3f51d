// Stand-in for kotlin.sequences.SequencesKt.toList (Kotlin stdlib, renamed): hands on to kotlin-stdlib.
package sequences;

import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class SequenceUtils {
    public static <T> List<T> toList(Sequence<? extends T> sequence) {
        return SequencesKt.toList(sequence);
    }
}
