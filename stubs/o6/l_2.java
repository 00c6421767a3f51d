// Stand-in for kotlin.jvm.functions.Function1 (Kotlin stdlib, renamed; invoke is named a): it is a Function1, so Kotlin takes it as a lambda.
package o6;

public interface l_2 extends kotlin.jvm.functions.Function1 {
    Object a(Object obj);

    @Override
    default Object invoke(Object obj) {
        return a(obj);
    }
}
