// Stand-in for ML Kit's task queue of the translators (renamed).
package w4;

public final class p_2 {
}
