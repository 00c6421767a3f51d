// Stand-in for flutter_webrtc's posted success reply (renamed lambda): answers the call with null.
package Z6;

public final class b_2 implements Runnable {
    public final J5.j_2 result;

    public b_2(J5.j_2 result, int kind) {
        this.result = result;
    }

    @Override
    public void run() {
        result.success(null);
    }
}
