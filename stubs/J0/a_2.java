// Stand-in for an R8-merged success listener (Tasks API OnSuccessListener wrapping a Kotlin lambda, renamed): hands the result to the function.
package J0;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class a_2 implements OnSuccessListener<Object> {
    public final Function1 function;

    public a_2(int kind, Function1 function) {
        this.function = function;
    }

    @Override
    public void onSuccess(Object result) {
        this.function.invoke(result);
    }
}
