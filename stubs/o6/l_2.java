// Stand-in for kotlin.jvm.functions.Function1 (Kotlin stdlib, renamed; invoke is named a).
package o6;

public interface l_2 {
    Object a(Object obj);
}
