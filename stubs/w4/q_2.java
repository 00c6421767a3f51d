// Stand-in for ML Kit's translate logger provider (renamed): its transport and configuration.
package w4;

public final class q_2 {
    public final Z2.o8 a = new Z2.o8();
    public final Z1.c_2 b = new Z1.c_2();
}
