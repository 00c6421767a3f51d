// Stand-in for a Flutter plugin's small value built lazily by index (renamed): keeps its kind.
package S5;

public final class t_2 {
    public t_2(int kind) {
    }
}
