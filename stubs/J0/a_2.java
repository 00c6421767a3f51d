// Stand-in for an R8-merged success listener (Tasks API OnSuccessListener wrapping a Kotlin lambda, renamed): hands the result to the function.
package J0;

import java.util.function.Consumer;

public final class a_2 implements Consumer<Object> {
    public final o6.l_2 function;

    public a_2(int kind, o6.l_2 function) {
        this.function = function;
    }

    @Override
    public void accept(Object result) {
        this.function.a(result);
    }
}
