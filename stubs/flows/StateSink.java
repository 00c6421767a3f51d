// Stand-in for the channel of a kotlinx-coroutines callbackFlow (ProducerScope, renamed): takes offered values.
package flows;

public interface StateSink {
    void offer(Object value);
}
