// Stand-in for the record plugin's state result holder (Flutter plugin, renamed): the pending method result.
package support;

public class StateResultCallback {
    public Object result;
}
