// Stand-in for Google's direct executor (play-services, renamed): runs work on the calling thread.
package W2;

import java.util.concurrent.Executor;

public final class n7 implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
