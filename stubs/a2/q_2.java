// Stand-in for a WorkManager operation body (renamed): b runs it.
package a2;

public interface q_2 {
    void b();
}
