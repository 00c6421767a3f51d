/*
 * Contract for a pipeline step: process a state, expose and accept Channels for linking, and
 * release resources.
 */
package pipeline;

public interface Step {
    State process(OkState state, boolean dataDriven);

    void release();

    Channel channel();

    void link(Channel next);
}
