// Stand-in for flutter_webrtc's posted success reply (renamed lambda): answers the call with null.
package Z6;

public final class b_2 implements Runnable {
    public final J5.j_2 result;
    public final int kind;

    public b_2(J5.j_2 result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.success(null);
    }
}
