// Stand-in for datatransport's DefaultScheduler persist step (renamed lambda): no event store here, so nothing is kept.
package Q1;

public final class o {
    public o(v2.a_2 scheduler, q2.i_2 context, q2.h event, int kind) {
    }

    public Object a() {
        return null;
    }
}
