// Stand-in for a Flutter plugin's pending reply (renamed): holds the method call's result.
package plugin;

public class PendingReply {
    public K5.q_2 result;
}
