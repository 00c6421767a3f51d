// Stand-in for Transcoder's output state channel (com.otaliastudios, renamed): only passed along to the writer step.
package model;

public final class StateChannel {
}
