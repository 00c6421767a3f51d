// Stand-in for datatransport's DefaultScheduler persist step (renamed lambda): no event store here, so nothing is kept.
package Q1;

public final class o {
    public final v2.a_2 scheduler;
    public final q2.i_2 context;
    public final q2.h event;
    public final int kind;

    public o(v2.a_2 scheduler, q2.i_2 context, q2.h event, int kind) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.kind = kind;
    }

    public Object a() {
        return null;
    }
}
