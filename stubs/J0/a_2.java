// Stand-in for an R8-merged success listener (Tasks API OnSuccessListener wrapping a Kotlin lambda, renamed): hands the result to the function.
package J0;

import com.google.android.gms.tasks.OnSuccessListener;

public final class a_2 implements OnSuccessListener<Object> {
    public final o6.l_2 function;

    public a_2(int kind, o6.l_2 function) {
        this.function = function;
    }

    @Override
    public void onSuccess(Object result) {
        this.function.a(result);
    }
}
