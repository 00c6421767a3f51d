/*
 * State carrying a value, returned by Pipeline.runStep as a step's result; EosState extends it.
 */
package pipeline;

public class OkState extends State {
    public final Object value;

    public OkState(Object obj) {
        this.value = obj;
    }

    @Override
    public String toString() {
        return "State.Ok(" + this.value + ")";
    }
}
