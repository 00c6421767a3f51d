// Stand-in for an R8-merged success listener (Tasks API OnSuccessListener wrapping a Kotlin lambda, renamed): hands the result to the function.
package J0;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

public final class a_2 implements Consumer<Object> {
    public final Function1 function;

    public a_2(int kind, Function1 function) {
        this.function = function;
    }

    @Override
    public void accept(Object result) {
        this.function.invoke(result);
    }
}
