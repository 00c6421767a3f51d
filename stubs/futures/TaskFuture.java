// Stand-in for a library's future wrapper (renamed): the future it delegates to.
package futures;

public class TaskFuture {
    public Object future;
}
