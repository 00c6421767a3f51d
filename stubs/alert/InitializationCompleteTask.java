// Stand-in for Flutter's loader "initialization complete" step (Flutter engine, renamed): marks the loader ready and runs the callback.
package alert;

public final class InitializationCompleteTask implements Runnable {
    private final C0.r_2 loader;
    private final b4.c_2 callback;

    public InitializationCompleteTask(Z1.m_2 stateChannel, C0.r_2 loader, b4.c_2 callback, long requestId) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.loader.b = true;
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
