// Stand-in for Firebase encoders' protobuf tag value (R8-merged holder, renamed): keeps its number.
package app.background;

public final class ReplyWrapper {
    public ReplyWrapper(int value) {
    }
}
