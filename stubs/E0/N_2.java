// Stand-in for flutter_webrtc's audio switch logger settings (Flutter plugin, renamed): a logging flag.
package E0;

public final class N_2 {
    public N_2(boolean loggingEnabled) {
    }
}
