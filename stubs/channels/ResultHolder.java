// Stand-in for a Flutter plugin's result wrapper (renamed): holds the MethodChannel.Result it answers.
package channels;

public final class ResultHolder {
    public K5.q_2 result;
}
