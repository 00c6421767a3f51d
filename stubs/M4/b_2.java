// Stand-in for a Flutter plugin that holds a pending MethodChannel.Result (renamed).
package M4;

public class b_2 {
    public K5.h w;
}
