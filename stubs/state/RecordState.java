// Stand-in for the record plugin's RecordState (com.llfbandit.record, renamed).
package state;

public enum RecordState {
    PAUSE("pause"),
    RECORD("record"),
    STOP("stop");

    public final String label;

    RecordState(String label) {
        this.label = label;
    }
}
