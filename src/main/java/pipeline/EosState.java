/*
 * An OkState subclass that EventStep routes to onEos instead of onOk.
 */
package pipeline;

public final class EosState extends OkState {

    public EosState(Object obj) {
        super(obj);
    }

    @Override
    public final String toString() {
        return "State.Eos(" + this.value + ")";
    }
}
